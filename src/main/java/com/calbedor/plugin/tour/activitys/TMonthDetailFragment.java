/*
 * Shows one month's travel page: a header image, a head view fed by a mixed list of section titles
 * and entities, and a row of swipeable content tabs below. Loading runs as a chain of requests,
 * and each step starts the next from both its success and failure callbacks. On first display the
 * hot-destination request leads to refreshUI, while refresh() first loads boutique goods into
 * mList and then destinations. refreshUI either shows the error layout or fills the head view and,
 * once per view, builds five tabs; three follow-up requests then drop the short-feed, travel-note
 * and OGC tabs that come back empty or fail, and the last one rebinds the pager. Scroll offsets
 * and load results go out through NoticeListener.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGoodsEntity;
import com.calbedor.plugin.tour.entity.THotDestinationEntity;
import com.calbedor.plugin.tour.entity.TMonthDetailSingleEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetOGCListServant;
import com.calbedor.plugin.tour.servant.TGetShortContentListServant;
import com.calbedor.plugin.tour.servant.TPostServant;
import com.calbedor.plugin.tour.servant.TStrategyTravelNoteListServant;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TMonthDetailHeadView;
import com.calbedor.plugin.tour.view.TNoScrollViewPager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments must carry the month entity under key_entity before the view is created, because
 * onViewCreated reads its top image with no null check; key_month stays 0 when absent.
 */
@SuppressWarnings({"unused", "unchecked"})
public class TMonthDetailFragment extends BaseFragment{
    // 监听
    public interface NoticeListener {
        /**
         * Receives the ScrollableLayout's y offset on each scroll; the layout's second value is
         * not passed on.
         */
        void onScroll(int distance);
        /**
         * Called at the end of each refreshUI: true when mList had rows, false when the error
         * layout was shown, together with this fragment's month.
         */
        void onLoadComplete(boolean type, int month);
    }

    // head布局
    private TCardImageView mHeadImg;
    // Receives mList together with the month each time refreshUI finds rows.
    private TMonthDetailHeadView mTMonthDetailHeadView;
    private ScrollableLayout mScrollableLayout;
    private AHErrorLayout mAHErrorLayout;

    // tab
    private AHViewPagerTabBar mTabBar;
    private TNoScrollViewPager mViewPager;
    private TFragmentPagerAdapter mAdapter;

    // 内容列表
    private List<Object> mList;
    // Replaced by a fresh list on each destination response with returnCode 0; its items are also
    // copied into mList.
    private List<THotDestinationEntity> mHotDestinationList;
    // titleList and fragmentList stay index-aligned: each tab adds one title and one fragment, and
    // each removal drops the matching pair.
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;

    // Month number from key_month; it is sent with every request and passed to each tab.
    private int month;
    private NoticeListener mNoticeListener;
    // Month entity whose top image fills the header and whose cname, parsed as an integer, names
    // the month in section titles; refresh() replaces it.
    private TMonthDetailSingleEntity mTMonthDetailSingleEntity;
    // 精品
    private TGoodsEntity mTBoutiqueEntity;
    // Shared by the boutique and destination requests, so onDestroy cancels only whichever of the
    // two was created last.
    private TPostServant mTPostServant;
    private TGetShortContentListServant getShortContentListServant;
    // The short-feed, travel-note and OGC tabs are kept as fields so the follow-up requests can
    // remove them from fragmentList by reference.
    private TShortContentListFragment shortContentFragment;
    private TStrategyTravelNoteListServant tStrategyTravelNoteListServant;
    private TravelNotesFragment travelNotesFragment;

    // ogc
    private TGetOGCListServant tGetOGCListServant;
    private TOgcListFragment ogcFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments both fields keep their defaults: a null entity and month 0.
        Bundle bundle = getArguments();
        if(bundle != null){
            mTMonthDetailSingleEntity = (TMonthDetailSingleEntity) bundle.getParcelable("key_entity");
            month =bundle.getInt("key_month");
        }

