package com.calbedor.mainlib.business.view.videoplayer.listener;

import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;

/**
 * Stand-in for the host player's user-operation callbacks; a true return consumes the operation.
 */
public interface IOperateListener {

    boolean onChangeTopContainerDisplay(boolean show);

    boolean onChangeBottomContainerDisplay(boolean show);

    void onChangeTopBottomLayoutVisibility(boolean isVisibility);

    boolean onClickPlay();

    boolean onFirstClickStartButton();

    void onVideoVolumeChange(int volume);

    void onChangeProgressBar(int progress);

    boolean onClickBack();

    boolean onKeyDownBack();

    boolean onClickFullScreen();

    void onClickClaritySwitch(VideoInfo videoInfo);
}
