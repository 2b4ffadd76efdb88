package com.calbedor.plugin.tour.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.util.TPluginUtils;

class TravelsAdapter$7
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Both callbacks, when set, are notified before any navigation happens, whatever the
        // travel type.
        if (travelsAdapter.homeTravelsCallback != null)
            travelsAdapter.homeTravelsCallback.onTravelNoteClick(tNoteEntity.getTravelId());
        if (travelsAdapter.travelNotesCallback != null)
            travelsAdapter.travelNotesCallback.onTravelNoteClick(tNoteEntity.getTravelId());
        // A non-empty Android jump URL takes precedence over the travel type.
        if (!TextUtils.isEmpty(tNoteEntity.getJumpUrl4Android()))
        {
            TPluginUtils.launchPlugin(travelsAdapter.mContext, tNoteEntity.getJumpUrl4Android());
        } else
        {
            // Without a URL, type 0 opens the detail screen under the "travelid" extra and type 2
            // opens the article plugin. Any other type only notifies the callbacks.
            if (tNoteEntity.getTravelType() == 0)
            {
                Intent intent = new Intent(travelsAdapter.mContext, TDetailActivity.class);
                intent.putExtra("travelid", tNoteEntity.getTravelId());
                travelsAdapter.mContext.startActivity(intent);
                return;
            }
            if (tNoteEntity.getTravelType() == 2)
            {
                TPluginUtils.launchArticlePlugin(travelsAdapter.mContext, tNoteEntity.getTravelId());
                return;
            }
        }
    }

    final TravelsAdapter travelsAdapter;
    final TNoteEntity tNoteEntity;

    TravelsAdapter$7(TravelsAdapter adapter, TNoteEntity entity)
    {
        travelsAdapter = adapter;
        tNoteEntity = entity;
    }
}
