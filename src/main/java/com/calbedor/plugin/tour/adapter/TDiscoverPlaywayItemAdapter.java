/*
 * Renders the play-way cards of the nested horizontal list. Each card has a title, a description
 * and three ranked images labelled TOP1 to TOP3, each with a place name. Card width follows the
 * screen width, and only the outermost cards get 15dp edge margins. A click reports the position
 * and tab id to the callback and then launches the plugin from the entry's jump URL.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TPlayWayEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TDiscoverPlaywayItemAdapter extends RecyclerView.Adapter<TDiscoverPlaywayItemAdapter.PlayWayViewHolder> {

    private Context mContext;
    /**
     * Stays null when the constructor gets null, since the assignment is skipped; getItemCount
     * then reports 0.
     */
    private ArrayList<TPlayWayEntity> mData;

    /**
     * Both widths are recomputed on every bind, so these fields only hold the values from the
     * latest bind.
     */
    private int mScreenWidth;
    private int itemWidth;

    private DiscoverPlayWayListCallback discoverPlayWayListCallback;

    public TDiscoverPlaywayItemAdapter(Context mContext, ArrayList<TPlayWayEntity> dataList,
                                       DiscoverPlayWayListCallback callback) {
        this.mContext = mContext;
        if (dataList != null) {
            this.mData = dataList;
        }
        this.discoverPlayWayListCallback = callback;
    }

    @Override
    public TDiscoverPlaywayItemAdapter.PlayWayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_playway, viewGroup, false);
        return new TDiscoverPlaywayItemAdapter.PlayWayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TDiscoverPlaywayItemAdapter.PlayWayViewHolder viewHolder, final int position) {
        final TPlayWayEntity entity = mData.get(position);
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        // The TOP labels are styled before the null check, so they are set even for a null entry.
        // Indices 0 to 4 cover all four characters of each label.
        TFontUtils.setTextAlternateByIndex(viewHolder.txt_top1, "TOP1", 0, 4);
        TFontUtils.setTextAlternateByIndex(viewHolder.txt_top2, "TOP2", 0, 4);
        TFontUtils.setTextAlternateByIndex(viewHolder.txt_top3, "TOP3", 0, 4);
        if (entity != null) {
            // Example: on a 1080 px screen at density 3, 55dp is about 165 px, giving a card width
            // of about 915 px.
            itemWidth = mScreenWidth - ScreenUtils.dpToPxInt(mContext, 55);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A one-item list takes the position-0 branch, so its single card gets the 15dp left
            // margin but no right margin.
            if (position == 0) {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 15);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 0);
            } else if (position == mData.size() - 1) {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 0);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 15);
            } else {
                params.leftMargin = ScreenUtils.dpToPxInt(mContext, 0);
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 0);
            }
            viewHolder.llt_root.setLayoutParams(params);
            viewHolder.txt_title.setText(entity.getTabName());
            viewHolder.txt_content.setText(entity.getDes());

            // All three images use a 0.75 ratio, but only img_1 also gets the 5dp offset.
            viewHolder.img_1.setRatio(0.75f);
            viewHolder.img_1.setOffset(ScreenUtils.dpToPxInt(mContext, 5));
            // Each image passes ahtm_view_8px in a different radius slot (img_1 the first and
            // fourth, img_2 the second, img_3 the third), so the rounded corners are split across
            // the group. When an image is null nothing is set, so the view and its name keep
            // whatever a recycled holder last showed.
            if (entity.getImg1() != null) {
                TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_1, entity.getImg1().getUrl(),
                        480, 0,
                        mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                        0,
                        0,
                        mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                viewHolder.txt_title_1.setText(entity.getImg1().getPoiName());
            }
            viewHolder.img_2.setRatio(0.75f);
            if (entity.getImg2() != null) {
                TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_2, entity.getImg2().getUrl(),
                        480, 0,
                        0,
                        mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                        0,
                        0);
                viewHolder.txt_title_2.setText(entity.getImg2().getPoiName());
            }
            viewHolder.img_3.setRatio(0.75f);
            if (entity.getImg3() != null) {
                TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.img_3, entity.getImg3().getUrl(),
                        480, 0,
                        0,
                        0,
                        mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                        0);
                viewHolder.txt_title_3.setText(entity.getImg3().getPoiName());
            }
            // The callback receives the tab id as its code, not an index. The plugin launch runs
            // even when no callback is set.
            viewHolder.llt_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discoverPlayWayListCallback != null) {
                        discoverPlayWayListCallback.onPlayWayItemClick(position, entity.getTabId());
                    }
                    TPluginUtils.launchPlugin(mContext, entity.getJumpUrl4Android());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class PlayWayViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llt_root;

        TextView txt_title;
        TextView txt_content;

        TCardImageView img_1;
        TextView txt_top1;
        TextView txt_title_1;

        TCardImageView img_2;
        TextView txt_top2;
        TextView txt_title_2;

        TCardImageView img_3;
        TextView txt_top3;
        TextView txt_title_3;

        public PlayWayViewHolder(View itemView) {
            super(itemView);
            llt_root = (LinearLayout) itemView.findViewById(R.id.llt_root);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_content = (TextView) itemView.findViewById(R.id.txt_content);

            img_1 = (TCardImageView) itemView.findViewById(R.id.img_1);
            txt_top1 = (TextView) itemView.findViewById(R.id.txt_top1);
            txt_title_1 = (TextView) itemView.findViewById(R.id.txt_title_1);

            img_2 = (TCardImageView) itemView.findViewById(R.id.img_2);
            txt_top2 = (TextView) itemView.findViewById(R.id.txt_top2);
            txt_title_2 = (TextView) itemView.findViewById(R.id.txt_title_2);

            img_3 = (TCardImageView) itemView.findViewById(R.id.img_3);
            txt_top3 = (TextView) itemView.findViewById(R.id.txt_top3);
            txt_title_3 = (TextView) itemView.findViewById(R.id.txt_title_3);
        }
    }

    public interface DiscoverPlayWayListCallback {

        /**
         * code carries the card's tab id from getTabId.
         */
        void onPlayWayItemClick(int position, int code);
    }

}
