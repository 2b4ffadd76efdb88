package com.calbedor.plugin.tour.adapter;

import android.view.View;

import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

/**
 * Click listener for a live entry. It holds the adapter for its context and the entity captured
 * when it was created.
 */
class TravelsAdapter$2
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // The click is recorded before the live plugin is launched.
        TPVUtil.travelHomeYouJiFeedClick();
        TPluginUtils.lauchLivePlugin(travelsAdapter.mContext, TDataParseUtils.parseString(liveEntity.getLiveId()));
    }

    final TravelsAdapter travelsAdapter;
    final TLiveEntity liveEntity;

    TravelsAdapter$2(TravelsAdapter adapter, TLiveEntity entity)
    {
        travelsAdapter = adapter;
        liveEntity = entity;
    }
}
