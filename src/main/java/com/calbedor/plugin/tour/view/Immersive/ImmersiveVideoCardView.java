/*
 * A feed card that hosts an inline video player between a header and a footer info layer. It dims
 * or brightens these three layers by animating the alpha of each FrameLayout's foreground
 * drawable. The view holder is built the first time getViewHolder is called and cached in a view
 * tag, so every later accessor shares the same views and player. Two flags track brightness, and
 * the video layer must be bright before the info layer can be. A delayed runnable can dim the info
 * layer after five seconds, and resetImmersive cancels pending work and returns every layer to
 * full foreground alpha.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardView;
import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardViewHolder_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.ICardViewHolder_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.video.IVideoCardView;
import com.calbedor.mainlib.business.cardbox.nonoperate.view.TagView;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHVideoBizViewUtils;
import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.mainlib.common.view.AHCommonDivider;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.plugin.tour.R;

import java.util.ArrayList;

public class ImmersiveVideoCardView extends BaseCardView implements ICardViewHolder_V2<ImmersiveVideoCardView.VideoCardViewHolder>, IVideoCardView {

    public ImmersiveVideoCardView(Context context) {
        super(context);
    }

    public ImmersiveVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Looks up the header, body and footer views of the three card layouts and builds the player.
     * showDurationLabel records the last value passed to setShowVideoDuration.
     */
    public static class VideoCardViewHolder extends BaseCardViewHolder_V2 {
        private TextView playNum;
        private AHVideoBizView videoView;

        private View videoLayoutLayer;
        //视频时长
        private AHLabelView durationLabelView;
        private FrameLayout headerLayer;
        private FrameLayout footerLayer;
        private FrameLayout bodyLayer;
        private boolean showDurationLabel = false;

        public VideoCardViewHolder(View holderView) {
            super(holderView);
            headerLayer = ((FrameLayout) holderView.findViewById(R.id.fl_header));
            // mutate gives this layer its own drawable state, so alpha animations on one card do
            // not change other views that share the same foreground drawable.
            headerLayer.getForeground().mutate();
            commonHeader = holderView.findViewById(R.id.common_header);
            title = ((TextView) holderView.findViewById(R.id.tv_title));
            introduction = ((TextView) holderView.findViewById(R.id.tv_introduction));

            footerLayer = (FrameLayout) holderView.findViewById(R.id.fl_footer);
            footerLayer.getForeground().mutate();
            commonFooter = holderView.findViewById(R.id.ll_footer_root);
            tag1 = (TagView) holderView.findViewById(R.id.tv_tag1);
            tag2 = (TagView) holderView.findViewById(R.id.tv_tag2);
            category = (TextView) holderView.findViewById(R.id.tv_category);
            commentCount = (TextView) holderView.findViewById(R.id.tv_comment_num);
            playNum = (TextView) holderView.findViewById(R.id.tv_play_num);
            source = (TextView) holderView.findViewById(R.id.tv_source);
            more = (TextView) holderView.findViewById(R.id.tv_action);
            ivIcon = (AHPictureView) holderView.findViewById(R.id.tv_icon);
            vAHCommonDivider = (AHCommonDivider) holderView.findViewById(R.id.divider_bottom);
            vAHCommonDivider.setDividerColor(vAHCommonDivider.getContext().getResources().getColor(R.color.color_f8f8f8));
            AHVideoBizViewFather videoFather = (AHVideoBizViewFather) holderView.findViewById(R.id.video_father);
            videoFather.setRatio(9.0f, 16.0f);
            bodyLayer = (FrameLayout) holderView.findViewById(R.id.fl_video);
            bodyLayer.getForeground().mutate();
            // The player is created with the plugin context and then given the holder view's
            // context as its host context. It is added at index 0 so it sits beneath the other
            // children of the video father layout.
            videoView = new AHVideoBizView(PluginContext.getInstance().getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoFather.addView(videoView, 0, params);
            videoView.setHostContext(holderView.getContext());
            videoLayoutLayer = holderView.findViewById(R.id.video_layout_layer);
            videoLayoutLayer.setVisibility(View.VISIBLE);
            durationLabelView = (AHLabelView) holderView.findViewById(R.id.video_duration_right);
            durationLabelView.setStyle(16);
            durationLabelView.getTextView().setBackground(null);
        }

        public AHVideoBizView getVideoView() {
            return videoView;
        }

        public void setVideoView(AHVideoBizView videoView) {
            // A null replacement is ignored, so the holder keeps the player it already has.
            if (videoView == null) {
                return;
            }
            this.videoView = videoView;
        }

        public TextView getPlayNum() {
            // Each call makes the play count view visible before returning it.
            showView(playNum);
            return playNum;
        }

        public AHLabelView getDurationLabelView() {
            return durationLabelView;
        }

        public View getVideoLayoutLayerView() {
            return videoLayoutLayer;
        }

        /**
         * Hiding always takes effect, but showing only works when the player's current UI state is
         * 0. In any other state the label and its layer keep their current visibility.
         */
        private void setShowVideoDuration(boolean showDurationLabel) {
            this.showDurationLabel = showDurationLabel;
            if (!showDurationLabel) {
                durationLabelView.setVisibility(View.GONE);
                videoLayoutLayer.setVisibility(View.GONE);
            } else if (videoView.getCurrentUIState() == 0) {
                durationLabelView.setVisibility(View.VISIBLE);
                videoLayoutLayer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void resetAllViewState() {
            super.resetAllViewState();
            durationLabelView.setVisibility(View.GONE);
            videoLayoutLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHeaderView(ViewGroup headerView) {
        // The header is inflated with the header view's context, while the body and footer use the
        // card's own context.
        inflate(headerView.getContext(), R.layout.immersive_header, headerView);
    }

    @Override
    public void initBodyView(ViewGroup bodyView) {
        inflate(getContext(), R.layout.immersive_video_body, bodyView);
    }

    @Override
    public void initFooterView(ViewGroup footerView) {
        inflate(getContext(), R.layout.immersive_footer, footerView);
    }

    @Override
    public VideoCardViewHolder getViewHolder() {
        // Because the holder is cached in the card's tag, its constructor and the click wiring run
        // once per card view.
        VideoCardViewHolder viewHolder = (VideoCardViewHolder) getTag(R.id.view_holder_key);
        if (viewHolder == null) {
            viewHolder = new VideoCardViewHolder(this);
            setTag(R.id.view_holder_key, viewHolder);
            initFooterAndHeaderClick(viewHolder);
        }
        return viewHolder;
    }

    private void initFooterAndHeaderClick(VideoCardViewHolder viewHolder) {
        // While the info layer is dim, its header and footer are clickable, and a tap brightens
        // them with the five-second auto-dim.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfoBrightness(true, true);
            }
        };
        viewHolder.headerLayer.setOnClickListener(onClickListener);
        viewHolder.footerLayer.setOnClickListener(onClickListener);
    }

    private boolean isInterceptTouchEvent;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is set, the card takes every touch before its children, including the
        // player, can see it.
        return isInterceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    public void setImmersiveView(ImmersiveContract.View view) {
        this.mView = view;
    }

    //背景是否变亮
    private boolean isVideoBright = false;
    //信息背景是否变亮
    private boolean isVideoInfoBright = false;
    private ImmersiveContract.View mView;
    private Animator headerAnimator;
    private Animator bodyAnimator;
    private Animator footerAnimator;
    /**
     * Created once and reused so that removeCallbacks can find and cancel the pending auto-dim.
     */
    private Runnable delayRunnable = null;


    public void updateVideoBrightness(boolean brightness) {
        // An unchanged state starts no animation; otherwise the body animator is replaced by a new
        // one.
        if (this.isVideoBright == brightness) {
            return;
        }
        this.isVideoBright = brightness;
        bodyAnimator = updateBrightnessWithAnim(getViewHolder().bodyLayer, brightness);
    }


    /**
     * @param delayOpen 为true时，5秒后自动将信息层恢复为暗
     */
    public void updateInfoBrightness(boolean brightness, boolean delayOpen) {
        // The info layer can turn bright only while the video layer is bright, and dimming is
        // always allowed. An unchanged state returns early, so a repeated call does not restart
        // the five-second timer.
        if (!isVideoBright && brightness) {
            return;
        }
        if (isVideoInfoBright == brightness) {
            return;
        }
        // Any pending auto-dim is removed before the state changes, so only the latest request can
        // be queued.
        removeCallbacks(delayRunnable);
        //header和footer的颜色对等变化
        isVideoInfoBright = brightness;
        headerAnimator = updateBrightnessWithAnim(getViewHolder().headerLayer, brightness);
        footerAnimator = updateBrightnessWithAnim(getViewHolder().footerLayer, brightness);
        // Bright layers stop taking clicks, and dim layers take them so a tap can brighten them
        // again.
        getViewHolder().headerLayer.setClickable(!brightness);
        getViewHolder().footerLayer.setClickable(!brightness);
        if (delayOpen) {
            if (delayRunnable == null) {
                delayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateInfoBrightness(false, false);
                    }
                };

            }
            // After 5000 ms the runnable calls updateInfoBrightness(false, false), which dims both
            // layers and queues nothing more.
            postDelayed(delayRunnable, 5 * 1000);
        }

        if (mView != null) {
            // The contract view receives the new state for its title icon; this step is skipped
            // when no view has been set.
            mView.updateTitleIcon(brightness);
        }
    }

    /**
     * Bright animates the foreground alpha from 255 down to 125 and dim animates it from 125 up to
     * 255, each over 300 ms, so a lower overlay alpha is the bright look. The method returns null
     * and starts nothing when the layout or its foreground is missing.
     */
    private Animator updateBrightnessWithAnim(FrameLayout layout, boolean isBright) {
        Animator animator = null;
        Drawable foreground = layout != null ? layout.getForeground() : null;
        if (foreground != null) {
            int alphaFrom = isBright ? 0xFF : 125;
            int alphaTo = !isBright ? 0xFF : 125;
            animator = ObjectAnimator.ofInt(foreground, "alpha", alphaFrom, alphaTo);
            animator.setDuration(300);
            animator.start();
        }
        return animator;
    }

    public void resetImmersive() {
        // The pending auto-dim and any running animations are stopped first, so none of them can
        // overwrite the alpha values set next.
        removeCallbacks(delayRunnable);
        cancelAnim(headerAnimator);
        cancelAnim(bodyAnimator);
        cancelAnim(footerAnimator);

        resetLayer(getViewHolder().headerLayer);
        resetLayer(getViewHolder().bodyLayer);
        resetLayer(getViewHolder().footerLayer);
        // Both flags return to false, which matches the full-alpha foregrounds set just above.
        isVideoBright = isVideoInfoBright = false;
    }

    private void cancelAnim(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void resetLayer(FrameLayout view) {
        if (view != null && view.getForeground() != null) {
            view.getForeground().setAlpha(0xFF);
        }
    }


    public boolean isVideoInfoBright() {
        return isVideoInfoBright;
    }

    public void setVideoData(ArrayList<VideoInfo> playList) {
        // Wraps the play list in VideoBizViewData. It then applies a setting that hides the centre
        // start button and shows the title, bottom bar, along progress bar and bottom play button,
        // and runs the common init last.
        AHVideoBizView videoView = getViewHolder().getVideoView();
        VideoBizViewData videoBizViewData = new VideoBizViewData();
        videoBizViewData.setCopieslist(playList);
        videoView.initVideoViewData(videoBizViewData);
        videoView.initVideoViewSetting(new AHVideoViewSetting()
                .setIsShowCenterStartButton(false)
                .setIsShowTitleText(true)
                .setIsShowBottomContainer(true)
                .setIsShowAlongProgressBar(true)
                .setIsShowBottomPlayButton(true)
        );
        AHVideoBizViewUtils.commonInit(videoView);
    }

    public void onVideoVolumeChange(int volume) {
        if (mView != null) {
            mView.onVideoVolumeChange(volume);
        }
    }

    public AHVideoBizView getVideoView() {
        return getViewHolder().getVideoView();
    }

    public void replaceVideoView(AHVideoBizView videoView) {
        getViewHolder().setVideoView(videoView);
    }

    public void setShowVideoDuration(boolean show) {
        getViewHolder().setShowVideoDuration(show);
    }

    public void showVideoDuration(boolean show) {
        // Uses INVISIBLE rather than GONE so the label and layer keep their layout space. Unlike
        // setShowVideoDuration, it ignores the player's UI state.
        getViewHolder().durationLabelView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        getViewHolder().getVideoLayoutLayerView().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setListPosition(int position) {
        // The list position is stored as the player's view tag.
        getViewHolder().getVideoView().setTag(position);
    }

    public boolean isInterceptTouchEvent() {
        return isInterceptTouchEvent;
    }

    /**
     * Switches on or off the card-wide touch interception checked in onInterceptTouchEvent.
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
    }
}
