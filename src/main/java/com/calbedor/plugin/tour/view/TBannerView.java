/*
 * Concrete banner for TBannerEntity items: each page loads the entity's image URL into an inflated
 * item layout, and a square indicator pinned right inside a full-size overlay layout tracks the
 * current page. The base class calls the getters here from its own constructor to size the pager,
 * pad the bottom bar and set the 5-second auto-scroll period. It calls onCreateIndicator from
 * setSource each time new data arrives.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TBannerEntity;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

/**
 * @Description: 广告banner图
 */
public class TBannerView extends TBaseBanner<TBannerEntity> {

    private static final float PAGE_SCALE = 0.5F;
    private Context mContext;
    private TSquareFlowIndicator indicator;
    private RelativeLayout mIndicatorLayout;

    public TBannerView(Context context) {
        this(context, null);
    }

    public TBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The base constructor runs first and already calls getPageScale, getInterval and the padding
     * getters, so those overrides use only constants and the base context, never the fields set
     * below, which are still null then.
     */
    public TBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mIndicatorLayout = new RelativeLayout(context);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        indicator = new TSquareFlowIndicator(context);
        indicator.setInactiveSquareSize(4);
        indicator.setActiveSquareSize(5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mIndicatorLayout.addView(indicator, layoutParams);
    }

    @Override
    public View onCreateIndicator() {
        //刷新数据时重新设置指示器的数量
        int originIndicatorCount = indicator.getCount();
        // Runs after setSource has filled list, so the square count follows the new data; the same
        // layout object is returned every time, and the base removes it from its container before
        // adding it back.
        indicator.setCount(list.size());
        if (originIndicatorCount != list.size()) {
            //数量变化时重新布局指示器
            indicator.forceLayout();
        }
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }

    @Override
    public void setCurrentIndicator(int position) {
        indicator.setCurrentIndex(position);
    }

    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }

    @Override
    public long getInterval() {
        return 5000;
    }

    @Override
    public View onCreateItemView(int pos) {
        View view = null;
        // A position at or past list.size() yields null instead of an item view.
        if (list != null && list.size() - 1 >= pos) {
            view = View.inflate(context, R.layout.t_item_banner, null);
            ImageView photoImg = (ImageView) view.findViewById(R.id.item_image);
            ImageLoader.getInstance().displayImage(list.get(pos).getImageUrl(), photoImg, TUIUtil.getBigOptions(context));
        }
        return view;
    }

    @Override
    public int getBarPaddingRight() {
        return dp2px(10);
    }

    @Override
    public int getBarPaddingBottom() {
        return dp2px(10);
    }

}
