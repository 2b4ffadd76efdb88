/*
 * Provides a title bar with back, title, right-side, search and collection controls, inflated from
 * title_layout into this FrameLayout. Callers set the object to collect with setCollectionParam,
 * then either load its state from the server with getCollectionState or set it with
 * setCollectionState. Tapping the collection icon starts login when the user is signed out;
 * otherwise it records a tracking click and sends a request that flips isCollection on success.
 * The private setCollectionIcon then shows the selected image or tells OnStateChangeListener that
 * the object is no longer collected. The search icon opens TComplexSearchActivity.
 */
package com.calbedor.plugin.tour.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TComplexSearchActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.servant.TGetCollectionStateServant;
import com.calbedor.plugin.tour.servant.TProductCollectionServant;
import com.calbedor.plugin.tour.util.TPluginUtils;

public class TitleLayout extends FrameLayout {

    private View mView;

    private RelativeLayout rlt_title;
    private ImageView img_back;
    private TextView txt_title;
    private ImageView img_right;
    private TextView txt_right;
    private View view_line;

    private ImageView img_collection;
    private ImageView img_search;
    /**
     * Whether the object is collected; it decides which request is sent and which toast text is
     * used, and stops setCollectionIcon(int) from replacing the selected image.
     */
    private boolean isCollection;
    /**
     * The constructor's context; the collection click casts it to Activity, so this view needs an
     * Activity context whenever login may be launched.
     */
    private Context mContext;

    private TProductCollectionServant collectionServant;
    private TGetCollectionStateServant getCollectionStateServant;
    /**
     * Request parameters for both servants, set by setCollectionParam; until then objId and
     * coverUrl are null and objType is 0.
     */
    private String objId;
    private String coverUrl;
    private String title;
    private int objType;

    private OnStateChangeListener onStateChangeListener;

    public TitleLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly to the title bar, so
        // mView is this view itself.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.title_layout, this);
        rlt_title = (RelativeLayout) mView.findViewById(R.id.rlt_title);
        img_back = (ImageView) mView.findViewById(R.id.img_back);
        txt_title = (TextView) mView.findViewById(R.id.txt_title);
        img_right = (ImageView) mView.findViewById(R.id.img_right);
        txt_right = (TextView) mView.findViewById(R.id.txt_right);
        view_line = mView.findViewById(R.id.view_line);
        // The divider starts hidden, and no method of this class makes it visible.
        view_line.setVisibility(GONE);
        img_collection = (ImageView) mView.findViewById(R.id.img_collection);
        img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user is sent to login with REQ_COLLECTION_LOGIN as the request
                // code, and the tap ends there with no tracking or request; the host activity
                // receives the result.
                if(!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResult((Activity)mContext,TConstant.REQ_COLLECTION_LOGIN);
                    return;
                }

                // The tracking click is recorded before the request, so it counts taps, not
                // successful changes.
                checkClickPv();
                
