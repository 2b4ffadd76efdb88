/*
 * Pull-to-refresh header whose inflated container starts at zero height and is resized by the
 * refreshable view through setVisiableHeight. onState swaps the tip text and runs the ring
 * animation only while refreshing, showing the ellipsis then and hiding it in every other state.
 * initView must run before onState or the height methods, since they use the views it looks up.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHRingAnimView;
import com.calbedor.commonlib.view.refreshableview.AbsRefreshableHeaderView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.plugin.tour.R;

public class TListViewHeader extends AbsRefreshableHeaderView {

    private RelativeLayout mContainer;
    private AHRingAnimView vRingAnimView;
    private TextView vIndictor;
    private TextView tvEllipsis;

    public TListViewHeader(Context context) {
        super(context);
        init(context);
    }

    public TListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        initView(context);
    }

    @Override
    public void onState(RefreshableView.HeaderState state) {
        if (state != null) {
            switch (state) {
                case STATE_RESET:
                    vRingAnimView.stop();
                    tvEllipsis.setVisibility(View.GONE);
                    break;
                case STATE_PULL_TO_REFRESH:
                    vRingAnimView.stop();
                    vIndictor.setText(getResources().getString(R.string.t_header_pullto_tip));
                    tvEllipsis.setVisibility(View.GONE);
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    vRingAnimView.stop();
                    vIndictor.setText(getResources().getString(R.string.t_header_releaseto_tip));
                    tvEllipsis.setVisibility(View.GONE);
                    break;
                case STATE_REFRESHING:
                    vRingAnimView.start();
                    vIndictor.setText(getResources().getString(R.string.t_header_refreshing_tip));
                    tvEllipsis.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void setProgress(float rate) {
    }

    private void initView(Context context) {
        // Height 0 keeps the header collapsed until the first setVisiableHeight call.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.t_view_listview_header, null);
        mContainer.setLayoutParams(lp);
        this.addView(mContainer, lp);

        vRingAnimView = (AHRingAnimView) mContainer.findViewById(R.id.ring_anim_view);
        vIndictor = (TextView) mContainer.findViewById(R.id.tv_pull_indicator);
        tvEllipsis = (TextView) mContainer.findViewById(R.id.tv_ellipsis);
    }

    @Override
    public void setVisiableHeight(int height) {
        // Negative heights are clamped, e.g. -15 becomes 0, so the container never gets a negative
        // height.
        if (height < 0) {
            height = 0;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public int getVisiableHeight() {
        // Returns the stored layout height, the last value set through setVisiableHeight, not a
        // measured height.
        return mContainer.getLayoutParams().height;
    }
}
