/*
 * Forwards to TDestinationActivity with destination type 10 and finishes at once. The id and title
 * come from the intent's URI when there is one, and from extras otherwise, never from both.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TProductProvinceActivity extends BaseFragmentActivity {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private String mCode;
    private String mTitle;

    static {
        ajc$preClinit();
    }

    // Join point descriptor used by the visit path tracer aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("TProductProvinceActivity.java", TProductProvinceActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TProductProvinceActivity",
                "android.os.Bundle", "bundle", "", "void"), 20);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(bundle);
        // A translucent theme with no title bar, since this activity sets no layout and closes
        // immediately.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        // With a URI present, extras are ignored: a URI whose host is not travel or whose path
        // lacks provincedetail forwards a null id and title.
        if (getIntent().getData() != null) {
            initScheme();
        } else {
            initData();
        }
        Intent intent = new Intent(this, TDestinationActivity.class);
        intent.putExtra("itemDestinationId", mCode);
        intent.putExtra("itemDestinationTitle", mTitle);
        intent.putExtra("itemDestinationType", 10);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    private void initData() {
        mCode = getIntent().getStringExtra("itemDestinationId");
        mTitle = getIntent().getStringExtra("itemDestinationTitle");
    }

    private void initScheme() {
        Uri uri = getIntent().getData();
        // TextUtils.equals accepts a null host, so a URI without one just falls through.
        if (uri != null && TextUtils.equals(uri.getHost(), "travel")) {
            if(uri.getPath() != null && uri.getPath().contains("provincedetail")) {
                mCode = uri.getQueryParameter("objectid");
                mTitle = uri.getQueryParameter("title");
            }
        }
    }
}
