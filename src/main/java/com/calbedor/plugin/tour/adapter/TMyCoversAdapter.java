/*
 * Binds a list of TMyTourismEntity records to rows of R.layout.t_item_cover and reuses inflated
 * rows through a ViewHolder kept in each row's tag. Each getView call fills in the text fields,
 * the author photo and up to three thumbnails, then wires four click targets that report the row
 * position to the OnClickCallBack given at construction. setEntities swaps the backing list by
 * reference and calls notifyDataSetChanged so the list redraws. Thumbnail sizes are worked out
 * from the screen width only when a row is first inflated.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.data.TMyTourismEntity;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-封面列表
 */
public class TMyCoversAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so the empty list only stands until
	 * then.
	 */
	private List<TMyTourismEntity> infos = new ArrayList<TMyTourismEntity>();
	private OnClickCallBack mOnClickCallBack;
	/**
	 * Public and overwritten on every getView call, so after binding it refers to whichever row
	 * was bound last, not to any fixed row.
	 */
	public ViewHolder holder;
	private Context context;

	public TMyCoversAdapter(Context context, OnClickCallBack clickCallBack,
			List<TMyTourismEntity> infos) {
		this.infos = infos;
		mOnClickCallBack = clickCallBack;
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show only after another
	 * notifyDataSetChanged.
	 */
	public void setEntities(List<TMyTourismEntity> entities) {
		infos = entities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return (infos == null) ? 0 : infos.size();
	}

	@Override
	public TMyTourismEntity getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder in its tag, so the lookups and sizing
		// below are skipped for it.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.t_item_cover, null);

			holder.root_layout = convertView.findViewById(R.id.root_layout);
			holder.photo_iv = (ImageView) convertView
					.findViewById(R.id.photo_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
			holder.positive_tv = (TextView) convertView
					.findViewById(R.id.positive_tv);
			holder.comment_tv = (TextView) convertView
					.findViewById(R.id.comment_tv);
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			holder.image_layout = convertView.findViewById(R.id.image_layout);
			holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
			holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
			holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
			holder.image_count_tv = (TextView) convertView
					.findViewById(R.id.image_count_tv);
			holder.location_tv = (TextView) convertView
					.findViewById(R.id.location_tv);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_travel_delete);
			holder.edit_btn = (Button) convertView.findViewById(R.id.edit_btn);
			holder.write_btn = (Button) convertView
					.findViewById(R.id.write_btn);
			holder.divider_layout = convertView
					.findViewById(R.id.divider_layout);

			// 重新计算界面大小
			int vWidth = (ScreenUtils.getScreenWidth(context) - context
					.getResources().getDimensionPixelSize(
							R.dimen.ahtm_view_100px)) / 3;
			// vWidth is one third of the screen width minus the ahtm_view_100px dimension,
			// truncated by integer division. A 1080 px screen with a 60 px dimension gives (1080 -
			// 60) / 3 = 340 px, set as both width and height so the three thumbnails are square.
			// The cast requires each image view to sit in a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image_a
					.getLayoutParams();
			params.height = vWidth;
			params.width = vWidth;
			holder.image_a.setLayoutParams(params);

			params = (RelativeLayout.LayoutParams) holder.image_b.getLayoutParams();
			params.height = vWidth;
			params.width = vWidth;
			holder.image_b.setLayoutParams(params);

			params = (RelativeLayout.LayoutParams) holder.image_c.getLayoutParams();
			params.height = vWidth;
			params.width = vWidth;
			holder.image_c.setLayoutParams(params);

			// Storing the holder in the tag is what lets the reuse branch find it. Because sizing
			// runs only on this first inflation, reused rows keep the size computed then.
			convertView.setTag(holder);
		}

		final TMyTourismEntity info = getItem(position);
		// Only the last row (position size - 1) hides its divider. Visibility is set both ways on
		// every bind because rows are recycled.
		holder.divider_layout.setVisibility(position == infos.size() - 1 ? View.GONE
						: View.VISIBLE);
		holder.name_tv
				.setText(info.getUserName());
		holder.date_tv.setText(info.getDate());
		holder.title_tv.setText(TCommon.getRightString(info.getTitle()));
		holder.read_tv.setText(TCommon.formatInt(info.getReadCount()));
		holder.positive_tv.setText(TCommon.formatInt(info.getPositiveCount()));
		holder.comment_tv.setText(TCommon.formatInt(info.getCommentCount()));
		holder.image_count_tv.setText(String.valueOf(info.getImageCnt()));
		// String.valueOf turns a null location into the text "null" rather than throwing.
		holder.location_tv.setText(String.valueOf(info.getLocation()));

		// Null or empty content hides the view. The else branch must set VISIBLE again because a
		// recycled row may have been hidden by an earlier item.
		if (info.getContent() == null || info.getContent().equals("")) {
			holder.content_tv.setVisibility(View.GONE);
		} else {
			holder.content_tv.setVisibility(View.VISIBLE);
			holder.content_tv.setText(TCommon.getRightString(info.getContent()));
		}

		// 多于3张也显示数字
		if (info.getImageCnt() > 3) {
			// With 5 images, for example, the label shows "5" beside the three thumbnails; with
			// three or fewer it is gone.
			holder.image_count_tv.setVisibility(View.VISIBLE);
		} else {
			holder.image_count_tv.setVisibility(View.GONE);
		}

		// A null picture, or one without "http" anywhere in it, falls back to the bundled
		// t_comment_head drawable; only strings containing "http" go to ImageLoader.
		if (info.getUserPic() == null || !info.getUserPic().contains("http")) {
			holder.photo_iv.setImageResource(R.drawable.t_comment_head);
		} else {
			ImageLoader.getInstance().displayImage(info.getUserPic(),
					holder.photo_iv, TUIUtil.getPhotoOptions(context));
		}

		// With no first image the whole thumbnail strip is hidden, and the second and third images
		// are not examined.
		if (info.getImageA() == null || info.getImageA().equals("")) {
			holder.image_layout.setVisibility(View.GONE);
		} else {
			holder.image_layout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					TCommon.replaceHttp(info.getImageA()), holder.image_a,
					TUIUtil.getPhotoOptions(context));
			if (info.getImageB() == null || info.getImageB().equals("")) {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the remaining
				// thumbnails stay in place.
				holder.image_b.setVisibility(View.INVISIBLE);
			} else {
				holder.image_b.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						TCommon.replaceHttp(info.getImageB()), holder.image_b,
						TUIUtil.getPhotoOptions(context));
			}
			if (info.getImageC() == null || info.getImageC().equals("")) {
				holder.image_c.setVisibility(View.INVISIBLE);
			} else {
				holder.image_c.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						TCommon.replaceHttp(info.getImageC()), holder.image_c,
						TUIUtil.getPhotoOptions(context));
			}
		}

		// Listeners are set anew on every bind so a recycled row reports the position it now
		// shows, captured through the final parameter.
		holder.root_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickCallBack != null) {
					mOnClickCallBack.onReadClick(position);
				}
			}
		});

		holder.edit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickCallBack != null) {
					// The page-view record is made only when a callback is set, and before the
					// callback runs; the write button below follows the same order.
					TPVUtil.recordPvParamsForTravelAmendButtonClick();
					mOnClickCallBack.onEditClick(position);
				}
			}
		});

		holder.write_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickCallBack != null) {
					TPVUtil.recordPvParamsForTravelParaButtonClick();
					mOnClickCallBack.onWriteClick(position);
				}
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//删除旅游
				if (mOnClickCallBack != null) {
					mOnClickCallBack.onDeleteClick(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's child views so findViewById runs only when the row is first inflated;
	 * getView fills these public fields directly.
	 */
	public static class ViewHolder {
		public View root_layout;
		public ImageView photo_iv;
		public TextView name_tv;
		public TextView date_tv;
		public TextView title_tv;
		public TextView read_tv;
		public TextView positive_tv;
		public TextView comment_tv;
		public TextView content_tv;
		public View image_layout;
		public ImageView image_a;
		public ImageView image_b;
		public ImageView image_c;
		public TextView image_count_tv;
		public TextView location_tv;

		public Button edit_btn;
		public Button write_btn;
		public View divider_layout;
		public TextView delete;
	}

	/**
	 * Each method receives the position of the clicked row, which indexes the list last passed to
	 * the constructor or setEntities.
	 */
	public interface OnClickCallBack {
		public void onReadClick(int position);
		public void onEditClick(int position);

		public void onWriteClick(int position);
		public void onDeleteClick(int position);
	}

}
