/*
 * Shows a full-screen popup that lists navigation app labels and, when one is tapped, launches a
 * route intent from a start point to an end point. show() stores the label list, the start and the
 * end before the popup appears, and the item click listener reads all three later. Taps are
 * matched to an app by comparing the label with localized string resources, and that label picks
 * the URI scheme and query layout. The cancel label and any touch on the dismiss area only close
 * the popup.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TNavigationAdapter;
import com.calbedor.plugin.tour.entity.TStrokeRouteItemEntity;

import java.util.List;

public class NavigationPop extends PopupWindow {

    private Context mContext;
    private View mRootView;
    private ListView mOperationListView;
    private List<String> mList;
    private TStrokeRouteItemEntity mStart;
    private TStrokeRouteItemEntity mEnd;

    public NavigationPop(final Context mContext) {
        super();
        this.mContext = mContext;

        LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the popup window's own MATCH_PARENT width and height size the
        // content.
        mRootView = inflater.inflate(R.layout.view_operation_pop, null);
        final TextView header = (TextView) mRootView.findViewById(R.id.operation_title);
        header.setVisibility(View.VISIBLE);
        header.setText(mContext.getString(R.string.text_select_navigation));

        mOperationListView = (ListView) mRootView.findViewById(R.id.operation_list);

        View dismisspView = mRootView.findViewById(R.id.operation_dismiss);
        dismisspView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_661b1b1b));
        setContentView(mRootView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        // A non-null background, together with setOutsideTouchable and setFocusable, lets a
        // PopupWindow react to outside touches and the back key on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);
        mOperationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Labels are compared as text, so list entries must equal these string resources
                // exactly; the cancel label skips the launch but still reaches dismiss() below.
                if (!TextUtils.equals(mList.get(position), mContext.getString(R.string.text_add_this_cancle))){

                    Intent intent = new Intent();
                    Uri uri = null;
                    if (TextUtils.equals(mList.get(position), mContext.getString(R.string.text_baidu_map))){
                        // With no start, only the destination is encoded, e.g.
                        // name:Museum|latlng:39.9,116.4.
                        if (mStart == null){
                            uri = Uri.parse("baidumap://map/direction?destination=name:"+mEnd.getLocationName()+"|latlng:" + mEnd.getLatitude() +
                                    "," + mEnd.getLongitude());
                        }else{
                            // With a start, origin and destination each carry a name plus a
                            // "lat,lng" pair, joined by '&'.
                            uri = Uri.parse("baidumap://map/direction?origin=name:"+ mStart.getLocationName() + "|latlng:" + mStart.getLatitude() +
                                    "," + mStart.getLongitude() + "&destination=name:" + mEnd.getLocationName() + "|latlng:" + mEnd.getLatitude() +
                                    "," + mEnd.getLongitude());
                        }
                    }else if (TextUtils.equals(mList.get(position), mContext.getString(R.string.text_gaode_map))){

                        if (mStart == null){
                            // Amap takes the destination as separate dlat, dlon and dname
                            // parameters; the start variant adds slat, slon and sname.
                            uri = Uri.parse( "amapuri://route/plan/?dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() +
                                    "&dname=" + mEnd.getLocationName() + "&dev=0&t=0");
                        }else{
                            uri = Uri.parse( "amapuri://route/plan/?slat="+ mStart.getLatitude() +
                                    "&slon=" + mStart.getLongitude() + "&sname=" + mStart.getLocationName() +
                                    "&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getLocationName() + "&dev=0&t=0");
                        }

                    }else if (TextUtils.equals(mList.get(position), mContext.getString(R.string.text_tencent_map))){
                        uri = Uri.parse("baidumap://map/direction?origin=" + mStart.getLatitude() +
                                "," + mStart.getLongitude() + "&destination="+ mEnd.getLatitude() +
                                "," + mEnd.getLongitude());
                    }
                    // The intent carries data but no action or component, so the system picks the
                    // handling app from the URI scheme.
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
                // Runs after every click, whether or not an app was launched.
                dismiss();
            }
        });
        dismisspView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the dismiss area is consumed, and the popup closes only when the
                // finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * A null list is ignored, so the previous list and adapter stay in place.
     */
    private void setData(List<String> mList) {
        if (mList != null) {
            this.mList = mList;
            TNavigationAdapter adapter = new TNavigationAdapter(mContext, mList);
            mOperationListView.setAdapter(adapter);
        }
    }

    /**
     * Data and endpoints are stored before the window shows, because the click listener reads
     * them; the anchor view only supplies a window, and position (0,0) with full-screen size
     * covers the screen.
     */
    public void show(View view, List<String> mList, TStrokeRouteItemEntity start, TStrokeRouteItemEntity end) {
        setData(mList);
        this.mStart = start;
        this.mEnd = end;
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

}
