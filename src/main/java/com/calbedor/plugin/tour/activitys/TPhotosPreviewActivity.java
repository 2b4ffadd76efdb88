/*
 * Shows a full-screen pager over every album photo, lets the user toggle each one into a selection
 * of TImageEntity records, and returns that selection. The album list arrives through the static
 * TConstant.ALL_PIC, while position, maxSize and the already-selected list come from intent
 * extras. onCheck turns the current album item into a new TImageEntity or removes its match.
 * onPageSelected keeps the check icon and counter in step with the pager and records
 * photosCurrent, which onPageScrollStateChanged uses to react to drags past the first or last
 * page. Both exits set result code TConstant.CHOOSE_PHOTOS_PREVIEW and finish.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.AlbumItemInfo;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.view.TPhotosPreviewViewPager;

import java.util.ArrayList;

/**
 * 添加游记图片预览界面
 * 
 */
public class TPhotosPreviewActivity extends BaseFragmentActivity implements View.OnClickListener,
		TPhotosPreviewViewPager.OnAHPageChangeListener {

	private int position;
	private TPhotosPreviewViewPager viewpager_photo_preview;
	private View ll_choose_btn;
	private ImageView img_choose;
	private int maxSize;

	private TextView text_back_btn, text_finish_btn;
	private ArrayList<TImageEntity> images;// 传递到预览界面图片的集合
	private ArrayList<AlbumItemInfo> photos = new ArrayList<AlbumItemInfo>();// 所有图片的集合
	private ArrayList<PictureEntity> datas;
	private int colorFinished, colorUnFinished;
	/**
	 * Stays true until the pager reports state 2, so a following state 0 can tell whether the last
	 * gesture moved to another page.
	 */
	private boolean isSign = true;
	/**
	 * Index of the page last reported by onPageSelected. It stays 0 until the first call.
	 */
	private int photosCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_photo_preview);
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
		colorFinished = getResources().getColor(R.color.color_4183ff);
		colorUnFinished = getResources().getColor(R.color.color_cccccc);
		position = getIntent().getIntExtra("position", 0);
		maxSize = getIntent().getIntExtra("maxSize", 1);
		// Takes the album list and clears the static field so the list is handed over only once.
		// If the list is absent the activity closes at once, and the return keeps initView from
		// running on a null list.
		photos = TConstant.ALL_PIC;
		TConstant.ALL_PIC = null;
		if (photos == null) {
			finish();
			return;
		}
		images = getIntent().getParcelableArrayListExtra("images");
		if (images == null || images.size() == 0) {
			images = new ArrayList<TImageEntity>();
		}
		datas = new ArrayList<PictureEntity>();
		for (AlbumItemInfo imageEntity : photos) {
			PictureEntity pictureItem = new PictureEntity();
			// An item without a path still gets an empty PictureEntity, so datas keeps one page
			// per album item and its indices stay aligned with photos.
			if (!TextUtils.isEmpty(imageEntity.mediaEntity.getPath())) {
				if (imageEntity.mediaEntity.getPath().contains("file://")) {
					pictureItem.setBigImageUrl(imageEntity.mediaEntity.getPath());
				} else {
					pictureItem.setBigImageUrl("file://" + imageEntity.mediaEntity.getPath());
				}
			}
			TAppLog.i("test", "getBigImageUrl=" + pictureItem.getBigImageUrl());
			datas.add(pictureItem);
		}
		initView();
	}

	/**
	 * 皮肤更改适配
	 */
	public void onSkinChangedFragmentActivity() {
	}

	public void initView() {
		text_back_btn = (TextView) findViewById(R.id.text_back_btn);
		text_back_btn.setText((position + 1) + "/" + photos.size());
		text_back_btn.setOnClickListener(this);
		text_finish_btn = (TextView) findViewById(R.id.text_finish_btn);
		text_finish_btn.setOnClickListener(this);
		initFinishedTv();
		ll_choose_btn = findViewById(R.id.ll_choose_btn);
		ll_choose_btn.setOnClickListener(this);
		img_choose = (ImageView) findViewById(R.id.img_choose);
		viewpager_photo_preview = (TPhotosPreviewViewPager) findViewById(R.id.viewpager_photo_preview);
		viewpager_photo_preview.setOffscreenPageLimit(1);
		viewpager_photo_preview.setData(datas);
		viewpager_photo_preview.setOnAHPageChangeListener(this);
		viewpager_photo_preview.setCurrentItem(position);
	}

	// 更新按钮的状态和数字
	private void initFinishedTv() {
		String showText = "";
		if (images.size() == 0) {
			showText = getResources().getString(R.string.text_done);
		} else {
			showText = images.size() + "/" + maxSize + " " + getResources().getString(R.string.text_done);
		}
		text_finish_btn.setText(showText);
		text_finish_btn.setTextColor(images.size() > 0 ? colorFinished : colorUnFinished);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back_btn:
			onBackPressed();
			break;
		case R.id.text_finish_btn:
			onFinish(true);
			break;
		case R.id.ll_choose_btn:
			onCheck();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		onFinish(false);
		super.onBackPressed();
	}

	// 退出界面
	public void onFinish(boolean flag) {
		if (flag) {
			// With nothing selected the done button does nothing and the screen stays open.
			if (images.size() == 0) {

			} else {
				Intent intent = new Intent();
				intent.putExtra("isFinished", flag);
				intent.putParcelableArrayListExtra("images", images);
				setResult(TConstant.CHOOSE_PHOTOS_PREVIEW, intent);
				finish();
			}
		} else {
			// Back also returns the current selection, marked with isFinished false, so the caller
			// receives any deselections made here.
			Intent intent = new Intent();
			intent.putExtra("isFinished", flag);
			intent.putParcelableArrayListExtra("images", images);
			setResult(TConstant.CHOOSE_PHOTOS_PREVIEW, intent);
			finish();
		}

	}

	// 切换当前图片的选择状态（已选择则移除，未选择则加入已选择列表）
	private void onCheck() {
		int index = viewpager_photo_preview.getCurrentItem();
		AlbumItemInfo imageItem = photos.get(index);
		if (isContains(photos.get(index).mediaEntity.getPath())) {
			if (maxSize == 1) {
				images.remove(0);
			} else {
				images.remove(getPositionByPath(imageItem.mediaEntity.getPath()));
			}
			img_choose.setImageResource(R.drawable.t_unchecked);
		} else {
			// A newly selected album item is copied into a fresh TImageEntity holding its media id
			// as text, its path, coordinates and timestamp.
			TImageEntity ti = new TImageEntity();
			ti.setId(String.valueOf(imageItem.mediaEntity.getMediaId()));
			ti.setPath(imageItem.mediaEntity.getPath());
			ti.setLongitude(imageItem.mediaEntity.getLongitude());
			ti.setLatitude(imageItem.mediaEntity.getLatitude());
			ti.setDate(imageItem.mediaEntity.getTimeStamp());
			if (maxSize == 1) {
				images.clear();
				images.add(ti);
			} else {
				// Multi-pick is capped at nine entries. At that size a toast is shown and nothing
				// else changes.
				if (images.size() == 9) {
					Toast.makeText(TPhotosPreviewActivity.this,
							getResources().getString(R.string.text_toast_choose_photo_max_tip), Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					images.add(ti);
				}
			}
			img_choose.setImageResource(R.drawable.icon_photo_check);
		}
		initFinishedTv();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		photosCurrent = index;
		AlbumItemInfo item = photos.get(index);
		if (isContains(item.mediaEntity.getPath())) {
			img_choose.setImageResource(R.drawable.icon_photo_check);
		} else {
			img_choose.setImageResource(R.drawable.t_unchecked);
		}
		text_back_btn.setText((index + 1) + "/" + photos.size());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 2 clears isSign. At the next state 0 the flag is only reset, so completing a move
		// to another page shows nothing.
		if (arg0 == 2) {// 滑动
			isSign = false;
		}

		if (arg0 == 0) {// 停止
			// Reaching state 0 with isSign still true means the drag ended without state 2, as
			// with a swipe past an end. On the last page this only shows a toast. On the first
			// page it also closes with the current selection through onFinish(false). The
			// last-page check comes first, so with a single photo the screen stays open.
			if (isSign) {
				if (photosCurrent == datas.size() - 1) {
					Toast.makeText(this, R.string.t_dialog_no_more_photo, Toast.LENGTH_SHORT).show();
				} else if (photosCurrent == 0) {
					Toast.makeText(this, R.string.t_dialog_no_more_photo, Toast.LENGTH_SHORT).show();
					onFinish(false);
				}
			} else {
				isSign = true;
			}
		}
	}

	// 是否包含在已选择列表当中（忽略file://前缀）
	private boolean isContains(String path) {
		if (path == null || images == null || images.size() <= 0) {
			return false;
		}
		for (TImageEntity imageEntity : images) {
			if (!TextUtils.isEmpty(imageEntity.getPath())
					&& TextUtils.equals(imageEntity.getPath().replace("file://", ""), path.replace("file://", ""))) {
				return true;
			}
		}
		return false;
	}

	// 按路径查找在已选择列表中的位置，找不到返回0
	private int getPositionByPath(String path) {
		// onCheck calls this only after isContains found a match, and it compares paths the same
		// way, so it returns the index of that entry.
		for (int i = 0; i < images.size(); i++) {
			if (TextUtils.equals(images.get(i).getPath().replace("file://", ""), path.replace("file://", ""))) {
				return i;
			}
		}
		return 0;
	}

}
