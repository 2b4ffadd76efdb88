package com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.videoplayer.callback.AbsShowVideo234GAlertCallback;
import com.calbedor.mainlib.business.view.videoplayer.callback.ImageCallBack_V2;
import com.calbedor.mainlib.business.view.videoplayer.listener.IOperateListener;
import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.complete.IVideoCompleteView;
import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.error.IVideoErrorView;
import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.loading.IVideoLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's video player view. There is no video device here: the view shows its
 * initial layer (the cover image and a play mark) and keeps the data, settings and listeners it
 * is given, but nothing renders: a play request only marks it playing (isPlay) until it is
 * stopped, paused or reset; it stays in UI state 0 and fires no playback callbacks. Switching
 * between small and full screen is tracked and reported to the play-state listeners.
 */
public class AHVideoBizView extends FrameLayout {

    private static final int UI_STATE_INITIAL = 0;

    private final List<IPlayStateListener> mStateListeners = new ArrayList<>();
    private final List<VideoInfo> mVideoInfos = new ArrayList<>();
    private IOperateListener mOperateListener;
    private ImageCallBack_V2 mImageCallBack = new ImageCallBack_V2() {
    };
    private IVideoInitialView mInitialLayout;
    private IVideoCompleteView mCompleteLayout;
    private IVideoErrorView mLoadFailLayout;
    private AHVideoViewSetting mSetting = new AHVideoViewSetting();
    private String mThumbUrl;
    private boolean mInterceptTouchEvent;
    private boolean mFullScreen;
    private boolean mPlaying;

    public AHVideoBizView(Context context) {
        this(context, null);
    }

