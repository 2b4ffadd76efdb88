/*
 * Shows a month-by-month travel detail screen: a header image card, a tab bar of months and a
 * pager holding one TMonthDetailFragment for each non-null month entry returned by the server.
 * onCreate takes the starting month from the intent or from a URI's month parameter, clamps it to
 * 0–11, builds the views and calls getMonthInfo. That response is parsed into mTMonthDetailEntity
 * and passed to refreshUI. mPosition is the shared state: selecting a tab updates it, and the
 * counts, sharing, pull-to-refresh checks and load completion all read it. Fragments report
 * scrolling back through onScroll, which fades the title bar and slides the tab bar, and report
 * finished loads through onLoadComplete, which ends the refresh spinner.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshClassicFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshHandler;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMonthDetailEntity;
import com.calbedor.plugin.tour.entity.TMonthDetailSingleEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.servant.TPostServant;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出发月份详情
 */
public class TMonthDetailActivity extends BaseActivity implements View.OnClickListener, TMonthDetailFragment.NoticeListener {

    /**
     * Static join point descriptors for onCreate, onResume and onDestroy. They are built once in
     * ajc$preClinit and handed to VisitPathTracer at the start of each of those methods.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    /** 详情实体数据 */
    private TMonthDetailEntity mTMonthDetailEntity;
    /** 当前选中月份 0-11 */
    private int mPosition;

    /**
     * Holds one fragment for each non-null month entry, in the same order as titleList. It is
     * filled only once, and refreshUI treats an empty list as the first load.
     */
    private ArrayList<TMonthDetailFragment> mFragmentList;
    private ArrayList<String> titleList;

    private TitleLayout mTitleLayout;
    private AHViewPagerTabBar mTabBar;
    private AHViewPager mAHViewPager;
    private TCardImageView mCardImageView;
    /**
     * Replaced on every getMonthInfo call, so onDestroy cancels only the most recent request.
     */
    private TPostServant mTPostServant;
    private LinearLayout mTravelLayout;
    private TextView mTravelNumText;
    private TextView mShortNumText;
    private AHErrorLayout mAHErrorLayout;
    private AHShareDrawer mAHShareDrawer;
    private Pull2RefreshClassicFrameLayout mRefreshView;

    static {
        // Runs when the class is first loaded, so the descriptors exist before any lifecycle
        // method passes them to Factory.makeJP.
        ajc$preClinit();
    }

