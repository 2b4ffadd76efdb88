/*
 * Shows short-content images as ViewPager pages, each sized to the screen width and a per-image
 * height. With cycling on and more than one image, the count is Integer.MAX_VALUE and each
 * position maps to an image by modulo the list size taken at construction. Tapping a page writes
 * every image URL as JSON under the "large_picture_data" cache key and opens
 * TDetailPicturesActivity at that image's index.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailPicturesActivity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TShortContentMediaEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TShortContentPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<TShortContentMediaEntity> mList;
    /**
     * Taken once in the constructor, so the list must be non-null there, and later size changes do
     * not affect the modulo.
     */
    private int mCount;
    private boolean isCycle;
    /**
     * Optional heights by image index that override each entity's own height.
     */
    private int[] mSourceHeights;

    public TShortContentPagerAdapter(Context context, List<TShortContentMediaEntity> numList, int[] sourceHeights, boolean isCycle) {
        mContext = context;
        mList = numList;
        mSourceHeights = sourceHeights;
        mCount = numList.size();
        this.isCycle = isCycle;
    }

    @Override
    public int getCount() {
        // Example: 3 images with cycling give Integer.MAX_VALUE pages; 1 image gives 1 page even
        // with cycling on.
        return mList == null ? 0 : (mList.size() > 1 && isCycle) ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Wraps the page position; page 7 with 3 images shows image 1.
        TShortContentMediaEntity tShortContentMediaEntity = mList.get(position % mCount);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_short_content_picture, null);
        AHPictureView simpleDraweeView = (AHPictureView) layout.findViewById(R.id.short_content_pager_image);
        if (tShortContentMediaEntity != null) {
            int widthscreen = ScreenUtils.getScreenWidth(mContext);
            int height;
            // A heights array too short for this index falls back to the entity's height; with 2
            // heights, image 2 uses getHeight().
            if (mSourceHeights != null && mSourceHeights.length > position % mCount) {
                height = mSourceHeights[position % mCount];
            } else {
                height = tShortContentMediaEntity.getHeight();
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthscreen, height);
            simpleDraweeView.setLayoutParams(layoutParams);
            // Pages load a 1080-width URL, while the viewer list in goToPicture uses 720.
            String imgUrl = TImageUrlUtils.formatImageUrl(1080, tShortContentMediaEntity.getImgUrl(), 0);
            TImageDisplayUtils.displayGif(mContext, simpleDraweeView, imgUrl);
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the wrapped index so the viewer opens on the same image.
                    goToPicture(position % mCount);
                }
            });
        }
        container.addView(layout);
        return layout;
    }

    /**
     * Builds the whole image list, not just the tapped one, so the viewer can swipe through all of
     * them from the given index.
     */
    private void goToPicture(int position) {
        ArrayList<TImageEntity> images = new ArrayList<TImageEntity>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                TImageEntity tImageEntity = new TImageEntity();
                tImageEntity.setUrl(TImageUrlUtils.formatImageUrl(720, mList.get(i).getImgUrl(), 0));
                images.add(tImageEntity);
            }
            TSPCacheUtils.setStringValue(mContext, "large_picture_data", new Gson().toJson(images));
            Intent intent = new Intent(mContext, TDetailPicturesActivity.class);
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        }
    }
}
