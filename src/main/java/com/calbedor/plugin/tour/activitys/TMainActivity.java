/*
 * Hosts the travel channel's TMainFragment and closes itself on a bus event. onCreate reports to
 * VisitPathTracer, registers with AHEventBus, reads an optional tab code from the launching URI
 * and passes it to a new TMainFragment as "tabid". onDestroy reports to the tracer and
 * unregisters.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TMainActivity extends BaseFragmentActivity {

    public static final String HOST_TRAVEL = "travel";

    // 旅游频道首页
    public static final String HOST_TRAVEL_HOME = "home";

    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onDestroyPart;

    private TMainFragment mainFragment;

    private String tabCode;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TMainActivity.java", TMainActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TMainActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 28);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TMainActivity", "", "", "",
                "void"), 67);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The isRegistered check avoids registering the same subscriber twice. onDestroy
        // unregisters behind the matching check.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        getScheme();
        // tabCode stays null unless getScheme matched, in which case the fragment gets a null
        // tabid.
        Bundle fragment_bunlder = new Bundle();
        fragment_bunlder.putString("tabid", tabCode);
        mainFragment = new TMainFragment();
        mainFragment.setArguments(fragment_bunlder);
        // A new fragment is added on every onCreate. Because onSaveInstanceState skips super, no
        // earlier fragment state is written out to be restored alongside it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mainFragment).commit();
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    private void getScheme() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null) {
            // Matches only when the host is exactly "travel" and the path contains "home"
            // anywhere. For example, host travel with path /home and query code=x sets tabCode to
            // x.
            if (TextUtils.equals(uri.getHost(), HOST_TRAVEL) && uri.getPath().contains(HOST_TRAVEL_HOME)) {
                tabCode = uri.getQueryParameter("code");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        // Delivered on the main thread as the annotation requests. Only event id 2031 is handled,
        // and it backs out of the activity; every other id is ignored.
        switch (event.getEventId()) {
            case 2031:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用 super，不保存实例状态
    }
}
