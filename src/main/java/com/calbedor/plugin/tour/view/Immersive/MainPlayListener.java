/*
 * Handles player callbacks for either a main video or a main story, chosen by the type passed in.
 * It keeps the last progress bar value, hands it to PlayRecorder on pause and clears it on
 * completion. Only the main video type sends play-time reports. When a story finishes, the main
 * video view held by ArticlePlayManager restarts from 0; when the main video finishes, that view
 * is cleared.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.text.TextUtils;

import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardView;
import com.calbedor.mainlib.business.view.videoplayer.listener.IOperateListener;
import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelVideoEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

public class MainPlayListener implements IPlayStateListener, IOperateListener {
    /**
     * The constructor treats any type other than MAIN_VIDEO as a story, but only an exact
     * MAIN_STORY restarts the main video on completion. A type of 5, for example, reads the story
     * entity yet completes like a main video.
     */
    public static int MAIN_VIDEO = 0;
    public static int MAIN_STORY = 1;
    private int mType;
    private TravelNoteEntity mainVideoEntity;
    private TravelVideoEntity mainStoryEntity;
    private int progress;
    private String vId;
    private BaseCardView cardView;

    public MainPlayListener(BaseCardView cardView, int type, TravelNoteEntity mainVideoEntity, TravelVideoEntity mainStoryEntity) {
        this.cardView = cardView;
        // The key comes from the entity that matches the type. If that entity is null, vId stays
        // null and is passed to PlayRecorder unchanged.
        if (type == MAIN_VIDEO) {
            if (mainVideoEntity != null) {
                vId = mainVideoEntity.getTravelInfo().getTravelId();
            }
        } else {
            if (mainStoryEntity != null) {
                vId = mainStoryEntity.getTravelInfo().getTravelId();
            }
        }

        this.mType = type;
        this.mainVideoEntity = mainVideoEntity;
        this.mainStoryEntity = mainStoryEntity;
    }

    /**
     * 播放
     */
    @Override
    public void onPlay() {
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        // Both types hand progress to PlayRecorder on pause, but only the main video reports play
        // time.
        if (mType == MAIN_VIDEO) {
            buriedPoint();
        }
        PlayRecorder.getInstance().addProgress(vId, progress);
    }

    /**
     * 停止
     */
    @Override
    public void onStop() {
        if (mType == MAIN_VIDEO) {
            buriedPoint();
        }
    }

    /**
     * Sends one play-time record with the home label, the parsed video id, the chosen id, the
     * series id and the last progress value. It is skipped when the main video entity or its
     * travel info is null.
     */
    private void buriedPoint() {
        if (mainVideoEntity != null && mainVideoEntity.getTravelInfo() != null) {
            String videoId = TDataParseUtils.parseString(mainVideoEntity.getTravelInfo().getVideoId());
            // 优先使用objId，为空时使用travelId
            String travelId = mainVideoEntity.getTravelInfo().getObjId();
            if (TextUtils.isEmpty(travelId)) {
                travelId = mainVideoEntity.getTravelInfo().getTravelId();
            }
            TPVUtil.recordAppVideoPlayTimesStatus("travel_home", videoId, travelId, mainVideoEntity.getSeriesId(), progress);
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
        // Only this callback stores progress, because onChangeProgressBar ignores its value.
        this.progress = progress;
    }

    @Override
    public void playComplete() {
        // Saved progress is cleared first for either type, since the clip has played to its end.
        PlayRecorder.getInstance().deleteProgress(vId);
        if (mType == MAIN_STORY) {
            // A finished story hands playback back to the main video from position 0, but only if
            // the manager holds one.
            if (ArticlePlayManager.getInstance().getMainVideoView() != null) {
                ArticlePlayManager.getInstance().getMainVideoView().startPlay(0);
            }
        } else {
            buriedPoint();
            // The main video reports its play time before its view is cleared.
            ArticlePlayManager.getInstance().clearMainVideoView(true, false);
        }
    }

    /**
     * 监听视频ui界面状态
     *
     * @param stateType
     */
    @Override
    public void onChangeUiStateType(int stateType) {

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

    }

    @Override
    public boolean onFirstClickStartButton() {
        // Returns true without starting anything in this listener.
        return true;
    }

    @Override
    public boolean onClickPlay() {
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

    }

    /**
     * Callbacks for a click on a main item, given its list position and type, and for a tag click,
     * given the tag name, id and position.
     */
    public interface MainVideoClickListener {
        void onClick(int position, int type);

        void tagClick(String tagName, String tagId, int position);
    }
}
