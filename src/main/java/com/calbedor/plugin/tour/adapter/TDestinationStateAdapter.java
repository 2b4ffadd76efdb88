/*
 * Feeds a list with one plain TextView per state entity, built in code rather than inflated and
 * styled from each entity's check flag. The adapter holds no selection state of its own: a tap
 * only forwards the row position to the callback. The check flags it paints live in the list that
 * getData returns, so code that flips them must refresh the adapter for the colours to change.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TDestinationStateEntity;

import java.util.ArrayList;

/**
 * Left column of the destination picker: one row per state, the checked state on a white
 * background in blue. A tap reports the row through DestinationStateCallback.onStateClick.
 */
public class TDestinationStateAdapter extends BaseAdapter {

    private Activity mActivity;
    private DestinationStateCallback mCallback;
    /**
     * Never null: it starts empty and updateData swaps a null argument for a new empty list, so
     * getCount is 0 before any data arrives.
     */
    private ArrayList<TDestinationStateEntity> mData = new ArrayList<TDestinationStateEntity>();

    public TDestinationStateAdapter(Activity activity, DestinationStateCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * The list is kept by reference, so check changes made through getData show after a notify.
     */
    public void updateData(ArrayList<TDestinationStateEntity> data) {
        mData = data != null ? data : new ArrayList<TDestinationStateEntity>();
        notifyDataSetChanged();
    }

    public ArrayList<TDestinationStateEntity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TDestinationStateEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Convert views are always TextViews created in this method, so the cast holds. Size,
        // gravity and text size are set only at creation because they are the same for every row.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mActivity);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(mActivity, 50)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // A null entity shows as an empty, unchecked row. Colours are set on every bind because a
        // recycled view may still carry the previous row's checked look.
        TDestinationStateEntity entity = mData.get(position);
        boolean checked = entity != null && entity.isCheck();
        textView.setText(entity != null ? entity.getTitle() : "");
        textView.setTextColor(mActivity.getResources().getColor(checked ? R.color.color_3c78ff : R.color.color_111e36));
        textView.setBackgroundColor(mActivity.getResources().getColor(checked ? R.color.color_ffffff : R.color.color_f8f8f8));
        // A new listener is attached on each bind, so the final position it captures matches the
        // row now shown and replaces the stale listener on a reused view.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onStateClick(position);
                }
            }
        });
        return textView;
    }

    public interface DestinationStateCallback {
        void onStateClick(int position);

        void onSkinChangedActivity();
    }
}