        // Inflated without a parent, so layout_ attributes on the layout's root are ignored.
        return inflater.inflate(R.layout.fragment_month_detail, null);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels each request that was started; fields for steps never reached are still null and
        // are skipped.
        if(mTPostServant!=null)
            mTPostServant.cancel();
        if(getShortContentListServant != null)
            getShortContentListServant.cancel();
        if(tStrategyTravelNoteListServant != null)
            tStrategyTravelNoteListServant.cancel();
        if(tGetOGCListServant != null)
            tGetOGCListServant.cancel();
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mScrollableLayout = (ScrollableLayout) view
                .findViewById(R.id.month_detail_fragment_scroll_layout);
        // Forwards only the vertical offset, and only when a listener has been set.
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                if (mNoticeListener != null)
                    mNoticeListener.onScroll(y);
            }
        });

        TCardImageView layer = view.findViewById(R.id.month_detail_fragment_layer);
        layer.setRatio(0.5f);
        mHeadImg = view.findViewById(R.id.month_detail_fragment_img);
        mHeadImg.setRatio(0.5f);
        // Depends on mTMonthDetailSingleEntity from the arguments; a missing key_entity fails
        // here.
        setHeadImg(mTMonthDetailSingleEntity.getTopImg());
        mTMonthDetailHeadView = view.findViewById(R.id.month_detail_fragment_head);
        mAHErrorLayout = view.findViewById(R.id.month_detail_fragment_error);
        // Posted so it runs after layout, when mHeadImg has its measured height; the error layout
        // then fills the screen below the image, e.g. a 1920px screen with a 960px image gives it
        // 960px.
        mHeadImg.post(new Runnable() {
            @Override
            public void run() {
                int height = ScreenUtils.getScreenHeight(getActivity())-mHeadImg.getHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAHErrorLayout.getLayoutParams();
                params.height = height;
                mAHErrorLayout.setLayoutParams(params);
            }
        });
        // Retrying after a failure reruns initData, which restarts only the destination request,
        // not the boutique one.
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View clickView) {
                initData();
            }

            @Override
            public void onNoDataStatusAction(View clickView) {

            }
        });

        mTabBar = view.findViewById(R.id.month_detail_fragment_tabBar);
        mTabBar.setTextSize(14);
        mTabBar.setStyle(2);
        mViewPager = (TNoScrollViewPager) view.findViewById(R.id.month_detail_fragment_viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions index fragmentList in tab order; the chosen page becomes the helper's
                // current scrollable container, and each branch casts to its concrete type to pass
                // it in.
                Fragment fragment = fragmentList.get(position);
                if (fragment != null) {
                    if (fragment instanceof TNewestAndHotestFragment) {
                        mScrollableLayout.getHelper().setCurrentScrollableContainer(
                                (TNewestAndHotestFragment) fragment);
                    }else if(fragment instanceof TShortContentListFragment){
                        mScrollableLayout.getHelper().setCurrentScrollableContainer(
                                (TShortContentListFragment) fragment);
                    }else if(fragment instanceof TravelNotesFragment){
                        mScrollableLayout.getHelper().setCurrentScrollableContainer(
                                (TravelNotesFragment) fragment);
                    }else if(fragment instanceof TOgcListFragment){
                        mScrollableLayout.getHelper().setCurrentScrollableContainer(
                                (TOgcListFragment) fragment);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Created before initData because the request callbacks append to them.
        mList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        initData();
    }

    // The first load skips the boutique request; only refresh() runs it.
    private void initData(){
        getDestinationInfo();
    }

    private void getBoutiqueInfo(){
        // TreeMap keeps the keys sorted while getAppSign and getMD5String process them; the sign
        // is computed after getAppSign and then added to the same map.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("month", TDataParseUtils.parseString(month));
        // User id and token are sent only when a user is present.
        if (UserHelper.getUser() != null) {
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(getActivity())));
        params = TAppSignUtils.getAppSign(params);
        params.put("sign", TAppSignUtils.getMD5String(params));
        mTPostServant = new TPostServant(getActivity(), TUrlConstants.getBoutiqueUrl(getActivity()), params);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String response, EDataFrom dataFrom, Object tag) {
                // Drops the response once the fragment is detached, since getString below needs an
                // attached fragment; the chain stops here in that case.
                if (!isAdded())
                    return;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        // Only returnCode 0 adds rows; any other code or bad JSON leaves mList
                        // unchanged but still moves on to destinations.
                        if (jsonObject.optInt("returnCode") == 0) {
                            mTBoutiqueEntity = new Gson().fromJson(jsonObject.optString("result"), TGoodsEntity
                                    .class);
                            if(mTBoutiqueEntity!=null&&mTBoutiqueEntity.getShopList()!=null&&mTBoutiqueEntity.getShopList().size()>0) {
                                // Boutique rows are a title string, then each shop item, then a
                                // "more" string when showFlag is 1; e.g. 2 shops with showFlag 1
                                // add 4 entries to mList.
                                mList.add(String.format(getString(R.string.text_boutique_month),
                                        TNumberFormatUtils.toChinese(TDataParseUtils.parseInt(mTMonthDetailSingleEntity.getCname()))));
                                mList.addAll(mTBoutiqueEntity.getShopList());
                                if(mTBoutiqueEntity.getShowFlag() == 1)
                                    mList.add(getString(R.string.text_boutique_month_more));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Destinations load next whatever the boutique result was.
                getDestinationInfo();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // A failed boutique request still moves on, so destinations can fill the page
                // alone.
                getDestinationInfo();
            }
        });
    }

    private void getDestinationInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("month", TDataParseUtils.parseString(month));
        // Sent as a plain HashMap with no sign entry, unlike the boutique request.
        params.put("pageSize", "3");
        if (UserHelper.getUser() != null) {
            params.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            params.put("authorization", UserHelper.getUser().getUserToken());
        }
        params.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(getContext())));
        params.put("sysVersion", TDataParseUtils.parseString(TAppUtils.getPluginVersionCode(getActivity())));
        params.put("sysType", "1");
        // Overwrites the boutique request's servant in the shared field.
        mTPostServant = new TPostServant(getActivity(), TUrlConstants.getHotDestinationUrl(getActivity()), params);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String response, EDataFrom dataFrom, Object tag) {
                // Same detachment guard as the boutique callback; refreshUI is not reached when
                // detached.
                if (!isAdded())
                    return;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("returnCode") == 0) {
                            // Each entry of result is parsed separately with Gson; a missing
                            // result array leaves the list empty and adds nothing.
                            mHotDestinationList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    THotDestinationEntity hotDestinationEntity = new Gson().fromJson(jsonArray
                                            .optString(i), THotDestinationEntity.class);
                                    mHotDestinationList.add(hotDestinationEntity);
                                }
                            }
                            // Destinations plus one "more" string are appended after any boutique
                            // rows; e.g. 3 destinations add 4 entries.
                            if(mHotDestinationList != null && mHotDestinationList.size() > 0){
                                mList.addAll(mHotDestinationList);
                                mList.add(getString(R.string.text_destination_month_more));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both success and failure end in refreshUI, which decides between content and the
                // error layout.
                refreshUI();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                refreshUI();
            }
        });
    }


    private void refreshUI(){
        // refreshUI is reached from network callbacks, so it checks attachment again before
        // touching views and resources.
        if(!isAdded())
            return;

        // mList is empty only when neither boutique nor destination rows were added, which leads
        // to the error layout.
        if(mList.size()>0) {
            mAHErrorLayout.dismiss();
            if(mNoticeListener!=null)
                mNoticeListener.onLoadComplete(true, month);

            // The short-feed section title is always the last row, after boutique and destination
            // rows.
            mList.add(String.format(getString(R.string.text_short_content_month),
                    TNumberFormatUtils.toChinese(TDataParseUtils.parseInt(mTMonthDetailSingleEntity.getCname()))));

            mTMonthDetailHeadView.initView(mList, month);

            // After a refresh this returns at once because the tabs already exist.
            initShortContent();
        }else{
            // Shows the error layout, whose failure action reruns initData.
            mAHErrorLayout.setErrorType(1);
            mAHErrorLayout.show();

            if(mNoticeListener!=null)
                mNoticeListener.onLoadComplete(false, month);
        }
    }

    /**
     * 初始化碎片tab
     */
    private void initShortContent() {
        // Builds the tabs only once per view: the two TNewestAndHotestFragment tabs are never
        // removed, so later refreshes find fragmentList non-empty and skip this block.
        if(fragmentList.size() == 0) {
            titleList.add(getString(R.string.text_latest));
            // Tab order is latest, hottest, short feed, travel notes, OGC; each gets the month,
            // pagetype 2 and a scroll offset equal to the title bar height in pixels.
            TNewestAndHotestFragment fragment = new TNewestAndHotestFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_sorttype", 1);
            bundle.putInt("key_month", month);
            bundle.putInt("pagetype", 2);
            bundle.putInt("scrollOffsetY", ScreenUtils.dpToPxInt(getActivity(), getResources().getInteger(R.integer.title_bar_height)));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            // The first tab is set as scroll container here, because onPageSelected does not fire
            // for the starting page.
            mScrollableLayout.getHelper().setCurrentScrollableContainer(fragment);

            titleList.add(getString(R.string.text_hotest));
            TNewestAndHotestFragment fragment1 = new TNewestAndHotestFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("key_sorttype", 2);
            bundle1.putInt("key_month", month);
            bundle1.putInt("pagetype", 2);
            bundle1.putInt("scrollOffsetY", ScreenUtils.dpToPxInt(getActivity(), getResources().getInteger(R.integer.title_bar_height)));
            fragment1.setArguments(bundle1);
            fragmentList.add(fragment1);

            titleList.add(getString(R.string.text_short_feed));
            shortContentFragment = new TShortContentListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("key_sorttype", 1);
            bundle2.putInt("key_month", month);
            bundle2.putInt("pagetype", 2);
            bundle2.putInt("scrollOffsetY", ScreenUtils.dpToPxInt(getActivity(), getResources().getInteger(R.integer.title_bar_height)));
            shortContentFragment.setArguments(bundle2);
            fragmentList.add(shortContentFragment);

            titleList.add(getString(R.string.text_enter_travel));
            travelNotesFragment = new TravelNotesFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("key_month", month);
            bundle3.putInt("key_sorttype", 1);
            // The travel-note and OGC tabs are also given REFRESH_ABLE_FLAG false.
            bundle3.putBoolean(TConstant.REFRESH_ABLE_FLAG, false);
            bundle3.putInt("pagetype", 2);
            bundle3.putInt("scrollOffsetY", ScreenUtils.dpToPxInt(getActivity(), getResources().getInteger(R.integer.title_bar_height)));
            travelNotesFragment.setArguments(bundle3);
            fragmentList.add(travelNotesFragment);

            titleList.add(getString(R.string.text_enter_ogc));
            ogcFragment = new TOgcListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putInt("key_month", month);
            bundle4.putInt("key_sorttype", 1);
            bundle4.putBoolean(TConstant.REFRESH_ABLE_FLAG, false);
            bundle4.putInt("pagetype", 2);
            bundle4.putInt("scrollOffsetY", ScreenUtils.dpToPxInt(getActivity(), getResources().getInteger(R.integer.title_bar_height)));
            ogcFragment.setArguments(bundle4);
            fragmentList.add(ogcFragment);

            // The first adapter shows all five tabs until the follow-up requests prune them.
            mAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);

            mViewPager.setAdapter(mAdapter);
            mTabBar.setViewPager(mViewPager);

            // Starts the pruning chain: short feed, then travel notes, then OGC.
            getShortContentData();
        }
    }

    //获取图文数据
    private void getShortContentData() {
        getShortContentListServant = new TGetShortContentListServant(getActivity(), 0, 1, "", 1, "", month, false);
        // A null, empty or failed result removes the short-feed tab; either way the travel-note
        // check runs next.
        getShortContentListServant.requestData(TUrlConstants.getShortContentListUrl(getActivity()), new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object o) {
                // 无数据时移除碎片tab
                if (travelNoteListEntity == null || travelNoteListEntity.getTravelList() == null || travelNoteListEntity.getTravelList().size() <= 0) {
                    TMonthDetailFragment.this.fragmentList.remove(shortContentFragment);
                    // Titles are removed by value, which drops the first matching title string.
                    TMonthDetailFragment.this.titleList.remove(getString(R.string.text_short_feed));
                    TMonthDetailFragment.this.mAdapter.notifyDataSetChanged();
                }

                getTravelData();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                fragmentList.remove(shortContentFragment);
                titleList.remove(getString(R.string.text_short_feed));
                mAdapter.notifyDataSetChanged();

                getTravelData();
            }
        });
    }


    private void getTravelData() {
        // Sends the current time from getDate along with the month.
        tStrategyTravelNoteListServant = new TStrategyTravelNoteListServant(getActivity(), "", "", 1, month, getDate(), "0", "1");
        tStrategyTravelNoteListServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object o) {
                // 无数据时移除游记tab
                if (travelNoteListEntity == null || travelNoteListEntity.getTravelList() == null || travelNoteListEntity.getTravelList().size() <= 0) {
                    // An empty or failed travel-note result removes that tab in the same way, then
                    // the OGC check runs.
                    fragmentList.remove(travelNotesFragment);
                    titleList.remove(getString(R.string.text_enter_travel));
                    mAdapter.notifyDataSetChanged();
                }

                getOgcData();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                fragmentList.remove(travelNotesFragment);
                titleList.remove(getString(R.string.text_enter_travel));
                mAdapter.notifyDataSetChanged();

                getOgcData();
            }
        });
    }

    private void getOgcData() {
        // Last step of the chain; it also sends the current time from getDate.
        tGetOGCListServant = new TGetOGCListServant(getActivity(), "", 1, "", month, getDate(), 0, 1);
        tGetOGCListServant.requestData(new ResponseListener<ArrayList<TravelNoteEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TravelNoteEntity> travelNoteEntities, EDataFrom eDataFrom, Object o) {
                // Unlike the earlier steps, this one builds a new adapter over the pruned lists
                // and rebinds pager and tab bar, so the tab bar reflects every removal in the
                // chain; e.g. if short feed and OGC come back empty, three tabs remain: latest,
                // hottest, travel notes.
                if(travelNoteEntities == null || travelNoteEntities.size() <= 0) {
                    fragmentList.remove(ogcFragment);
                    titleList.remove(getString(R.string.text_enter_ogc));
                }

                mAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
                mViewPager.setAdapter(mAdapter);
                mTabBar.setViewPager(mViewPager);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // A failed OGC request removes that tab and rebinds just as an empty result does.
                fragmentList.remove(ogcFragment);
                titleList.remove(getString(R.string.text_enter_ogc));

                mAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
                mViewPager.setAdapter(mAdapter);
                mTabBar.setViewPager(mViewPager);
            }
        });
    }

    public String getDate() {
        // Formats the current time in the device's default locale and time zone with the pattern
        // yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    // Can be set at any time; every use checks for null first.
    public void setScrollListener(NoticeListener listener) {
        mNoticeListener = listener;
    }

    public boolean canPtr() {
        // Reports false until the view has been created.
        return mScrollableLayout != null ? mScrollableLayout.canPtr() : false;
    }

    public void refresh(TMonthDetailSingleEntity tMonthDetailSingleEntity){
        // Does nothing before onViewCreated, when mHeadImg is still null, or for a null entity.
        if(mHeadImg != null && tMonthDetailSingleEntity != null) {
            mTMonthDetailSingleEntity = tMonthDetailSingleEntity;
            setHeadImg(mTMonthDetailSingleEntity.getTopImg());
            // 刷新精品数据
            mList.clear();
            getBoutiqueInfo();
        }
    }

    public int getScrollY() {
        // Returns 0 until the view has been created.
        return mScrollableLayout != null ? mScrollableLayout.getScrollY() : 0;
    }

    private void setHeadImg(String url){
        // Loads url into the header image through TImageDisplayUtils.
        TImageDisplayUtils.displayImage(getActivity(), mHeadImg, url, 720, 0);
    }
}
