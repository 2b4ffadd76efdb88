package com.calbedor.plugin.tour.adapter;

import android.view.View;

import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;

class TravelsAdapter$3
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // The callback is optional, so with none set the click does nothing. The position is the
        // one captured at bind time, not looked up on click.
        if (travelsAdapter.homeTravelsCallback != null)
            travelsAdapter.homeTravelsCallback.onRecommendItemClick(recommePositionEntity.getActivityId(), recommePositionEntity.getActivityUrl(), recommePositionEntity.getSubType(), position, recommePositionEntity.getJumpUrl4Android());
    }

    final TravelsAdapter travelsAdapter;
    final TRecommendPositionEntity recommePositionEntity;
    final int position;

    TravelsAdapter$3(TravelsAdapter adapter, TRecommendPositionEntity entity, int position)
    {
        travelsAdapter = adapter;
        recommePositionEntity = entity;
        this.position = position;
    }
}
