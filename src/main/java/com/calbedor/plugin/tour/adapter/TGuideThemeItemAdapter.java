/*
 * Binds a list of ThemeItemEntity as theme cards for the nested grid built by TGuideThemeAdapter.
 * Each card shows the theme name, shows a content count badge only when the count is positive, and
 * sizes a background image from the screen width so that two cards fit per row. Clicking the image
 * opens TProductHobbyDetailActivity for that theme. A null list yields zero items.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TProductHobbyDetailActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.ThemeItemEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TGuideThemeItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<ThemeItemEntity> themeList;
    /**
     * Read once at construction and used to compute the card width on every bind.
     */
    private int screenWidth;

    public TGuideThemeItemAdapter(Context mContext, ArrayList<ThemeItemEntity> themeList) {
        this.mContext = mContext;
        this.themeList = themeList;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_theme, parent, false);
        return new ThemeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The null and size checks skip binding when the list is missing or shorter than the
        // requested position.
        if (themeList != null && themeList.size() > position) {
            final ThemeItemEntity itemEntity = themeList.get(position);
            ThemeItemViewHolder itemViewHolder = (ThemeItemViewHolder) viewHolder;
            itemViewHolder.tv_title.setText(itemEntity.getName());

            // A zero or negative count hides the whole badge container, not just the number.
            if (itemEntity.getContentNum() > 0) {
                itemViewHolder.ll_num.setVisibility(View.VISIBLE);
                itemViewHolder.tv_num.setText(TDataParseUtils.parseString(itemEntity.getContentNum()));
            } else {
                itemViewHolder.ll_num.setVisibility(View.GONE);
            }
            // Two cards share the screen width minus 51dp of total spacing, and the height is 9/16
            // of the width. For example, a 1080px screen at density 3 makes 51dp = 153px, so width
            // = (1080-153)/2 = 463 and height = 463*9/16 = 260.
            int itemWidth = (screenWidth - ScreenUtils.dpToPxInt(mContext, 51)) / 2;
            int itemHeight = itemWidth * 9 / 16;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            itemViewHolder.rl_root.setLayoutParams(params);
            // 0.56 is close to the 9/16 (0.5625) used for the root size above.
            itemViewHolder.iv_theme_bg.setRatio(0.56f);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, itemViewHolder.iv_theme_bg, itemEntity.getBackImg(), 720,
                    0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            // Only the background image is clickable. The click logs a topic event and passes the
            // theme code and name under the theme_code and theme_name extras.
            itemViewHolder.iv_theme_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPVUtil.contentTopicClick();
                    Intent intent = new Intent(mContext, TProductHobbyDetailActivity.class);
                    intent.putExtra("theme_code", itemEntity.getCode());
                    intent.putExtra("theme_name", itemEntity.getName());
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return themeList != null ? themeList.size() : 0;
    }

    class ThemeItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;
        TCardImageView iv_theme_bg;
        TextView tv_title;
        LinearLayout ll_num;
        TextView tv_num;

        public ThemeItemViewHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            iv_theme_bg = itemView.findViewById(R.id.iv_theme_bg);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_num = itemView.findViewById(R.id.ll_num);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
