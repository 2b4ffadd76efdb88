/*
 * Shared holder for a single video player view that shows the first media item of a short content
 * entry. getInstance creates the holder lazily, and initVideoView builds the player once and
 * registers a listener that restarts playback on completion, so videos loop. initVideoData and
 * setVideoViewStyle do nothing until the player exists, and resetVideoView stops and drops the
 * player so the next initVideoView creates a new one. initVideoData sets isWidth from the media
 * size, and setVideoViewStyle reads it to pick the full-screen aspect ratio.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.mainlib.business.view.videoplayer.callback.AbsShowVideo234GAlertCallback;
import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.entity.TShortContentMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class TMyVideoView {
    /**
     * Kept in a static field after the first getInstance call, so the player it holds outlives any
     * one screen until resetVideoView.
     */
    private static TMyVideoView mTMyVideoView;
    private AHVideoBizView mAHVideoBizView;
    /**
     * True when the first media item is wider than it is tall; a square item gives false.
     */
    public boolean isWidth ;

    public static TMyVideoView getInstance(){
        if(mTMyVideoView == null){
            mTMyVideoView = new TMyVideoView();
        }
        return mTMyVideoView;
    }
    /**
     * Only the first call after creation or after a reset builds a view; later calls ignore their
     * context and keep the existing player.
     */
    public void initVideoView(final Context context){
        if(mAHVideoBizView == null){
            mAHVideoBizView = new AHVideoBizView(context);
            mAHVideoBizView.setInterceptTouchEvent(true);
            mAHVideoBizView.setCacheVideo(true);
            // 注册播放状态监听器
            initPlayBizStateListener();
        }
    }
    public AHVideoBizView getVideoView(){
        return mAHVideoBizView;
    }
    /**
     * Besides dropping the player, clears isWidth so the orientation from earlier data does not
     * carry into the next video.
     */
    public void resetVideoView(){
        if(mAHVideoBizView != null){
            mAHVideoBizView.stopPlay();
            mAHVideoBizView.resetVideoView();
            mAHVideoBizView = null;
            isWidth = false;
        }
    }
    public void initVideoData(List<TShortContentMediaEntity> data){
        if(mAHVideoBizView != null){
            // Applies the inline style first; that style ignores isWidth, so the update below only
            // matters for later full-screen styling.
            setVideoViewStyle(false);
            if(data != null && data.size() > 0 ){
                // Only the first entry is used, and a null first entry returns without touching
                // the player.
                TShortContentMediaEntity mTShortContentMediaEntity = data.get(0);
                if(mTShortContentMediaEntity == null) return;
                if(mAHVideoBizView != null){
                    if(mTShortContentMediaEntity.getWidth() > mTShortContentMediaEntity.getHeight()){
                        isWidth = true;
                    }else{
                        isWidth = false;
                    }
                    // One image URL serves as the thumbnail, the first frame and the completion
                    // thumbnail.
                    mAHVideoBizView.setThumbImageUrl(mTShortContentMediaEntity.getImgUrl());
                    mAHVideoBizView.setFirstFrame(mTShortContentMediaEntity.getImgUrl());
                    mAHVideoBizView.setCompleteThumbImageUrl(mTShortContentMediaEntity.getImgUrl());
                    VideoBizViewData mVideoBizViewData = new VideoBizViewData();
                    ArrayList<VideoInfo> videoList = new ArrayList<>();
                    // An empty or null video URL leaves the list empty, and the player still
                    // receives data holding that empty list.
                    if(!TextUtils.isEmpty(mTShortContentMediaEntity.getVideoUrl())){
                        VideoInfo mVideoInfo = new VideoInfo();
                        mVideoInfo.setPlayurl(mTShortContentMediaEntity.getVideoUrl());
                        videoList.add(mVideoInfo);
                    }
                    mVideoBizViewData.setCopieslist(videoList);
                    mAHVideoBizView.initVideoViewData(mVideoBizViewData);
                }
            }
        }
    }
    /**
     * Full screen also shows the title, the bottom container and the progress bar; aspect ratio 0
     * is used only in full screen with isWidth set, and every other case uses 1. For example, a
     * 1920x1080 item gets 0 in full screen and 1 inline.
     */
    public void setVideoViewStyle(boolean isFullScreen){
        if(mAHVideoBizView == null){
            return;
        }
        AHVideoViewSetting ahVideoViewSetting = new AHVideoViewSetting();
        if(isFullScreen){
            ahVideoViewSetting.setIsShowCenterStartButton(false)
                    .setIsShowTitleText(true)
                    .setIsShowBottomContainer(true)
                    .setIsShowAlongProgressBar(true)    // 设置控制容器外底部进度条显示
                    .setIsShowBottomPlayButton(true);    // 设置控制容器底部播放/暂停按钮显示
            if(isWidth){
                //横屏
                // 设置播放器视频宽高比
                mAHVideoBizView.setVideoAspectRatio(0);
            }else{
                //竖屏
                mAHVideoBizView.setVideoAspectRatio(1);
            }
        }else{
            // 播放器功能配置
            ahVideoViewSetting.setIsShowCenterStartButton(false)
                    .setIsShowBottomPlayButton(true);// 设置控制容器底部播放/暂停按钮显示
            mAHVideoBizView.setVideoAspectRatio(1);
        }
        if(mAHVideoBizView != null){
            mAHVideoBizView.initVideoViewSetting(ahVideoViewSetting);
        }
    }

    /**
     * Describe：设置不能使用流量拦截对话框
     */
    private void set234GAlertCallback() {
        mAHVideoBizView.setShowVideo234GAlertCallback(new AbsShowVideo234GAlertCallback() {
            @Override
            public boolean onInterceptAlert() {
                // true为拦截不用AHVideoView播放框架内部提示
                return false;
            }
        });
    }
    /**
     * Describe：注册视频播放状态Listener
     */
    private void initPlayBizStateListener() {
        // Only playComplete has a body; the other state events are received and ignored.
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
            public void onChangeProgressBarProgress(int progress) {
            }

            // Restarting from the completion callback makes each video loop until the player is
            // stopped or reset.
            @Override
            public void playComplete() {
                // 播放完成后循环播放
                mAHVideoBizView.startPlay();
            }

            @Override
            public void onChangedScreenSizeBefore(boolean isFullScreen) {
            }

            @Override
            public void onChangedScreenSizeAfter(boolean isFullScreen) {
            }

            @Override
            public void onChangeUiStateType(int state) {
            }

            @Override
            public void onAudioFocusLoss() {
            }
        });
    }
}
