/*
 * Turns the refreshable list into a pinned-header list by returning a PinnedHeaderListView from
 * createListView. The three constructors only forward to the superclass.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;

/**
 * 列表
 *
 */
public class TShortCommentRefreshableListView extends AHRefreshableListView {

   
    public TShortCommentRefreshableListView(Context context) {
        super(context);
    }

    public TShortCommentRefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TShortCommentRefreshableListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        // The inner list receives the same attributes that were given to this view.
        ListView listView = new PinnedHeaderListView(context, attrs);
        return listView;
    }
    


}
