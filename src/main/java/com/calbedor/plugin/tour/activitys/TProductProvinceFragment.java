/*
 * Shows a province destination page whose data comes from one signed POST request: it builds the
 * header, the fading title bar, the aggregate card list, a tab pager and a share drawer, then
 * fills them from the parsed response. The first successful response also builds five tab
 * fragments (hottest, latest, short content, travel notes, ogc). It then runs three requests in a
 * fixed chain (short content, then travel notes, then ogc), and each one drops its tab when it
 * fails or returns no items. mCode is shared by every step: it starts from the "city_code"
 * argument and may be replaced by the header's objId before the tabs, the collection state and
 * sharing use it. The fragment is registered on the event bus from onViewCreated until onDestroy,
 * which also cancels the requests.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshClassicFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshHandler;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.THotDestinationEntity;
import com.calbedor.plugin.tour.entity.TProductProvinceEntity;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetOGCListServant;
import com.calbedor.plugin.tour.servant.TGetShortContentListServant;
import com.calbedor.plugin.tour.servant.TPostServant;
import com.calbedor.plugin.tour.servant.TStrategyTravelNoteListServant;
import com.calbedor.plugin.tour.util.TAppSignUtils;
import com.calbedor.plugin.tour.util.TAppUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TAggregatePageView;
import com.calbedor.plugin.tour.view.TDestinationHeaderView;
import com.calbedor.plugin.tour.view.TNoScrollViewPager;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：省级详情页面
 */
