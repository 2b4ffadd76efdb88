package com.calbedor.mainlib.business.view.videoplayer.listener;

/**
 * Stand-in for the host player's playback state callbacks.
 */
public interface IPlayStateListener {

    void onPlay();

    void onPause();

    void onStop();

    void onChangedScreenSizeBefore(boolean isFullScreen);

    void onChangedScreenSizeAfter(boolean isFullScreen);

    void onChangeUiStateType(int uiState);

    void onChangeProgressBarProgress(int progress);

    void playComplete();

    void onAudioFocusLoss();
}
