/*
 * A second carousel on BaseBanner, like the main one but with a 0.5 height ratio. It inflates
 * item_banner_guide pages with a TCardImageView and uses the plain image URL of content items.
 * initView builds the right-aligned dot indicator and onCreateIndicator hands it to BaseBanner.
 * setSourceWithSwitch sets the dot count to the data size and setCurrentIndicator moves the
 * highlight. Content items hide the ad tag and follow isShowTitle for title and mark; advert items
 * show the tag and use the advert's image source.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.viewpager.BaseBanner;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.commonlib.view.AHCircleAnimFlowIndicator;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;

import java.util.List;

public class TMainBannerGuide extends BaseBanner {

    //banner图的宽高比
    private static final float PAGE_SCALE = 0.5f;

    /**
     * Built in initView; every later indicator call assumes initView has already run.
     */
    private AHCircleAnimFlowIndicator mIndicator;
    /**
     * Read as each content page is created, so set it before the source is supplied.
     */
    private boolean isShowTitle;

    private Context mContext;

    public TMainBannerGuide(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initView() {
        super.initView();
        setEnableRoundCorner(true);
        //设置指示器的位置
        ((LinearLayout)ll_indicator_container.getParent()).setGravity(Gravity.RIGHT);
        // The instance returned from onCreateIndicator, so count and position updates reach the
        // displayed dots.
        mIndicator = new AHCircleAnimFlowIndicator(context);
        mIndicator.setVisibility(VISIBLE);
    }

    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }

    @Override
    protected RelativeLayout.LayoutParams getBannerLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = null;
        if (context != null){
            // Width is the screen width less 40dp and height is half of that. On a 1080px screen
            // at density 3 this gives 960 wide and 480 high, centred horizontally.
            int itemWidth = ScreenUtils.getScreenWidth(context) - dp2px(40);
            int itemHeight = (int) (itemWidth * PAGE_SCALE);
            layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else {
            // With no context the base params are returned.
            layoutParams = super.getBannerLayoutParams();
        }
        return layoutParams;
    }

    @Override
    public void setSourceWithSwitch(List list, boolean isNeedInfiniteLoop, boolean isNotifyDataSetChanged) {
        super.setSourceWithSwitch(list, isNeedInfiniteLoop, isNotifyDataSetChanged);
        // One dot per element; the list must not be null.
        mIndicator.setCount(list.size());
    }

    @Override
    public View onCreateItemView(Object data, int position) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner_guide, null, false);
        TCardImageView iv_banner_img = itemView.findViewById(R.id.iv_banner_img);
        TextView tv_banner_title = (TextView) itemView.findViewById(R.id.tv_banner_title);
        TextView txt_ad = itemView.findViewById(R.id.txt_ad);
        View v_mark = itemView.findViewById(R.id.v_mark);
        // Remains empty if the data is of another type or carries no image, and is still handed to
        // the image loader.
        String imgUrl = "";
        // 内置保护，可有可无...
        if (data instanceof TWonderfulListBean) {
            txt_ad.setVisibility(View.GONE);
            if (isShowTitle){
                tv_banner_title.setVisibility(View.VISIBLE);
                v_mark.setVisibility(View.VISIBLE);
            }else {
                tv_banner_title.setVisibility(View.GONE);
                v_mark.setVisibility(View.GONE);
            }
            TWonderfulListBean bean = (TWonderfulListBean) data;
            List<TImageEntity> imgBeans = bean.getImgList();
            // Title and image come only from an item with a non-empty image list, using its first
            // image. Otherwise the title keeps the layout's text.
            if (imgBeans != null && imgBeans.size() > 0) {
                tv_banner_title.setText(bean.getTitle());
                TImageEntity imgBean = imgBeans.get(0);
                if (imgBean != null) {
                    imgUrl = imgBean.getImageUrl();
                }
            }
        } else if (data instanceof AdvertItemBean) {
            // Adverts show the ad tag; title and mark visibility is left as inflated.
            txt_ad.setVisibility(View.VISIBLE);
            AdvertItemBean itemBean = (AdvertItemBean) data;
            if (itemBean != null) {
                AdvertUIBean advertUIBean = itemBean.addata;
                if (advertUIBean != null && advertUIBean.img != null) {
                    imgUrl = advertUIBean.img.src;
                }
            }
        }
        TImageDisplayUtils.displayImage(context, iv_banner_img, imgUrl, 720, 0);
        return itemView;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * Each bar padding is 15dp, converted to pixels.
     */
    @Override
    public int getBarPaddingRight() {
        // 设置右边距
        return (int) ScreenUtils.dpToPx(getContext(), 15);
    }

    @Override
    public int getBarPaddingBottom() {
        // 设置底部间距
        return (int) ScreenUtils.dpToPx(getContext(), 15);
    }



    @Override
    public View onCreateIndicator() {
        // 返回自定义的指示器
        return mIndicator;
    }


    @Override
    public void onIndicatorScroll(int positon, float offset) {
        // not use
    }

    @Override
    public void setCurrentIndicator(int currentPosition) {
        //设置当前的点
        mIndicator.setCurrentIndex(currentPosition);
    }


}
