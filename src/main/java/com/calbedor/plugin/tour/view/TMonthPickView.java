/*
 * Month picker panel that inflates its layout into itself, lays month items out in a six-column
 * grid and slides them in below a position the caller gives. setAdapter must be called before
 * showing, so that showMonthPick can reset the adapter with the chosen index; without it the grid
 * stays empty and init is skipped. Tapping the dismiss area hides the panel and then notifies the
 * callback, while calling hideMonthPick directly notifies no one. isVisiable reads the outer
 * container's visibility, which show and hide toggle.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMonthPickPopAdapter;
import com.calbedor.plugin.tour.view.itemdecoration.TMonthPickItemDecoration;

/**
 * Describe：旅游自定义控件
 */
public class TMonthPickView extends LinearLayout {

    /**
     * Passed to both the grid layout manager and the item decoration, so both work with the same
     * number of columns.
     */
    private static final int SPAN_COUNT = 6;
    private static final long BACKGROUND_ANIMATION_DURATION = 200;
    /**
     * Slide duration in milliseconds, longer than the 200 ms fade of the dismiss area that runs
     * alongside it.
     */
    private static final long CONTENT_ANIMATION_DURATION = 300;

    private Context mContext;
    private View mView;
    private RelativeLayout rlt_pick_month;
    private LinearLayout llt_content;
    private View view_dismiss;
    private RecyclerView rv_content;
    private TMonthPickPopAdapter tMonthPickPopAdapter;

    private Animation contentShowAnim, contentHideAnim;
    private Animation backgroundShowAnim, backgroundHideAnim;
    private MonthPickViewCallback tMonthPickViewCallback;

    public TMonthPickView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TMonthPickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TMonthPickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout directly to this LinearLayout, and
        // inflate then returns this view itself.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_month_pick_pop, this);
        rlt_pick_month = (RelativeLayout) mView.findViewById(R.id.rlt_pick_month);
        llt_content = (LinearLayout) mView.findViewById(R.id.llt_content);
        rv_content = (RecyclerView) mView.findViewById(R.id.rv_content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
        rv_content.setLayoutManager(gridLayoutManager);
        rv_content.addItemDecoration(new TMonthPickItemDecoration(mContext, 7, SPAN_COUNT));
        view_dismiss = mView.findViewById(R.id.view_dismiss);
        // Hides before calling onDismiss, so the callback runs with the panel already gone.
        view_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMonthPick();
                if (tMonthPickViewCallback != null) {
                    tMonthPickViewCallback.onDismiss();
                }
            }
        });
        // Show slides the content from one full height above down to its place, and hide reverses
        // that.
        contentShowAnim = createVerticalAnimation(-1, 0);
        contentHideAnim = createVerticalAnimation(0, -1);

        backgroundShowAnim = new AlphaAnimation(0, 1);
        backgroundShowAnim.setDuration(BACKGROUND_ANIMATION_DURATION);

        backgroundHideAnim = new AlphaAnimation(1, 0);
        backgroundHideAnim.setDuration(BACKGROUND_ANIMATION_DURATION);
    }


    public void showMonthPick(int positionY, int index) {
        if (tMonthPickPopAdapter != null) {
            // With no adapter set, init is skipped and only the panel appears.
            tMonthPickPopAdapter.init(index);
        }
        //处理位置
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The top margin is positionY minus the status bar height; for example, 300 and 60 give a
        // margin of 240.
        layoutParams.setMargins(0, positionY - statusBarHeight, 0, 0);

        rlt_pick_month.setLayoutParams(layoutParams);
        rlt_pick_month.setVisibility(VISIBLE);
        llt_content.startAnimation(contentShowAnim);
        view_dismiss.startAnimation(backgroundShowAnim);
    }

    public void hideMonthPick() {
        llt_content.startAnimation(contentHideAnim);
        view_dismiss.startAnimation(backgroundHideAnim);
        // Visibility becomes GONE right after the hide animations start, so isVisiable returns
        // false at once.
        rlt_pick_month.setVisibility(GONE);
    }

    /**
     * Offsets are fractions of the view's own height: for 600 px of content, from -1 starts it 600
     * px above its place and to 0 ends at its laid-out position, while the decelerate interpolator
     * slows the movement near the end.
     */
    private Animation createVerticalAnimation(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, from
                , Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(CONTENT_ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }


    /**
     * A null adapter keeps the one already set, but the callback is always replaced, so passing
     * null clears it.
     */
    public void setAdapter(TMonthPickPopAdapter monthPickPopAdapter, MonthPickViewCallback monthPickViewCallback) {
        if (monthPickPopAdapter != null) {
            tMonthPickPopAdapter = monthPickPopAdapter;
            rv_content.setAdapter(tMonthPickPopAdapter);
        }
        tMonthPickViewCallback = monthPickViewCallback;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    public boolean isVisiable() {
        boolean isVisiable = false;
        if (rlt_pick_month.getVisibility() == View.VISIBLE) {
            isVisiable = true;
        } else {
            isVisiable = false;
        }
        return isVisiable;
    }

    /**
     * 月份选择回调
     */
    public interface MonthPickViewCallback {

        /**
         * 取消（点击外面）
         */
        void onDismiss();
    }
}
