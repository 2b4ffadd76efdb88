/*
 * Connects a video player's state and operation callbacks to one immersive feed card. It keeps the
 * latest progress bar value, reports play time on pause, stop and completion, and passes progress
 * to PlayRecorder. When a clip finishes it moves playback to the next list position. UI state and
 * control visibility changes drive the card's duration label and info-layer brightness. Play,
 * start and full-screen clicks work with ArticlePlayManager and ImmersivePlayController so that
 * the card's own video view becomes the one that plays.
 */
package com.calbedor.plugin.tour.view.Immersive;

import com.calbedor.mainlib.business.view.videoplayer.listener.IOperateListener;
import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.error.IVideoErrorView;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

public class ImmersivePlayListener implements IPlayStateListener, IOperateListener {
    /**
     * Holds the card's load-fail layout while the player is in full screen so it can be put back
     * on the way out; it is null at other times.
     */
    private IVideoErrorView tempErrorView;
    private boolean isAutoPlay = false;
    private int progress;
    private String vId;
    private TravelNoteEntity entity;
    private ImmersiveVideoCardView cardView;

    public ImmersivePlayListener(ImmersiveVideoCardView cardView, TravelNoteEntity entity) {
        this.entity = entity;
        this.cardView = cardView;

        // The travel id, not the video id, is the key this listener uses with PlayRecorder.
        vId = entity.getTravelInfo().getTravelId();
    }

    /**
     * 是否自动播放
     *
     * @param autoPlay
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * 播放
     */
    @Override
    public void onPlay() {
        isAutoPlay = false;
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        // The report is sent before progress is handed over, and both use the last value received
        // from onChangeProgressBarProgress.
        buriedPoint();
        PlayRecorder.getInstance().addProgress(vId, progress);
    }

    /**
     * 停止
     */
    @Override
    public void onStop() {
        buriedPoint();
    }

    /**
     * Sends one play-time record with the feed label, the parsed video id, the object id, the
     * series id and the last progress value. It does nothing when the entity or its travel info is
     * null.
     */
    private void buriedPoint() {
        if (entity != null && entity.getTravelInfo() != null) {
            String videoId = TDataParseUtils.parseString(entity.getTravelInfo().getVideoId());
            TPVUtil.recordAppVideoPlayTimesStatus("travel_shouye_feed_videoplay", videoId, entity.getTravelInfo().getObjId(), entity.getSeriesId(), progress);
        }
    }

    /**
     * 更新进度
     *
     * @param progress
     */
    @Override
    public void onChangeProgressBar(int progress) {
    }

    /**
     * 刷新进度条
     *
     * @param progress
     */
    @Override
    public void onChangeProgressBarProgress(int progress) {
        // Only this callback stores progress, because onChangeProgressBar ignores its value, so
        // every report uses the last value seen here.
        this.progress = progress;
    }

    @Override
    public void playComplete() {
        // The steps run in order: report, drop the saved progress for the finished clip, release
        // the shared video view and show the duration label again, then decide what plays next.
        buriedPoint();
        PlayRecorder.getInstance().deleteProgress(vId);
        ArticlePlayManager.getInstance().clearVideoView(false, false);
        cardView.showVideoDuration(true);
        // In full screen the player is switched back to the small view and does not auto-advance;
        // otherwise the next list position is played as a non-manual play.
        if (cardView.getVideoView().isFullScreen()) {
            cardView.getVideoView().trySwitchBigAndSmall(false);
        } else {
            tryPlay(true, false);
        }
    }

    /**
     * 监听视频ui界面状态，用来控制时长显示及信息层亮度
     *
     * @param stateType
     */
    @Override
    public void onChangeUiStateType(int stateType) {
        // The duration is shown only in UI state 0. State 2 while playing brightens the info layer
        // with the five-second auto-dim. Every other case asks for bright without a timer, and the
        // card ignores that request unless its video layer is already bright.
        cardView.showVideoDuration(stateType == 0);
        if (stateType == -1) {
            isAutoPlay = false;
        }
        if (stateType == 2 && cardView.getVideoView().isPlay()) {
            cardView.updateInfoBrightness(true, true);
        } else {
            cardView.updateInfoBrightness(true, false);
        }

    }

    @Override
    public void onAudioFocusLoss() {

    }

    @Override
    public void onChangedScreenSizeBefore(boolean isFullScreen) {

    }

    @Override
    public void onChangedScreenSizeAfter(boolean isFullScreen) {

    }

    @Override
    public void onChangeTopBottomLayoutVisibility(boolean isVisibility) {
        // While the video plays, the info layer follows the controls: shown controls brighten it
        // and hidden ones dim it, with no auto-dim timer.
        if (cardView.getVideoView().isPlay()) {
            cardView.updateInfoBrightness(isVisibility, false);
        }
    }

    @Override
    public boolean onFirstClickStartButton() {
        // Plays the card's current position as a manual play and returns true.
        tryPlay(false, true);
        return true;
    }

    @Override
    public boolean onClickPlay() {
        // 让当前卡片的视频成为唯一播放的视频
        if (cardView != null && cardView.getVideoView() != null && cardView.getVideoView() != ArticlePlayManager.getInstance().getVideoView()) {
            ArticlePlayManager.getInstance().singlePlay(cardView.getVideoView());
        }
        return false;
    }

    @Override
    public boolean onClickBack() {
        return false;
    }

    @Override
    public boolean onKeyDownBack() {
        return false;
    }

    @Override
    public boolean onClickFullScreen() {
        boolean isFullScreen = cardView.getVideoView().isFullScreen();
        // The swap relies on calls alternating with the screen mode, because a second call while
        // still not in full screen would overwrite the saved layout.
        if (!isFullScreen) {
            /**
             * 在全屏的切换过程中，将错误页面暂时取出来，切回非全屏时再恢复
             */
            tempErrorView = cardView.getVideoView().getLoadFailLayout();
            cardView.getVideoView().setLoadFailLayout(null);
        } else {
            cardView.getVideoView().setLoadFailLayout(tempErrorView);
            tempErrorView = null;
        }
        return false;
    }

    @Override
    public void onClickClaritySwitch(VideoInfo videoInfo) {

    }

    @Override
    public boolean onChangeBottomContainerDisplay(boolean isVisible) {
        return false;
    }

    @Override
    public boolean onChangeTopContainerDisplay(boolean isVisible) {
        return false;
    }

    @Override
    public void onVideoVolumeChange(int volume) {
        // Volume changes go to the card, which passes them to its contract view when one is set.
        cardView.onVideoVolumeChange(volume);
    }

    /**
     * 尝试播放当前位置的视频，isNext为true时播放下一个位置
     *
     * @param isNext
     * @param isManual
     * @return
     */
    private boolean tryPlay(boolean isNext, boolean isManual) {
        // Looks up the card's position with -1 as the default, and -1 means there is nothing to
        // play. For example, a card at position 3 with isNext asks the controller to play position
        // 4.
        int singlePosition = ImmersivePlayController.getInstance().getSinglePosition(cardView.getVideoView(), -1);
        if (singlePosition == -1) {
            return false;
        }
        if (isNext) {
            singlePosition++;
        }
        return ImmersivePlayController.getInstance().tryPlay4RealPosition(singlePosition, isManual);
    }

    /**
     * 获取当前的屏幕模式 0 全屏 ，1半屏
     *
     * @return
     */
    private int getScreenState() {
        int state = 1;
        if (this.cardView != null && this.cardView.getViewHolder().getVideoView().isFullScreen()) {
            state = 0;
        }
        return state;
    }
}
