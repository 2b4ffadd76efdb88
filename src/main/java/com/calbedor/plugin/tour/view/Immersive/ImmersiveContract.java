/*
 * Callbacks the immersive screen implements; the scroll listener drives updateLastVideoLabel.
 */
package com.calbedor.plugin.tour.view.Immersive;

public interface ImmersiveContract {

    interface View {
        void updateLastVideoLabel(boolean last);
        void onVideoVolumeChange(int volume);
        void updateTitleIcon(boolean show);
    }
}
