package com.calbedor.mainlib.business.view.videoplayer.model;

/**
 * Stand-in for the host player's control settings (which bars and buttons show). Every setter
 * returns the setting.
 */
public class AHVideoViewSetting {

    private boolean showAlongProgressBar;
    private boolean showTitleText;
    private boolean showBottomPlayButton;
    private boolean showBottomContainer = true;
    private boolean showCenterStartButton = true;
    private boolean showVideoDefinitionView;
    private boolean supportDoubleTouch;

    /** The settings of the full-screen player: every control shown. */
    public static AHVideoViewSetting createFullScreenSetting() {
        return new AHVideoViewSetting()
                .setIsShowAlongProgressBar(true)
                .setIsShowTitleText(true)
                .setIsShowBottomPlayButton(true)
                .setIsShowBottomContainer(true)
                .setIsShowCenterStartButton(true)
                .setIsShowVideoDefinitionView(true)
                .setIsSupportDoubleTouch(true);
    }

    public AHVideoViewSetting setIsShowAlongProgressBar(boolean show) {
        showAlongProgressBar = show;
        return this;
    }

    public AHVideoViewSetting setIsShowTitleText(boolean show) {
        showTitleText = show;
        return this;
    }

    public AHVideoViewSetting setIsShowBottomPlayButton(boolean show) {
        showBottomPlayButton = show;
        return this;
    }

    public AHVideoViewSetting setIsShowBottomContainer(boolean show) {
        showBottomContainer = show;
        return this;
    }

    public AHVideoViewSetting setIsShowCenterStartButton(boolean show) {
        showCenterStartButton = show;
        return this;
    }

    public AHVideoViewSetting setIsShowVideoDefinitionView(boolean show) {
        showVideoDefinitionView = show;
        return this;
    }

    public AHVideoViewSetting setIsSupportDoubleTouch(boolean support) {
        supportDoubleTouch = support;
        return this;
    }

    public boolean isShowCenterStartButton() {
        return showCenterStartButton;
    }
}
