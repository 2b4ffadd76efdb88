/*
 * Abstract base for this plugin's activities, requiring subclasses to supply initTitleBar and
 * initView; onCreate only defers to BaseActivity.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;

import com.calbedor.mainlib.core.BaseActivity;

public abstract class TBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** 初始化titlebar */
    public abstract void initTitleBar();

    /** 初始化页面UI控件 */
    public abstract void initView();

}
