/*
 * Shows a filter screen whose content depends on the int "filterType" intent extra. With 61441,
 * two filter fragments, created with types 1 and 3, are switched by a two-tab bar. With 61442, the
 * tab bar is hidden and one fragment with type 5 is shown. initTitleBar must run before initView
 * because it reads filterType. A result with request code CLOSE_TAG and RESULT_OK closes this
 * screen as well.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;

/**
 * 筛选
 */
public class TFilterActivity extends TBaseFragmentActivity implements View.OnClickListener {
    /**
     * This is the request code checked in onActivityResult. A result that carries it together with
     * RESULT_OK finishes this screen.
     */
    public static final int CLOSE_TAG = 0x00000011;

    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 返回按钮
     */
    private ImageView backImg;
    /**
     * 筛选类型
     */
    private int filterType;
    /**
     * 国内/国际切换标签
     */
    private TextView innerTv, outerTv;
    /**
     * 切换标签栏
     */
    private RelativeLayout selectTabRl;

    /**
     * 国内
     */
    private TFilterFragment innerProvinceFragment;
    /**
     * 国际
     */
    private TFilterFragment outerCountryFragment;
    /**
     * 主题
     */
    private TFilterFragment themeFragment;

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_layout_filter);
        initTitleBar();
        initView();
    }

    @Override
    public void initTitleBar() {
        Intent intent = getIntent();
        filterType = intent.getIntExtra("filterType", 0);

        selectTabRl = (RelativeLayout) findViewById(R.id.rl_filter_select_tab);
        backImg = (ImageView) findViewById(R.id.iv_filter_back);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_filter_title);
        // Only 61441 and 61442 set a title. 61442 also hides the tab bar, because that mode has a
        // single fragment.
        if (61441 == filterType) {
            titleTv.setText(getResources().getString(R.string.t_place_filter));
        } else if (61442 == filterType) {
            titleTv.setText(getResources().getString(R.string.t_theme_filter));
            selectTabRl.setVisibility(View.GONE);
        }
        innerTv = (TextView) findViewById(R.id.tv_inner);
        innerTv.setOnClickListener(this);
        outerTv = (TextView) findViewById(R.id.tv_outer);
        outerTv.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Each fragment learns what to list from the "type" argument set here, before it is added.
        if (61441 == filterType) {
            //国内Fragment
            innerProvinceFragment = new TFilterFragment();
            Bundle b = new Bundle();
            b.putInt("type", 1);
            innerProvinceFragment.setArguments(b);
            //国际Fragment
            outerCountryFragment = new TFilterFragment();
            Bundle b2 = new Bundle();
            b2.putInt("type", 3);
            outerCountryFragment.setArguments(b2);
            // The screen opens on the domestic tab. The international fragment is not added until
            // its tab is first chosen.
            switchFragment(outerCountryFragment, innerProvinceFragment);

        } else if (61442 == filterType) { //主题Fragment
            themeFragment = new TFilterFragment();
            Bundle b = new Bundle();
            b.putInt("type", 5);
            themeFragment.setArguments(b);
            // The single theme fragment is added and shown directly, with no tab switching
            // involved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_filter_content, themeFragment).show(themeFragment).commit();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_filter_back:
                onBackPressed();
                break;
            case R.id.tv_inner:
                TPVUtil.recordPvParamsForSiteInternalClick();//国内
                // The chosen tab gets color02 and the tab background, and the other gets color05
                // and a transparent background. tv_outer applies the same scheme the other way
                // round.
                innerTv.setTextColor(getResources().getColor(R.color.color02));
                outerTv.setTextColor(getResources().getColor(R.color.color05));
                innerTv.setBackgroundResource(R.drawable.t_title_tv_bg);

                outerTv.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                switchFragment(outerCountryFragment, innerProvinceFragment);
                break;
            case R.id.tv_outer:
                TPVUtil.recordPvParamsForSiteExternalClick();//国际
                outerTv.setTextColor(getResources().getColor(R.color.color02));
                innerTv.setTextColor(getResources().getColor(R.color.color05));
                outerTv.setBackgroundResource(R.drawable.t_title_tv_bg);
                innerTv.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                switchFragment(innerProvinceFragment, outerCountryFragment);
                break;
            default:
                break;
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment hide, Fragment show) {
        // A fragment not yet added is added, and the other one is hidden, in one transaction.
        // Later switches only hide and show, so both fragments keep their views and state between
        // switches.
        if (!show.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_filter_content, show)
                    .hide(hide).show(show).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CLOSE_TAG) {
            // The animation style is changed from the 1 set in onCreate to 17 just before
            // finishing.
            activityAnimationStyle = 17;
            finish();
        }
    }
}
