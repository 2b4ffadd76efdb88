/*
 * Shows a bottom cabin-class picker with a dimmed backdrop. init builds a fixed list of three
 * options with codes 0, 1 and 2, and displays them through TFlightSpaceAdapter in a vertical
 * RecyclerView. Item taps go through to an external OnSpaceItemClickListener. showView(code) marks
 * the matching option as selected, refreshes the list and animates the panel in. Tapping the
 * backdrop or the close icon calls hideView.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightSpaceAdapter;
import com.calbedor.plugin.tour.entity.TFlightSpaceEntity;

import java.util.ArrayList;

public class TFlightSpaceView extends FrameLayout {
    private View v_bg_space_mark;
    private RelativeLayout rl_space_dialog;
    private LinearLayout ll_space_content;
    private ImageView iv_tips_close;
    private RecyclerView rv_space;
    private Context mContext;
    /**
     * The adapter holds this same list instance, so selection flags set in showView appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<TFlightSpaceEntity> spaceList;
    private TFlightSpaceAdapter spaceAdapter;
    private OnSpaceItemClickListener onSpaceItemClickListener;

    public void setOnSpaceItemClickListener(OnSpaceItemClickListener onSpaceItemClickListener) {
        this.onSpaceItemClickListener = onSpaceItemClickListener;
    }

    public TFlightSpaceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TFlightSpaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFlightSpaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init view
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_space_dialog, null, false);
        addView(rootView);
        rl_space_dialog = (RelativeLayout) findViewById(R.id.rl_space_dialog);
        v_bg_space_mark = findViewById(R.id.v_bg_space_mark);
        ll_space_content = (LinearLayout) findViewById(R.id.ll_space_content);
        iv_tips_close = (ImageView) findViewById(R.id.iv_tips_close);
        rv_space = (RecyclerView) findViewById(R.id.rv_space);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_space.setLayoutManager(linearLayoutManager);
        spaceList = new ArrayList<>();
        // These codes are the values that showView compares against, and they reach the host
        // inside the clicked entity.
        spaceList.add(new TFlightSpaceEntity(mContext.getResources().getString(R.string.text_flight_space_unlimited), 0));
        spaceList.add(new TFlightSpaceEntity(mContext.getResources().getString(R.string.text_flight_space_economy), 1));
        spaceList.add(new TFlightSpaceEntity(mContext.getResources().getString(R.string.text_flight_space_first), 2));
        spaceAdapter = new TFlightSpaceAdapter(mContext, spaceList);
        // Clicks are only forwarded; the picker stays open, and the host decides whether to call
        // hideView.
        spaceAdapter.setOnSpaceItemClick(new TFlightSpaceAdapter.OnSpaceItemClick() {
            @Override
            public void onItemClick(TFlightSpaceEntity spaceEntity) {
                if (onSpaceItemClickListener != null) {
                    onSpaceItemClickListener.onSpaceItemClick(spaceEntity);
                }
            }
        });
        rv_space.setAdapter(spaceAdapter);
        // Both the backdrop and the close icon dismiss the picker.
        v_bg_space_mark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });
        iv_tips_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });
    }

    /**
     * hide Dialog
     */
    public void hideView() {
        // Hiding has no animation and leaves the selection flags as they were until the next
        // showView.
        setVisibility(View.GONE);
    }

    /**
     * show Dialog
     */
    public void showView(int code) {

        // Selects exactly the entry whose code matches and clears the rest; for example,
        // showView(1) selects the code-1 entry, while a code such as 5 leaves none selected.
        for (TFlightSpaceEntity entity : spaceList) {
            if (entity.getCode() == code) {
                entity.setSelected(true);
            } else {
                entity.setSelected(false);
            }
        }
        // Notified after the flags change so the rows redraw with the new selection before the
        // panel appears.
        spaceAdapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
        // Slides the content up from half a screen height below its place to 0 over 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_space_content, "translationY",
                ScreenUtils.getScreenHeight(mContext) / 2, 0f).setDuration(500);
        objectAnimator.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v_bg_space_mark, "alpha", 0f, 1.0f, 500f);
        alphaAnimator.start();
    }

    public interface OnSpaceItemClickListener {
        void onSpaceItemClick(TFlightSpaceEntity spaceEntity);
    }
}
