/*
 * A completion overlay for the player that inflates its layout into itself. It returns itself as
 * the root view and gives the thumbnail image and the replay text as the views the
 * IVideoCompleteView interface asks for.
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

import com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.complete.IVideoCompleteView;
import com.calbedor.plugin.tour.R;

public class MainVideoCompleteView extends FrameLayout implements IVideoCompleteView {
    /**
     * thumb图
     */
    private ImageView vThumb;

    /**
     * 重新播放
     */
    private TextView vRepeat;

    public MainVideoCompleteView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and lookup
        // happen in one place.
        this(context,null);
    }

    public MainVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root makes the layout's views its children, which initView
        // then finds by id.
        View.inflate(getContext(), R.layout.video_player_view_mute_complete, this);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        vThumb=(ImageView)findViewById(R.id.thumb);
        vRepeat=(TextView) findViewById(R.id.repeat);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public ImageView getThumbImageView() {
        return vThumb;
    }

    @NonNull
    public View getPlayButtonView() {
        return vRepeat;
    }
}
