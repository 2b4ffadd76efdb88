/*
 * Hosts either a nearby-scenic-spots fragment or a nearby-hotels fragment in one frame and sets
 * the matching title. The pagetype extra selects the fragment: 100 for spots and 103 for hotels. A
 * missing extra defaults to 100. The destination code and page type are passed on to the chosen
 * fragment through its arguments. The back icon behaves like the system back button, and the right
 * title icon is hidden.
 */
package com.calbedor.plugin.tour.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.view.TitleLayout;

public class TAroundHotelAndSpoitActivity extends BaseFragmentActivity {
    private String codeId;
    private FrameLayout fl_content;
    private int type ;
    private TitleLayout title_layout;
    private TAroundHotelFragment aroundHotelFragment;
    private TAroundSpoitFragment aoundSpoitFragment;


    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_around);
        getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.color_ffffff)));

        if(getIntent()!=null){
            codeId = getIntent().getStringExtra("key_destination_code");
            // A missing pagetype extra defaults to 100, which opens the scenic-spot fragment.
            type = getIntent().getIntExtra("pagetype", 100);
        }

        initView();
    }

    private void initView(){
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TAroundHotelAndSpoitActivity.this.onBackPressed();
            }
        });
        title_layout.getRightIcon().setVisibility(View.GONE);
        fl_content = (FrameLayout) this.findViewById(R.id.fl_content);
        handleFragment();
    }

    private void handleFragment() {
        // A type of 0, or any value other than 100 or 103, shows no fragment and sets no title.
        if (type != 0) {
            Bundle bundle = new Bundle();
            // The destination code key is only added when the code is non-empty.
            if (!TextUtils.isEmpty(codeId)) {
                bundle.putString("key_destination_code", codeId);
            }
            bundle.putInt("pagetype",type);
            switch (type) {
                case 100:
                    //周边景点，使用本地文案作为标题
                    title_layout.setTitleText(getString(R.string.text_around_scenic_spot));
                    aoundSpoitFragment = new TAroundSpoitFragment();
                    aoundSpoitFragment.setArguments(bundle);
                    changeFragment(aoundSpoitFragment);
                    break;

                case 103:
                    title_layout.setTitleText(getString(R.string.text_around_hotel));
                    aroundHotelFragment = new TAroundHotelFragment();
                    aroundHotelFragment.setArguments(bundle);
                    changeFragment(aroundHotelFragment);
                    break;
            }
        }
    }

    private void changeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Pending transactions are run first, so this replace is applied after them.
        fm.executePendingTransactions();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in fl_content before adding the new one.
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }

}
