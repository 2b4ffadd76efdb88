/*
 * Hosts a TOgcListFragment created with page type 7, plus a newest/hottest sort toggle and a
 * destination picker above it. Each filter change goes out on AHEventBus as event 1001, carrying a
 * Bundle with the sort type, destination code and name, instead of being passed to the fragment
 * directly. Page-view params are set before the layout is built, and the month filter row is
 * hidden.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

public class TOGCListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleLayout titlebar;
    private TextView txt_latest;
    private TextView txt_hotest;
    private TextView txt_destination;
    private LinearLayout llt_month;//暂时不用
    /**
     * 1 for newest and 2 for hottest; starts at 1 to match the newest tab selected in initLayout.
     */
    private int sortType = 1;
    /**
     * Null until a destination is picked; onActivityResult compares the picked code against it to
     * skip repeated selections.
     */
    private String destinationCode;
    private String destinationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ogc_list);
        setPVParams();
        initLayout();

    }

    private void initLayout() {
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        titlebar.hideRightIcon();
        titlebar.setTitleText(getString(R.string.text_ogc));
        titlebar.getBackIcon().setOnClickListener(this);
        txt_latest = (TextView) findViewById(R.id.txt_latest);
        txt_latest.setSelected(true);
        txt_latest.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        txt_latest.setOnClickListener(this);
        txt_hotest = (TextView) findViewById(R.id.txt_hotest);
        txt_hotest.setOnClickListener(this);
        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_destination.setOnClickListener(this);
        llt_month = (LinearLayout) findViewById(R.id.llt_month);
        llt_month.setVisibility(View.GONE);
        // The fragment is added once with only the page type; filter changes are sent later as
        // events from handleFilterChanged.
        TOgcListFragment togcListFragment = new TOgcListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pagetype", 7);
        togcListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, togcListFragment).commit();
    }

    private void handleFilterChanged() {
        // The bundle uses the same sort, destination and page-type keys as the fragment arguments,
        // plus the destination name.
        TEventMessageEntity tEventMessageEntity = new TEventMessageEntity();
        tEventMessageEntity.setEventId(1001);
        Bundle bundle = new Bundle();
        bundle.putInt("key_sorttype", sortType);
        bundle.putString("key_destination_code", destinationCode);
        bundle.putString("key_destination_name", destinationName);
        bundle.putInt("pagetype", 7);
        tEventMessageEntity.setData(bundle);
        AHEventBus.getDefault().post(tEventMessageEntity);
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_destination://目的地
                // The picker's choice returns in onActivityResult under
                // REQUEST_CODE_SELECT_LOACTION.
                Intent list = new Intent(this, TSelectDestinationActivity.class);
                list.putExtra(TConstant.VERSION, "v3");
                list.putExtra(TConstant.KEY_ADD, true);
                startActivityForResult(list, TConstant.REQUEST_CODE_SELECT_LOACTION);
                TPVUtil.travelContentOGPlaceClick();
                break;
            case R.id.txt_latest://最新
                // A tab posts an event only if it was not already selected, so tapping the active
                // tab does nothing; selection and bold type move together.
                if (!txt_latest.isSelected()) {
                    txt_latest.setSelected(true);
                    txt_latest.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    txt_hotest.setSelected(false);
                    txt_hotest.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    sortType = 1;
                    handleFilterChanged();

                }
                break;
            case R.id.txt_hotest://最热
                if (!txt_hotest.isSelected()) {
                    txt_hotest.setSelected(true);
                    txt_hotest.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    txt_latest.setSelected(false);
                    txt_latest.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    sortType = 2;
                    handleFilterChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when OK, for the location request code, and with non-null data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TConstant.REQUEST_CODE_SELECT_LOACTION:
                    if (data != null) {
                        String code = data.getStringExtra("itemDestinationId");
                        String name = data.getStringExtra("itemDestinationTitle");
                        // TextUtils.equals treats two nulls as equal, so choosing the destination
                        // already selected posts no event.
                        if (!TextUtils.equals(destinationCode, code)) {
                            destinationCode = code;
                            destinationName = name;
                            txt_destination.setText(destinationName);
                            handleFilterChanged();
                        }

                    }
                    break;

            }


        }
    }

    private void setPVParams() {
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        // The user id is boxed and turned into a string, and the params are stored in mBaseParams
        // under the content_ogc label.
        tourismUmsParams.put("userid", TDataParseUtils.parseString(Integer.valueOf(UmsAnalytics.getUserId())), 1);
        mBaseParams = tourismUmsParams;
        setPvLabel("content_ogc");
    }

}
