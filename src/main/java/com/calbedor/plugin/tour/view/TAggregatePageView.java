/*
 * Builds a vertical stack of cards from a mixed list, where each String becomes a section heading
 * or an "all destinations" link, each TGoodsEntity becomes a horizontally scrolling goods strip,
 * and each THotDestinationEntity becomes a ranked destination card. init is the entry point; it
 * resets the rank counter, stops and forgets the previous strips' adapters and removes old
 * children before rebuilding, so it can be called again on the same view. Clicks first notify the
 * optional CardClickCallBack and then start an activity themselves. The goods adapters are kept in
 * mAdapters so that stopCountdown can reach every strip built by the latest init.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDestinationActivity;
import com.calbedor.plugin.tour.activitys.THotDestinationActivity;
import com.calbedor.plugin.tour.adapter.TAggregatePageShopAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TGoodsEntity;
import com.calbedor.plugin.tour.entity.TGoodsItemEntity;
import com.calbedor.plugin.tour.entity.THotDestinationEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TAggregatePageView extends LinearLayout {
    /**
     * Saved by every constructor; used to inflate each card, read resources and start activities
     * from click handlers.
     */
    private Context mContext;
    // 地区
    private String mCode;
    // 目的地排名
    private int mRankIndex;
    // 适配器
    private List<TAggregatePageShopAdapter> mAdapters = new ArrayList<>();
    // 点击回调
    private CardClickCallBack mCardClickCallBack;


    public TAggregatePageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TAggregatePageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TAggregatePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 初始化
     *
     * @param data
     * @param code
     */
    public void init(List<Object> data, String code) {
        // A null list returns early and leaves the previous cards, adapters and rank counter
        // exactly as they were.
        if (data == null)
            return;
        // The rank restarts at 0 because getDestinationView increments it before formatting, so
        // the first destination card shows rank 1.
        mRankIndex = 0;
        mCode = code;
        // 取消之前倒计时
        stopCountdown();
        // The old adapters are stopped before the list is cleared; once cleared, stopCountdown can
        // no longer reach them.
        mAdapters.clear();
        removeAllViews();

        // The raw index i is passed to getTitleView, so skipped null entries still use up an
        // index: for [null, "Title"] the title sees position 1 and does not get the first-item
        // margins.
        for (int i = 0; i < data.size(); i++) {
            Object obj = data.get(i);
            if (obj == null)
                continue;
            View infoView = null;

            if (obj instanceof String) {
                // 标题
                infoView = getTitleView(i, (String) obj);
            } else if (obj instanceof TGoodsEntity) {
                // 商品
                TGoodsEntity goodsEntity = (TGoodsEntity) obj;

                infoView = getBoutiqueView(goodsEntity);
            } else if (obj instanceof THotDestinationEntity) {
                // 目的地
                THotDestinationEntity hotDestinationEntity = (THotDestinationEntity) obj;
                infoView = getDestinationView(hotDestinationEntity);
            }

            // Objects of any other type leave infoView null and add nothing.
            if (infoView != null)
                addView(infoView);
        }
    }

    /**
     * 添加回调
     *
     * @param mCardClickCallBack
     */
    public void setCardClickCallBack(CardClickCallBack mCardClickCallBack) {
        this.mCardClickCallBack = mCardClickCallBack;
    }

    /**
     * 获取标题
     *
     * @param title
     * @return
     */
    private View getTitleView(int position, String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_month_detail_title, null);
        LinearLayout item_title = (LinearLayout) view.findViewById(R.id.item_month_detail_title);
        TitleTextView item_title_name = (TitleTextView) view.findViewById(R.id.item_month_detail_title_name);
        LinearLayout item_bottom = (LinearLayout) view.findViewById(R.id.item_month_detail_bottom);
        TextView item_bottom_name = (TextView) view.findViewById(R.id.item_month_detail_bottom_name);
        // A title containing the text_all string is drawn as the bottom link instead of a heading.
        // Its click opens THotDestinationActivity with type 2 and the mCode current at click time,
        // so it follows the latest init.
        if (title.contains(mContext.getString(R.string.text_all))) {
            item_bottom.setVisibility(VISIBLE);
            item_title.setVisibility(GONE);
            item_bottom_name.setText(title);
            item_bottom_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCardClickCallBack != null)
                        mCardClickCallBack.onDestinationAllClick();

                    Intent intent = new Intent(mContext, THotDestinationActivity.class);
                    intent.putExtra("city_code", mCode);
                    intent.putExtra(TConstant.KEY_TYPE, 2);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Only a heading at list index 0 gets replacement layout params: top margin 0, left
            // margin from ahtm_view_40px and bottom margin from ahtm_view_30px.
            if (position == 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.ahtm_view_40px);
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.ahtm_view_30px);
                item_title.setLayoutParams(layoutParams);
            }
            item_bottom.setVisibility(GONE);
            item_title.setVisibility(VISIBLE);
            item_title_name.setText(title);
        }

        return view;
    }

    /**
     * 获取商品
     *
     * @param boutiqueEntity
     * @return
     */
    private View getBoutiqueView(TGoodsEntity boutiqueEntity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_province_shop, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.product_province_shop_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // 获取当前的时间
        long currentTime = boutiqueEntity.getCurrentTime();
        // The loop turns each item's countdown into a remaining time, measured against the
        // entity's current time. With countdown 1,000,500 and current time 1,000,000 the item
        // keeps 500. If either value is not positive, the countdown becomes 0.
        List<TGoodsItemEntity> shopList = boutiqueEntity.getShopList();
        if (shopList != null) {
            for (int i = 0; i < shopList.size(); i++) {
                TGoodsItemEntity product = shopList.get(i);
                if (product == null)
                    continue;

                if (currentTime > 0 && product.getCountDownTime() > 0) {
                    // The new value is written back into the item object itself, so the adapter
                    // below reads the adjusted times from the same list.
                    product.setCountDownTime(product.getCountDownTime() - currentTime);
                } else {
                    product.setCountDownTime(0L);
                }
            }
        }

        TAggregatePageShopAdapter adapter = new TAggregatePageShopAdapter(mContext, boutiqueEntity.getShopList());
        // The rankTitle passed by the adapter is not forwarded; the page callback only learns that
        // some goods item was clicked.
        adapter.setGoodsListCallBack(new TAggregatePageShopAdapter.GoodsListCallBack() {
            @Override
            public void onGoodsClick(String rankTitle) {
                if (mCardClickCallBack != null)
                    mCardClickCallBack.onGoodsClick();

            }
        });

        recyclerView.setAdapter(adapter);
        // Registered so that stopCountdown, and the next init, can stop this strip's countdown.
        mAdapters.add(adapter);

        return view;
    }

    /**
     * 获取目的地
     *
     * @param hotDestinationEntity
     * @return
     */
    private View getDestinationView(final THotDestinationEntity hotDestinationEntity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_month_detail_destination, null);
        TCardImageView item_image = (TCardImageView) view.findViewById(R.id.item_month_detail_destination_img);
        item_image.setRatio(1F);
        TextView item_rank = (TextView) view.findViewById(R.id.item_month_detail_destination_rank);
        item_rank.getPaint().setFakeBoldText(true);
        TextView item_name = (TextView) view.findViewById(R.id.item_month_detail_destination_name);
        TextView item_content = (TextView) view.findViewById(R.id.item_month_detail_destination_content);
        TextView item_popularity = (TextView) view.findViewById(R.id.item_month_detail_destination_popularity);
        TStarsView item_level = (TStarsView) view.findViewById(R.id.item_month_detail_destination_level);

        TImageDisplayUtils.displayImageWithCornersRadii(mContext
                , item_image
                , hotDestinationEntity.getBackImg()
                , 480
                , 0
                , mContext.getResources().getDimension(R.dimen.ahtm_view_8px)
                , 0
                , 0
                , mContext.getResources().getDimension(R.dimen.ahtm_view_8px)
        );

        // Only destination cards advance the rank, in list order, so for [title, destination,
        // goods, destination] the two cards show 1 and 2.
        mRankIndex++;
        item_rank.setText(String.format(mContext.getString(R.string.text_goods_rank), mRankIndex));
        item_name.setText(hotDestinationEntity.getTitle());
        item_content.setText(String.format(mContext.getString(R.string.text_destination_attractions),
                hotDestinationEntity.getScenicSpots()));
        item_popularity.setText(TNumberFormatUtils.formatInt(hotDestinationEntity.getPopularity()));
        // The recommend level is parsed from its raw value into the star count shown by
        // TStarsView.
        item_level.setStarCount(TDataParseUtils.parseInt(hotDestinationEntity.getRecommendLevel()));

        // 点击事件
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCardClickCallBack != null)
                    mCardClickCallBack.onDestinationClick(hotDestinationEntity);

                // The destination's code, title and type go to TDestinationActivity as extras; the
                // callback above has already been told.
                Intent intent = new Intent(mContext, TDestinationActivity.class);
                intent.putExtra("itemDestinationId", hotDestinationEntity.getCode());
                intent.putExtra("itemDestinationTitle", hotDestinationEntity.getTitle());
                intent.putExtra("itemDestinationType", hotDestinationEntity.getType());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 停止倒时器
     */
    public void stopCountdown() {
        // Stops the countdown of every goods strip; does nothing until one has been built.
        for (TAggregatePageShopAdapter adapter : mAdapters)
            adapter.stopCountdown();
    }

    /**
     * 点击回调
     */
    public interface CardClickCallBack {
        // 点击商品
        void onGoodsClick();

        // 点击目的地
        void onDestinationClick(THotDestinationEntity hotDestinationEntity);

        // 点击目的地全部
        void onDestinationAllClick();

    }

}
