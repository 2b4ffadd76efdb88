/*
 * Lets the user crop an image passed in by intent, saves the crop to a new file, uploads it, and
 * returns the image entity and crop parameters to the caller. A tap on finish checks the network,
 * records the clip parameters, shows the progress layout and starts handleImage. The asynchronous
 * save callback and the upload listener do not touch views themselves. They post messages to the
 * shared handler, which sets the saved path and starts the upload, then either returns RESULT_OK
 * and finishes or shows the failure layout.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.TBitmapCompressor;
import com.calbedor.plugin.tour.util.TFileUtils;
import com.calbedor.plugin.tour.util.TImageCheckUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TUploadImageUtils;
import com.calbedor.plugin.tour.view.ClipImageLayout;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.util.ArrayList;

public class TClipImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for the handler; each marks one step of the save-then-upload chain.
     */
    private static final int HANDLER_UPLOAD_SUCC = 1000;
    private static final int HANDLER_UPLOAD_FAIL = 1001;
    private static final int HANDLER_SAVE_IMAGE_SUCC = 1002;

    private ClipImageLayout mClipImageView;
    private TextView cancelTxt;
    private TextView finishTxt;
    private TImageEntity imageEntity;
    private ArrayList<String> parameters;
    private View layoutPublishFail;
    private View layoutPublishNet;
    private TextView fail_tv;
    private TextView publishing_tv;
    private View layoutPublish;
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity,
     * normally the main thread; returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_UPLOAD_SUCC:
                    TemplateReport.generalTempReportLog(190000, 190001, getString(R.string.text_error_log_cover_upload_success), null);
                    // The result list is only checked for being non-empty; the intent sent back
                    // carries the imageEntity field, whose path was replaced with the saved crop
                    // file.
                    ArrayList<TImageEntity> img = (ArrayList<TImageEntity>) message.obj;
                    layoutPublish.setVisibility(View.GONE);
                    if (img != null && img.size() > 0) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("images", imageEntity);
                        mIntent.putExtra("parameters", parameters);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                    break;
                // The progress layout is hidden and the failure layout stays up until the user
                // taps it.
                case HANDLER_UPLOAD_FAIL:
                    TemplateReport.generalTempReportLog(190000, 190002, getString(R.string.text_error_log_cover_upload_fail), null);
                    layoutPublish.setVisibility(View.GONE);
                    layoutPublishFail.setVisibility(View.VISIBLE);
                    fail_tv.setText(getResources().getString(R.string.t_dialog_picture_send_fail_tip));
                    break;
                // If the saved path is empty, nothing is uploaded and the progress layout stays
                // visible.
                case HANDLER_SAVE_IMAGE_SUCC:
                    String imagePath = (String) message.obj;
                    if (!TextUtils.isEmpty(imagePath)) {
                        imageEntity.setPath(imagePath);
                        uploadImages();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_image_avatar_clip);
        // Gives the window an opaque background of the color_ffffff resource behind the clip
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        initView();
    }

    private void initView() {
        parameters = new ArrayList<String>();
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

        mClipImageView = (ClipImageLayout) findViewById(R.id.cv_cover);
        // The launching intent must carry extras with an "images" parcelable, because getExtras()
        // returns null when there are none and this call would then throw.
        imageEntity = getIntent().getExtras().getParcelable("images");

        mClipImageView.setImage(imageEntity);
    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_cancel:
                this.finish();
                break;
            case R.id.txt_image_check_finish:
                // Without a network, only the network overlay is shown; parameters and the
                // progress layout are left as they were.
                if (!TNetworkUtils.isNetworkAvailable(this)) {
                    layoutPublishNet.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Clip parameters are read at tap time, before the bitmap is saved, so they
                    // match the crop the user saw.
                    parameters = mClipImageView.getClipParameters();
                    layoutPublish.setVisibility(View.VISIBLE);
                    handleImage();
                }
                break;
            case R.id.layout_publish_fail:
                layoutPublishFail.setVisibility(View.GONE);
                break;
            case R.id.layout_publish_net:
                layoutPublishNet.setVisibility(View.GONE);
                break;

        }
    }

    private void handleImage() {
        // A millisecond timestamp names the file, such as "/<millis>.jpg", so crops saved at
        // different times get different names under TFileUtils.ROOT_PATH.
        final String filename = "/" + System.currentTimeMillis() + ".jpg";
        String imgUrl = TFileUtils.ROOT_PATH + filename;
        // The size bound is the screen's pixel count; on a 1080 by 1920 screen it is 1080 × 1920 =
        // 2,073,600.
        Bitmap originBitmap = TBitmapCompressor.getBitmap(imageEntity.getPath(), (ScreenUtils.getScreenWidth(this) * ScreenUtils.getScreenHeight(this)));
        // The checked bitmap replaces the loaded one, and the check also receives the target path
        // imgUrl.
        originBitmap = TImageCheckUtils.imageCheck(imgUrl, originBitmap);
        // Only success is handled here; the callback posts the saved path to the handler so that
        // the entity update and the upload start on the handler's thread.
        TBitmapCompressor.saveCacheAsync(originBitmap, imgUrl, new TBitmapCompressor.CompressCallback() {

            public void onCompressSuccess(String imgPath) {
                Message msg = Message.obtain();
                msg.obj = imgPath;
                msg.what = HANDLER_SAVE_IMAGE_SUCC;
                handler.sendMessage(msg);
                Log.e("devtag", "path---" + imgPath);
            }
        }, false);
    }

    private void uploadImages() {
        // The uploader takes a list, so the single entity is wrapped in a one-element list.
        ArrayList<TImageEntity> imageList = new ArrayList<>();
        imageList.add(imageEntity);
        TUploadImageUtils uploadImageUtils = new TUploadImageUtils(this);
        uploadImageUtils.setNeedCompress(true);
        uploadImageUtils.setUploadImageListener(new TUploadImageUtils.UploadImageListener() {

            @Override
            public void onProgress(String nativePath, double percent) {

            }

            @Override
            public void onComplete(ArrayList<TImageEntity> resultList) {
                // Success needs a first result that is non-null and has a non-empty URL. Every
                // other case records the failure PV with 0 and posts HANDLER_UPLOAD_FAIL.
                if (resultList != null && resultList.size() > 0) {
                    if (resultList.get(0) != null && !TextUtils.isEmpty(resultList.get(0).getUrl())) {
                        Message msg = new Message();
                        msg.obj = resultList;
                        msg.what = HANDLER_UPLOAD_SUCC;
                        handler.sendMessage(msg);

                    } else {
                        TPVUtil.recordPvParamsForTravelCreateParaPublishFailed(0);
                        handler.sendEmptyMessage(HANDLER_UPLOAD_FAIL);

                    }
                } else {
                    TPVUtil.recordPvParamsForTravelCreateParaPublishFailed(0);
                    handler.sendEmptyMessage(HANDLER_UPLOAD_FAIL);

                }

            }
        });
        uploadImageUtils.addTask(imageList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued so they are not handled after the activity is destroyed,
        // where they would change views or call finish().
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
