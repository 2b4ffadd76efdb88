/*
 * Lists photo albums behind a leading "all photos" row, so the row count is the album count plus
 * one and row n shows album n - 1. Row 0 shows a string resource as its title, the size of
 * allPhotos, and the first photo of allPhotos as its cover. Album rows show the album's name,
 * count and first photo. The row whose position equals albumIndex shows its check mark, and a tap
 * passes the row position, not the album index, to OnClickCallBack.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TPhotoAlbum;
import com.calbedor.plugin.tour.entity.TPhotoItem;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TPhotosAlbumAdapter extends BaseAdapter {

	static class ViewHolder {
		public RelativeLayout itemLayout;
		public ImageView itemPhoto;
		public TextView itemTitle;
		public TextView itemCount;
		public View iv_check;
	}

	private ViewHolder holder;
	private List<TPhotoAlbum> infos;
	private ArrayList<TPhotoItem> allPhotos;
	private Context context;
	private ListView listView;
	/**
	 * Compared against row positions, so 0 marks the all-photos row and 2 marks the second album.
	 */
	private int albumIndex = 0;
	private OnClickCallBack onClickCallBack;

	public TPhotosAlbumAdapter(ListView listView, Context context,
			List<TPhotoAlbum> infos, ArrayList<TPhotoItem> allPhotos,
			OnClickCallBack onCheckCallBack) {
		this.listView = listView;
		this.context = context;
		this.infos = infos;
		this.allPhotos = allPhotos;
		this.onClickCallBack = onCheckCallBack;
	}

	/**
	 * Only stores the index; the check mark moves on the next getView, for example after
	 * notifyDataSetChanged.
	 */
	public void setAlbumIndex(int index) {
		albumIndex = index;
	}

	@Override
	public int getCount() {
		// Three albums give four rows, while a null list gives none, not even the all-photos row.
		return (infos != null) ? infos.size() + 1 : 0;
	}

	@Override
	public TPhotoAlbum getItem(int position) {
		// Takes an album index, not a row position; getView passes position - 1 for album rows.
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.t_item_photos_album, null);
			holder.itemLayout = (RelativeLayout) view
					.findViewById(R.id.item_layout);
			holder.itemPhoto = (ImageView) view.findViewById(R.id.item_photo);
			holder.itemTitle = (TextView) view.findViewById(R.id.item_title);
			holder.itemCount = (TextView) view.findViewById(R.id.item_count);
			holder.iv_check = view.findViewById(R.id.iv_check);
			view.setTag(holder);
		}

		if (position == 0) {
			holder.itemTitle.setText(context.getResources().getString(
					R.string.choose_photos_all_photos));
			// A null allPhotos shows as "(0)". The cover image is requested only when there is at
			// least one photo.
			holder.itemCount.setText("(" + (allPhotos != null ? allPhotos.size() : 0) + ")");
			if (allPhotos != null && allPhotos.size() > 0) {
				ImageLoader.getInstance().displayImage(
						TCommon.replaceHttp(allPhotos.get(0).getPath()),
						holder.itemPhoto, TUIUtil.getPhotoOptions(context));
			}
		} else {
			// Row 1 maps to album 0. The album's first bit-list entry, cast to TPhotoItem,
			// supplies the cover path, so each album listed needs at least one entry.
			TPhotoAlbum info = getItem(position - 1);
			holder.itemTitle.setText(info.getName());
			holder.itemCount.setText("(" + info.getCount() + ")");
			ImageLoader.getInstance().displayImage(
					TCommon.replaceHttp(((TPhotoItem) info.getBitList().get(0)).getPath()),
					holder.itemPhoto, TUIUtil.getPhotoOptions(context));
		}

		// Set on every bind so a recycled row drops a check mark left from another position.
		holder.iv_check.setVisibility((position == albumIndex) ? View.VISIBLE
				: View.GONE);

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (onClickCallBack != null) {
					onClickCallBack.onAlbumClick(position);
				}
			}
		});

		return view;
	}

	public interface OnClickCallBack {
		public void onAlbumClick(int position);
	}

}
