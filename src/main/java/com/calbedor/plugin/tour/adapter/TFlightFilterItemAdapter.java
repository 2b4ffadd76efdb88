/*
 * Builds a filter panel as one delegating adapter, with four child adapters handling the time,
 * plane, cabin and airline sections of a single mixed list. The constructor gives each child a
 * callback that relays its clicks into the one FilterItemCallback, then registers the children
 * with the inherited delegatesManager. updateData copies new content into mData and passes it to
 * the base class through setItems. The update*SelectState methods hand a selection change to the
 * child that owns that section.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TFlightFilterItemAdapter extends AbsDelegationAdapter<List<Object>> {

	private Context mContext;

	/**
	 * Owned by this adapter: updateData copies into it rather than keeping the caller's list, and
	 * this same instance is passed to setItems.
	 */
	private ArrayList<Object> mData = new ArrayList<>();
	private FilterItemCallback filterItemCallback;

	private TFilterTimeAdapter.FilterTimeCallback filterTimeCallback;
	private TFilterPlaneAdapter.FilterPlaneCallback filterPlaneCallback;
	private TFilterCabinAdapter.FilterCabinCallback filterCabinCallback;
	private TFilterAirlineAdapter.FilterAirlineCallback filterAirlineCallback;

	/**
	 * Kept as fields so the update*SelectState methods can reach the same instances that were
	 * registered as delegates.
	 */
	private TFilterTimeAdapter filterTimeAdapter;
	private TFilterPlaneAdapter filterPlaneAdapter;
	private TFilterCabinAdapter filterCabinAdapter;
	private TFilterAirlineAdapter filterAirlineAdapter;

	public TFlightFilterItemAdapter(Context context,
			FilterItemCallback filterItemCallback) {
		this.mContext = context;
		this.filterItemCallback = filterItemCallback;

		// These fields have no initializer, so each check passes during construction and each
		// callback is created exactly once.
		if (filterTimeCallback == null) {
			// Each relay looks up filterItemCallback when the click happens, through the outer
			// instance, and skips the call if it is null.
			filterTimeCallback = new TFilterTimeAdapter.FilterTimeCallback() {
				@Override
				public void onFilterTimeClick(int position, boolean select) {
					if (TFlightFilterItemAdapter.this.filterItemCallback != null) {
						TFlightFilterItemAdapter.this.filterItemCallback
								.onFilterTimeClick(position, select);
					}
				}
			};
		}

		if (filterPlaneCallback == null) {
			filterPlaneCallback = new TFilterPlaneAdapter.FilterPlaneCallback() {
				@Override
				public void onFilterPlaneClick(int position, boolean select) {
					if (TFlightFilterItemAdapter.this.filterItemCallback != null) {
						TFlightFilterItemAdapter.this.filterItemCallback
								.onFilterPlaneClick(position, select);
					}
				}
			};
		}

		if (filterCabinCallback == null) {
			filterCabinCallback = new TFilterCabinAdapter.FilterCabinCallback() {
				@Override
				public void onFilterCabinClick(int position) {
					if (TFlightFilterItemAdapter.this.filterItemCallback != null) {
						TFlightFilterItemAdapter.this.filterItemCallback
								.onFilterCabinClick(position);
					}
				}
			};
		}

		if (filterAirlineCallback == null) {
			filterAirlineCallback = new TFilterAirlineAdapter.FilterAirlineCallback() {
				@Override
				public void onFilterAirlineClick(int position, boolean select) {
					if (TFlightFilterItemAdapter.this.filterItemCallback != null) {
						TFlightFilterItemAdapter.this.filterItemCallback
								.onFilterAirlineClick(position, select);
					}
				}
			};
		}

		// The child adapters are created after their callbacks, so each receives a non-null
		// callback, and all share this context.
		filterTimeAdapter = new TFilterTimeAdapter(mContext,
				filterTimeCallback);
		filterPlaneAdapter = new TFilterPlaneAdapter(mContext,
				filterPlaneCallback);
		filterCabinAdapter = new TFilterCabinAdapter(mContext,
				filterCabinCallback);
		filterAirlineAdapter = new TFilterAirlineAdapter(mContext,
				filterAirlineCallback);

		// Registration runs only after all four children exist; which delegate renders a given
		// item is decided by the inherited delegate manager.
		delegatesManager.addDelegate(filterTimeAdapter);
		delegatesManager.addDelegate(filterPlaneAdapter);
		delegatesManager.addDelegate(filterCabinAdapter);
		delegatesManager.addDelegate(filterAirlineAdapter);
	}

	@Override
	public int getItemCount() {
		// Counts mData, the same list handed to setItems, so the count and the delegated items
		// stay in step after updateData.
		return mData == null ? 0 : mData.size();
	}

	public void updateData(List<Object> data) {

		// A null argument leaves the current content and display unchanged.
		if (data != null) {
			mData.clear();
			mData.addAll(data);
			setItems(mData);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live list, not a copy; changes made through it are not shown until the adapter
	 * is notified.
	 */
	public ArrayList<Object> getData() {
		return mData;
	}

	/**
	 * 选中状态更新
	 * @param index
	 */
	public void updateTimeSelectState(int index) {
		// Forwards to the time child, where the selection logic lives; the three methods below do
		// the same for their own sections.
		if (filterTimeAdapter != null) {
			filterTimeAdapter.updateTimeSelectState(index);
		}
	}

	/**
	 * 选中状态更新
	 * @param index
	 */
	public void updatePlaneSelectState(int index) {
		if (filterPlaneAdapter != null) {
			filterPlaneAdapter.updatePlaneSelectState(index);
		}
	}

	/**
	 * 选中状态更新
	 * 
	 * @param index
	 */
	public void updateCabinSelectState(int index) {
		if (filterCabinAdapter != null) {
			filterCabinAdapter.updateCabinSelectState(index);
		}
	}

	/**
	 * 选中状态更新
	 * 
	 * @param index
	 */
	public void updateAirlineSelectState(int index) {
		if (filterAirlineAdapter != null) {
			filterAirlineAdapter.updateAirlineSelectState(index);
		}
	}

	public interface FilterItemCallback {
		void onFilterTimeClick(int position, boolean select);

		void onFilterPlaneClick(int position, boolean select);

		void onFilterCabinClick(int position);
		
		void onFilterAirlineClick(int position, boolean select);
	}
}
