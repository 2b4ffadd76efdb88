/*
 * Shows the trip themes passed in the "theme_list" extra and returns the tapped theme's name and
 * code. initView adds a header to the list, then binds a ThemeAdapter when the extra is present;
 * otherwise it hides the list and shows the error layout with a no-theme message. The adapter
 * reports taps through onItemClick, which sets RESULT_OK with "theme_name" and "theme_code" and
 * closes the page.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.ThemeAdapter;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

/**
 * 选择行程主题页面activity显示主题列表信息
 */
public class ThemeListActivity extends BaseActivity implements ThemeAdapter.OnClickCallBack {
    private TitleLayout title_layout;
    private ListView lst_theme;
    private AHErrorLayout layoutloading;
    private ArrayList<TagEntity> themeList;
    private ThemeAdapter tThemeAdapter;
    private View mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // Null when the extra is missing, which selects the error state in initView.
        themeList = getIntent().getParcelableArrayListExtra("theme_list");
        initView();
    }

    private void initView(){
        title_layout = (TitleLayout)findViewById(R.id.title_layout);
        title_layout.setBackIcon(R.drawable.icon_close_black);
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // INVISIBLE rather than GONE, so the right icon still takes up layout space.
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);
        lst_theme = (ListView)findViewById(R.id.lst_theme);
        layoutloading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // Starts with the list hidden and the loading layout shown until the data check below.
        lst_theme.setVisibility(View.GONE);
        layoutloading.show();
        mHeadView = (LinearLayout)(LayoutInflater.from(this).inflate(R.layout.theme_head, null));
        // The header is added before setAdapter, which older ListView versions require.
        lst_theme.addHeaderView(mHeadView);
        // A non-null but empty list still takes the adapter path, not the no-theme message.
        if(themeList != null){
            layoutloading.dismiss();
            lst_theme.setVisibility(View.VISIBLE);
            // This activity serves as both the context and the click callback.
            tThemeAdapter = new ThemeAdapter(this,this,themeList);
            lst_theme.setAdapter(tThemeAdapter);
        }else {
            layoutloading.show();
            lst_theme.setVisibility(View.GONE);
            layoutloading.setErrorType(3);
            layoutloading.setLoadReultAssistContent("");//设置错误详细内容
            layoutloading.setNoDataContent(getString(R.string.text_no_theme));
        }
    }

    @Override
    public void onItemClick(String code, String name) {
        // The caller reads the chosen theme from these two extras.
        Intent intent = new Intent();
        intent.putExtra("theme_name",name);
        intent.putExtra("theme_code",code);
        setResult(RESULT_OK,intent);
        finish();
        finish();
    }

    public void onSkinChangedActivity() {

    }
}
