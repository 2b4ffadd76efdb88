/*
 * Hosts the recommend list screen. It takes the page type, city name and city code from intent
 * extras or from a travel scheme URI, and passes them to a TMainRecommendFragment. It also drives
 * a floating publish button that fans out story and travel buttons over a shade. The open or
 * closed state lives in isBtnShow, and each tap on the button or the shade toggles it; a delayed
 * handler message hides the panel once the close animation ends. Event bus messages slide the
 * publish button out of view and back. The activity registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TitleLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页-推荐
 */
public class TMainRecommendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code the handler receives to hide the shade and publish panel once the 400 ms close
     * animation ends.
     */
    private final int HANDLER_HIDE_SHADE = 11001;
    private static final int REQ_LOGIN_TRAVEL_PUBLISH = 1121;
    private static final int REQ_LOGIN_STORY_PUBLISH = 1122;
    /**
     * Set once by the static initializer and reused by every onCreate call to build its join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TitleLayout title_layout;
    private TMainRecommendFragment recommendFragment;

    private int pageType;
    private String cityName;
    private String cityCode;

    private ImageView img_publish;
    private ImageView img_publish_story;
    private ImageView img_publish_travel;
    private RelativeLayout rlt_publish;
    private View view_shade;
    /**
     * True while the story and travel buttons are fanned out. It starts false, and publishBtnShow
     * flips it on each call.
     */
    private boolean isBtnShow;
    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed hide runs
     * where views may be changed. Returning false lets Handler's own handleMessage run after this
     * callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_HIDE_SHADE:
                    view_shade.setVisibility(View.GONE);
                    rlt_publish.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    static {
        ajc$preClinit();
    }

    // Join point describing onCreate for the visit path tracer
    private static void ajc$preClinit() {
        Factory factory = new Factory("TMainRecommendActivity.java", TMainRecommendActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TMainRecommendActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 66);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point is built and reported to the tracer before super.onCreate, so the visit
        // is recorded ahead of any base activity setup.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_recommend);
        // onMessageEvent receives events only between this registration and the unregister call in
        // onDestroy.
        AHEventBus.getDefault().register(this);
        // Extras are read first, and a matching scheme URI then overrides them. A data URI is
        // looked at whether or not extras are present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getInt("pagetype", 0);
            cityName = getIntent().getExtras().getString("city_name");
            cityCode = getIntent().getExtras().getString("city_code");
        }
        if (getIntent() != null && getIntent().getData() != null) { //scheme
            initScheme();
        }
        //view
        initView();
        // The fragment is built after the extras and the URI are read, so it gets the final values
        // of pageType, cityName and cityCode.
        initFragment();
    }

    private void initScheme() {
        Uri uri = getIntent().getData();
        // Only a URI whose host is exactly "travel" and whose path contains "recommendlist"
        // overrides the values. For example, path /recommendlist with query
        // pagetype=2&cityname=X&citycode=Y sets pageType to the parsed 2 and the city fields to X
        // and Y. An absent cityname or citycode parameter makes that field null, replacing any
        // extra.
        if (uri != null && TextUtils.equals(uri.getHost(), "travel")) {
            final String path = uri.getPath();
            if (uri.getPath() != null && path.contains("recommendlist")) {
                pageType = TDataParseUtils.parseInt(uri.getQueryParameter("pagetype"));
                cityName = uri.getQueryParameter("cityname");
                cityCode = uri.getQueryParameter("citycode");
            }
        }

    }

    private void initView() {
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(R.string.text_content_recommend);
        title_layout.hideRightIcon();
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The publish button and the shade both toggle the panel, while the story and travel
        // buttons start publishing.
        img_publish = (ImageView) findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);
        view_shade = findViewById(R.id.view_shade);
        view_shade.setOnClickListener(this);
        rlt_publish = (RelativeLayout) findViewById(R.id.rlt_publish);
        img_publish_story = (ImageView) findViewById(R.id.img_publish_story);
        img_publish_story.setOnClickListener(this);
        img_publish_travel = (ImageView) findViewById(R.id.img_publish_travel);
        img_publish_travel.setOnClickListener(this);
    }


    private void initFragment() {
        recommendFragment = new TMainRecommendFragment();
        Bundle bundle = new Bundle();
        // Uses the same keys as the incoming extras, so the fragment reads the values under the
        // names the activity received them.
        bundle.putInt("pagetype", pageType);
        bundle.putString("city_name", cityName);
        bundle.putString("city_code", cityCode);
        recommendFragment.setArguments(bundle);
        // Added into fragment_container rather than replacing anything there; the fragment manager
        // commits the transaction asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, recommendFragment).commit();
    }


    public void onSkinChangedActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AHEventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the shade behind the open panel closes it the same way the publish button
            // does.
            case R.id.view_shade:
                publishBtnShow();
                break;
            case R.id.img_publish:
                publishBtnShow();
                break;
            case R.id.img_publish_travel:
                // Without a logged-in user, only the login flow starts, with a request code that
                // tells travel apart from story, and the panel stays open. When a user is logged
                // in, the cover editor opens, the click is recorded and the panel is toggled
                // closed.
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResult(TMainRecommendActivity.this,
                            REQ_LOGIN_TRAVEL_PUBLISH);
                } else {
                    Intent intent = new Intent(TMainRecommendActivity.this, TWriteCoverActivity.class);
                    startActivity(intent);
                    TPVUtil.recordPvParamsForTravelHomeFabuyoujiClick();
                    publishBtnShow();
                }
                break;
            case R.id.img_publish_story:
                // Same pattern as the travel branch, but the publish screen is launched through
                // TPluginUtils and its own click counter is recorded.
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResult(TMainRecommendActivity.this,
                            REQ_LOGIN_STORY_PUBLISH);
                } else {
                    TPluginUtils.launchAttentionPublish(TMainRecommendActivity.this);
                    TPVUtil.travelHomeShortClick();
                    publishBtnShow();
                }
                break;
        }
    }

    /**
     * Toggles the panel with 400 ms animations. When opening (isBtnShow false), the publish icon
     * rotates from 0 to 135 degrees and the story and travel buttons rise 80 dp and 160 dp with
     * overshoot; the panel and shade become visible at once. Closing reverses each move with an
     * anticipate curve. The panel stays visible until the HANDLER_HIDE_SHADE message, posted with
     * the same 400 ms delay, hides it, so the buttons finish sliding back first.
     */
    private void publishBtnShow() {
        if (isBtnShow) {
            isBtnShow = false;
            AnimUtils.rotationWithInterpolator(img_publish, 135, 0, 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_story, -ScreenUtils.dpToPxInt(this, 80), 0, 400,
                    new

                            AnticipateInterpolator());

            AnimUtils.translateYWithInterpolator(img_publish_travel, -ScreenUtils.dpToPxInt(this, 160), 0, 400,
                    new

                            AnticipateInterpolator());
            handler.sendEmptyMessageDelayed(HANDLER_HIDE_SHADE, 400);
        } else {
            isBtnShow = true;
            AnimUtils.rotationWithInterpolator(img_publish, 0, 135, 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_story, 0, -ScreenUtils.dpToPxInt(this, 80), 400, new

                    OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_travel, 0, -ScreenUtils.dpToPxInt(this, 160), 400,
                    new

                            OvershootInterpolator());
            rlt_publish.setVisibility(View.VISIBLE);
            view_shade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so the button can be animated here. Event 2020 moves the
     * publish button 80 dp down over 200 ms, event 2021 moves it from 80 dp back to 0, and any
     * other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity msgEntity) {
        switch (msgEntity.getEventId()) {
            case 2020: {
                AnimUtils.translateY(img_publish, 0, ScreenUtils.dpToPxInt(TMainRecommendActivity.this, 80), 200);
            }
            break;
            case 2021: {
                AnimUtils.translateY(img_publish, ScreenUtils.dpToPxInt(TMainRecommendActivity.this, 80), 0, 200);
            }
            break;
            default:
                break;
        }
    }

}
