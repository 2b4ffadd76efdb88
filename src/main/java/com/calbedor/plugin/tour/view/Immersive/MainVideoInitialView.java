/*
 * Supplies the video player's initial (before playback) state view by inflating a layout into this
 * frame and keeping its thumbnail image and its replay text view. The replay view and a shadow
 * view are hidden as soon as the view is built. The player reaches the root view, the thumbnail
 * and the play button through the IVideoInitialView getters, and the play button it receives is
 * that hidden replay view.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.plugin.tour.R;

public class MainVideoInitialView extends FrameLayout implements IVideoInitialView {

    //封面
    private ImageView vThumb;
    //重播按钮
    private TextView vRepeat;

    public MainVideoInitialView(@NonNull Context context) {
        this(context, null);
    }

    public MainVideoInitialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainVideoInitialView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this frame before initView runs, because initView looks up the
        // layout's children by id and would find nothing otherwise.
        View.inflate(getContext(), R.layout.video_player_view_mute_complete, this);
        initView();
    }

    private void initView() {
        vThumb = (ImageView) findViewById(R.id.thumb);
        vRepeat = (TextView) findViewById(R.id.repeat);
        // Both views start hidden, so the initial state shows only the thumbnail until other code
        // changes their visibility.
        vRepeat.setVisibility(GONE);
        findViewById(R.id.shadow).setVisibility(GONE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public ImageView getThumbImageView() {
        return vThumb;
    }

    @Override
    public View getPlayButtonView() {
        return vRepeat;
    }
}
