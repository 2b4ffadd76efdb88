/*
 * Forwards to TDestinationActivity with destination type 11 and then closes itself. The id and
 * title come from extras; when the intent carries a URI, they can be overridden from the link's
 * query parameters.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TProductCityActivity extends BaseFragmentActivity {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private String cityId;
    private String title;

    static {
        ajc$preClinit();
    }

    // Join point descriptor used by the visit path tracer aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("TProductCityActivity.java", TProductCityActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TProductCityActivity",
                "android.os.Bundle", "bundle", "", "void"), 23);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(bundle);
        setContentView(R.layout.activity_product_city);
        initData();
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    private void initData() {

        // Extras are read first, so a URI that does not match the travel host and citydetail path
        // leaves them in place.
        cityId = getIntent().getStringExtra("itemDestinationId");
        title = getIntent().getStringExtra("itemDestinationTitle");

        //外部scheme跳转
        if (getIntent().getData() != null) {
            initScheme();
        }

        // finish() removes this activity right after the start, so it never stays in the back
        // stack.
        Intent intent = new Intent(TProductCityActivity.this, TDestinationActivity.class);
        intent.putExtra("itemDestinationId", cityId);
        intent.putExtra("itemDestinationTitle", title);
        intent.putExtra("itemDestinationType", 11);
        startActivity(intent);
        finish();
    }

    /**
     * scheme 跳转
     */
    private void initScheme() {
        // Example: a URI with host travel, a path containing citydetail and the query
        // objectid=12&title=X sets cityId to "12" and title to "X". A missing parameter sets null.
        Uri uri = getIntent().getData();
        if (uri != null) {
            if (TextUtils.equals(uri.getHost(), "travel")) {
                if (uri.getPath() != null && uri.getPath().contains("citydetail")) {
                    cityId = uri.getQueryParameter("objectid");
                    title = uri.getQueryParameter("title");
                }
            }
        }
    }
}
