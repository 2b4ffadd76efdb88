package com.calbedor.plugin.tour.adapter;

import android.view.View;

import com.calbedor.plugin.tour.entity.TagEntity;

import java.util.ArrayList;

class TravelsAdapter$5
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // The listener reads index 1 at click time, so the list must still hold at least two tags
        // then. Both callbacks are told when set.
        if (travelsAdapter.homeTravelsCallback != null)
            travelsAdapter.homeTravelsCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(1)).getCode(), ((TagEntity)tagEntities.get(1)).getTitle(), ((TagEntity)tagEntities.get(1)).getType());
        if (travelsAdapter.travelNotesCallback != null)
            travelsAdapter.travelNotesCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(1)).getCode(), ((TagEntity)tagEntities.get(1)).getTitle(), ((TagEntity)tagEntities.get(1)).getType());
    }

    final TravelsAdapter travelsAdapter;
    final ArrayList tagEntities;

    TravelsAdapter$5(TravelsAdapter adapter, ArrayList list)
    {
        travelsAdapter = adapter;
        tagEntities = list;
    }
}
