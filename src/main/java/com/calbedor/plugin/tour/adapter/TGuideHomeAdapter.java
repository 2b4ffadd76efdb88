/*
 * Top-level adapter for the guide page: one mixed list of objects, where each position is rendered
 * by whichever of nine registered delegates claims it. Each delegate receives only the Context;
 * the live and month delegates shown here read their item from the list passed in at bind time.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;

import java.util.List;

/**
 * 功能描述：导购页面的adapter
 *
 */
public class TGuideHomeAdapter extends AbsDelegationAdapter<List<Object>> {

    private Context mContext;
    /**
     * The same list handed to setItems, kept here so getItemCount can read it.
     */
    private List<Object> mData;

    private TGuideTitleAdapter titleAdapter;
    private TGuideEntranceAdapter entranceAdapter;
    private TGuideBannerAdapter bannerAdapter;
    private TGuideLiveAdapter liveAdapter;
    private TGuideThemeAdapter themeAdapter;
    private TGuideOGCAdapter ogcAdapter;
    private TGuideOGCBtnAdapter btnAdapter;
    private TGuideMonthAdapter monthAdapter;
    private TGuideDestinationAdapter destinationAdapter;


    public TGuideHomeAdapter(Context mContext, List<Object> mData) {
        super();
        this.setItems(mData);
        this.mContext = mContext;
        this.mData = mData;
        titleAdapter = new TGuideTitleAdapter(mContext);
        entranceAdapter = new TGuideEntranceAdapter(mContext);
        bannerAdapter = new TGuideBannerAdapter(mContext);
        liveAdapter = new TGuideLiveAdapter(mContext);
        themeAdapter = new TGuideThemeAdapter(mContext);
        ogcAdapter = new TGuideOGCAdapter(mContext);
        btnAdapter = new TGuideOGCBtnAdapter(mContext);
        monthAdapter = new TGuideMonthAdapter(mContext);
        destinationAdapter = new TGuideDestinationAdapter(mContext);

        // Each delegate type is added once, in the constructor, before any binding can happen.
        delegatesManager.addDelegate(titleAdapter);
        delegatesManager.addDelegate(entranceAdapter);
        delegatesManager.addDelegate(bannerAdapter);
        delegatesManager.addDelegate(liveAdapter);
        delegatesManager.addDelegate(themeAdapter);
        delegatesManager.addDelegate(ogcAdapter);
        delegatesManager.addDelegate(btnAdapter);
        delegatesManager.addDelegate(monthAdapter);
        delegatesManager.addDelegate(destinationAdapter);
    }

    @Override
    public int getItemCount() {
        // Counts from the constructor's list; a null list gives zero items.
        return mData != null ? mData.size() : 0;
    }

}
