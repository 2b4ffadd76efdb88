package com.calbedor.plugin.tour.adapter;

import android.view.View;

import com.calbedor.plugin.tour.entity.TagEntity;

import java.util.ArrayList;

class TravelsAdapter$4
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // The listener reads index 0 at click time, so the list must still hold at least one tag
        // then. Both callbacks are told when set.
        if (travelsAdapter.homeTravelsCallback != null)
            travelsAdapter.homeTravelsCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(0)).getCode(), ((TagEntity)tagEntities.get(0)).getTitle(), ((TagEntity)tagEntities.get(0)).getType());
        if (travelsAdapter.travelNotesCallback != null)
            travelsAdapter.travelNotesCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(0)).getCode(), ((TagEntity)tagEntities.get(0)).getTitle(), ((TagEntity)tagEntities.get(0)).getType());
    }

    final TravelsAdapter travelsAdapter;
    final ArrayList tagEntities;

    TravelsAdapter$4(TravelsAdapter adapter, ArrayList list)
    {
        travelsAdapter = adapter;
        tagEntities = list;
    }
}
