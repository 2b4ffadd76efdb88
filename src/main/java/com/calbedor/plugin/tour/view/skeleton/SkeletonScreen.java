/*
 * Skeleton.Builder.show() returns one already shown; hide() restores the list.
 */
package com.calbedor.plugin.tour.view.skeleton;

/**
 * A placeholder shown over a list while its data loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
