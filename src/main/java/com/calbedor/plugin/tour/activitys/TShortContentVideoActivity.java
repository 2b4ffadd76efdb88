/*
 * Plays one short video in one of two modes, chosen by the "pageDelete" intent extra. In delete
 * mode it sets up the video view from its own layout and loads the first "multimedia" entity as
 * cover and play URL. It restarts playback on completion, and its right title icon simply
 * finishes. Otherwise it borrows the video view held by TMyVideoView and adds it to its own
 * container; on back press it freezes a screenshot into an image view and then detaches the video.
 * onResume and onPause start and stop whichever view initView bound.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TShortMultimediaEntity;
import com.calbedor.plugin.tour.view.TMyVideoView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 短内容视频播放页面
 */

public class TShortContentVideoActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout mTitleLayout;
    private ImageView mScreen;
    private AHVideoBizView mAHVideoBizView;
    private AHVideoBizViewFather mAHVideoBizViewFather;
    /**
     * Chooses between the layout's own video view (true) and the shared one from TMyVideoView
     * (false); it is read once in onCreate and not changed afterwards.
     */
    private boolean isShowDelete;
    private boolean isWidth;
    private List<TShortMultimediaEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_short_content_video);
        // May be null if the extra is absent; initData guards against that.
        mList = getIntent().getParcelableArrayListExtra("multimedia");
        isShowDelete = getIntent().getBooleanExtra("pageDelete", false);
        // initView reads isShowDelete, so the extras must be read first, and initData needs the
        // mAHVideoBizView that initView assigns.
        initView();
        if (isShowDelete) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAHVideoBizView != null) {
            mAHVideoBizView.startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAHVideoBizView != null) {
            mAHVideoBizView.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the layout's own view is reset; the shared view from TMyVideoView is not reset here
        // and is only detached in onBackPressed.
        if (mAHVideoBizView != null && isShowDelete){
            mAHVideoBizView.resetVideoView();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.short_content_video_title);
        mTitleLayout.setLayoutBackGround(ContextCompat.getColor(this, R.color.color_transparent));
        mTitleLayout.setBackIcon(R.drawable.icon_back_white);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        if (isShowDelete){
            mTitleLayout.setRightIcon(R.drawable.t_browse_pictures_delete_btn);
            mTitleLayout.getRightIcon().setOnClickListener(this);
            mTitleLayout.hideLine();
        } else {
            mTitleLayout.hideRightIcon();
        }

        mScreen = (ImageView) findViewById(R.id.short_content_video_screen);

        if (isShowDelete) {
            mAHVideoBizView = (AHVideoBizView) findViewById(R.id.short_content_video_view);
            mAHVideoBizView.setVisibility(View.VISIBLE);
            mAHVideoBizView.initVideoViewSetting(new AHVideoViewSetting()
                    .setIsShowCenterStartButton(false)
                    .setIsShowTitleText(true)
                    .setIsShowBottomContainer(true)
                    .setIsShowAlongProgressBar(true)
                    .setIsShowBottomPlayButton(true));
            initPlayBizStateListener();
        } else {
            mAHVideoBizViewFather = (AHVideoBizViewFather) findViewById(R.id.short_content_video_layout);
            mAHVideoBizViewFather.setVisibility(View.VISIBLE);

            // The view comes from the TMyVideoView singleton instead of this layout, so it is
            // moved into this activity's container and given this activity as host context.
            mAHVideoBizView = TMyVideoView.getInstance().getVideoView();
            mAHVideoBizView.setQuietPlayMode(false);
            mAHVideoBizView.setBorderRadius((int)getResources().getDimension(R.dimen.ahtm_view_1px));
            mAHVideoBizView.setHostContext(this);
            // Returning true consumes every touch, so a tap only resumes a paused video on
            // finger-up and never pauses a playing one.
            mAHVideoBizView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        if(!TMyVideoView.getInstance().getVideoView().isPlay()){
                            TMyVideoView.getInstance().getVideoView().startPlay();
                        }
                    }
                    return true;
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the video beneath the container's other children.
            mAHVideoBizViewFather.addView(mAHVideoBizView, 0, params);
            TMyVideoView.getInstance().setVideoViewStyle(true);
            // mScreen later shows the screenshot taken on back press; landscape videos use
            // FIT_CENTER to keep the whole frame, others CENTER_CROP to fill it.
            if (TMyVideoView.getInstance().isWidth){
                this.mScreen.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                this.mScreen.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    private void initData(){
        // A missing or empty list leaves the view with no data; beyond that, only the first
        // element is ever used.
        if (mList == null || mList.size() <= 0){
            return;
        }
        TShortMultimediaEntity multimediaEntity = mList.get(0);
        if (multimediaEntity != null){
            String coverUrl = multimediaEntity.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl) && !coverUrl.startsWith("http")) {
                coverUrl = "file://"+coverUrl;
            }
            mAHVideoBizView.setThumbImageUrl(coverUrl);
            mAHVideoBizView.setFirstFrame(coverUrl);
            mAHVideoBizView.setCompleteThumbImageUrl(coverUrl);
            // A landscape video such as 1920x1080 switches all three thumbnails to CENTER_INSIDE;
            // square or portrait sizes keep their default scaling.
            if (multimediaEntity.getWidth() > multimediaEntity.getHeight()){
                isWidth = true;
                mAHVideoBizView.getInitialLayout().getThumbImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mAHVideoBizView.setFirstFrameImageViewScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mAHVideoBizView.getCompleteLayout().getThumbImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            VideoBizViewData videoBizViewData = new VideoBizViewData();
            ArrayList<VideoInfo> list = new ArrayList<>();
            // An empty URL gives an empty copies list to the view, so there is nothing to play.
            if (!TextUtils.isEmpty(multimediaEntity.getUrl())){
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPlayurl(multimediaEntity.getUrl());
                list.add(videoInfo);
            }
            videoBizViewData.setCopieslist(list);
            mAHVideoBizView.initVideoViewData(videoBizViewData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            // The right icon only gets this listener in delete mode; finish bypasses
            // onBackPressed, so the caller gets the default cancelled result instead of RESULT_OK.
            case R.id.img_right:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In shared mode a screenshot fills mScreen before the video is removed, so the screen is
        // not blank while the activity closes. removeAllViews frees the shared view from this
        // parent, since a view can have only one parent.
        if (mAHVideoBizViewFather != null) {
            if (mAHVideoBizView != null) {
                mScreen.setImageBitmap(mAHVideoBizView.saveScreenshot());
                mScreen.setVisibility(View.VISIBLE);
            }
            mAHVideoBizViewFather.removeAllViews();
        }
        // Back press and the back icon both return RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 注册播放状态监听，播放完成后重新播放
     */
    private void initPlayBizStateListener() {
        mAHVideoBizView.registerPlayBizStateListener(new IPlayStateListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {
            }

            @Override
            public void onChangeProgressBarProgress(int value) {
            }

            @Override
            public void playComplete() {
                // Restarting on completion makes the embedded video loop.
                mAHVideoBizView.startPlay();
            }

            @Override
            public void onChangedScreenSizeBefore(boolean current2Full) {
            }

            @Override
            public void onChangedScreenSizeAfter(boolean current2Full) {
            }

            @Override
            public void onChangeUiStateType(int uiStateType) {
            }

            @Override
            public void onAudioFocusLoss() {
            }
        });
    }
}
