/*
 * A delete-mode list adapter shows one cover row at position 0, followed by one row per chapter.
 * Every adapter position after the cover is shifted by one to index the chapter list: getCount
 * adds one, and getItem and getItemId subtract one. getView inflates and caches a ViewHolder per
 * layout type, then binds either the cover's title and image or a chapter's time, picture count,
 * text or thumbnails. The delete button on each chapter row reports the chapter index, not the row
 * position, to the OnClickCallBack.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.data.TCoverEntity;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;

public class TDeleteChapterAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This initial list is replaced by the constructor argument, which may be null; getCount
	 * allows for that.
	 */
	private ArrayList<TChapterEntity> chapters = new ArrayList<TChapterEntity>();
	/**
	 * Shared across getView calls and reassigned on every call, so it only ever refers to the
	 * holder of the row currently being bound.
	 */
	private ViewHolder holder;
	private TCoverEntity cover;
	private OnClickCallBack mOnClickCallBack;

	public TDeleteChapterAdapter(Context context,
			ArrayList<TChapterEntity> entities, TCoverEntity TTourismCoverEntity,
			OnClickCallBack mOnClickCallBack) {
		this.context = context;
		this.chapters = entities;
		this.cover = TTourismCoverEntity;
		this.mOnClickCallBack = mOnClickCallBack;
	}

	/**
	 * Stores the given list reference and asks the attached list view to rebuild its rows.
	 */
	public void setChapters(ArrayList<TChapterEntity> chapters) {
		this.chapters = chapters;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// With two types the list only hands back a recycled view of the same layout, so a reused
		// convertView's tag always matches the row being bound.
		return 2;// 设置View的类型数为2
	}

	// 设置item类型
	@Override
	public int getItemViewType(int position) {
		// For example, position 0 is the cover and positions 1, 2, 3… are chapters.
		if (position == 0) {
			return 0;// 返回0代表当前元素是第一个位置（封面）
		} else {
			return 1;// 返回1代表当前元素是其余位置（段落）
		}
	}

	@Override
	public int getCount() {
		// A null or empty list still yields one row, so the cover is always shown; three chapters
		// give four rows.
		if (chapters == null) {
			return 0 + 1;
		} else {
			return chapters.size() + 1;
		}
	}

	@Override
	public TChapterEntity getItem(int position) {
		// Position 3 maps to chapters.get(2); callers must not pass position 0, which is the cover
		// row.
		return chapters.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// Uses the same offset, so the cover row's id is -1.
		return position - 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A reused view already carries a holder whose fields were found for its layout type.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// 判断当前的位置并给布局赋值
			int type = getItemViewType(position);
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.t_item_delete_chapter_top, null);
				holder.coverTitle = (TextView) convertView
						.findViewById(R.id.tv_cover_title);
				holder.coverImage = (ImageView) convertView
						.findViewById(R.id.img_cover);
				// The image fills the screen width at a 16:9 ratio; on a 1080-pixel-wide screen,
				// integer math gives 1080 * 9 / 16 = 607.
				holder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils
						.getScreenWidth(context), ScreenUtils.getScreenWidth(
						context) * 9 / 16));
				break;
			case 1:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.t_item_delete_chapter, null);
				holder.deleteBtn = (TextView) convertView
						.findViewById(R.id.delete_btn);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.content = (TextView) convertView
						.findViewById(R.id.item_content);
				holder.time = (TextView) convertView
						.findViewById(R.id.item_time);
				holder.picCnt = (TextView) convertView
						.findViewById(R.id.item_piccnt);
				holder.imageA = (ImageView) convertView
						.findViewById(R.id.image_a);
				holder.imageB = (ImageView) convertView
						.findViewById(R.id.image_b);
				holder.imageC = (ImageView) convertView
						.findViewById(R.id.image_c);
				holder.imageD = (ImageView) convertView
						.findViewById(R.id.image_d);
				break;
			}
			// 设置holder
			convertView.setTag(holder);

		}
		// 获取布局类型
		int type = getItemViewType(position);
		// 给每个布局的子view赋值
		switch (type) {
		case 0:
			// The cover entity and its cover image must be non-null here, because the cover row is
			// always present.
			holder.coverTitle.setText(cover.getTitle());
			ImageLoader.getInstance().displayImage(
					cover.getCoverImage().getUrl(), holder.coverImage,
					TUIUtil.getBigOptions(context));
			break;
		case 1:
			final TChapterEntity entity = getItem(position);
			holder.time.setText(entity.getCreateDate());
			holder.picCnt.setText(entity.getPicCnt() + "");
			// The listener is attached again on every bind, so a recycled row reports its current
			// position; row 1 reports chapter 0.
			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnClickCallBack != null)
						mOnClickCallBack.onDelete(position - 1);
				}
			});
			// Text wins whenever the title or content is non-empty, and then all four thumbnails
			// are hidden; both getters must return non-null strings.
			if (!entity.getTitle().equals("") || !entity.getContent().equals("")) {
				// Converts literal backslash-n sequences into real line breaks and writes the
				// result back into the entity, so later binds see the converted text.
				entity.setContent(entity.getContent().replace("\\n", "\n"));
				holder.title.setText(entity.getTitle());
				holder.content.setText(entity.getContent());
				holder.title.setVisibility(View.VISIBLE);
				holder.content.setVisibility(View.VISIBLE);
				holder.imageA.setVisibility(View.GONE);
				holder.imageB.setVisibility(View.GONE);
				holder.imageC.setVisibility(View.GONE);
				holder.imageD.setVisibility(View.GONE);

			} else {
				// Image-only chapters fill up to four slots in order, and a slot with no image is
				// INVISIBLE so it keeps its space; with two images, A and B show while C and D
				// stay invisible.
				if (entity.getImages() != null && entity.getImages().size() >= 1) {
					holder.title.setVisibility(View.GONE);
					holder.content.setVisibility(View.GONE);
					holder.imageA.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							entity.getImages().get(0).getUrl(), holder.imageA,
							TUIUtil.getOptions());
				} else {
					holder.imageA.setVisibility(View.INVISIBLE);
				}
				if (entity.getImages() != null && entity.getImages().size() >= 2) {
					holder.imageB.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							entity.getImages().get(1).getUrl(), holder.imageB,
							TUIUtil.getOptions());
				} else {
					holder.imageB.setVisibility(View.INVISIBLE);
				}
				if (entity.getImages() != null && entity.getImages().size() >= 3) {
					holder.imageC.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							entity.getImages().get(2).getUrl(), holder.imageC,
							TUIUtil.getOptions());
				} else {
					holder.imageC.setVisibility(View.INVISIBLE);
				}
				if (entity.getImages() != null && entity.getImages().size() >= 4) {
					holder.imageD.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							entity.getImages().get(3).getUrl(), holder.imageD,
							TUIUtil.getOptions());
				} else {
					holder.imageD.setVisibility(View.INVISIBLE);
				}
			}

			break;
		}
		return convertView;
	}

	/**
	 * Receives the chapter's index in the adapter's list, which is already offset by the cover
	 * row.
	 */
	public interface OnClickCallBack {
		void onDelete(int p);
	}

	/**
	 * Cover rows fill only coverTitle and coverImage, while chapter rows fill the remaining
	 * fields.
	 */
	static class ViewHolder {

		public TextView deleteBtn;

		public TextView title;

		public TextView content;

		public TextView time;

		public TextView picCnt;

		public ImageView imageA, imageB, imageC, imageD;

		public ImageView coverImage;

		public TextView coverTitle;
	}

}
