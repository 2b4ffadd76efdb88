/*
 * Abstract fragment-activity base requiring initTitleBar and initView from subclasses; onCreate
 * only calls the BaseFragmentActivity implementation.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;

import com.calbedor.mainlib.core.BaseFragmentActivity;

public abstract class TBaseFragmentActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /** 初始化titlebar */
    public abstract void initTitleBar();

    /** 初始化页面UI控件 */
    public abstract void initView();
}
