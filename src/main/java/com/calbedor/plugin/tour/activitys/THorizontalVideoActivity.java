/*
 * Plays a set of video variants full screen in an AHVideoBizView, configured from the launching
 * intent's extras. onCreate reads the ids, title and a parcelable list; initView builds one
 * VideoInfo per entry that has a URL and hands them to the view as one VideoBizViewData. Lifecycle
 * callbacks start playback on resume, stop it on pause and reset the view on destroy. The
 * play-state listener keeps the latest progress in mTimes and reports it through TPVUtil on pause,
 * stop and completion; back, the back key, the full-screen toggle and completion all end the
 * activity.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.mainlib.business.view.videoplayer.listener.IOperateListener;
import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.THorizontalVideoEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;

public class THorizontalVideoActivity extends BaseActivity {

    private AHVideoBizView mAHVideoBizView;
    private String mVideoId;
    /**
     * Last progress value from onChangeProgressBarProgress, sent with every TPVUtil report.
     */
    private int mTimes;
    private String mSeriesId;
    private String mTitle;
    /**
     * Position counted from the end of mList, derived in onCreate; it stays 0 when the check there
     * fails.
     */
    private int mIndex;
    private ArrayList<THorizontalVideoEntity> mList;
    /**
     * Taken from the pv and travelid extras and passed unchanged to TPVUtil.
     */
    private String mPv;
    private String mTravelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal_video);
        // The intent must carry extras: getExtras() returns null otherwise, and each of these
        // chained calls would throw.
        mPv = getIntent().getExtras().getString("pv");
        mTravelId = getIntent().getExtras().getString("travelid");
        mVideoId = getIntent().getExtras().getString(TConstant.VIDEO_ID);
        mSeriesId = getIntent().getExtras().getString(TConstant.SERIES_ID);
        mTitle = getIntent().getExtras().getString(TConstant.TITLE);
        mList = getIntent().getExtras().getParcelableArrayList(TConstant.LIST);
        int currentPosition = getIntent().getExtras().getInt(TConstant.VIDEO_POSITION, 0);
        // Mirrors the position from the end of the list, but only when it is in range: size 4 and
        // position 1 give mIndex 2, while position 4 fails the check.
        if (mList != null && mList.size() >= currentPosition + 1) {
            mIndex = mList.size() - currentPosition - 1;
        }
        initView();
    }

    private void initView() {
        mAHVideoBizView = (AHVideoBizView) findViewById(R.id.horizontal_video_view);
        AHVideoViewSetting ahVideoViewSetting = new AHVideoViewSetting()
                .setIsShowTitleText(true)
                .setIsShowAlongProgressBar(true)
                .setIsShowBottomContainer(true)
                .setIsShowBottomPlayButton(true)
                .setIsShowVideoDefinitionView(true)
                .setIsSupportDoubleTouch(true);
        mAHVideoBizView.initVideoViewSetting(ahVideoViewSetting, AHVideoViewSetting.createFullScreenSetting());
        mAHVideoBizView.trySwitchBigAndSmall(true);
        // Both listeners are registered before initVideoViewData, so callbacks are in place by the
        // time data is loaded.
        initPlayOperateListener();
        initPlayBizStateListener();
        if (mList != null) {
            VideoBizViewData videoBizViewData = new VideoBizViewData();
            videoBizViewData.setTitle(mTitle);
            ArrayList<VideoInfo> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                THorizontalVideoEntity videoEntity = mList.get(i);
                // Entries without a URL are skipped, so the list can be shorter than mList; if
                // every URL is empty, an empty list is still passed to the view.
                if (!TextUtils.isEmpty(videoEntity.getUrl())) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setPlayurl(videoEntity.getUrl());
                    videoInfo.setDesp(videoEntity.getText());
                    // Quality is the parsed type plus one, times 100: type "0" gives 100 and type
                    // "2" gives 300.
                    videoInfo.setQuality((TDataParseUtils.parseInt(videoEntity.getType()) + 1) * 100);
                    list.add(videoInfo);
                }
            }
            videoBizViewData.setCopieslist(list);
            mAHVideoBizView.initVideoViewData(videoBizViewData);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Playback starts on every resume and stops on every pause, so returning to the activity
        // restarts it.
        mAHVideoBizView.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAHVideoBizView.stopPlay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAHVideoBizView.resetVideoView();

    }

    /**
     * Finishes directly instead of running the base class back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void initPlayOperateListener() {
        mAHVideoBizView.setVideoPlayOperateListener(new IOperateListener() {
            @Override
            public boolean onChangeTopContainerDisplay(boolean b) {
                return false;
            }

            @Override
            public boolean onChangeBottomContainerDisplay(boolean b) {
                return false;
            }

            @Override
            public void onChangeTopBottomLayoutVisibility(boolean b) {

            }

            @Override
            public boolean onClickPlay() {
                return false;
            }

            @Override
            public boolean onFirstClickStartButton() {
                return false;
            }

            @Override
            public void onVideoVolumeChange(int i) {

            }

            @Override
            public void onChangeProgressBar(int i) {

            }

            @Override
            public boolean onClickBack() {
                // Back button, back key and full-screen toggle all go through onBackPressed and
                // return true after finishing.
                onBackPressed();
                return true;
            }

            @Override
            public boolean onKeyDownBack() {
                onBackPressed();
                return true;
            }

            @Override
            public boolean onClickFullScreen() {
                onBackPressed();
                return true;
            }

            @Override
            public void onClickClaritySwitch(VideoInfo videoInfo) {
                Log.i("vplayer", "onClickClaritySwitch");
            }
        });
    }


    private void initPlayBizStateListener() {
        mAHVideoBizView.registerPlayBizStateListener(new IPlayStateListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {
                // Pause, stop and completion each report the same five values, with mTimes holding
                // whatever progress was last received.
                TPVUtil.recordAppVideoPlayTimesStatus(mPv, mVideoId, mTravelId, mSeriesId, mTimes);
            }

            @Override
            public void onStop() {
                TPVUtil.recordAppVideoPlayTimesStatus(mPv, mVideoId, mTravelId, mSeriesId, mTimes);
            }

            @Override
            public void onChangedScreenSizeBefore(boolean b) {

            }

            @Override
            public void onChangedScreenSizeAfter(boolean b) {

            }

            @Override
            public void onChangeUiStateType(int i) {

            }

            @Override
            public void onChangeProgressBarProgress(int i) {
                mTimes = i;
            }

            @Override
            public void playComplete() {
                TPVUtil.recordAppVideoPlayTimesStatus(mPv, mVideoId, mTravelId, mSeriesId, mTimes);
                // After the final report the activity closes itself, so a finished video returns
                // to the previous screen.
                onBackPressed();
            }

            @Override
            public void onAudioFocusLoss() {

            }
        });
    }
}