public class TProductProvinceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both refreshUI and onFail call refreshComplete on this layout, so the pull spinner stops
     * whether the load succeeds or fails.
     */
    private Pull2RefreshClassicFrameLayout mRefresh;
    private ScrollableLayout mScrollLayout;

    private TitleLayout mTitleLayout;
    private TDestinationHeaderView mHeadView;
    private TAggregatePageView mTAggregatePageView;
    private TNoScrollViewPager mViewPager;
    private AHViewPagerTabBar mTabBar;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;
    private TFragmentPagerAdapter mAdapter;
    private AHErrorLayout mAHErrorLayout;
    private AHShareDrawer mAHShareDrawer;

    private TPostServant mTPostServant;
    /**
     * Last province response that parsed successfully. It is not cleared when a later load fails,
     * so onFail shows the full error layout only when nothing has loaded yet.
     */
    private TProductProvinceEntity mTProductProvinceEntity;

    /**
     * Destination code used in the request map, tab arguments, collection parameters, share link
     * and page-view tag. Without fragment arguments it stays null.
     */
    private String mCode;
    private TGetShortContentListServant getShortContentListServant;
    private TStrategyTravelNoteListServant tStrategyTravelNoteListServant;
    private TGetOGCListServant tGetOGCListServant;

    /**
     * These three fragment instances are kept in fields so the chained requests can remove exactly
     * these objects from fragmentList.
     */
    private TShortContentListFragment shortContentFragment;
    private TravelNotesFragment travelNotesFragment;
    private TOgcListFragment ogcFragment;

    /**
     * Title alpha after clamping, saved by setTitleAlpha. The collection listener reads it to pick
     * an icon that matches the white bar (alpha 20 or less) or the opaque bar.
     */
    private int mAlpha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the view is returned unattached and the FragmentManager
        // adds it to the container itself.
        View view = inflater.inflate(R.layout.fragment_product_province, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle!=null){
            mCode = bundle.getString("city_code");
        }

        // The check prevents a second registration if the view is created again for the same
        // fragment instance. onDestroy undoes the registration.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }

        // Views are bound first because the response callbacks use them. The two lists are created
        // before initData so initShortContent, which reads fragmentList.size(), never sees null.
        // Recreating the view resets the lists, so the tabs are built again.
        initView(view);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        initData();

        // The page view is recorded with mCode as it stands now, before any header objId can
        // replace it.
        pVParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Each servant field is set only once its request has been created, so the null checks
        // skip requests that never started. Only the most recent province request is cancelled,
        // because each initData call overwrites mTPostServant.
        super.onDestroy();
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        if(mAHShareDrawer !=null){
            mAHShareDrawer.onDestroy();
        }
        if (mTAggregatePageView != null) {
            mTAggregatePageView.stopCountdown();
        }
        if (mTPostServant != null) {
            mTPostServant.cancel();
        }
        if(getShortContentListServant!=null){
            getShortContentListServant.cancel();
        }

        if(tStrategyTravelNoteListServant!=null){
            tStrategyTravelNoteListServant.cancel();
        }

        if(tGetOGCListServant!=null){
            tGetOGCListServant.cancel();
        }
        if(mHeadView!=null){
            mHeadView.release();
        }
    }

    private void initView(View view) {

        mRefresh = view.findViewById(R.id.product_province_refresh);
        mRefresh.setResistance(2.0f);
        // Keeps horizontal drags, such as pager swipes, from being taken as a pull to refresh.
        mRefresh.disableWhenHorizontalMove(true);
        mScrollLayout = view.findViewById(R.id.product_province_scroll);
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Scroll offset as a fraction of the header height. For example, a 600px header at
                // currentY 300 gives scale 0.5 and alpha 127. Scrolling past the header gives an
                // alpha above 255, which setTitleAlpha clamps. A header height of 0 gives an
                // infinite scale, and the int cast turns that into the maximum int, which is also
                // clamped.
                float scale = (float) currentY / (float) mHeadView.getHeight();
                int alpha = (int) (255 * scale);
                setTitleAlpha(alpha);
            }
        });

        mTitleLayout = view.findViewById(R.id.product_province_titleLayout);
        mTitleLayout.setOnClickListener(this);

        // The bar starts with a white background at zero opacity and a hidden title view.
        // Scrolling fades it in through setTitleAlpha.
        mTitleLayout.setLayoutBackGround(ContextCompat.getColor(getActivity(), R.color.color_ffffff));
        mTitleLayout.setTitleAlpha(0);
        mTitleLayout.setTitleTextAlpha(0f);

        mTitleLayout.showSearchIcon();
        mTitleLayout.getTitleView().setVisibility(View.GONE);

        mTitleLayout.setBackIcon(R.drawable.icon_back_white);
        mTitleLayout.getBackIcon().setOnClickListener(this);

        mTitleLayout.setRightIcon(R.drawable.icon_share_white);
        mTitleLayout.getRightIcon().setOnClickListener(this);

        mTitleLayout.setCollectionEnable(true);
        mTitleLayout.setOnStateChangeListener(new TitleLayout.OnStateChangeListener() {
            @Override
            public void onCollectionStateChange(boolean flag) {
                // When the item is reported as not collected, the icon is reset to match the bar's
                // current opacity, using the same threshold of 20 as setTitleAlpha. The collected
                // state is left entirely to TitleLayout.
                if (!flag) {
                    if(mAlpha<=20){
                        mTitleLayout.setCollectionIcon(R.drawable.icon_product_collect_white);

                    }else {
                        mTitleLayout.setCollectionIcon(R.drawable.short_travel_details_collection_normal);

                    }
                }
            }
        });

        mHeadView = view.findViewById(R.id.product_province_head);
        mHeadView.setOnLocationClickCallback(new TDestinationHeaderView.OnLocationClickCallback(){

            @Override
            public void onLocationClick() {
                Intent selectedCity =  new Intent(getActivity(),TMainSelectDestinationActivity.class);
                selectedCity.putExtra(TConstant.KEY_TYPE,2);
                // This is started on the host activity, not on the fragment, so the selection
                // result goes to the activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(selectedCity,TConstant.REQUEST_CODE_SELECT_LOACTION);

            }

            @Override
            public void onAllImageClick(TDestinationHeaderEntity entity,int type) {
                Intent intent = new Intent(getActivity(), TAllPicturesActivity.class);
                // Type 1 opens the panorama tab at position 0, and any other type opens the
                // real-shot tab at position 1.
                if(type==1){//全景
                    TPVUtil.travelDestinationProvincePanoramaClick();
                    intent.putExtra(TConstant.POSITION, 0);
                } else {//实拍
                    TPVUtil.travelDestinationProvincePhotosClick();
                    intent.putExtra(TConstant.POSITION, 1);
                }
                intent.putExtra("product_objId",entity.getObjId());
                intent.putExtra("pagetype", "3002");
                ArrayList<String> titleList = new ArrayList<>();
                // Only categories with a positive count get a title. For example, panoCount 3 and
                // imgCount 0 give one title, the panorama one.
                if(entity.getPanoCount() >0){
                    titleList.add(getString(R.string.text_panorama));
                }
                if(entity.getImgCount() > 0){
                    titleList.add(getString(R.string.text_realShot));
                }
                intent.putStringArrayListExtra(TConstant.LIST, titleList);
                startActivity(intent);
            }


        });

        mTAggregatePageView = view.findViewById(R.id.product_province_aggregate);
        // These card callbacks only send analytics events, and onDestinationAllClick does nothing.
        mTAggregatePageView.setCardClickCallBack(new TAggregatePageView.CardClickCallBack() {
            @Override
            public void onGoodsClick() {
                TPVUtil.travelDestinationProvinceGoodsClick();
            }

            @Override
            public void onDestinationClick(THotDestinationEntity tHotDestinationEntity) {
                TPVUtil.travelDestinationProvinceCityClick();

            }

            @Override
            public void onDestinationAllClick() {

            }


        });

        mTabBar = view.findViewById(R.id.product_province_tabBar);
        mTabBar.setTextSize(14);
        mTabBar.setStyle(2);

        mViewPager = view.findViewById(R.id.product_province_viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the selected page index to the analytics tag id: 0→"2", 1→"1", 2→"4",
                // 3→"3", 4→"5". Any other index sends an empty tag.
                String tagId = "";
                switch (i) {
                    case 0:
                        tagId = "2";
                        break;
                    case 1:
                        tagId = "1";
                        break;
                    case 2:
                        tagId = "4";
                        break;
                    case 3:
                        tagId = "3";
                        break;
                    case 4:
                        tagId = "5";
                        break;
                    default:
                        break;

                }
                TPVUtil.travelDestinationProvinceTabClick(tagId);

                // Tells the scroll helper which child list scrolls inside the ScrollableLayout, so
                // the header collapses against the visible tab. Only these four fragment types are
                // registered. Any other type leaves the previous container in place.
                Fragment fragment = fragmentList.get(i);

                if (fragment != null) {
                    if (fragment instanceof TNewestAndHotestFragment) {
                        mScrollLayout.getHelper().setCurrentScrollableContainer((TNewestAndHotestFragment) fragment);
                    } else if (fragment instanceof TShortContentListFragment) {
                        mScrollLayout.getHelper().setCurrentScrollableContainer((TShortContentListFragment) fragment);
                    } else if (fragment instanceof TravelNotesFragment) {
                        mScrollLayout.getHelper().setCurrentScrollableContainer((TravelNotesFragment) fragment);
                    } else if (fragment instanceof TOgcListFragment) {
                        mScrollLayout.getHelper().setCurrentScrollableContainer((TOgcListFragment) fragment);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mAHErrorLayout = view.findViewById(R.id.product_province_error);
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                // Retry after a failure reloads the province data. The no-data action does
                // nothing.
                initData();
            }

            @Override
            public void onNoDataStatusAction(View v) {

            }
        });

        //分享窗口
        mAHShareDrawer = view.findViewById(R.id.product_province_share_drawer);
        // The share drawer offers seven target platforms.
        HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        mAHShareDrawer.setPlatforms(mPlatforms);


        // Must run after mScrollLayout is assigned, because the refresh handler reads it.
        initRefresh();

    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        mRefresh.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header) {
                // A pull refreshes only when the scroll layout reports it can, so pulling while
                // the content is scrolled moves the content instead.
                return mScrollLayout.canPtr();
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout frame) {
                // Refresh sends the page view again and reloads the province data. Because
                // fragmentList is no longer empty, refreshUI does not rebuild the tabs or rerun
                // the chained requests. Events 1004 and 1003 go to other subscribers; this
                // fragment's onMessageEvent handles only 2032.
                pVParams();
                initData();

                AHEventBus.getDefault().post(new TEventMessageEntity(1004));
                AHEventBus.getDefault().post(new TEventMessageEntity(1003));


            }
        });
    }


    /**
     * 根据透明度设置标题
     */
    private void setTitleAlpha(int alpha) {

        // Only the upper bound is clamped. The value is saved in mAlpha before the icons are
        // chosen.
        if (alpha > 255) {
            alpha = 255;
        }
        mAlpha = alpha;
        mTitleLayout.setTitleAlpha(alpha);
        mTitleLayout.setTitleTextAlpha(alpha / 255f);
        // At alpha 20 or less the bar is almost transparent over the header image, so white icons
        // are used. Above that, dark icons are used.
        if(alpha<=20){
            mTitleLayout.setBackIcon(R.drawable.icon_back_white);
            mTitleLayout.setCollectionIcon(R.drawable.icon_product_collect_white);
            mTitleLayout.setSearchIcon(R.drawable.icon_complex_search_white);
            mTitleLayout.setRightIcon(R.drawable.icon_share_white);
        }else {
            mTitleLayout.setBackIcon(R.drawable.icon_back_black);
            mTitleLayout.setCollectionIcon(R.drawable.short_travel_details_collection_normal);
            mTitleLayout.setSearchIcon(R.drawable.icon_complex_search_black);
            mTitleLayout.setRightIcon(R.drawable.icon_share);
        }
        // The header fades opposite to the bar. For example, alpha 51 gives a header alpha of 0.8,
        // and alpha 255 hides the header completely.
        float antiValue = (255 - alpha) / 255f;
        mHeadView.setAlpha(antiValue);

    }

    private void initData() {
        // A TreeMap keeps the parameters sorted by key. Signing then takes two steps in order:
        // getAppSign returns the augmented map, and the MD5 is computed over that map before the
        // "sign" key exists.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("code", mCode);
        // The user id and token are sent only when a user is logged in.
        if (UserHelper.getUser() != null) {
            map.put("userId", TDataParseUtils.parseString(UserHelper.getUser().getUserId()));
            map.put("authorization", UserHelper.getUser().getUserToken());
        }
        map.put("vNum", "android_" + TDataParseUtils.parseString(TAppUtils.getVersionCode(getContext())));
        map = TAppSignUtils.getAppSign(map);
        map.put("sign", TAppSignUtils.getMD5String(map));

        mTPostServant = new TPostServant(getActivity(), TUrlConstants.getProvinceUrl(getActivity()), map);
        mTPostServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                try {
                    JSONObject ob = new JSONObject(s);
                    // optInt returns 0 when "returncode" is absent, so a body without it takes the
                    // success path. A missing "result" gives an empty string, which Gson parses to
                    // null, so refreshUI then falls through to onFail.
                    if (ob != null && ob.optInt("returncode") == 0) {
                        mTProductProvinceEntity = new Gson().fromJson(ob.optString("result"), TProductProvinceEntity.class);
                        refreshUI();
                    } else {
                        onFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFail();
                }

            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                onFail();

            }
        });
    }

    private void refreshUI() {
        if (mTProductProvinceEntity != null) {
            // Success path: the error layout is hidden and the pull spinner stops before the views
            // are filled.
            mAHErrorLayout.dismiss();
            mRefresh.refreshComplete();
            String title = "";

            //图片数据
            if (mTProductProvinceEntity.getHeader() != null) {
                mHeadView.setHeaderData(mTProductProvinceEntity.getHeader());

                title = mTProductProvinceEntity.getHeader().getTitle();
                mTitleLayout.setTitleText(title);

                // From here on the header's objId replaces the argument code for the collection
                // parameters, history, aggregate view, tabs, later requests and sharing.
                if(!TextUtils.isEmpty(mTProductProvinceEntity.getHeader().getObjId())){
                    mCode = mTProductProvinceEntity.getHeader().getObjId();
                }

                String coverUrl = mTProductProvinceEntity.getHeader().getImgUrl();

                mTitleLayout.setCollectionParam(mCode, coverUrl, title, 10);

                mTitleLayout.getCollectionState();

                //保存数据
                saveHistory(mTProductProvinceEntity.getHeader());
            }
            //商户和热门目的地数据
            List<Object> list = new ArrayList<>();
            if (mTProductProvinceEntity.getShop() != null) {
                if (mTProductProvinceEntity.getShop().getShopList() != null) {
                    // The shop section needs at least 3 shops. When the title is empty, the
                    // heading uses the local text instead.
                    if (mTProductProvinceEntity.getShop().getShopList().size() >= 3) {
                        if (!TextUtils.isEmpty(title)) {
                            list.add(String.format(getString(R.string.text_play_where), title));
                        } else {
                            list.add(String.format(getString(R.string.text_play_where), getString(R.string.text_local)));
                        }
                        list.add(mTProductProvinceEntity.getShop());
                    }
                }
            }
            if (mTProductProvinceEntity.getDestination() != null) {
                if (mTProductProvinceEntity.getDestination().size() > 0) {
                    list.add(getString(R.string.text_popular) + getString(R.string.text_destination));
                    list.addAll(mTProductProvinceEntity.getDestination());
                    list.add(getString(R.string.text_all) + getString(R.string.text_hot_destination));
                }
            }

            // The discover-feed heading is always appended last, even when both sections above are
            // absent.
            list.add(getString(R.string.text_discover_feed));

            mTAggregatePageView.init(list,mCode);


            // Builds the tabs only on the first successful load, because of the size guard inside.
            initShortContent();


        } else {
            onFail();
        }
    }

    private void onFail() {

        // A failed refresh after an earlier success keeps the old content on screen and only stops
        // the spinner.
        if (mTProductProvinceEntity == null) {
            mAHErrorLayout.setErrorType(1);
        }
        mRefresh.refreshComplete();

    }

    /**
     * Adds this destination to the locally cached history, with type 10 and its objId as the code.
     */
    private void saveHistory(TDestinationHeaderEntity entity) {
        TSelectDestinationEntity destinationEntity = new TSelectDestinationEntity();
        destinationEntity.setTitle(entity.getTitle());
        destinationEntity.setCode(entity.getObjId());
        destinationEntity.setType(10);
        TSPCacheUtils.saveDestinationHistory(getContext(),destinationEntity);

    }

    @Override
    public void onClick(View v) {
        // Only the title layout's back and right icons are handled here. Clicks on the title
        // layout itself fall into default and do nothing.
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.img_right:
                TPVUtil.travelDestinationProvinceShareClick();
                share();
                break;
            default:
                break;
        }

    }

    private void initShortContent() {

        // This guard makes the five tabs build once per fragmentList. The reassignment below swaps
        // in a new list, which is also empty.
        if (fragmentList.size() == 0) {
            fragmentList = new ArrayList<>();
            //最热
            titleList.add(getString(R.string.text_hotest));
            TNewestAndHotestFragment hotFragment = new TNewestAndHotestFragment();
            Bundle hotBundle = new Bundle();
            hotBundle.putInt("key_sorttype", 2);
            hotBundle.putString("key_destination_code", mCode);
            hotBundle.putInt("pagetype", 5);
            // Every tab gets the title bar height in pixels as its scroll offset.
            hotBundle.putInt("scrollOffsetY",ScreenUtils.dpToPxInt(getActivity(),getResources().getInteger(R.integer.title_bar_height)));
            hotFragment.setArguments(hotBundle);
            fragmentList.add(hotFragment);

            // The hottest tab is registered as the first scroll container, because onPageSelected
            // does not fire for the page shown at start.
            mScrollLayout.getHelper().setCurrentScrollableContainer(hotFragment);


            //最新
            titleList.add(getString(R.string.text_latest));
            TNewestAndHotestFragment newFragment = new TNewestAndHotestFragment();
            Bundle newBundle = new Bundle();
            newBundle.putInt("key_sorttype", 1);
            newBundle.putString("key_destination_code", mCode);
            newBundle.putInt("pagetype", 5);
            newBundle.putInt("scrollOffsetY",ScreenUtils.dpToPxInt(getActivity(),getResources().getInteger(R.integer.title_bar_height)));
            newFragment.setArguments(newBundle);
            fragmentList.add(newFragment);

            //短内容
            titleList.add(getString(R.string.text_short_feed));
            shortContentFragment = new TShortContentListFragment();
            Bundle shortBundle = new Bundle();
            shortBundle.putInt("key_sorttype", 1);
            shortBundle.putString("key_destination_code", mCode);
            shortBundle.putInt("pagetype", 5);
            shortBundle.putInt("scrollOffsetY",ScreenUtils.dpToPxInt(getActivity(),getResources().getInteger(R.integer.title_bar_height)));
            shortContentFragment.setArguments(shortBundle);
            fragmentList.add(shortContentFragment);

            //游记
            titleList.add(getString(R.string.text_enter_travel));
            travelNotesFragment = new TravelNotesFragment();
            Bundle travelBundle = new Bundle();
            travelBundle.putString("key_destination_code", mCode);
            travelBundle.putInt("key_sorttype", 1);
            travelBundle.putBoolean(TConstant.REFRESH_ABLE_FLAG, false);
            travelBundle.putInt("pagetype", 5);
            travelBundle.putInt("scrollOffsetY",ScreenUtils.dpToPxInt(getActivity(),getResources().getInteger(R.integer.title_bar_height)));
            travelNotesFragment.setArguments(travelBundle);
            fragmentList.add(travelNotesFragment);

            //ogc
            titleList.add(getString(R.string.text_enter_ogc));
            ogcFragment = new TOgcListFragment();
            Bundle ogcBundle = new Bundle();
            ogcBundle.putString("key_destination_code", mCode);
            ogcBundle.putInt("key_sorttype", 1);
            ogcBundle.putBoolean(TConstant.REFRESH_ABLE_FLAG, false);
            ogcBundle.putInt("pagetype", 5);
            ogcBundle.putInt("scrollOffsetY",ScreenUtils.dpToPxInt(getActivity(),getResources().getInteger(R.integer.title_bar_height)));
            ogcFragment.setArguments(ogcBundle);
            fragmentList.add(ogcFragment);

            // The adapter and tab bar are first bound with all five tabs. The chained requests
            // below remove the entries they do not need and then notify or rebuild the adapter.
            mAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
            mViewPager.setAdapter(mAdapter);
            mTabBar.setViewPager(mViewPager);

            // Starts the chain. Each request's success or failure starts the next one, so
            // getOgcData always runs last.
            getShortContentData();
        }


    }

    private void getShortContentData(){
        getShortContentListServant = new TGetShortContentListServant(getActivity(),0,1,"",1,mCode,0,false);
        getShortContentListServant.requestData(TUrlConstants.getShortContentListUrl(getActivity()),new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object o) {
                // The short-content tab is removed when the response is null, its list is null, or
                // the list is empty. titleList.remove drops the first title equal to the
                // short-feed string.
                if(travelNoteListEntity==null){
                    fragmentList.remove(shortContentFragment);
                    titleList.remove(getString(R.string.text_short_feed));
                    mAdapter.notifyDataSetChanged();
                    
                }else {
                    if(travelNoteListEntity.getTravelList()==null){
                        fragmentList.remove(shortContentFragment);
                        titleList.remove(getString(R.string.text_short_feed));
                        mAdapter.notifyDataSetChanged();
                    }else {
                        if(travelNoteListEntity.getTravelList().size()<=0){
                            fragmentList.remove(shortContentFragment);
                            titleList.remove(getString(R.string.text_short_feed));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Runs whether or not the tab was removed, so the chain continues.
                getTravelData();

            }

            @Override
            public void onFailure(AHError error, @Nullable Object o) {
                super.onFailure(error, o);
                fragmentList.remove(shortContentFragment);
                titleList.remove(getString(R.string.text_short_feed));
                mAdapter.notifyDataSetChanged();
                getTravelData();

            }
        });
    }

    private void getTravelData(){
        // getDate supplies the current time as a request argument.
        tStrategyTravelNoteListServant = new TStrategyTravelNoteListServant(getActivity(),mCode,"",1,0,getDate(),"0","1");
        tStrategyTravelNoteListServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object o) {
                // Same removal rules as the short-content step: a null response, null list or
                // empty list removes the travel-notes tab.
                if(travelNoteListEntity==null){
                    fragmentList.remove(travelNotesFragment);
                    titleList.remove(getString(R.string.text_enter_travel));
                    mAdapter.notifyDataSetChanged();

                }else {
                    if(travelNoteListEntity.getTravelList()==null){
                        fragmentList.remove(travelNotesFragment);
                        titleList.remove(getString(R.string.text_enter_travel));
                        mAdapter.notifyDataSetChanged();
                    }else {
                        if(travelNoteListEntity.getTravelList().size()<=0){
                            fragmentList.remove(travelNotesFragment);
                            titleList.remove(getString(R.string.text_enter_travel));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                getOgcData();

            }

            @Override
            public void onFailure(AHError error, @Nullable Object o) {
                super.onFailure(error, o);
                fragmentList.remove(travelNotesFragment);
                titleList.remove(getString(R.string.text_enter_travel));
                mAdapter.notifyDataSetChanged();
                getOgcData();

            }
        });
    }

    private void getOgcData(){
        tGetOGCListServant = new TGetOGCListServant(getActivity(),mCode,1,"",0,getDate(),0, 1);
        tGetOGCListServant.requestData(new ResponseListener<ArrayList<TravelNoteEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TravelNoteEntity> travelNoteEntities, EDataFrom eDataFrom, Object o) {
                // A null or empty result removes the ogc tab.
                if(travelNoteEntities==null){
                    fragmentList.remove(ogcFragment);
                    titleList.remove(getString(R.string.text_enter_ogc));
                }else {
                    if(travelNoteEntities.size()<=0){
                        fragmentList.remove(ogcFragment);
                        titleList.remove(getString(R.string.text_enter_ogc));
                    }
                }

                // Instead of notifying, the last step builds a new adapter and rebinds the tab
                // bar, so the final tabs reflect every removal. For example, if short content and
                // ogc are empty, the tabs end as hottest, latest and travel notes.
                mAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
                mViewPager.setAdapter(mAdapter);
                mTabBar.setViewPager(mViewPager);
            }

            @Override
            public void onFailure(AHError error, @Nullable Object o) {
                super.onFailure(error, o);
                fragmentList.remove(ogcFragment);
                titleList.remove(getString(R.string.text_enter_ogc));
                mAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
                mViewPager.setAdapter(mAdapter);
                mTabBar.setViewPager(mViewPager);

            }
        });
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     * SimpleDateFormat.format accepts the long because it is a Number.
     */
    public String getDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(System.currentTimeMillis());
        return date;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    private void share() {
        // Sharing happens only when a response, its header and its share info all exist. Otherwise
        // tapping share records the analytics event but opens nothing.
        if (mTProductProvinceEntity != null) {
            if (mTProductProvinceEntity.getHeader() != null) {
                if (mTProductProvinceEntity.getHeader().getShareInfo() != null) {
                    TShareInfoEntity shareInfoEntity = mTProductProvinceEntity.getHeader().getShareInfo();
                    String shareImgUrl = TImageUrlUtils.formatImageUrl(360, shareInfoEntity.getImageUrl(), 0);
                    // The car-friend link embeds mCode twice, both as the object code and in the
                    // deep link. The image is resized before use.
                    String carFriendUrl = TShareUtils.getCarFriendUrl(mCode, 13, shareInfoEntity.getTitle(), shareInfoEntity.getContent(), shareImgUrl, shareInfoEntity.getUrl(), "autohome://travel/provincedetail?objectid=" + mCode);
                    
                    ShareInfoBean shareInfoBean = new ShareInfoBean(shareInfoEntity.getTitle(), shareInfoEntity.getContent(), shareInfoEntity.getUrl(), carFriendUrl, shareImgUrl);
                    // All four share callbacks are empty, so the outcome of a share is ignored.
                    AHBaseShareDrawer.ShareCallback mShareCallback = new AHBaseShareDrawer.ShareCallback() {
                        @Override
                        public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {
                            
                        }

                        @Override
                        public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {

                        }

                        @Override
                        public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {

                        }

                        @Override
                        public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {

                        }
                    };
                    mAHShareDrawer.setShareInfo(shareInfoBean, null, mShareCallback);
                    mAHShareDrawer.openDrawer();
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Event 2032 re-reads the collection state so the icon matches
     * changes made elsewhere. All other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 2032:
                mTitleLayout.getCollectionState();
                break;
            default:
                break;
        }
    }

    private void pVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        // The page view carries the analytics user id and mCode as its tag. The params are stored
        // in the inherited mPvParams before the label is set and the page view begins.
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        umsParams.put("tagid", mCode, 2);
        mPvParams = umsParams;
        setPvLabel("travel_destination_province");
        endCurrentDataBeginPv(mPvParams);
    }

}