    public AHVideoBizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        CoverLayer cover = new CoverLayer(context);
        mCompleteLayout = new CoverLayer(context);
        setInitialLayout(cover);
    }

    // ---- data, settings, listeners ----

    public void initVideoViewData(VideoBizViewData data) {
        setVideoInfos(data == null ? null : data.getCopieslist());
    }

    public void setVideoInfos(List<VideoInfo> infos) {
        mVideoInfos.clear();
        if (infos != null) {
            mVideoInfos.addAll(infos);
        }
    }

    public VideoInfo getCurrentVideoInfo() {
        return mVideoInfos.isEmpty() ? null : mVideoInfos.get(0);
    }

    public void initVideoViewSetting(AHVideoViewSetting setting) {
        if (setting != null) {
            mSetting = setting;
            updatePlayMark();
        }
    }

    public void initVideoViewSetting(AHVideoViewSetting setting, AHVideoViewSetting fullScreenSetting) {
        initVideoViewSetting(mFullScreen && fullScreenSetting != null ? fullScreenSetting : setting);
    }

    public void registerPlayBizStateListener(IPlayStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    /** The player keeps no progress listeners (nothing plays), so there are none to remove. */
    public void unregisterProgressChangeListenerAll() {
    }

    public void setVideoPlayOperateListener(IOperateListener listener) {
        mOperateListener = listener;
    }

    public IOperateListener getVideoPlayOperateListener() {
        return mOperateListener;
    }

    public void setImageCallBack_V2(ImageCallBack_V2 callBack) {
        if (callBack != null) {
            mImageCallBack = callBack;
        }
    }

    public void setShowVideo234GAlertCallback(AbsShowVideo234GAlertCallback callback) {
    }

    public void setHostContext(Context context) {
    }

    public void setVideoType(int type) {
    }

    public void setVideoAspectRatio(int ratio) {
    }

    public void setQuietPlayMode(boolean quiet) {
    }

    public void setCacheVideo(boolean cache) {
    }

    // ---- layers and images ----

    public void setInitialLayout(IVideoInitialView layout) {
        if (mInitialLayout != null && mInitialLayout.getView() != null) {
            removeView(mInitialLayout.getView());
        }
        mInitialLayout = layout;
        if (layout != null && layout.getView() != null) {
            View view = layout.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mThumbUrl != null) {
                mImageCallBack.setImageUrl(mThumbUrl, layout.getThumbImageView());
            }
            updatePlayMark();
        }
    }

    public IVideoInitialView getInitialLayout() {
        return mInitialLayout;
    }

    public void setCompleteLayout(IVideoCompleteView layout) {
        mCompleteLayout = layout;
    }

    public IVideoCompleteView getCompleteLayout() {
        return mCompleteLayout;
    }

    /** Nothing loads, so a loading layer is never shown. */
    public void setLoadingLayout(IVideoLoadingView layout) {
    }

    public void setLoadFailLayout(IVideoErrorView layout) {
        mLoadFailLayout = layout;
    }

    public IVideoErrorView getLoadFailLayout() {
        return mLoadFailLayout;
    }

    /** The cover shown before playback. */
    public void setThumbImageUrl(String url) {
        mThumbUrl = url;
        if (mInitialLayout != null) {
            mImageCallBack.setImageUrl(url, mInitialLayout.getThumbImageView());
        }
    }

    /** The cover shown after playback ends. */
    public void setCompleteThumbImageUrl(String url) {
        if (mCompleteLayout != null) {
            mImageCallBack.setImageUrl(url, mCompleteLayout.getThumbImageView());
        }
    }

    /** The image shown until the first video frame; no frame comes, so it is never shown. */
    public void setFirstFrame(String url) {
    }

    public void setFirstFrameImageViewScaleType(ImageView.ScaleType scaleType) {
    }

    /** Rounds the player's corners by radius px. */
    public void setBorderRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    public void hideOrShowBottomContainer(boolean show, boolean animate) {
    }

    // ---- playback (no device: nothing renders, only the playing state is kept) ----

    public void startPlay() {
        mPlaying = true;
    }

    public void startPlay(int position) {
        mPlaying = true;
    }

    public void stopPlay() {
        mPlaying = false;
    }

    public void onPause() {
        mPlaying = false;
    }

    public void resetVideoView() {
        resetVideoView(true, true);
    }

    /** Back to the initial layer. */
    public void resetVideoView(boolean resetData, boolean resetUi) {
        mPlaying = false;
        if (mInitialLayout != null && mInitialLayout.getView() != null) {
            mInitialLayout.getView().setVisibility(View.VISIBLE);
        }
    }

    public boolean isPlay() {
        return mPlaying;
    }

    public boolean isPause() {
        return false;
    }

    public int getCurrentUIState() {
        return UI_STATE_INITIAL;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Marks the player full screen (true) or small, telling the play-state listeners. */
    public void trySwitchBigAndSmall(boolean fullScreen) {
        if (fullScreen == mFullScreen) {
            return;
        }
        for (IPlayStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onChangedScreenSizeBefore(fullScreen);
        }
        mFullScreen = fullScreen;
        for (IPlayStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onChangedScreenSizeAfter(fullScreen);
        }
    }

    /** What the player shows now, or null before it has a size. */
    public Bitmap saveScreenshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** true: the player's own touch listener gets every touch, its layers none. */
    public void setInterceptTouchEvent(boolean intercept) {
        mInterceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    private void updatePlayMark() {
        if (mInitialLayout != null && mInitialLayout.getPlayButtonView() != null) {
            mInitialLayout.getPlayButtonView().setVisibility(
                    mSetting.isShowCenterStartButton() ? View.VISIBLE : View.GONE);
        }
    }

    /** The default initial and complete layer: the cover image with a play mark over it. */
    private static final class CoverLayer extends FrameLayout implements IVideoInitialView, IVideoCompleteView {

        private final ImageView mThumb;
        private final TextView mPlay;

        CoverLayer(Context context) {
            super(context);
            mThumb = new ImageView(context);
            mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPlay = new TextView(context);
            mPlay.setText("\u25B6");
            mPlay.setTextSize(32);
            mPlay.setTextColor(0xCCFFFFFF);
            addView(mPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public ImageView getThumbImageView() {
            return mThumb;
        }

        @Override
        public View getPlayButtonView() {
            return mPlay;
        }
    }
}
