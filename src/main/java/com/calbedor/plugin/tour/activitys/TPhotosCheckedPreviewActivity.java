/*
 * Shows a full-screen pager over the photos the caller has already picked, lets the user deselect
 * and reselect each one, and hands the resulting list back. onCreate reads position, maxSize and
 * the picked list from the intent, copies each entry into photos, and builds one PictureEntity per
 * photo for the pager in the same order, so a page index is also a list index. images and photos
 * start with the same objects: onCheck removes entries from images or adds them back, while photos
 * stays fixed. onPageSelected and initFinishedTv redraw the check icon and the counters from
 * images, and either onFinish branch ends the activity with result code
 * TConstant.CHOOSE_PHOTOS_PREVIEW.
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
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TPhotoItem;
import com.calbedor.plugin.tour.util.TAppLog;
import com.calbedor.plugin.tour.view.TPhotosPreviewViewPager;

import java.util.ArrayList;

/**
 * 添加游记已选择的图片的预览界面
 * 
 */
public class TPhotosCheckedPreviewActivity extends BaseFragmentActivity implements View.OnClickListener,
		TPhotosPreviewViewPager.OnAHPageChangeListener {
	private int position;
	private TPhotosPreviewViewPager viewpager_photo_preview;
	private View ll_choose_btn;
	private ImageView img_choose;
	private int maxSize;

	private TextView text_back_btn, text_finish_btn;
	/**
	 * Holds the current selection. Its entries are the same objects as in photos, so path and url
	 * comparisons between the two lists line up.
	 */
	private ArrayList<TImageEntity> images;// 已经选择过的图片集合
	/**
	 * Fixed list of pages, in the same order as datas and the pager indices.
	 */
	private ArrayList<TImageEntity> photos = new ArrayList<TImageEntity>();// 所有需要显示的图片集合
	private ArrayList<PictureEntity> datas;
	private int colorFinished, colorUnFinished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_photo_preview);
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
		colorFinished = getResources().getColor(R.color.color_4183ff);
		colorUnFinished = getResources().getColor(R.color.color_cccccc);
		position = getIntent().getIntExtra("position", 0);
		maxSize = getIntent().getIntExtra("maxSize", 1);
		images = getIntent().getParcelableArrayListExtra("images");
		// A missing or empty extra becomes an empty list, so later size checks and removals never
		// see null.
		if (images == null || images.size() == 0) {
			images = new ArrayList<TImageEntity>();
		}
		ArrayList<TPhotoItem> list = new ArrayList<TPhotoItem>();
		for (TImageEntity imageEntity : images) {
			if (!TextUtils.isEmpty(imageEntity.getPath())) {
				list.add(new TPhotoItem(0, imageEntity.getPath()));
			} else {
				list.add(new TPhotoItem(imageEntity.getUrl()));
			}
			photos.add(imageEntity);
		}
		datas = new ArrayList<PictureEntity>();
		for (TImageEntity imageEntity : photos) {
			PictureEntity pictureItem = new PictureEntity();

			if (!TextUtils.isEmpty(imageEntity.getPath())) {
				imageEntity.setPath(imageEntity.getPath().replace("file://", ""));
				pictureItem.setBigImageUrl("file://" + imageEntity.getPath());
			} else {
				pictureItem.setBigImageUrl(imageEntity.getUrl());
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
		// The title shows a 1-based counter, so position 2 of 5 photos reads "3/5".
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
		// With nothing selected the button shows only the done text in the unfinished colour.
		// Otherwise it shows a count, so 3 picked with maxSize 9 reads "3/9 " followed by the done
		// text in the finished colour.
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
		// Sets the back result before the superclass closes the screen.
		onFinish(false);
		super.onBackPressed();
	}

	// 退出界面
	private void onFinish(boolean flag) {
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
			Intent intent = new Intent();
			// The back result carries only the "isback" marker and no image list. This branch also
			// clears the album list shared through TConstant.ALL_PIC.
			intent.putExtra("isback", "lg");
			setResult(TConstant.CHOOSE_PHOTOS_PREVIEW, intent);
			TConstant.ALL_PIC = null;
			finish();
		}

	}

	// 切换当前图片的选择状态（已选择则移除，未选择则加入已选择列表）
	private void onCheck() {
		int index = viewpager_photo_preview.getCurrentItem();
		// Guards against a pager index beyond the photo list.
		if (index >= photos.size()) {
			return;
		}
		TImageEntity imageItem = photos.get(index);
		if (isContains(photos.get(index).getPath(), photos.get(index).getUrl())) {
			// In single-pick mode the clear-then-add below keeps the selection to one entry, so
			// index 0 is the one removed.
			if (maxSize == 1) {
				images.remove(0);
			} else {
				images.remove(getPositionByPath(imageItem.getPath(), imageItem.getUrl()));
			}
			img_choose.setImageResource(R.drawable.t_unchecked);
		} else {
			if (maxSize == 1) {
				images.clear();
				images.add(imageItem);
			} else {
				// Multi-pick is capped at nine entries. At that size a toast is shown and the
				// selection and icon stay unchanged.
				if (images.size() == 9) {
					Toast.makeText(TPhotosCheckedPreviewActivity.this,
							getResources().getString(R.string.text_toast_choose_photo_max_tip), Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					images.add(imageItem);
				}
			}
			img_choose.setImageResource(R.drawable.t_checked);
		}
		initFinishedTv();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Redraws the check icon for the newly shown page and updates the "n/total" counter.
		if (isContains(photos.get(index).getPath(), photos.get(index).getUrl())) {
			img_choose.setImageResource(R.drawable.t_checked);
		} else {
			img_choose.setImageResource(R.drawable.t_unchecked);
		}
		text_back_btn.setText((index + 1) + "/" + photos.size());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	// 是否包含在已选择列表当中
	private boolean isContains(String path, String url) {
		// Entries with a path are matched on path alone, and entries without a path are matched on
		// url. Entries with neither are skipped. For example, a selected web image with url U and
		// no path matches any page whose url is U.
		if (images == null || images.size() <= 0) {
			return false;
		}
		boolean isContainflag = false;
		for (TImageEntity imageEntity : images) {
			if (!TextUtils.isEmpty(imageEntity.getPath())) {
				isContainflag = TextUtils.equals(imageEntity.getPath(), path);
				if (isContainflag) {
					return true;
				}
			} else {
				if (TextUtils.isEmpty(imageEntity.getUrl())) {
					continue;
				}
				isContainflag = TextUtils.equals(imageEntity.getUrl(), url);
				if (isContainflag) {
					return true;
				}
			}
		}
		return false;
	}

	// 按路径或url查找在已选择列表中的位置，找不到返回0
	private int getPositionByPath(String path, String url) {
		// Uses the same matching rules as isContains, so when onCheck calls this after isContains
		// returned true, it finds that entry.
		for (int i = 0; i < images.size(); i++) {
			if (!TextUtils.isEmpty(images.get(i).getPath())) {
				if (TextUtils.equals(images.get(i).getPath(), path)) {
					return i;
				}
			} else {
				if (TextUtils.isEmpty(images.get(i).getUrl())) {
					continue;
				}
				if (TextUtils.equals(images.get(i).getUrl(), url)) {
					return i;
				}

			}
		}
		return 0;
	}
}
