/*
 * Hosts TMyTourFragment in flt_content below a title bar whose back icon acts like the back key
 * and whose right icon is hidden.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.view.TitleLayout;

/**
 * 我的旅程
 */
public class TMyTourActivity extends BaseFragmentActivity {

    private TitleLayout title_layout;
    private TMyTourFragment tMyTourFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 0x00000011;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_my_tour);
        initView();
    }

    private void initView() {
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getResources().getString(R.string.text_my_tour));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);
        tMyTourFragment = new TMyTourFragment();
        switchFragment(tMyTourFragment);
    }

    private void switchFragment(Fragment fragment) {
        // replace removes whatever fragment is already in flt_content. commitAllowingStateLoss
        // lets the commit go through even after state has been saved, at the cost of losing it on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.flt_content, fragment)
                .show(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }
}
