/*
 * Feeds a RecyclerView with short content cards that show a cover, a title, a location, a view
 * count, a video marker, a first topic and an author. setData replaces the whole internal list and
 * loadMoreData appends to it, reporting only the inserted range. onBindViewHolder fills the card
 * and sizes the cover through handleCoverImage, which scales the picture's aspect ratio to half
 * the screen width and caps its height. Tapping the topic opens its page in the inner browser.
 * Tapping the card launches the item's Android jump URL, at most once per second across all cards.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TMyShortContentEntity;
import com.calbedor.plugin.tour.entity.TMyShortContentInfoEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TMyShortContentAdapter extends RecyclerView.Adapter<TMyShortContentAdapter.ViewHolder> {
	private Context mContext;
	private List<TMyShortContentEntity> datas = new ArrayList<>();
	/**
	 * Equals 50/31 to the float's precision, the same ratio handleCoverImage uses as its fallback,
	 * so a capped cover has the fallback shape.
	 */
	private float MAX_RATE = 1.6129032F;
	/**
	 * One timestamp shared by every card, so the one-second gap applies across the whole list, not
	 * per card.
	 */
	private long lastTime;

	public TMyShortContentAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(ArrayList<TMyShortContentEntity> data) {
		// The adapter keeps its own list, copying the elements in, so later changes to the
		// caller's list do not affect it.
		datas.clear();
		datas.addAll(data);
		notifyDataSetChanged();
	}

	public void loadMoreData(ArrayList<TMyShortContentEntity> data) {
		int count = data == null ? 0 : data.size();
		if (count > 0) {
			datas.addAll(data);
			// The insert start is counted after the append; with 10 items and 5 new ones the size
			// becomes 15 and the notified range is positions 10 to 14.
			notifyItemRangeInserted((datas.size() - count), count);
		}
	}

	@Override

	public TMyShortContentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_waterfall_feed, viewGroup, false);
		return new TMyShortContentAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(TMyShortContentAdapter.ViewHolder viewHolder, final int position) {
		// Binding does nothing for an empty list, and a null entry is skipped, leaving the
		// recycled holder as it was.
		if (datas != null && datas.size() > 0) {
			final TMyShortContentEntity myShortContentEntity = datas.get(position);
			if (myShortContentEntity != null) {
				if (position == 0 || position == 1) {
					// Positions 0 and 1 are the first two cards; handleCoverImage sizes each card
					// at half the usable width.
					viewHolder.view_top.setVisibility(View.VISIBLE);
				} else {
					viewHolder.view_top.setVisibility(View.GONE);
				}
				final TMyShortContentInfoEntity shortContentInfoEntity = myShortContentEntity.getStoryInfo();
				if (shortContentInfoEntity != null) {
					/*1：小视频封面 */
					handleCoverImage(viewHolder.img_cover, shortContentInfoEntity.getWidth(), shortContentInfoEntity.getHeight());
					TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_cover, shortContentInfoEntity.getCoverUrl(), 480, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px), mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0f, 0f);
					/*1：短内容标题*/
					if (!TextUtils.isEmpty(shortContentInfoEntity.getDesc())) {
						viewHolder.txt_title.setText(shortContentInfoEntity.getDesc());
						viewHolder.txt_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						viewHolder.txt_title.setVisibility(View.VISIBLE);
					} else {
						viewHolder.txt_title.setVisibility(View.GONE);
					}
					/*2：位置*/
					if (!TextUtils.isEmpty(datas.get(position).getAddress().getName())) {
						// The address name is read again through datas.get(position), which
						// returns the same entry as myShortContentEntity.
						viewHolder.txt_location.setText(datas.get(position).getAddress().getName());
						viewHolder.txt_location.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						viewHolder.txt_location.setVisibility(View.VISIBLE);
					} else {
						viewHolder.txt_location.setVisibility(View.GONE);
					}
					viewHolder.txt_view_count.setText(TNumberFormatUtils.formatData(String.valueOf(shortContentInfoEntity.getViewCount())));
					// The video marker is hidden only when both the old/new tag and the content
					// type equal 1; every other combination shows it.
					if (shortContentInfoEntity.getOldNewTag() == 1) {
						if (shortContentInfoEntity.getContentType() == 1) {
							viewHolder.img_waterfall_video.setVisibility(View.GONE);
						} else {
							viewHolder.img_waterfall_video.setVisibility(View.VISIBLE);
						}
					} else {
						viewHolder.img_waterfall_video.setVisibility(View.VISIBLE);
					}
				}

				/*3：话题*/
				final ArrayList<TagEntity> tShortTopicEntities = myShortContentEntity.getTopicList();
				// Only the first topic is shown; a topic list with an empty first title leaves
				// txt_topic's visibility and text unchanged.
				if (tShortTopicEntities != null && tShortTopicEntities.size() > 0) {
					if (!TextUtils.isEmpty(tShortTopicEntities.get(0).getTitle())) {
						viewHolder.txt_topic.setText(String.format(mContext.getString(R.string.text_travel_short_topic), tShortTopicEntities.get(0).getTitle()));
						viewHolder.txt_topic.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.txt_topic.setVisibility(View.GONE);
				}
				/*4：作者头像*/
				final TUserEntity tUserEntity = myShortContentEntity.getUser();
				if (tUserEntity != null) {
					//作者头像
					TImageDisplayUtils.displayAvatar(mContext, viewHolder.img_avatar, tUserEntity.getAvatar());
					//作者name
					viewHolder.txt_user_name.setText(tUserEntity.getUserName());
					viewHolder.img_avatar.setVisibility(View.VISIBLE);
					viewHolder.txt_user_name.setVisibility(View.VISIBLE);
				} else {
					viewHolder.img_avatar.setVisibility(View.GONE);
					viewHolder.txt_user_name.setVisibility(View.GONE);
				}
				//话题
				viewHolder.txt_topic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the first topic again at click time, using the list captured when
						// the card was bound.
						TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getTopicPageUrl(mContext, tShortTopicEntities.get(0).getTitle(), tShortTopicEntities.get(0).getCode()));
					}
				});

				//卡片的点击事件
				viewHolder.llt_waterfall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Example: a launch at 5000 ms blocks a tap at 5600 ms, and a tap at 6000
						// ms launches again, since the check is at least 1000 ms; lastTime is
						// updated only when a launch happens.
						if (shortContentInfoEntity != null && (System.currentTimeMillis() - lastTime) >= 1000) {
							lastTime = System.currentTimeMillis();
							TPluginUtils.launchPlugin(mContext, shortContentInfoEntity.getJumpUrl4Android());
						}
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * 根据图片数据和屏幕宽度计算封面图
	 */
	private void handleCoverImage(ImageView img_cover, int width, int height) {
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();
		//获取两列流，item宽度
		int vWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_60px)) / 2;
		int vHeight;
		if (width == 0 || height == 0) {
			// A missing size falls back to a 31:50 cover, so 510 px wide gives 25500 / 31 = 822 px
			// high after integer division.
			vHeight = vWidth * 50 / 31;
		} else {
			// Keeps the picture's aspect ratio: a 1000 x 1500 picture at 510 px width gives 765
			// px, a ratio of 1.5.
			vHeight = vWidth * height / width;
		}
		float rate = (float) vHeight / vWidth;
		// Tall pictures are capped: 1000 x 2000 first gives 1020 px (ratio 2.0), which exceeds
		// MAX_RATE and is reset to 822 px.
		if (rate > MAX_RATE) {
			vHeight = vWidth * 50 / 31;
		}
		layoutParams.width = vWidth;
		layoutParams.height = vHeight;
		img_cover.setLayoutParams(layoutParams);
	}

	/**
	 * Holds the card's child views, found once when the holder is created in onCreateViewHolder.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private View view_top;
		private LinearLayout llt_waterfall;
		private TCardImageView img_cover;//封面
		private ImageView img_waterfall_video;//小视频
		private TextView txt_location;//地理位置
		private TextView txt_title;//标题
		private TCardImageView img_avatar;//头像
		private TextView txt_user_name;//用户名称
		private TextView txt_view_count;//浏览数
		private TextView txt_topic;//话题

		public ViewHolder(View itemView) {
			super(itemView);
			view_top = itemView.findViewById(R.id.view_top);
			llt_waterfall = itemView.findViewById(R.id.llt_waterfall);
			img_cover = itemView.findViewById(R.id.img_cover);
			img_waterfall_video = itemView.findViewById(R.id.img_waterfall_video);
			txt_location = itemView.findViewById(R.id.txt_location);
			txt_title = itemView.findViewById(R.id.txt_title);
			img_avatar = itemView.findViewById(R.id.img_avatar);
			txt_user_name = itemView.findViewById(R.id.txt_user_name);
			txt_view_count = itemView.findViewById(R.id.txt_view_count);
			txt_topic = itemView.findViewById(R.id.txt_topic);
		}
	}
}
