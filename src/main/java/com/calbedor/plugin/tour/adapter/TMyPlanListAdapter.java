/*
 * Shows a list of travel plans as rows with a plan number, a route, a date range, a creation date
 * and a status button. updateData swaps in a new list and refreshes; getView fills each row
 * through a ViewHolder cached on the row's tag. Each field is hidden when its data is missing, so
 * recycled rows never show stale values for those fields. Tapping a row sends the plan's id and
 * its position to the OnClickCallBack given at construction.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TPlanEntity;
import com.calbedor.plugin.tour.util.TListChangeStringUtil;

import java.util.ArrayList;
import java.util.List;

public class TMyPlanListAdapter extends BaseAdapter {
	/**
	 * Starts empty but is replaced by whatever updateData receives, including null, which getCount
	 * treats as no rows.
	 */
	private List<TPlanEntity> datas = new ArrayList<TPlanEntity>();
	private OnClickCallBack mOnClickCallBack;
	private Context mContext;

	public TMyPlanListAdapter(Context context, OnClickCallBack onClickCallBack) {
		this.mOnClickCallBack = onClickCallBack;
		this.mContext = context;
	}

	public void updateData(List<TPlanEntity> contentEntityList) {
		this.datas = contentEntityList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TPlanEntity orderEntity = datas.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plan, null);
		}
		// Works for both fresh and recycled rows, since getHolder creates and tags a holder only
		// when the row has none.
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		if (orderEntity != null) {
			//1.display 订单编号
			if (!TextUtils.isEmpty(orderEntity.getPlanNum())) {
				viewHolder.text_order_number.setVisibility(View.VISIBLE);
				viewHolder.text_order_number.setText(mContext.getResources().getString(R.string.text_order_number) + orderEntity.getPlanNum());
			} else {
				viewHolder.text_order_number.setVisibility(View.GONE);
			}
			//2.display 城市
			if (orderEntity.getDeparture() != null && !TextUtils.isEmpty(orderEntity.getDeparture().getTitle())
					&& (orderEntity.getDestination() != null && orderEntity.getDestination().size() > 0)) {
				// Shown only when there is a departure title and at least one destination; the
				// text is the departure title, an arrow character, then the destination titles
				// joined by TListChangeStringUtil.listToString.
				viewHolder.text_destination.setVisibility(View.VISIBLE);
				List<String> urls = new ArrayList<>();
				for (int i = 0; i < orderEntity.getDestination().size(); i++) {
					urls.add(orderEntity.getDestination().get(i).getTitle());
				}
				String mListStr = TListChangeStringUtil.listToString(urls);
				viewHolder.text_destination.setText(orderEntity.getDeparture().getTitle() + "\u2192" + mListStr);
			} else {
				viewHolder.text_destination.setVisibility(View.GONE);
			}
			//3.display 日期
			if (!TextUtils.isEmpty(orderEntity.getBeginTime()) && !TextUtils.isEmpty(orderEntity.getEndTime())) {
				viewHolder.text_time.setVisibility(View.VISIBLE);
				// The format string receives three values in order: begin time, end time and day
				// count.
				viewHolder.text_time.setText(String.format(mContext.getString(R.string.text_plan_days), orderEntity.getBeginTime(), orderEntity.getEndTime(), orderEntity.getDays()));
			} else {
				viewHolder.text_time.setVisibility(View.GONE);
			}
			//4.display 订单日期
			if (!TextUtils.isEmpty(orderEntity.getCreatedStime())) {
				viewHolder.text_order_date.setVisibility(View.VISIBLE);
				String time = "";
				// Values longer than 10 characters are cut to their first 10; a value of 10
				// characters or fewer leaves time empty, so only the label and colon appear.
				if (orderEntity.getCreatedStime().length() > 10) {
					time = orderEntity.getCreatedStime().substring(0, 10);
				}
				viewHolder.text_order_date.setText(mContext.getResources().getString(R.string.text_order_date) + ":" + time);
			} else {
				viewHolder.text_order_date.setVisibility(View.GONE);
			}
			/*5.display 按钮 0：未确认，1：已确认，2: 已成团，其他：已取消 */
			if (orderEntity.getPlanState() == 0) {//0：未确认
				// States 0, 1 and 2 share the normal button background and differ only in text;
				// any other state value gets the cancel background and text.
				viewHolder.text_button.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_button));
				viewHolder.text_button.setText(mContext.getResources().getString(R.string.text_not_confirmed));
			} else if (orderEntity.getPlanState() == 1) {//1：已确认
				viewHolder.text_button.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_button));
				viewHolder.text_button.setText(mContext.getResources().getString(R.string.text_already_confirm));
			} else if (orderEntity.getPlanState() == 2) {//2：已成团
				viewHolder.text_button.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_button));
				viewHolder.text_button.setText(mContext.getResources().getString(R.string.text_already_regiment));
			} else {
				viewHolder.text_button.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_cancle_button));
				viewHolder.text_button.setText(mContext.getResources().getString(R.string.text_add_this_cancle));
			}
			viewHolder.llt_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is final so the listener can capture it; each bind replaces the
					// previous listener, so a recycled row reports its current plan.
					mOnClickCallBack.onReadClick(orderEntity.getId(), position);
				}
			});
		}
		return convertView;
	}

	public interface OnClickCallBack {
		void onReadClick(int id, int position);
	}

	static class ViewHolder {
		private LinearLayout llt_item;
		private TextView text_order_number;
		private TextView text_destination;
		private TextView text_time;
		private TextView text_order_date;
		private TextView text_button;

		private ViewHolder(View convertView) {
			llt_item = convertView.findViewById(R.id.llt_item);
			text_order_number = convertView.findViewById(R.id.text_order_number);
			text_destination = convertView.findViewById(R.id.text_destination);
			text_time = convertView.findViewById(R.id.text_time);
			text_order_date = convertView.findViewById(R.id.text_order_date);
			text_button = convertView.findViewById(R.id.text_button);
		}

		/**
		 * Returns the holder already stored in the view's tag, or builds one from the view and
		 * stores it there so later binds skip the lookups.
		 */
		public static ViewHolder getHolder(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			if (holder == null) {
				holder = new ViewHolder(v);
				v.setTag(holder);
			}
			return holder;
		}
	}
}
