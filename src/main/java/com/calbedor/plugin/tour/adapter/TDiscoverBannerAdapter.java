/*
 * Renders one RecyclerView header item made of an auto-scrolling carousel (editorial entries and
 * adverts) and paged rows of function buttons with a page indicator. onCreateViewHolder inflates
 * the layout and configures a single shared banner view. onBindViewHolder inserts that banner,
 * wires its click and page listeners, and calls handleBannerData, which filters the slides and
 * builds the button pages; this happens only when the header root still has exactly two children.
 * Carousel taps go through handleBannerClick and button taps through per-item listeners; each
 * routes by type or code after notifying the callback. The banner, filtered slides, button pages,
 * red-dot view and city name are fields kept across binds, and reset removes the inserted banner
 * so the next bind rebuilds it.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.viewpager.BaseBanner;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertClickUtil;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.AHCircleAnimFlowIndicator;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TEventDetailActivity;
import com.calbedor.plugin.tour.activitys.TShortContentDetailActivity;
import com.calbedor.plugin.tour.activitys.TravelGuideActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TBannerEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TMainFunEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TMainBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:发现header适配器
 *
 */

public class TDiscoverBannerAdapter extends AdapterDelegate<List<Object>> {
    //每页功能按钮数
    private final int PAGE_NUM = 5;
    /**
     * Used for inflation, resources, the preference cache and every activity or plugin launch
     * started from this header.
     */
    private Context mContext;
    private DiscoverBannerCallback discoverBannerCallback;
    /**
     * Header views are copied from the bound holder so reset can clear them outside a bind; they
     * stay null until the first full bind, and reset does nothing until then.
     */
    private LinearLayout llt_header_root;
    /**
     * One carousel instance reused across binds; it is created in initBanner and inserted at index
     * 0 of the header root, which raises that root's child count from 2 to 3.
     */
    private TMainBanner mBannerView;
    /**
     * The banner survives reset and is reinserted, so this flag keeps the page listener from being
     * added again; the click listener is simply replaced on each rebuild.
     */
    private boolean mBannerPageListenerAdded;
    private AHViewPager vp_content;
    private RelativeLayout rlt_indicatior;
    private AHCircleAnimFlowIndicator mIndicator;
    /**
     * Red-dot view of the button whose code is "104", captured while building button pages; it
     * stays null if no such button exists, and updateRedDot then has nothing to show.
     */
    private View view_red_dot;
    /**
     * Taken from the last bound entity and passed to market launches from both carousel and button
     * clicks.
     */
    private String cityName;
    private String cityCode;


    /**
     * Notified before the adapter starts its own navigation, so the host sees every click even
     * when the adapter then opens a screen.
     */
    public interface DiscoverBannerCallback {
        void onBannerClick(int position, TWonderfulListBean mBannerEntity);

        void onBannerAdClick(int position, AdvertItemBean mFocusBean);

        void onFuncationClick(TMainFunEntity mFunEntity);

    }

    /**
     * 轮播图数据
     */
    private List<Object> mBannerDataList = new ArrayList<>();
    //功能按钮数据
    private List<TMainFunEntity> mFunDataList;
    //功能按钮分页view
    private ArrayList<View> mFunctionBtnList;
    /**
     * Recreated on every full rebuild around the current button page list.
     */
    private FuncationViewPagerAdapter pagerAdapter;

    public TDiscoverBannerAdapter(Context context, DiscoverBannerCallback discoverBannerCallback) {
        this.mContext = context;
        this.discoverBannerCallback = discoverBannerCallback;
    }

    /**
     * Undoes the population done in onBindViewHolder: removes the inserted banner at index 0 only
     * if the root has more than its two layout children, then empties the button pager and
     * indicator, so the next bind sees a count of 2 and rebuilds.
     */
    public void reset() {
        if (llt_header_root != null && vp_content != null && rlt_indicatior != null) {
            if (llt_header_root.getChildCount() > 2) {
                llt_header_root.removeViewAt(0);
            }
            vp_content.removeAllViews();
            rlt_indicatior.removeAllViews();
        }
    }