                requestCollection();
            }
        });
        img_search = (ImageView) mView.findViewById(R.id.img_search);
        img_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,TComplexSearchActivity.class));
            }
        });
    }

    /**
     * Sends the tracking event matching objType: 10, 11, 50 and 60 each map to one TPVUtil call,
     * and any other type records nothing.
     */
    private void checkClickPv () {
        switch (objType) {
            case 10 :
                TPVUtil.travelDestinationProviceCollectClick();
                break;

            case 11 :
                TPVUtil.travelDestinationCityCollectClick();
                break;

            case 50 :
                TPVUtil.travelDestinationPoiCollectClick();
                break;

            case 60 :
                TPVUtil.travelContentTopicCollectClick();
                break;

            default:
                break;
        }
    }

    public void setLayoutBackGround(int color) {
        if(rlt_title!=null) {
            rlt_title.setBackgroundColor(color);
        }
    }

    /**
     * Sets the background drawable's alpha, from 0 to 255, and does nothing when the bar has no
     * background; after setLayoutBackGround the drawable is the new colour drawable.
     */
    public void setTitleAlpha(int init) {
        if(rlt_title!=null) {
            if(rlt_title.getBackground() != null) {
                rlt_title.getBackground().setAlpha(init);
            }
        }
    }

    public void setTitleText(String text) {
        if(txt_title!=null) {
            txt_title.setText(text);
        }
    }

    public void setTitleTextAlpha(float alpha) {
        if(txt_title!=null) {
            txt_title.setAlpha(alpha);
        }
    }

    public void setTitleText(int resId) {
        if(txt_title!=null && mContext!=null) {
            txt_title.setText(mContext.getResources().getString(resId));
        }
    }

    public void setBackIcon(int icon) {
        if(img_back!=null) {
            img_back.setImageResource(icon);
        }
    }

    /**
     * Ignored while collected, so a caller's icon cannot replace the selected image. When the
     * state turns false the unselected image is not restored here; the listener is notified and
     * can set it with this method.
     */
    public void setCollectionIcon(int icon) {
        if(img_collection!=null && !isCollection) {
            img_collection.setImageResource(icon);
        }
    }

    public void setSearchIcon(int icon) {
        if(img_search!=null) {
            img_search.setImageResource(icon);
        }
    }

    public void setRightIcon(int icon) {
        if(img_right!=null) {
            img_right.setImageResource(icon);
        }
    }

    public void hideRightIcon() {
        if(img_right!=null) {
            img_right.setVisibility(GONE);
        }
    }

    public void showSearchIcon() {
        if(img_search!=null) {
            img_search.setVisibility(VISIBLE);
        }
    }

    public void hideLine() {
        if(view_line!=null) {
            view_line.setVisibility(GONE);
        }
    }

    public ImageView getBackIcon() {
        return img_back;
    }

    public TextView getTitleView() {
        return txt_title;
    }

    public ImageView getRightIcon() {
        return img_right;
    }

    public TextView getRightTextView() {
        return txt_right;
    }

    public ImageView getCollectionIcon() {
        return img_collection;
    }

    /**
     * Shows or hides the collection icon only; the collected state is kept.
     */
    public void setCollectionEnable(boolean isEnable) {
        if(isEnable) {
            img_collection.setVisibility(VISIBLE);
        } else {
            img_collection.setVisibility(GONE);
        }
    }

    public void setCollectionParam(String objectId, String imageUrl, String title, int type) {
        objId = objectId;
        coverUrl = imageUrl;
        this.title = title;
        objType = type;
    }

    /**
     * Sets the state without a request. False notifies the listener and true shows the selected
     * image.
     */
    public void setCollectionState(boolean isCollection) {
        this.isCollection = isCollection;
        setCollectionIcon();
    }

    private void requestCollection() {
        // Action 2 is sent when already collected and 1 otherwise, with the object fields from
        // setCollectionParam; each tap builds a new servant.
        collectionServant = new TProductCollectionServant(mContext,isCollection?2:1,objId,objType,coverUrl,title);
        collectionServant.requestCollection(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer o, EDataFrom eDataFrom, Object o2) {
                // A result of 0 counts as success: the toast reflects the action just taken, read
                // from isCollection before it flips, and then the icon follows the new state. Any
                // other value shows the matching failure toast and leaves the state unchanged. For
                // example, collected with result 0 gives the uncollect success toast, then
                // isCollection becomes false and the listener is called with false.
                if(o==0) {
                    if(!isCollection) {
                        AHToastUtil.makeText(mContext,1, mContext.getResources().getString(R.string.text_detail_collection_success),Toast.LENGTH_SHORT).show();
                    } else {
                        AHToastUtil.makeText(mContext,1,mContext.getResources().getString(R.string.text_detail_no_collection_success),Toast.LENGTH_SHORT).show();
                    }
                    isCollection = !isCollection;
                    setCollectionIcon();
                } else {
                    if(!isCollection) {
                        AHToastUtil.makeText(mContext,2, mContext.getResources().getString(R.string.text_detail_collection_fail),Toast.LENGTH_SHORT).show();
                    } else {
                        AHToastUtil.makeText(mContext,2,mContext.getResources().getString(R.string.text_detail_no_collection_fail),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object obj) {
                super.onFailure(error, obj);

                // Network or server errors show the failure toast for the action that was
                // attempted, and isCollection is not changed.
                if(!isCollection) {
                    AHToastUtil.makeText(mContext,2,mContext.getResources().getString(R.string.text_detail_collection_fail),Toast.LENGTH_SHORT).show();
                } else {
                    AHToastUtil.makeText(mContext,2,mContext.getResources().getString(R.string.text_detail_no_collection_fail),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the true branch changes the image; the false branch calls the listener with false and
     * leaves the current drawable as it is.
     */
    private void setCollectionIcon() {
        if(isCollection) {
            img_collection.setImageResource(R.drawable.short_travel_details_collection_select);
        } else {
            if(onStateChangeListener != null) {
                onStateChangeListener.onCollectionStateChange(isCollection);
            }
        }
    }

    public void getCollectionState() {
        // Needs objId and objType from setCollectionParam. A result of 0 or 1 sets the state
        // through setCollectionState; -1 and any other value leave it untouched, and a failure
        // changes nothing.
        getCollectionStateServant = new TGetCollectionStateServant(mContext,objId,objType);
        getCollectionStateServant.requestCollection(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer o, EDataFrom eDataFrom, Object o2) {
                if(o!=-1) {
                    if (o==0) {
                        setCollectionState(false);

                    } else if(o==1) {
                        setCollectionState(true);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object obj) {
                super.onFailure(error, obj);
            }
        });
    }

    public boolean isCollection() {
        return isCollection;
    }

    public interface OnStateChangeListener {

        void onCollectionStateChange(boolean isCollection);
    }
}
