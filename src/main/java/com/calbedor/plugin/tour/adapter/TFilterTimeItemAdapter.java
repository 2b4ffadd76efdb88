/*
 * Shows a list of time-filter options in which entry 0 is a catch-all choice, and keeps that
 * entry's selection consistent with the others. Clicks are not applied here. Each tap is reported
 * through the callback along with the state the tap asks for. The owner then updates the entities
 * and calls updateTimeSelectState, which recomputes entry 0 and redraws the list.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFilterTemEntity;

import java.util.ArrayList;

public class TFilterTimeItemAdapter extends
		RecyclerView.Adapter<TFilterTimeItemAdapter.FilterTimeViewHolder> {

	private Context mContext;
	/**
	 * The constructor replaces this with its argument, so the adapter holds the caller's list
	 * itself rather than a copy.
	 */
	private ArrayList<TFilterTemEntity> mData = new ArrayList<>();
	private FilterTimeItemCallback filterTimeCallback;

	public TFilterTimeItemAdapter(Context context,
			ArrayList<TFilterTemEntity> data,
			FilterTimeItemCallback filterTimeCallback) {
		this.mContext = context;
		this.mData = data;
		this.filterTimeCallback = filterTimeCallback;
	}

	public void upDateData(ArrayList<TFilterTemEntity> data) {
		if (data != null) {
			if (mData == null) {
				mData = new ArrayList<>();
			}
			// The copy matters when data is the same list as mData, because clearing mData would
			// otherwise empty data before it is read back.
			ArrayList<TFilterTemEntity> items = new ArrayList<>(data);
			mData.clear();
			mData.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 选中状态更新
	 * 
	 * @param index
	 */
	public void updateTimeSelectState(int index) {
		// Index 0 clears every other entry. Any other index only counts the entries from 1 onward
		// that are already selected, and leaves the entry at index as it is. Entry 0 ends up
		// selected exactly when that count is zero. For example, entries 1 and 3 selected give a
		// count of 2, so entry 0 is turned off. At least one item is needed, since entry 0 is
		// always read.
		if (mData != null) {
			int selectCount = 0;
			for (int i = 0; i < mData.size(); i++) {
				if (index == 0) {
					if (i != 0) {
						mData.get(i).setSelect(false);
					}
				} else {
					if (i != 0 && mData.get(i).isSelect()) {
						selectCount++;
					}
				}
			}

			if (selectCount == 0) {
				mData.get(0).setSelect(true);
			} else {
				mData.get(0).setSelect(false);
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public FilterTimeViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int position) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_filter_flight_time, viewGroup, false);
		return new FilterTimeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final FilterTimeViewHolder viewHolder,
			final int position) {
		final TFilterTemEntity filterTimeEntity = mData.get(position);
		if (filterTimeEntity != null) {
			viewHolder.txt_time.setText(filterTimeEntity.getText());
			if (filterTimeEntity.isSelect()) {
				viewHolder.rlt_content.setSelected(true);
				// Entry 0 shows the selected background but never the check icon.
				if (position == 0) {
					viewHolder.img_check.setVisibility(View.GONE);
				} else {
					viewHolder.img_check.setVisibility(View.VISIBLE);
				}
			} else {
				// Both branches set the selected flag and the icon visibility, because a recycled
				// holder keeps the previous row's state.
				viewHolder.rlt_content.setSelected(false);
				viewHolder.img_check.setVisibility(View.GONE);
			}
			viewHolder.txt_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (filterTimeCallback != null) {
						// The selected flag set above decides the request: a selected row asks to
						// be deselected (false), and an unselected row asks to be selected (true).
						if (viewHolder.rlt_content.isSelected()) {
							filterTimeCallback.onFilterTimeClick(position,
									false);
						} else {
							filterTimeCallback
									.onFilterTimeClick(position, true);
						}
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public class FilterTimeViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout rlt_content;

		TextView txt_time;
		ImageView img_check;

		public FilterTimeViewHolder(View viewItem) {
			super(viewItem);
			rlt_content = (RelativeLayout) viewItem
					.findViewById(R.id.rlt_content);
			txt_time = (TextView) viewItem.findViewById(R.id.txt_time);
			img_check = (ImageView) viewItem.findViewById(R.id.img_check);
		}

	}

	public interface FilterTimeItemCallback {
		void onFilterTimeClick(int position, boolean select);
	}
	
}