    /**
     * 小红点控制
     *
     * @param updatetime
     */
    public void updateRedDot(String updatetime) {
        // Shows the dot when no timestamp is stored under "home_event_red_dot" or when updatetime
        // is larger, e.g. stored 1000 and updatetime 1500 shows it, 900 leaves it as is; an empty
        // updatetime is ignored and the dot is never hidden here, only by the "104" click.
        if (!TextUtils.isEmpty(updatetime)) {
            String currentRedDotTimeStamp = TSPCacheUtils.getStringValue(mContext, "home_event_red_dot");
            if (TextUtils.isEmpty(currentRedDotTimeStamp) || (TDataParseUtils.parseLong(updatetime) > TDataParseUtils.parseLong(currentRedDotTimeStamp))) {
                if (view_red_dot != null) {
                    view_red_dot.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * Bounds check makes positions past the end return false instead of throwing.
     */
    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.size() > position ? items.get(position) instanceof TBannerEntity : false;
    }

    /**
     * The banner is configured here but attached only during binding, once the holder's root can
     * be checked.
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.view_discover_banner, parent, false);
        initBanner();
        return new BannerViewHolder(layout);
    }

    /**
     * Creates the banner on the first call only, but reapplies display options every time: no
     * title, rounded corners, full width with ahtm_view_40px margins on left and right, and
     * auto-scroll on.
     */
    private void initBanner() {
        if (mBannerView == null) {
            mBannerView = new TMainBanner(mContext);
        }
        mBannerView.setShowTitle(false);
        mBannerView.setEnableRoundCorner(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px), 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px), 0);
        mBannerView.setLayoutParams(layoutParams);
        mBannerView.setAutoScrollEnable(true);
    }

    /**
     * Does nothing until initBanner has created the banner; lets the host pause and resume
     * auto-scroll from outside.
     */
    public void startScroll() {
        if (mBannerView != null) {
            mBannerView.startScroll();
        }
    }

    public void stopScroll() {
        if (mBannerView != null) {
            mBannerView.stopScroll();
        }
    }

    /**
     * Full setup runs only when the root has exactly two children, that is before the banner is
     * inserted; later binds of the same holder refresh cityName, cityCode and the captured views
     * only, so new slides or buttons appear only after reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (items.size() > position && items.get(position) instanceof TBannerEntity) {
            TBannerEntity mBannerInfoBean = (TBannerEntity) items.get(position);
            if (mBannerInfoBean != null) {
                cityName = mBannerInfoBean.getCityName();
                cityCode = mBannerInfoBean.getCityCode();
                BannerViewHolder viewHolder = (BannerViewHolder) holder;
                llt_header_root = viewHolder.llt_header_root;
                vp_content = viewHolder.vp_content;
                rlt_indicatior = viewHolder.rlt_indicatior;
                if (viewHolder.llt_header_root.getChildCount() == 2) {

                    //FOR瀑布流
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                    // Full span makes the header stretch across every column when the list uses a
                    // staggered grid.
                    layoutParams.setFullSpan(true);
                    viewHolder.llt_content.setLayoutParams(layoutParams);


                    // Index 0 puts the banner above the layout's own children; reset relies on it
                    // being at this index.
                    viewHolder.llt_header_root.addView(mBannerView, 0);
                    mBannerView.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(Object object, int position) {
                            handleBannerClick(position);
                        }
                    });
                    // Without this guard each rebuild would stack another listener and post
                    // duplicate events per slide.
                    if (!mBannerPageListenerAdded) {
                    mBannerPageListenerAdded = true;
                    mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Posts event 2030 for each newly shown slide; key_flag is true for
                            // adverts and false for editorial entries, which also carry an object
                            // id (the link URL when getType is 3, otherwise objId) and the object
                            // type. The size check ignores positions beyond the filtered list.
                            if (mBannerDataList.size() > position) {
                                TEventMessageEntity tEventMessageEntity = new TEventMessageEntity();
                                tEventMessageEntity.setEventId(2030);
                                Bundle data = new Bundle();
                                if (mBannerDataList.get(position) instanceof AdvertItemBean) {
                                    data.putBoolean("key_flag", true);

                                } else if (mBannerDataList.get(position) instanceof TWonderfulListBean) {
                                    data.putBoolean("key_flag", false);
                                    if (mBannerDataList.get(position) != null) {
                                        if (((TWonderfulListBean) mBannerDataList.get(position)).getType() == 3) {
                                            data.putString(TConstant.KEY_OBJECT_ID, ((TWonderfulListBean) mBannerDataList.get(position)).getLinkUrl());
                                        } else {
                                            data.putString(TConstant.KEY_OBJECT_ID, ((TWonderfulListBean) mBannerDataList.get(position)).getObjId());
                                        }
                                        data.putString(TConstant.KEY_TYPE, ((TWonderfulListBean) mBannerDataList.get(position)).getObjType());
                                    }

                                }
                                tEventMessageEntity.setData(data);
                                AHEventBus.getDefault().post(tEventMessageEntity);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    }
                    //轮播图数据处理
                    handleBannerData(mBannerInfoBean);

                    // If the entity had no buttons, mFunctionBtnList keeps its previous value,
                    // null on the first bind, and the pager shows zero pages.
                    pagerAdapter = new FuncationViewPagerAdapter(mFunctionBtnList);

                    viewHolder.vp_content.setAdapter(pagerAdapter);
                    viewHolder.rlt_indicatior.removeAllViews();

                    // A fresh indicator per rebuild with one dot per button page, starting on the
                    // first page.
                    mIndicator = new AHCircleAnimFlowIndicator(mContext);
                    mIndicator.setCount(mFunctionBtnList == null ? 0 : mFunctionBtnList.size());
                    mIndicator.setColorMode(AHCircleAnimFlowIndicator.ColorMode.BLACK);
                    mIndicator.setCurrentIndex(0);
                    viewHolder.rlt_indicatior.addView(mIndicator);
                    viewHolder.vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Follows onPageScrolled's position, the leftmost visible page, so the
                            // dot moves while dragging rather than only when a page settles.
                            mIndicator.setCurrentIndex(position);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    //两个点切换的时候才显示
                    if (mFunctionBtnList != null && mFunctionBtnList.size() > 1) {
                        viewHolder.rlt_indicatior.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rlt_indicatior.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * 处理卡片点击
     *
     * @param position
     */
    private void handleBannerClick(int position) {
        // Position indexes mBannerDataList, the filtered list given to the banner, so it matches
        // the slide shown; an editorial entry is reported with a 1-based position before
        // navigation.
        Object object = mBannerDataList.get(position);
        if (object instanceof TWonderfulListBean) {
            TWonderfulListBean mBannerEntity = (TWonderfulListBean) mBannerDataList.get(position);
            if (discoverBannerCallback != null) {
                discoverBannerCallback.onBannerClick(position, mBannerEntity);
            }
            if (mBannerEntity != null) {
                TPVUtil.recordTravelIndexPageBannerClick(mBannerEntity.getObjId(), position + 1);
                // A non-empty jumpUrl4Android overrides the object-type switch entirely.
                if (!TextUtils.isEmpty(mBannerEntity.getJumpUrl4Android())) {
                    TPluginUtils.launchPlugin(mContext, mBannerEntity.getJumpUrl4Android());
                } else if (!TextUtils.isEmpty(mBannerEntity.getObjType())) {
                    // The string object type picks the screen; types not listed fall back to the
                    // in-app browser, and only when a link URL is present.
                    switch (mBannerEntity.getObjType()) {
                        case "0": //游记
                            Intent mTravelIntent = new Intent(mContext, TDetailActivity.class);
                            mTravelIntent.putExtra("travelid", mBannerEntity.getObjId());
                            mContext.startActivity(mTravelIntent);

                            break;
                        case "2": //文章
                            TPluginUtils.launchArticlePlugin(mContext, mBannerEntity.getObjId());
                            break;
                        case "3": //h5
                            if (!TextUtils.isEmpty(mBannerEntity.getLinkUrl())) {
                                // Links containing the market path open the market with the
                                // current city; any other link opens the in-app browser.
                                if (mBannerEntity.getLinkUrl().contains("tour.example/market/index")) {
                                    TPluginUtils.launchMarket(mContext, mBannerEntity.getLinkUrl(), cityName);
                                } else {
                                    TPluginUtils.launchInnerBrowser(mContext, mBannerEntity.getLinkUrl());

                                }

                            }
                            break;
                        case "6": //活动
                            if (!TextUtils.isEmpty(mBannerEntity.getLinkUrl())) {
                                Intent mIntent = new Intent(mContext, TEventDetailActivity.class);
                                mIntent.putExtra("webId", mBannerEntity.getObjId());
                                mIntent.putExtra("webUrl", mBannerEntity.getLinkUrl());
                                mContext.startActivity(mIntent);
                            }
                            break;
                        case "10"://短内容
                            Intent mShortIntent = new Intent(mContext, TShortContentDetailActivity.class);
                            // The object id is parsed to an int for this screen, unlike the other
                            // types, which pass it as a string.
                            mShortIntent.putExtra("key_storyId", TDataParseUtils.parseInt(mBannerEntity.getObjId()));
                            mContext.startActivity(mShortIntent);

                            break;
                        case "9":
                            Intent mTravelGuideIntent = new Intent(mContext, TravelGuideActivity.class);
                            mTravelGuideIntent.putExtra("strategy_id", mBannerEntity.getObjId());
                            mContext.startActivity(mTravelGuideIntent);

                            break;
                        case "15":
                             /*跳转直播*/
                            TPluginUtils.lauchLivePlugin(mContext, mBannerEntity.getObjId());

                            break;
                        case "16":
                             /*跳转视频h5*/
                            TPluginUtils.lauchLivePlugin(mContext, mBannerEntity.getLinkUrl());

                            break;
                        default:
                            if (!TextUtils.isEmpty(mBannerEntity.getLinkUrl()))
                                TPluginUtils.launchInnerBrowser(mContext, mBannerEntity.getLinkUrl());
                            break;
                    }
                }

            }

        } else if (object instanceof AdvertItemBean) {
            // Fast repeated taps are dropped. Callback and global advert listener fire only when a
            // listener is registered; the landing URL comes from the image, else from the item.
            AdvertItemBean mBannerEntity = (AdvertItemBean) mBannerDataList.get(position);
            if (!AdvertClickUtil.isFastDoubleClick()) {
                if (AdvertSDKConfig.sAdvertViewClickListener != null && mBannerEntity.addata != null) {
                    if (discoverBannerCallback != null) {
                        discoverBannerCallback.onBannerAdClick(position, mBannerEntity);

                    }
                    AdvertSDKConfig.sAdvertViewClickListener.onClick(mBannerView, getLand(mBannerEntity.addata.img, mBannerEntity));
                }
                // addata and its img are non-null here because handleBannerData keeps only adverts
                // that have both; the report is sent whether or not a listener is registered.
                List<String> links = getLinks(mBannerEntity.addata.img, mBannerEntity);
                AdvertReporter.sendReportOnce(links);
            }

        }


    }

    /**
     * 轮播图、功能按钮数据处理
     *
     * @param mBannerInfoBean
     */
    private void handleBannerData(TBannerEntity mBannerInfoBean) {
        //轮播图显示
        ArrayList<Object> mBannerEntityList = mBannerInfoBean.getWonderfulListBeans();
        // Slides are replaced only when the new list is non-empty, so null or empty input keeps
        // the previous slides. Editorial entries need a first image with a non-empty URL, adverts
        // need addata.img, and other types are dropped; e.g. [entry with image, entry without,
        // advert with img] yields 2 slides.
        if (mBannerEntityList != null && mBannerEntityList.size() > 0) {
            mBannerDataList.clear();
            // 过滤无图片数据
            for (int i = 0; i < mBannerEntityList.size(); i++) {
                Object o = mBannerEntityList.get(i);
                if (o instanceof TWonderfulListBean) {
                    TWonderfulListBean bean = (TWonderfulListBean) o;
                    if (bean != null && bean.getImgList() != null && bean.getImgList().size() > 0
                            && bean.getImgList().get(0) != null && !TextUtils.isEmpty(((TImageEntity) bean.getImgList().get(0)).getImageUrl())) {
                        mBannerDataList.add(mBannerEntityList.get(i));
                    }
                } else if (o instanceof AdvertItemBean) {
                    AdvertItemBean bean = (AdvertItemBean) o;
                    if (bean != null && bean.addata != null && bean.addata.img != null) {
                        mBannerDataList.add(mBannerEntityList.get(i));
                    }
                }

            }
            // After the filtered list is handed to the carousel, scrolling is restarted.
            mBannerView.setSourceWithSwitch(mBannerDataList, true, false);
            mBannerView.startScroll();
        }


        //功能按钮显示
        ArrayList<TMainFunEntity> mTMainFunEntityList = mBannerInfoBean.getMainFunEntities();
        // Page count is the ceiling of buttons / PAGE_NUM: 12 buttons give 12 / 5 = 2 remainder 2,
        // so 3 pages; 10 give exactly 2. Each page always gets PAGE_NUM items, and indices past
        // the end become invisible placeholders, so the last page's buttons keep the same width;
        // page 3 of 12 holds indices 10 to 14, with 12 to 14 hidden.
        if (mTMainFunEntityList != null && mTMainFunEntityList.size() > 0) {
            mFunDataList = mTMainFunEntityList;
            if (mFunDataList != null) {

                int pageNum = 0;
                int funSize = mFunDataList.size() / PAGE_NUM;
                int lastFunPage = mFunDataList.size() % PAGE_NUM;
                if (lastFunPage > 0) {
                    pageNum = funSize + 1;
                } else {
                    pageNum = funSize;
                }
                // A new list on every build, so page views from an earlier build are no longer
                // referenced by the adapter.
                mFunctionBtnList = new ArrayList<>();
                for (int i = 0; i < pageNum; i++) {
                    LinearLayout llt_page = getFunctionPage();
                    //每页PAGE_NUM个按钮，不足的占位
                    for (int j = 0; j < PAGE_NUM; j++) {
                        View view = getFunctionItem(i * PAGE_NUM + j);
                        llt_page.addView(view);
                    }
                    mFunctionBtnList.add(llt_page);
                }

            }
        }
    }

    /**
     * Inflated without a parent, so layout params are set by hand; weight 1 in a horizontal page
     * gives each of the PAGE_NUM slots an equal share of the width.
     */
    private View getFunctionItem(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_fun_btn, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        TextView tv_name = (TextView) view.findViewById(R.id.item_main_fun_btn_name);
        TCardImageView iv_icon = (TCardImageView) view.findViewById(R.id.item_main_fun_btn_icon);
        if (position >= mFunDataList.size()) {
            //占位，不显示
            view.setVisibility(View.INVISIBLE);
        } else {
            TMainFunEntity entity = mFunDataList.get(position);
            tv_name.setText(entity.getName());
            TImageDisplayUtils.displayFunctionImage(mContext, iv_icon, entity.getPicUrl());

            //是否有红点
            if (TextUtils.equals(entity.getCode(), "104")) {
                view_red_dot = view.findViewById(R.id.item_main_fun_btn_red);

            }

            // The entity travels in the view's tag and is read back in onClick rather than
            // captured from this call.
            view.setTag(entity);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMainFunEntity entity = (TMainFunEntity) v.getTag();
                    if (discoverBannerCallback != null) {
                        discoverBannerCallback.onFuncationClick(entity);
                    }
                    // The callback is notified first, then the code picks the action. "104" hides
                    // the dot and stores the current time in milliseconds under the key
                    // updateRedDot compares against, so the dot returns only for a newer
                    // updatetime. "111" opens login when signed out.
                    switch (entity.getCode()) {
                        case "100":
                            TPluginUtils.launchMarket(mContext, entity.getJumpUrl(), cityName);

                            break;

                        case "104":
                            view_red_dot.setVisibility(View.GONE);
                            TSPCacheUtils.setStringValue(mContext, "home_event_red_dot", TDataParseUtils.parseString(System.currentTimeMillis()));

                            TPluginUtils.launchPlugin(mContext, entity.getJumpUrl());
                            break;

                        case "108": //——影像沙龙
                            StringBuffer sbBuffer = new StringBuffer(entity.getJumpUrl());
                            TPluginUtils.launchPlugin(mContext, sbBuffer.toString());
                            break;

                        case "111": //我

                            TPVUtil.travelHomeMe();
                            if (UserHelper.isLogin()) {
                                TPluginUtils.launchPlugin(mContext, entity.getJumpUrl());
                            } else {
                                TPluginUtils.launchLoginPlugin(mContext);
                            }

                            break;

                        default:
                            TPluginUtils.launchPlugin(mContext, entity.getJumpUrl());
                            break;
                    }
                }
            });
        }
        return view;
    }

    /**
     * A LinearLayout defaults to horizontal, so the page lays its buttons out side by side.
     */
    private LinearLayout getFunctionPage() {
        LinearLayout llt_page = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llt_page.setLayoutParams(layoutParams);
        return llt_page;
    }


    /**
     * Caches the header's child views by id; llt_content is the view that receives full-span
     * params in a staggered grid.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llt_header_root;
        LinearLayout llt_content;
        AHViewPager vp_content;
        RelativeLayout rlt_indicatior;

        public BannerViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            llt_header_root = (LinearLayout) itemView.findViewById(R.id.llt_header_root);
            vp_content = (AHViewPager) itemView.findViewById(R.id.vp_content);
            rlt_indicatior = (RelativeLayout) itemView.findViewById(R.id.rlt_indicatior);
        }
    }

    /**
     * Pages over prebuilt views: instantiateItem adds the stored view and returns it as its key,
     * and isViewFromObject matches by identity. Out-of-range positions add nothing and return
     * null.
     */
    public class FuncationViewPagerAdapter extends PagerAdapter {
        ArrayList<View> viewArrayList;

        public FuncationViewPagerAdapter(ArrayList<View> viewArrayList) {
            this.viewArrayList = viewArrayList;
        }

        @Override
        public int getCount() {
            return viewArrayList != null ? viewArrayList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (viewArrayList != null && viewArrayList.size() > position) {
                view = viewArrayList.get(position);
                container.addView(viewArrayList.get(position));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the same list used for adding, so add and remove stay
            // paired; out-of-range positions are ignored.
            if (viewArrayList != null && viewArrayList.size() > position)
                container.removeView(viewArrayList.get(position));
        }

    }

    /**
     * Report links are the image's own links, else the item's; the result is null when img is null
     * or neither has links.
     */
    private List<String> getLinks(final AdvertCommonPartBean img, AdvertItemBean item) {
        List<String> links = null;
        if (img != null) {
            links = img.links;
            if (links == null) {
                links = item.links;
            }
        }
        return links;
    }

    /**
     * Landing URL is the image's land unless empty, else the item's; img must be non-null, as the
     * caller passes a filtered advert's image.
     */
    protected String getLand(final AdvertCommonPartBean img, AdvertItemBean item) {
        String land = img.land;
        if (TextUtils.isEmpty(land)) {
            land = item.land;
        }
        return land;
    }
}
