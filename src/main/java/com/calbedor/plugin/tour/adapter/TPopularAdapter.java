/*
 * Binds TPopularEntity items to t_item_home_popular rows with the title, date, view count and a
 * cover image loaded with the small options, reusing rows through a tagged ViewHolder. Each bind
 * reads the int extra "TYPES" from the hosting activity's intent. Only when it equals
 * RECOMMEND_TITLE_TYPE does the title turn gray or black from the read_array_id cache check. Row
 * taps report the position to OnClickCallBack, and resetData swaps the list by reference and
 * refreshes.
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

public class TPopularAdapter extends BaseAdapter{

	private static final int SEARCH_TYPE = 0;
	private static final int RECOMMEND_TITLE_TYPE = 1;
	private ViewHolder holder;
	private Activity activity;
	private OnClickCallBack onClickCallBack;
	/**
	 * Rewritten from the activity intent on every getView before it is used, so it reflects the
	 * current extras rather than a value fixed at construction.
	 */
	private int types;
	private ArrayList<TPopularEntity> populars = new ArrayList<TPopularEntity>();
	
	public TPopularAdapter(Activity activity, OnClickCallBack onclickcallback, ArrayList<TPopularEntity> popular) {
		this.onClickCallBack = onclickcallback;
		this.activity = activity;
		this.populars = popular;
	}
	
	public void resetData(ArrayList<TPopularEntity> popular){
		this.populars = popular;
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		// There is no null check here, so the list passed in must not be null.
		return populars.size();
	}

	public TPopularEntity getItem(int position) {
		return populars.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		if(convertview == null){		
			holder = new ViewHolder();
			convertview = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_home_popular, null);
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
		holder.date_tv.setText(getItem(position).getDate());
		holder.browse_tv.setText(TCommon.formatInt(getItem(position).getViewCount()) + "浏览");
		holder.date_tv.setText(getItem(position).getDate());
		// Uses getSmallOptions for this list's thumbnails.
		ImageLoader.getInstance().displayImage(
				TCommon.replaceHttp(getItem(position).getImageUrl()),
				holder.image_iv, TUIUtil.getSmallOptions(activity));
		
		// Set on every bind so a recycled row reports the position it now shows.
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(onClickCallBack != null){
					onClickCallBack.onItemClick(position);
				}
			}
		});
		
        // getExtras() returns null when the intent carries no extras, so the activity must be
        // started with a bundle. getInt yields 0 when "TYPES" is absent, which equals SEARCH_TYPE.
        types = activity.getIntent().getExtras().getInt("TYPES");
        // For any other type the title color is not set here, so it stays as the layout or an
        // earlier bind left it.
        if (types == RECOMMEND_TITLE_TYPE) {
            String readArrayId = CacheUtils.getString(activity, "read_array_id");
            // A substring test of the topic id's text against the cached string: with id 42, a
            // cached string containing "42" turns the title gray.
            if (readArrayId.contains(populars.get(position)
                    .getTopicId() + "")) {
                holder.title_tv
                        .setTextColor(Color.GRAY);
            } else {
                holder.title_tv
                        .setTextColor(Color.BLACK);
            }
        }
		
		return convertview;
	}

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
