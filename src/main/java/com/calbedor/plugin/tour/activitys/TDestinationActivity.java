/*
 * Shows a destination page by placing a province fragment or a city fragment in the content frame.
 * The destination code, name and type come from intent extras or, for a "travel" URI whose path
 * contains "destinationHome", from its "code" and "type" query parameters. handleFragment picks
 * the fragment from the type and passes the code and name as arguments, and changeFragment
 * replaces whatever the frame held. The same flow runs again for a new intent and for a
 * destination picked through REQUEST_CODE_SELECT_LOACTION.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

/**
 * 选择目的地
 * 目的地（省/市）
 */
public class TDestinationActivity extends BaseActivity {

    private FrameLayout fl_content;

    /**
     * Current destination; handleFragment reads these, and intents and selection results overwrite
     * them.
     */
    private String poiCode;
    private String poiName;
    private int poiType;

    private TProductCityFragment cityFragment;
    private TProductProvinceFragment provinceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);

        initReceiveData();
        initView();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void initReceiveData() {
        if (getIntent() != null) {
            poiCode = getIntent().getStringExtra("itemDestinationId");
            poiName = getIntent().getStringExtra("itemDestinationTitle");
            // With no type extra the default is 11, which falls through to the city fragment.
            poiType = getIntent().getIntExtra("itemDestinationType", 11);

            if (getIntent().getData() != null) {
                initScheme();
            }
        }
    }

    private void initScheme() {
        Uri uri = getIntent().getData();
        // The URI overrides only the code and type; poiName keeps the value read from the extras.
        if (uri != null && TextUtils.equals(uri.getHost(), "travel") && uri.getPath() != null && uri.getPath().contains("destinationHome")) {
            poiCode = uri.getQueryParameter("code");
            String type = uri.getQueryParameter("type");
            poiType = TDataParseUtils.parseInt(type);
        }
    }

    private void initView() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        handleFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() otherwise keeps returning the old intent, and initReceiveData would read
        // stale extras and URI.
        setIntent(intent);

        initReceiveData();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TConstant.REQUEST_CODE_SELECT_LOACTION:
                    if (data != null) {
                        poiCode = data.getStringExtra("itemDestinationId");
                        poiName = data.getStringExtra("itemDestinationTitle");
                        // Same keys and default as initReceiveData, so a picked destination is
                        // routed the same way as a launched one.
                        poiType = data.getIntExtra("itemDestinationType", 11);

                        handleFragment();
                    }
                    break;

                case TConstant.REQ_COLLECTION_LOGIN:
                    // The event with code 2032 is posted for other subscribers to act on; this
                    // activity does nothing else with the login result.
                    TEventMessageEntity event = new TEventMessageEntity(2032);
                    AHEventBus.getDefault().post(event);
                    break;
            }
        }
    }

    private void handleFragment() {
        // Type 0 leaves the frame unchanged, so no fragment is added or replaced.
        if (poiType != 0) {
            Bundle bundle = new Bundle();
            // Empty or null values are left out of the bundle, so the fragment finds no entry for
            // them.
            if (!TextUtils.isEmpty(poiCode)) {
                bundle.putString("city_code", poiCode);
            }

            if (!TextUtils.isEmpty(poiName)) {
                bundle.putString("city_name", poiName);
            }

            // Only type 10 selects the province fragment; 11 and every other non-zero type selects
            // the city fragment.
            switch (poiType) {
                // 省
                case 10:
                    provinceFragment = new TProductProvinceFragment();
                    provinceFragment.setArguments(bundle);
                    changeFragment(provinceFragment);
                    break;

                // 市及其他类型
                default:
                    cityFragment = new TProductCityFragment();
                    cityFragment.setArguments(bundle);
                    changeFragment(cityFragment);
                    break;
            }
        }
    }

    private void changeFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // 使用commit之前调用executePendingTransactions
        supportFragmentManager.executePendingTransactions();

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replace removes the fragment already in fl_content, so repeated calls leave one
        // destination fragment in the frame.
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }
}
