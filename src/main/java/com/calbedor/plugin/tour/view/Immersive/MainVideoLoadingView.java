/*
 * Supplies the video player's loading state view for the muted immersive home video by inflating a
 * fixed loading layout into this frame. The view returns itself as the view to show. Both style
 * hooks leave the inflated layout unchanged, so the first load and later buffering look the same.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.plugin.tour.R;

/**
 * 首页静音沉浸单个视频加载View
 *
 */

public class MainVideoLoadingView extends FrameLayout implements IVideoLoadingView {


    public MainVideoLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public MainVideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainVideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the loading layout as this frame's child, and it stays the same for both
        // loading phases.
        View.inflate(getContext(), R.layout.video_player_view_mute_loading, this);
    }


    /**
     * 对外开放的方法，在初始loading阶段调用 此方法切换为对应的样式
     */
    @Override
    public void initialLoadingStyle() {

    }

    /**
     * 对外开放的方法，在缓冲阶段loading阶段调用 此方法切换为对应的样式
     */
    @Override
    public void bufferLoadingStyle() {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

}