    // Join point descriptors used by the visit path tracer
    private static void ajc$preClinit() {
        Factory factory = new Factory("TMonthDetailActivity.java", TMonthDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TMonthDetailActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 82);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TMonthDetailActivity", "",
                "", "", "void"), 98);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TMonthDetailActivity", "",
                "", "", "void"), 112);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate, so the visit is recorded even if setup
        // later throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_detail);

        // The default is 0 when the extra is absent. getScheme may then overwrite this value, and
        // the clamp below bounds whichever value wins.
        mPosition = getIntent().getIntExtra(TConstant.POSITION, 0);

        getScheme();

        // Clamps to a valid tab index. For example, 15 becomes 11 and -3 becomes 0. Without this,
        // refreshUI's delayed setCurrentItem, refreshNum and share would silently do nothing for
        // an out-of-range index.
        if (mPosition > 11) {
            mPosition = 11;
        }
        if (mPosition < 0) {
            mPosition = 0;
        }

        // Views must exist before initData, because the request callbacks write to the error
        // layout, refresh view and tab bar. pVParams runs last, so its label uses the clamped
        // month.
        initView();
        initData();
        pVParams();
    }
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onDestroy();
        }
        // Cancels the last request started by getMonthInfo when the screen closes.
        if (mTPostServant != null) {
            mTPostServant.cancel();
        }
    }

    public void onSkinChangedActivity() {
    }

    /**
     * Only a URI that has a host overrides the intent position. Its month query parameter is
     * parsed as an int and is treated as a zero-based tab index, like the intent extra.
     */
    private void getScheme() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            if (uri.getHost() != null) {
                mPosition = TDataParseUtils.parseInt(uri.getQueryParameter("month"));
            }
        }
    }

    private void initView() {
        mRefreshView = findViewById(R.id.month_detail_refresh_view);
        mRefreshView.setResistance(2F);
        mRefreshView.disableWhenHorizontalMove(true);

        mTitleLayout = findViewById(R.id.month_detail_title);
        mTitleLayout.setTitleText(R.string.text_where_to_go);
        mTitleLayout.getTitleView().setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        mTitleLayout.setBackIcon(R.drawable.icon_back_white);
        mTitleLayout.setRightIcon(R.drawable.icon_share_white);
        mTitleLayout.setLayoutBackGround(ContextCompat.getColor(this, R.color.color_ffffff));
        // The title starts fully transparent, which matches the alpha setTitleAlpha computes for
        // scrollY 0.
        mTitleLayout.setTitleAlpha(0);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.getRightIcon().setOnClickListener(this);

        mAHViewPager = findViewById(R.id.month_detail_view_pager);

        mTabBar = findViewById(R.id.month_detail_tab_bar);
        mTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        mTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        mTabBar.enableWidthProtect(false);
        mTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition in step with the visible tab, so counts, share data and refresh
                // handling follow it. The title alpha is then reapplied from the new fragment's
                // own scroll offset.
                mPosition = position;
                refreshNum();
                if (getMonthDetailFragment() != null) {
                    setTitleAlpha(getMonthDetailFragment().getScrollY());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mCardImageView = findViewById(R.id.month_detail_layer);
        // Passes 0.5 to the card's setRatio. setTitleAlpha and refreshUI's delayed step both read
        // the resulting card height.
        mCardImageView.setRatio(0.5f);

        mTravelLayout = findViewById(R.id.month_detail_travel_layout);
        mTravelNumText = findViewById(R.id.month_detail_travel_num);
        mShortNumText = findViewById(R.id.month_detail_short_content_num);

        mAHErrorLayout = findViewById(R.id.month_detail_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {
            }

            @Override
            public void onFailStatusAction(View v) {
                // Retrying after a failure repeats the full month request.
                initData();
            }
        });

        mAHShareDrawer = findViewById(R.id.month_detail_share_drawer);

        // Seven share platforms are offered. Each is a distinct enum constant, so the set holds
        // all seven.
        HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        mAHShareDrawer.setPlatforms(mPlatforms);

        initRefresh();

        // The lists are created empty here. refreshUI relies on them being non-null and uses their
        // emptiness to decide between building the pager and refreshing a single fragment.
        titleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
    }

    private void initData() {
        getMonthInfo();
    }

    private void initRefresh() {
        mRefreshView.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout pull2RefreshFrameLayout, View content, View header) {
                // Pulling is allowed only when the current fragment's canPtr() says so. Before the
                // first successful load there is no fragment, so pull-to-refresh stays disabled.
                return getMonthDetailFragment() != null ? getMonthDetailFragment().canPtr() : false;
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout pull2RefreshFrameLayout) {
                // Reloads the month data and posts two event messages so other subscribers refresh
                // too. The spinner stops later, in onLoadComplete or on an error path.
                getMonthInfo();
                // notify the other listeners to refresh as well
                AHEventBus.getDefault().post(new TEventMessageEntity(1004));
                AHEventBus.getDefault().post(new TEventMessageEntity(1003));
            }
        });
    }

    private void getMonthInfo() {
        // The TreeMap keeps the request parameters sorted by key. The user id and token are sent
        // only when a user is present.
        TreeMap<String, String> map = new TreeMap<>();
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }

        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(this)));

        map = TAppSignUtils.getAppSign(map);

        // The sign is computed over the map returned by getAppSign before the sign entry itself is
        // added, so the sign value is not part of its own input.
        map.put("sign", TAppSignUtils.getMD5String(map));

        mTPostServant = new TPostServant(this, TUrlConstants.getMonthUrl(this), map);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String response, EDataFrom eDataFrom, Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Every error path both sets the error layout to type 1 and calls
                    // refreshComplete, so a failed pull does not leave the spinner running. On
                    // success the spinner is stopped instead by the fragment's onLoadComplete.
                    if (jsonObject == null || jsonObject.optInt("returnCode") != 0) {
                        mAHErrorLayout.setErrorType(1);
                        mRefreshView.refreshComplete();
                        return;
                    }
                    String result = jsonObject.optString("result");
                    Gson mGson = new Gson();
                    // The "result" field holds JSON that Gson maps into the whole month entity,
                    // replacing any previous data.
                    mTMonthDetailEntity = mGson.fromJson(result, TMonthDetailEntity.class);
                    if (mTMonthDetailEntity == null) {
                        mAHErrorLayout.setErrorType(1);
                        mRefreshView.refreshComplete();
                    } else {
                        refreshUI();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAHErrorLayout.setErrorType(1);
                    mRefreshView.refreshComplete();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                mAHErrorLayout.setErrorType(1);
                mRefreshView.refreshComplete();
            }
        });
    }

    /**
     * On the first load this builds the titles, fragments and adapter. On later loads
     * (pull-to-refresh) it only hands the current month's new entry to its existing fragment,
     * leaving the other fragments unchanged.
     */
    private void refreshUI() {
        if (mTMonthDetailEntity != null) {
            if (mFragmentList.size() == 0) {
                if (mTMonthDetailEntity.getMonthList() != null) {
                    for (int i = 0; i < mTMonthDetailEntity.getMonthList().size(); i++) {
                        TMonthDetailSingleEntity mTMonthDetailSingleEntity = mTMonthDetailEntity.getMonthList().get(i);

                        if (mTMonthDetailSingleEntity != null) {
                            // The month's cname is parsed to an int, turned into a Chinese numeral
                            // and inserted into the month title format.
                            titleList.add(String.format(getString(R.string.text_month_num),
                                    TNumberFormatUtils.toChinese(TDataParseUtils.parseInt(mTMonthDetailSingleEntity.getCname()))));

                            TMonthDetailFragment mTMonthDetailFragment = new TMonthDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_entity", mTMonthDetailSingleEntity);
                            // Stored 1-based, so entry 0 gets month 1. onLoadComplete compares
                            // this value with mPosition + 1.
                            bundle.putInt("key_month", i + 1);
                            mTMonthDetailFragment.setArguments(bundle);
                            // Routes the fragment's scrolling to onScroll, which drives the title
                            // fade.
                            mTMonthDetailFragment.setScrollListener(this);
                            mFragmentList.add(mTMonthDetailFragment);
                        }
                    }
                }

                TFragmentPagerAdapter mTMonthDetailAdapter = new TFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, titleList);
                mAHViewPager.setAdapter(mTMonthDetailAdapter);
                mTabBar.setViewPager(mAHViewPager);

                // After a 100 ms delay, the tab bar is placed at the card image's height and the
                // pager jumps to mPosition. This runs only if a fragment exists at that index;
                // otherwise the pager stays on its first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragmentList != null && mFragmentList.size() > mPosition) {
                            mTabBar.setY(mCardImageView.getHeight());
                            mAHViewPager.setCurrentItem(mPosition);
                        }
                    }
                }, 100);

            } else {
                // All three checks must pass before the entry at mPosition is used. Otherwise
                // nothing is refreshed, but the counts below are still updated.
                if (mTMonthDetailEntity.getMonthList() != null && mFragmentList.size() > mPosition && mTMonthDetailEntity.getMonthList().size() > mPosition) {
                    TMonthDetailFragment mCarDetailFragment = mFragmentList.get(mPosition);
                    if (mCarDetailFragment != null) {
                        mCarDetailFragment.refresh(mTMonthDetailEntity.getMonthList().get(mPosition));
                    }
                }
            }

            refreshNum();
        }

    }

    /**
     * Shows the travel and short-content counts for the month at mPosition. It is called after
     * each load and on every tab change, and does nothing if that month's entry is absent.
     */
    private void refreshNum() {
        if (mTMonthDetailEntity != null && mTMonthDetailEntity.getMonthList() != null && mTMonthDetailEntity.getMonthList().size() > mPosition) {
            TMonthDetailSingleEntity mTMonthDetailSingleEntity = mTMonthDetailEntity.getMonthList().get(mPosition);
            if (mTMonthDetailSingleEntity != null) {
                mTravelNumText.setText(String.format(getString(R.string.text_travel_count), TNumberFormatUtils.formatInt(mTMonthDetailSingleEntity.getTravelNum())));
                mShortNumText.setText(String.format(getString(R.string.text_video_count), TNumberFormatUtils.formatInt(mTMonthDetailSingleEntity.getShortNum())));
            }
        }
    }

    /**
     * Click event
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.img_right:
                // The click is recorded before the checks, so it is counted even when nothing is
                // shared.
                TPVUtil.contentMonthShareClick();
                if (mTMonthDetailEntity != null && mTMonthDetailEntity.getShareInfo() != null) {
                    if (mTMonthDetailEntity.getMonthList() != null && mTMonthDetailEntity.getMonthList().size() > mPosition) {
                        TShareInfoEntity mTShareInfoEntity = mTMonthDetailEntity.getShareInfo();
                        // The title is the Chinese numeral of the 1-based month followed by the
                        // server's share title. For example, mPosition 2 gives the numeral for 3.
                        String titile = TNumberFormatUtils.toChinese(mPosition + 1) + mTShareInfoEntity.getTitle();
                        // Stays empty when the current month's entry is null, so the share
                        // proceeds without a top image.
                        String imageUrl = "";
                        if (mTMonthDetailEntity.getMonthList().get(mPosition) != null) {
                            imageUrl = mTMonthDetailEntity.getMonthList().get(mPosition).getTopImg();
                        }
                        share(titile, mTShareInfoEntity.getContent(), mTShareInfoEntity.getUrl(), imageUrl);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 滚动监听
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        // Called by the current fragment with its scroll offset.
        setTitleAlpha(scrollY);
    }

    /**
     * 滚动设置标题栏颜色
     * @param scrollY
     */
    private void setTitleAlpha(int scrollY) {
        // Worked example with a card height of 600 px: scrollY 150 gives distance 450, so the tab
        // bar sits at y 450. The alpha is 150/600 = 0.25, giving (int)63.75 = 63, which is above
        // 20, so the dark icons are shown. The distance never drops below 44 dp, which keeps the
        // tab bar below the title bar.
        int distance = mCardImageView.getHeight() - scrollY;

        if (distance < ScreenUtils.dpToPxInt(this, 44.0f)) {
            distance = ScreenUtils.dpToPxInt(this, 44.0f);
        }
        mTabBar.setY(distance);

        float alpha = scrollY / (float) (mCardImageView.getHeight());
        int alphaInt = (int) (alpha * 255);

        // Scrolling past the card height would push alpha above 255, so the value is capped. There
        // is no lower bound, so a negative scrollY yields a negative value.
        if (alphaInt > 255) {
            alphaInt = 255;
        }

        mTitleLayout.setTitleAlpha(alphaInt);

        // Up to 20 of 255 the header is still treated as transparent: white icons and text, with
        // the travel counts visible. Above 20 it switches to dark icons and hides the counts.
        if (alphaInt <= 20) {
            mTitleLayout.setBackIcon(R.drawable.icon_back_white);
            mTitleLayout.setRightIcon(R.drawable.icon_share_white);
            mTitleLayout.getTitleView().setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            mTravelLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setBackIcon(R.drawable.icon_back_black);
            mTitleLayout.setRightIcon(R.drawable.icon_share);
            mTitleLayout.getTitleView().setTextColor(ContextCompat.getColor(this, R.color.color_111e36));
            mTravelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadComplete(boolean isSuccess, int month) {
        // Only the visible month's fragment ends the spinner and dismisses the error layout. For
        // example, with mPosition 0 only month 1 counts, and completions from other months are
        // ignored.
        if (month == mPosition + 1) {
            mAHErrorLayout.dismiss();
            mRefreshView.refreshComplete();
        }
    }

    /**
     * Returns null until the fragment list has an entry at mPosition, for example before the first
     * load. Callers null-check the result.
     */
    public TMonthDetailFragment getMonthDetailFragment() {
        if (mFragmentList != null && mPosition < mFragmentList.size() && mFragmentList.get(mPosition) != null && mFragmentList.get(mPosition) instanceof TMonthDetailFragment) {
            return mFragmentList.get(mPosition);
        } else {
            return null;
        }
    }

    /**
     * 分享
     *
     * @param title
     * @param content
     * @param url
     * @param topImagUrl
     */
    private void share(String title, String content, String url, String topImagUrl) {
        // The top image URL is passed through formatImageUrl before use, and the result goes to
        // both the share bean and the other-app link.
        String topImagUrlTemp = TImageUrlUtils.formatImageUrl(360, topImagUrl, 0);

        int month = mPosition + 1;
        // The page URL has the 1-based month appended, so mPosition 2 turns url into url + "3".
        String newUrl = url + month;
        String carFriendUrl = TShareUtils.getCarFriendUrl(TDataParseUtils.parseString(month), 13, title, content, topImagUrlTemp, newUrl, "autohome://travel/monthdetail?month" + "=" + mPosition);
        ShareInfoBean mShareInfoBean = new ShareInfoBean(title, content, newUrl, carFriendUrl, topImagUrlTemp);

        AHBaseShareDrawer.ShareCallback mShareCallback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform platform) {
            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform platform, Throwable error) {
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform platform) {
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform platform) {
            }
        };

        // Share info is set before the drawer opens, so the chosen platform receives this month's
        // data. The callback's four handlers are empty.
        mAHShareDrawer.setShareInfo(mShareInfoBean, null, mShareCallback);
        mAHShareDrawer.openDrawer();
    }

    /**
     * pV参数设置
     */
    private void pVParams() {
        TourismUmsParams params = new TourismUmsParams();
        // The label is the 1-based month at the time the screen is created. It does not change
        // when the tab changes.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("lab", TDataParseUtils.parseString(Integer.valueOf(mPosition + 1)), 2);
        mPvParams = params;
        setPvLabel("content_month");
    }
}
