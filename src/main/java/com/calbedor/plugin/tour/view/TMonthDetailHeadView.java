/*
 * Builds a vertical header for a monthly detail page from a mixed list. Strings become section
 * titles or "more" links, goods items become boutique cards, and hot destinations become ranked
 * destination cards. initView clears the layout and sends each element, by type, to a builder that
 * inflates, fills and wires a click handler. Builders share state through fields: destination
 * cards take consecutive ranks from mRankIndex, and the boutique "more" link reads mSpecialId,
 * which boutique cards overwrite as they are built.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDestinationActivity;
import com.calbedor.plugin.tour.activitys.THotDestinationActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGoodsItemEntity;
import com.calbedor.plugin.tour.entity.THotDestinationEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.List;

public class TMonthDetailHeadView extends LinearLayout {

    private Context mContext;
    /**
     * Reset to 0 by initView and incremented per destination card. It numbers destinations across
     * the whole list, not per section.
     */
    private int mRankIndex;
    private List<Object> mList;
    /**
     * Passed to the hot-destination screen when a non-boutique "more" link is tapped.
     */
    private int mCurrentMonth;
    /**
     * Holds the special id of the last boutique item built, which is what the boutique "more" link
     * uses when tapped.
     */
    private String mSpecialId;

    public TMonthDetailHeadView(Context context) {
        super(context);
        mContext = context;
    }

    public TMonthDetailHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TMonthDetailHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void initView(List<Object> list, int currentMonth) {
        // A null list is ignored and the current views stay; otherwise all existing views are
        // replaced.
        if (list != null) {
            mRankIndex = 0;
            mCurrentMonth = currentMonth;
            mList = list;
            removeAllViews();
            for (int i = 0; i < mList.size(); i++) {
                Object object = mList.get(i);
                // Null entries and elements of any other type add no view.
                if (object != null) {
                    View itemView = null;
                    if (object instanceof String) {
                        itemView = getTitleView(i, (String)mList.get(i));
                    } else if (object instanceof TGoodsItemEntity){
                        itemView = getBoutiqueView(i, (TGoodsItemEntity)mList.get(i));
                    } else if (object instanceof THotDestinationEntity){
                        itemView = getDestinationView(i, (THotDestinationEntity)mList.get(i));
                    }
                    if (itemView != null) {
                        addView(itemView);
                    }
                }
            }
        }
    }

    private View getTitleView(int position, String content) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_month_detail_title, null);
        LinearLayout item_title = itemView.findViewById(R.id.item_month_detail_title);
        TitleTextView item_title_name = itemView.findViewById(R.id.item_month_detail_title_name);
        LinearLayout item_bottom = itemView.findViewById(R.id.item_month_detail_bottom);
        TextView item_bottom_name = itemView.findViewById(R.id.item_month_detail_bottom_name);
        // Any string containing the text_more resource text becomes a footer link with the title
        // hidden. All other strings become a visible section title.
        if (content.contains(mContext.getString(R.string.text_more))) {
            item_bottom.setVisibility(VISIBLE);
            item_title.setVisibility(GONE);
            item_bottom_name.setText(content);
            item_bottom_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an exact match with the boutique-more text opens the topic page. Every
                    // other "more" text opens the hot destination screen for mCurrentMonth with
                    // type 1.
                    if (TextUtils.equals(content, mContext.getString(R.string.text_boutique_month_more))) {
                        TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getZhuanTiUrl(mContext, mSpecialId));
                    } else {
                        Intent intent = new Intent(mContext, THotDestinationActivity.class);
                        intent.putExtra(TConstant.POSITION, mCurrentMonth);
                        intent.putExtra(TConstant.KEY_TYPE, 1);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Only the first element's title gets its margins replaced: no top margin, with left
            // and bottom taken from the 40px and 30px dimensions.
            if (position == 0) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.topMargin = 0;
                lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.ahtm_view_40px);
                lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.ahtm_view_30px);
                item_title.setLayoutParams(lp);
            }
            item_bottom.setVisibility(GONE);
            item_title.setVisibility(VISIBLE);
            item_title_name.setText(content);
        }

        return itemView;
    }

    private View getBoutiqueView(int position, TGoodsItemEntity boutiqueItemEntity) {
        // Overwritten by each boutique item, so the last one in the list decides where the
        // boutique "more" link goes.
        mSpecialId = boutiqueItemEntity.getSpecialId();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_month_detail_boutique, null);

        TCardImageView item_image = itemView.findViewById(R.id.item_month_detail_boutique_img);
        // Passes the 8px dimension as the first two corner radius arguments and 0 for the other
        // two.
        TImageDisplayUtils.displayImageWithCornersRadii(mContext,
                item_image,
                boutiqueItemEntity.getPicUrl(),
                720,
                0,
                mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                0,
                0);

        TextView item_name = itemView.findViewById(R.id.item_month_detail_boutique_name);
        TextView item_price = itemView.findViewById(R.id.item_month_detail_boutique_price);

        item_name.setText(boutiqueItemEntity.getTitle());
        // The sale price is inserted into the text_price_num format string.
        item_price.setText(String.format(mContext.getString(R.string.text_price_num), boutiqueItemEntity.getSalePrice()));

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded even when the item has no link; the browser opens only for
                // a non-empty link.
                TPVUtil.contentMonthGoodClick();
                if (!TextUtils.isEmpty(boutiqueItemEntity.getLink())){
                    TPluginUtils.launchInnerBrowser(mContext, boutiqueItemEntity.getLink());
                }
            }
        });
        return itemView;
    }

    private View getDestinationView(int position, THotDestinationEntity hotDestinationEntity) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_month_detail_destination, null);

        TCardImageView item_image = itemView.findViewById(R.id.item_month_detail_destination_img);
        item_image.setRatio(1);
        TextView item_rank = itemView.findViewById(R.id.item_month_detail_destination_rank);
        // Fake bold makes the paint draw the rank text bold without needing a bold typeface.
        item_rank.getPaint().setFakeBoldText(true);
        TextView item_name = itemView.findViewById(R.id.item_month_detail_destination_name);
        TextView item_content = itemView.findViewById(R.id.item_month_detail_destination_content);
        TextView item_popularity = itemView.findViewById(R.id.item_month_detail_destination_popularity);
        TStarsView item_level = itemView.findViewById(R.id.item_month_detail_destination_level);

        // Here the 8px radius goes in the first and last corner arguments, unlike the boutique
        // card.
        TImageDisplayUtils.displayImageWithCornersRadii(mContext,
                item_image,
                hotDestinationEntity.getBackImg(),
                480,
                0,
                mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                0,
                0,
                mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

        // Incremented before formatting, so the first destination shows rank 1, the second rank 2,
        // and so on.
        mRankIndex++;
        item_rank.setText(String.format(mContext.getString(R.string.text_destination_rank), mRankIndex));
        item_name.setText(hotDestinationEntity.getTitle());
        item_content.setText(String.format(mContext.getString(R.string.text_destination_attractions), hotDestinationEntity.getScenicSpots()));
        item_popularity.setText(TNumberFormatUtils.formatInt(hotDestinationEntity.getPopularity()));
        // The recommend level string is parsed to an int for the star count.
        item_level.setStarCount(TDataParseUtils.parseInt(hotDestinationEntity.getRecommendLevel()));

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TPVUtil.contentMonthPlaceClick();
                Intent intent = new Intent(mContext, TDestinationActivity.class);
                // The destination screen receives the code, title and type under these three keys.
                intent.putExtra("itemDestinationId", hotDestinationEntity.getCode());
                intent.putExtra("itemDestinationTitle", hotDestinationEntity.getTitle());
                intent.putExtra("itemDestinationType", hotDestinationEntity.getType());
                mContext.startActivity(intent);
            }
        });

        return itemView;
    }
}
