/*
 * Lists filter entries whose click behaviour is chosen by the type given at construction: a row
 * either opens TFilterResultActivity with the entry's id and name, or opens TSubFilterActivity for
 * a deeper level. Types 1 to 4 record site tag clicks and, where they open results, pass cityId
 * and cityName; types 5 and 6 record theme tag clicks and pass themeId and themeName. For types 1
 * to 6 the arrow icon is shown exactly on rows whose click goes to a sub page. A null list shows
 * as empty.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TFilterResultActivity;
import com.calbedor.plugin.tour.activitys.TSubFilterActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TFilterContentEntity;

import java.util.List;

public class TFilterAdapter extends BaseAdapter{
	private Activity activity;
	private List<TFilterContentEntity> placeEntityList;
	/**
	 * Selects the click behaviour for every row and is also passed to TSubFilterActivity under
	 * "type".
	 */
	private int type;
	/**
	 * Holder of the last bound row; the click listeners capture placeEntity, not the holder.
	 */
	private ViewHolder holder;

	public TFilterAdapter(Activity activity,List<TFilterContentEntity> placeEntityList,int type){
		this.activity = activity;
		this.placeEntityList = placeEntityList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return placeEntityList!=null?placeEntityList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return placeEntityList!=null?placeEntityList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Null only when the list itself is null, in which case the row is returned unbound.
		final TFilterContentEntity placeEntity = placeEntityList!=null?placeEntityList.get(position):null;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.t_item_filter, null);
			holder = new ViewHolder();
			holder.itemLayoutRl = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_filter_name);
			holder.arrowIv = (ImageView) convertView.findViewById(R.id.iv_filter_arrow);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(placeEntity != null){
			holder.nameTv.setText(placeEntity.getContentName());
			switch (type) {
				case 1:
					// Codes longer than 11 characters count as final entries: a 12-character code
					// opens results directly, while a code of 11 or fewer characters, or a null
					// code, opens the sub page.
					if(placeEntity.getContentCode() != null && placeEntity.getContentCode().length() > 11){
						holder.arrowIv.setVisibility(View.GONE);

			            holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								TPVUtil.recordPvParamsForSiteTagClick(placeEntity.getContentCode());
								Intent intent = new Intent(activity,TFilterResultActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("cityId", placeEntity.getContentCode());
								bundle.putString("cityName", placeEntity.getContentName());
								intent.putExtras(bundle);
								activity.startActivity(intent);
					    		// The current screen is finished after the results screen is
					    		// started.
					    		activity.finish();
							}
						});
					}else {
						holder.arrowIv.setVisibility(View.VISIBLE);

			            holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								TPVUtil.recordPvParamsForSiteTagClick(placeEntity.getContentCode());
								go2SubPage(placeEntity);
								
							}
						});
					}
					break;
				case 2:
				case 4:
					holder.arrowIv.setVisibility(View.GONE);

					holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TPVUtil.recordPvParamsForSiteTagClick(placeEntity.getContentCode());
							Intent intent = new Intent(activity,TFilterResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("cityId", placeEntity.getContentCode());
							// When the entry's name equals the t_filter_all string, the parent's
							// name is sent as cityName instead of the entry's own.
							if(activity.getResources().getString(R.string.t_filter_all).equals(placeEntity.getContentName())){
								bundle.putString("cityName", placeEntity.getParentName());
							}else {
								bundle.putString("cityName", placeEntity.getContentName());
							}
							intent.putExtras(bundle);
							activity.startActivity(intent);
							// The current screen stays open here; only a TSubFilterActivity host
							// is asked to close its filter.
							if (activity instanceof TSubFilterActivity) {
								((TSubFilterActivity) activity).closeFilter();
							}
						}
					});

					break;
				case 3:
					holder.arrowIv.setVisibility(View.VISIBLE);

		            holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							TPVUtil.recordPvParamsForSiteTagClick(placeEntity.getContentCode());
							go2SubPage(placeEntity);
							
						}
					});
					break;
				case 5:
					// In theme mode only the entry named like t_filter_all opens results directly;
					// it always sends the parent name as themeName and finishes the current
					// screen. Any other theme entry goes a level deeper.
					if(activity.getResources().getString(R.string.t_filter_all).equals(placeEntity.getContentName())){
						holder.arrowIv.setVisibility(View.GONE);

			            holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								TPVUtil.recordPvParamsForThemeTagClick(placeEntity.getContentCode());
								Intent intent = new Intent(activity,TFilterResultActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("themeId", placeEntity.getContentCode());
								bundle.putString("themeName", placeEntity.getParentName());
								intent.putExtras(bundle);
								activity.startActivity(intent);
					    		activity.finish();
							}
						});
					}else {
						holder.arrowIv.setVisibility(View.VISIBLE);
						
			            holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								TPVUtil.recordPvParamsForThemeTagClick(placeEntity.getContentCode());
								go2SubPage(placeEntity);
							}
						});
					}
					break;
				// Same flow as types 2 and 4, but with theme keys and theme tag recording.
				case 6:
					holder.arrowIv.setVisibility( View.GONE);

					holder.itemLayoutRl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TPVUtil.recordPvParamsForThemeTagClick(placeEntity.getContentCode());
							Intent intent = new Intent(activity, TFilterResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("themeId", placeEntity.getContentCode());
							if(activity.getResources().getString(R.string.t_filter_all).equals(placeEntity.getContentName())){
								bundle.putString("themeName", placeEntity.getParentName());
							}else {
								bundle.putString("themeName", placeEntity.getContentName());
							}
							intent.putExtras(bundle);
							activity.startActivity(intent);
							if (activity instanceof TSubFilterActivity) {
								((TSubFilterActivity) activity).closeFilter();
							}
						}
					});
					break;
				// Other types leave the arrow as it was and set no click listener.
				default:
					break;
			}
		}

		return convertView;
	}
	
	/**
	 * Opens the next filter level with this entry's name and code and the adapter's type; its
	 * result returns to the hosting activity under request code 17.
	 */
	private void go2SubPage(TFilterContentEntity placeEntity){

        Bundle bundle = new Bundle();
        bundle.putString("placeName", placeEntity.getContentName());
        bundle.putString("placeCode", placeEntity.getContentCode());
        bundle.putInt("type",type);
        activity.startActivityForResult(new Intent(activity,TSubFilterActivity.class).putExtras(bundle),17);
	}
	/**
	 * Row views, cached in the row's tag.
	 */
	private class ViewHolder {
		RelativeLayout itemLayoutRl;
		TextView nameTv;
		ImageView arrowIv;
	}
}
