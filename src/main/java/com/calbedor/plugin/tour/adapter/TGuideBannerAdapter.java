/*
 * Renders the home banner row of a mixed-type list, handling entries that are
 * TGuideHomeBannerEntity objects. One TMainBannerGuide instance is kept in a field. Each
 * onCreateViewHolder replaces it with a fresh, configured banner. onBindViewHolder attaches that
 * banner to the holder's empty container once, then feeds it the entity's banner list and starts
 * auto-scrolling. Taps on a banner item open either the travel detail screen or the item's link in
 * the in-app browser.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.advertlib.business.view.common.viewpager.BaseBanner;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TGuideHomeBannerEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TMainBannerGuide;

import java.util.ArrayList;
import java.util.List;

public class TGuideBannerAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;

    /**
     * One field for all holders of this delegate; it refers to the banner made by the latest
     * onCreateViewHolder call.
     */
    private TMainBannerGuide banner;

    public TGuideBannerAdapter(Context context){

        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {

        // Out-of-range positions are rejected instead of letting get throw.
        return items.size() > position  ? items.get(position) instanceof TGuideHomeBannerEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_guide_home_banner, parent, false);
        // Runs before the holder exists, so the new banner is not yet in any container; binding
        // adds it.
        initBanner();
        return new BannerViewHolder(view);
    }

    private void initBanner() {

        banner = new TMainBannerGuide(mContext);
        banner.setShowTitle(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Horizontal margins of the 40px dimension on both sides and none at top or bottom; width
        // fills the parent and height wraps the banner.
        layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px),
                0,mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px),0);
        banner.setLayoutParams(layoutParams);
        banner.setAutoScrollEnable(true);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        if(items.size() <= position){
            return;
        }

        if(!(items.get(position) instanceof TGuideHomeBannerEntity)){
            return;
        }

        final ArrayList<TWonderfulListBean> bannerList = ((TGuideHomeBannerEntity)items.get(position)).getBannerList();
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        // The click handler is set and the banner attached only while the container is empty.
        // Every bind gives the banner the current list.
        if(bannerViewHolder.ll_banner_container.getChildCount() == 0){
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(Object item, int position) {

                    // The tapped item of the list the banner shows now.
                    final TWonderfulListBean listBean = (TWonderfulListBean) item;
                    if (listBean != null) {
                        String objType = listBean.getObjType();
                        if (!TextUtils.isEmpty(objType)) {
                            // Only an objType of "0" opens TDetailActivity, passing the item's id
                            // as the "travelid" extra; "3" and any other non-empty value fall
                            // through to the link branch, which does nothing when the link is
                            // empty. An empty or null objType ignores the tap.
                            switch (objType) {
                                case "0": //游记
                                    TPVUtil.contentHotClick();
                                    Intent intent = new Intent(mContext, TDetailActivity.class);
                                    intent.putExtra("travelid", listBean.getObjId());
                                    mContext.startActivity(intent);
                                    break;
                                case "3":
                                default:
                                    if(!TextUtils.isEmpty(listBean.getLinkUrl())){
                                        TPluginUtils.launchInnerBrowser(mContext,listBean.getLinkUrl());
                                    }
                                    break;
                            }
                        }
                    }
                }
            });
            bannerViewHolder.ll_banner_container.addView(banner);
        }
        banner.setSourceWithSwitch(bannerList, true, false);
        // Restarted on every bind, after the new source is set.
        banner.startScroll();
    }

    class BannerViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_banner_container;

        public BannerViewHolder(View itemView) {
            super(itemView);

           ll_banner_container = (LinearLayout)itemView.findViewById(R.id.ll_banner_container);
        }
    }
}
