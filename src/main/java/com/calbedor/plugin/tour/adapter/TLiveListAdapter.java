/*
 * Backs a ListView-style list of live-stream entries, binding each entry's nested live info into a
 * recycled row with a title, a rounded cover, a status badge, a view count, an optional date and
 * side margins. updateData swaps the list and triggers a redraw. getView then reuses convertView
 * and caches the row's child views in a LiveHolder stored as the view's tag. Tapping the row
 * content passes the live ID as a string to OnClickCallBack, and the showDate flag fixed at
 * construction decides whether the date line is shown.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.entity.TLiveListEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TLiveListAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before the first updateData; a later null from updateData
	 * is also counted as 0.
	 */
	private List<TLiveListEntity> mData = new ArrayList<TLiveListEntity>();
	private OnClickCallBack mOnClickCallBack;
	private Context mContext;
	/**
	 * True with the two-argument constructor; only the three-argument constructor can turn the
	 * date off.
	 */
	private boolean showDate = true;

	public TLiveListAdapter(Context context,OnClickCallBack onClickCallBack) {
		this.mOnClickCallBack = onClickCallBack;
		this.mContext = context;
	}
	public TLiveListAdapter(Context context,OnClickCallBack onClickCallBack,boolean showDate) {
		this.mOnClickCallBack = onClickCallBack;
		this.mContext = context;
		this.showDate = showDate;
	}

	public void updateData(List<TLiveListEntity> contentEntityList) {
		// The given list is stored by reference, and notifyDataSetChanged makes the ListView query
		// getCount and getView again.
		this.mData = contentEntityList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are plain positions, so they do not follow an item when the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TLiveListEntity liveListEntity = mData.get(position);
		// A new row is inflated only when none is recycled; otherwise the old row is rebound, so
		// its previous content stays unless a field is set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_feed, null);
		}
		LiveHolder mHolder = LiveHolder.getHolder(convertView);
		if (mData != null) {
			final TLiveEntity liveEntity = liveListEntity.getLiveInfo();
			if(liveEntity!=null){
				mHolder.txt_title.setText(liveEntity.getTitle());

				TImageDisplayUtils.displayImageWithCornersRadius(mContext,
						mHolder.img_live_cover,
						liveEntity.getCoverUrl(),
						640,
						0,
						mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
				// The status chooses the badge. Live gets a white divider drawable on the left
				// with 4dp padding, preview and pause share one background with blue text, and
				// replay clears the compound drawables.
				if (liveEntity.getStatus()==TConstant.TYPE_LIVING){
					mHolder.txt_live_state.setVisibility(View.VISIBLE);
					mHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_living));
					Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shape_title_white_divide);
					// setCompoundDrawables draws using the drawable's own bounds, so they are set
					// to its minimum size first.
					drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
					mHolder.txt_live_state.setCompoundDrawables(drawableLeft, null, null, null);
					mHolder.txt_live_state.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
					mHolder.txt_live_state.setText(R.string.text_living);
					mHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				}else if(liveEntity.getStatus()==TConstant.TYPE_LIVE_PREVIEW){
					mHolder.txt_live_state.setVisibility(View.VISIBLE);
					mHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_wonderful));
					mHolder.txt_live_state.setText(R.string.text_live_preview);
					mHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_2873ff));
				}else if(liveEntity.getStatus()==TConstant.TYPE_LIVING_PAUSE){
                    mHolder.txt_live_state.setVisibility(View.VISIBLE);
                    mHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_wonderful));
                    mHolder.txt_live_state.setText(R.string.text_live_pause);
					mHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_2873ff));
                }else if(liveEntity.getStatus()==TConstant.TYPE_LIVING_REPLAY){
					mHolder.txt_live_state.setVisibility(View.VISIBLE);
					mHolder.txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_replay));
					mHolder.txt_live_state.setText(R.string.text_live_replay);
					mHolder.txt_live_state.setCompoundDrawables(null,null,null,null);
					mHolder.txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				}

				// The count is shown only when it parses to a positive long; for example "1500" is
				// formatted into the text_live_count template, while 0 hides the line.
				if(TDataParseUtils.parseLong(liveEntity.getViewCount())>0){
					String views = String.format(mContext.getString(R.string.text_live_count), TNumberFormatUtils.formatData(TDataParseUtils.parseString(liveEntity.getViewCount())));
					mHolder.txt_view_count.setText(views);
					mHolder.txt_view_count.setVisibility(View.VISIBLE);
				}else{
					mHolder.txt_view_count.setVisibility(View.GONE);
				}
				if (!showDate){
					mHolder.txt_date.setVisibility(View.GONE);
				}else{
					mHolder.txt_date.setText(TNumberFormatUtils.formatAppDatePoint(liveEntity.getPublishDate()));
					mHolder.txt_date.setVisibility(View.VISIBLE);
				}
				// 设置间距
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				ViewGroup.MarginLayoutParams marginParams = null;
				if (params instanceof ViewGroup.MarginLayoutParams) {
					marginParams = (ViewGroup.MarginLayoutParams) params;
				} else {
					marginParams = new ViewGroup.MarginLayoutParams(params);
				}
				// New params are built on every bind: full width, wrap height, ahtm_view_40px left
				// and right margins, and no top or bottom margin.
				marginParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px), 0,
						mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px), 0);
				mHolder.rlt_live_content.setLayoutParams(marginParams);
			}
			// The listener is attached even when the live info is null, but a click then does
			// nothing; otherwise the ID is passed through parseString before onReadClick.
			mHolder.rlt_live_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (liveEntity != null) {
						mOnClickCallBack.onReadClick(TDataParseUtils.parseString(liveEntity.getLiveId()));
					}
                }
			});
		}
		return convertView;
	}

	public interface OnClickCallBack {
        public void onReadClick(String liveId);
    }

	static class LiveHolder {
		private RelativeLayout rlt_live_content;
		private TextView txt_title;
		private TCardImageView img_live_cover;
		private TextView txt_live_state;
		private TextView txt_view_count;
		private TextView txt_date;

		public LiveHolder(View view) {
			rlt_live_content = (RelativeLayout) view.findViewById(R.id.rlt_live_content);
			txt_title = (TextView) view.findViewById(R.id.txt_title);
			img_live_cover = (TCardImageView) view.findViewById(R.id.img_live_cover);
			txt_live_state = (TextView) view.findViewById(R.id.txt_live_state);
			txt_view_count = (TextView) view.findViewById(R.id.txt_view_count);
			txt_date = (TextView) view.findViewById(R.id.txt_date);
		}

		public static LiveHolder getHolder(View itemView) {
			// Caching the holder in the tag means findViewById runs once per inflated row, and
			// later binds of the same recycled view reuse it.
			LiveHolder holder = (LiveHolder) itemView.getTag();
			if (holder == null) {
				holder = new LiveHolder(itemView);
				itemView.setTag(holder);
			}
			return holder;
		}
    }
}
