/*
 * Lets the user crop an image passed in through the launching Intent, saves the cropped bitmap to
 * a cache file, uploads it, and returns the image entity to the caller. onCreate inflates the
 * layout. initTitleBar then binds the buttons and the three overlays (progress, failure, no
 * network), and initView reads the entity and hands it to the crop view. The finish button drives
 * the flow: network check, clip, save, show progress, upload. The upload callback then either
 * closes with RESULT_OK or shows the failure overlay.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TBitmapCompressor;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.view.ClipImageLayout;

/**
 * 剪切图片
 */
public class ClipImageActivity extends TBaseActivity implements View.OnClickListener {

	/**
	 * Crop view whose clip() result is the bitmap that gets saved and uploaded.
	 */
	private ClipImageLayout mClipImageView;

	private TextView finishTxt;

	private TextView cancelTxt;

	private View layoutPublish;
	private View layoutPublishFail;
	private View layoutPublishNet;
	private TextView fail_tv;
	private TextView publishing_tv;
	/**
	 * Entity received from the Intent; it gains the compressed file path before upload and is what
	 * the caller gets back.
	 */
	private TImageEntity imageEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_image_avatar_clip);
		initTitleBar();
		initView();
	}

	public void onSkinChangedActivity() {

	}

	@Override
	public void initTitleBar() {
		cancelTxt = (TextView) findViewById(R.id.txt_cancel);
		cancelTxt.setOnClickListener(this);
		finishTxt = (TextView) findViewById(R.id.txt_image_check_finish);
		finishTxt.setOnClickListener(this);
		layoutPublish = findViewById(R.id.layout_publish);
		layoutPublishFail = findViewById(R.id.layout_publish_fail);
		layoutPublishFail.setOnClickListener(this);
		layoutPublishNet = findViewById(R.id.layout_publish_net);
		layoutPublishNet.setOnClickListener(this);
		fail_tv = (TextView) findViewById(R.id.fail_tv);
		publishing_tv = (TextView) findViewById(R.id.publishing_tv);
		publishing_tv.setText(getString(R.string.ahtm_chapter_photo_compressor_tip));
	}

	@Override
	public void initView() {
		mClipImageView = (ClipImageLayout) findViewById(R.id.cv_cover);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras holding a TImageEntity under TImageEntity.KEY;
		// with no extras, getExtras returns null and this line throws.
		imageEntity = bundle.getParcelable(TImageEntity.KEY);
		mClipImageView.setImage(imageEntity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			finish();
			break;
		case R.id.layout_publish_fail:
			layoutPublishFail.setVisibility(View.GONE);
			break;
		case R.id.layout_publish_net:
			layoutPublishNet.setVisibility(View.GONE);
			break;
		case R.id.txt_image_check_finish:
			// Without a network the no-network overlay is shown and nothing is clipped or saved;
			// tapping that overlay hides it again.
			if (!TCommon.isNetworkAvailable(this)) {
				layoutPublishNet.setVisibility(View.VISIBLE);
				return;
			}
			Bitmap bitmap = mClipImageView.clip();
			//在这里保存
			imageEntity.setCompressorPath(TBitmapCompressor.saveCacheForRaw(bitmap));
			layoutPublish.setVisibility(View.VISIBLE);
			uploadImages();
			break;

		default:
			break;
		}
	}

	// 上传图片
	private void uploadImages() {
		TBitmapCompressor.uploadImage(imageEntity, new TBitmapCompressor.OnSingleUploadCallBack() {

			@Override
			public void onUploadFinished(TImageEntity imageEntity) {
				layoutPublish.setVisibility(View.GONE);
				if (imageEntity != null) {
					Intent data = new Intent();
					// Returns the activity's own entity, which holds the compressor path, rather
					// than the callback argument; the argument only signals success by being
					// non-null.
					data.putExtra(TImageEntity.KEY, ClipImageActivity.this.imageEntity);
					setResult(Activity.RESULT_OK, data);
					finish();
				} else {
					AHError ahError = new AHError();
					ahError.errorMsg = "上传图片失败";
					ahError.errorcode = 99999;
					TPVUtil.recordPvParamsForTravelCreateParaPublishFailed(0);
					showFailView(ahError);
				}
			}
		});
	}

	// 图片上传失败
	private void showFailView(AHError ahError) {
		layoutPublish.setVisibility(View.GONE);
		layoutPublishFail.setVisibility(View.VISIBLE);
		// Only codes 999, 1 and 2 append the error message to the generic tip; the 99999 built in
		// uploadImages falls to the else branch and shows the tip alone.
		if (ahError.errorcode == 999
				|| ahError.errorcode == 1
				|| ahError.errorcode == 2
				) {
			fail_tv.setText(getResources().getString( R.string.t_revise_fail_tip) + "\n" + ahError.errorMsg);
		} else {
			fail_tv.setText(getResources().getString( R.string.t_revise_fail_tip));

		}
	}
}
