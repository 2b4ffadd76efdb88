/*
 * Binds TPopularEntity items to t_item_original rows, showing the title, the view count followed
 * by "浏览", a formatted date and a cover image. Titles turn gray when their topic id appears in a
 * cached string. Rows are reused through a ViewHolder kept in each view's tag, and a tap on a
 * row's item layout passes its position to the OnClickCallBack. resetData replaces the list by
 * reference and refreshes the view.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;

public class TOriginalAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Activity activity;
	private OnClickCallBack onClickCallBack;
	private ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
	
	public TOriginalAdapter(Activity activity, OnClickCallBack onclickcallback, ArrayList<TPopularEntity> popular) {
		this.onClickCallBack = onclickcallback;
		this.activity = activity;
		this.populars = popular;
	}
	
	public void resetData(ArrayList<TPopularEntity> popular){
		this.populars = popular;
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		// There is no null check here, so the list given to the constructor or resetData must not
		// be null.
		return populars.size();
	}

	public TPopularEntity getItem(int position) {
		return populars.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		// Only a fresh inflation looks up child views and tags the row; recycled rows take that
		// holder back from the tag.
		if(convertview == null){		
			holder = new ViewHolder();
			convertview = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_original, null);
			holder.image_iv = (ImageView) convertview.findViewById(R.id.image_iv);
			holder.title_tv = (TextView) convertview.findViewById(R.id.title_tv);
			holder.browse_tv = (TextView) convertview.findViewById(R.id.browse_tv);
			holder.date_tv = (TextView) convertview.findViewById(R.id.date_tv);
			holder.item_layout = convertview.findViewById(R.id.item_layout);			
			convertview.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertview.getTag();
		}
		
		holder.title_tv.setText(TCommon.getRightString(getItem(position).getTitle()));
		holder.browse_tv.setText(TCommon.formatInt(getItem(position).getViewCount()) + "浏览");
		holder.date_tv.setText(TCommon.FormateDateString(getItem(position).getDate()));
		ImageLoader.getInstance().displayImage(
				TCommon.replaceHttp(getItem(position).getImageUrl()),
				holder.image_iv, TUIUtil.getPhotoOptions(activity));
		
		// Set on every bind so a recycled row reports the position it now shows.
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(onClickCallBack != null){
					onClickCallBack.onItemClick(position);
				}
			}
		});
		
		//已读变灰
		String readArrayId = CacheUtils.getString(activity, "read_array_id");
        // This is a substring test: the topic id, as text, is searched anywhere in the string
        // cached under read_array_id. The cache is read once for each row bound. Both branches set
        // a color, so a recycled row never keeps the previous item's gray.
        if (readArrayId.contains(populars.get(position).getTopicId()
                + "")) {
            holder.title_tv
                    .setTextColor(Color.GRAY);
        } else {
            holder.title_tv
                    .setTextColor(Color.BLACK);
        }
		
		return convertview;
	}

	/**
	 * Caches one row's child views so lookups happen only when a row is first inflated.
	 */
	private static class ViewHolder {
		public ImageView image_iv;
		public TextView title_tv;
		public TextView browse_tv;
		public TextView date_tv;
		public View item_layout;
	}
	
	public interface OnClickCallBack{
		public void onItemClick(int position);
	}
}
