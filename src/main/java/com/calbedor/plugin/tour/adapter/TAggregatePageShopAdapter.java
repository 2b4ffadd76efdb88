/*
 * Shows goods cards in a RecyclerView with an image, an optional top-three rank label, a
 * countdown, a title, up to two tags, and sale and original prices. Tapping a card opens its link
 * in the in-app browser. A Handler, started by each constructor and restarted by updateData, fires
 * once a minute: it takes one minute off every entity countdown that has at least a minute left,
 * rebinds all rows and schedules itself again. The countdowns live in the entities themselves, so
 * the list shared with the caller is changed in place. stopCountdown removes the pending message
 * and so ends the cycle.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGoodsItemEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TAggregatePageShopAdapter extends RecyclerView.Adapter<TAggregatePageShopAdapter.ViewHolder>{

    private Context mContext;
    private List<TGoodsItemEntity> mList;
    /**
     * When true, the first three positions show a rank label. Only the three-argument constructor
     * sets it.
     */
    private boolean rankStateFlag;
    private GoodsListCallBack mGoodsListCallBack;
    /**
     * The what code of the only message the Handler acts on.
     */
    private final int COUNTDOWN_MESSAGE = 1;
    /**
     * Both the tick period and the amount taken off each countdown, in milliseconds: 60000 ms is
     * one minute.
     */
    private final int COUNTDOWN_INTERVAL = 60000;
    /**
     * Built without a Looper, so it runs on the looper of the thread that constructs the adapter.
     * Its callback changes entities and calls notifyDataSetChanged on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN_MESSAGE:
                    // With a null list nothing is rescheduled, so the ticks stop until updateData
                    // starts them again.
                    if(mList != null)
                    {
                        for (int i = 0; i < mList.size(); i++) {
                            TGoodsItemEntity entity = mList.get(i);
                            if(entity != null)
                            {
                                // Only countdowns of at least one minute are reduced, so a value
                                // never goes below zero. For example, 150000 becomes 90000, then
                                // 30000, and 30000 then stays as it is on later ticks.
                                if(entity.getCountDownTime() >= COUNTDOWN_INTERVAL)
                                {
                                    long countDownTime = entity.getCountDownTime() - COUNTDOWN_INTERVAL;
                                    entity.setCountDownTime(countDownTime);
                                }
                            }
                        }
                        notifyDataSetChanged();
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, COUNTDOWN_INTERVAL);
                    }
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    public TAggregatePageShopAdapter(Context context, List<TGoodsItemEntity> list){
        this.mContext = context;
        this.mList = list;
        // Schedules the first tick one minute after construction.
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, COUNTDOWN_INTERVAL);
    }

    public TAggregatePageShopAdapter(Context context, List<TGoodsItemEntity> list, boolean flag){
        this.mContext = context;
        this.mList = list;
        this.rankStateFlag = flag;
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, COUNTDOWN_INTERVAL);
    }

    public void setGoodsListCallBack(GoodsListCallBack goodsListCallBack){
        this.mGoodsListCallBack = goodsListCallBack;
    }

    /**
     * Any pending tick is removed before a new one is scheduled, so only one tick chain runs; two
     * chains would take two minutes off per minute. The first tick on the new list comes a full
     * minute later, and the rows show it on that tick or on any earlier rebind.
     */
    public void updateData(List<TGoodsItemEntity> list){
        this.mList = list;
        mHandler.removeMessages(COUNTDOWN_MESSAGE);
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, COUNTDOWN_INTERVAL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_province_shop, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TGoodsItemEntity entity = mList.get(position);
        if(entity != null){
            // Only the outer cards get an outer margin of dpToPxInt(15f): the first card on the
            // left, the last card on the right, and middle cards none. With a single item the
            // last-item check comes first, so that card gets only the right margin.
            int marginLeft = ScreenUtils.dpToPxInt(mContext, 15f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(position == mList.size() - 1){
                lp.leftMargin = 0;
                lp.rightMargin = marginLeft;
            }else if(position == 0){
                lp.leftMargin = marginLeft;
                lp.rightMargin = 0;
            }else{
                lp.leftMargin = 0;
                lp.rightMargin = 0;
            }
            viewHolder.item_root.setLayoutParams(lp);
            TImageDisplayUtils.displayImageWithCornersRadii(mContext, viewHolder.item_img, entity.getPicUrl(), 480, 0,
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),0,0);
            // The label shows position + 1, so positions 0, 1 and 2 read ranks 1, 2 and 3. From
            // the fourth card on, the label is hidden.
            if (rankStateFlag) {
                if (position >= 0 && position < 3) {
                    viewHolder.txt_rank_state.setText(String.format(mContext.getString(R.string.text_goods_rank), position + 1));
                    viewHolder.txt_rank_state.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txt_rank_state.setVisibility(View.GONE);
                }
            } else {
                viewHolder.txt_rank_state.setVisibility(View.GONE);
            }
            // The countdown is hidden whenever formatting gives an empty string. Otherwise the
            // formatted text fills the countdown template.
            String countdownStr = TNumberFormatUtils.formatTimeToDay(entity.getCountDownTime());
            if(TextUtils.isEmpty(countdownStr)){
                viewHolder.item_countdown.setVisibility(View.GONE);
            }else{
                viewHolder.item_countdown.setVisibility(View.VISIBLE);
                viewHolder.item_countdown.setText(String.format(mContext.getString(R.string.text_countdown),countdownStr));
            }
            viewHolder.item_name.setText(entity.getTitle());
            String tagList = entity.getTagList();
            // tagList is a JSON array string. When it is empty the tag row is INVISIBLE rather
            // than GONE, so it still takes up its space.
            if(TextUtils.isEmpty(tagList)){
                viewHolder.item_tag_layout.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.item_tag_layout.setVisibility(View.VISIBLE);
                try {
                    JSONArray jsonArray = new JSONArray(tagList);
                    if(jsonArray != null){
                        // At most the first two tags are shown, e.g. ["A","B","C"] shows A and B.
                        // Unused tag views are set INVISIBLE as well.
                        if(jsonArray.length() == 0){
                            viewHolder.item_tag1.setVisibility(View.INVISIBLE);
                            viewHolder.item_tag2.setVisibility(View.INVISIBLE);
                        }else if(jsonArray.length() == 1){
                            viewHolder.item_tag1.setVisibility(View.VISIBLE);
                            viewHolder.item_tag2.setVisibility(View.INVISIBLE);
                            viewHolder.item_tag1.setText(jsonArray.getString(0));
                        }else if(jsonArray.length() >= 2){
                            viewHolder.item_tag1.setVisibility(View.VISIBLE);
                            viewHolder.item_tag2.setVisibility(View.VISIBLE);
                            viewHolder.item_tag1.setText(jsonArray.getString(0));
                            viewHolder.item_tag2.setText(jsonArray.getString(1));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            viewHolder.item_discount.setText(String.format(mContext.getString(R.string.text_price_discount), entity.getSalePrice()));
            viewHolder.item_price.setText(String.format(mContext.getString(R.string.text_price_original), entity.getOriginPrice()));
            viewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping a card with no link does nothing. Otherwise the browser opens first,
                    // and then the callback gets the special id.
                    if(!TextUtils.isEmpty(entity.getLink())){
                        TPluginUtils.launchInnerBrowser(mContext, entity.getLink());
                        if (mGoodsListCallBack != null) {
                            mGoodsListCallBack.onGoodsClick(entity.getSpecialId());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Inner rather than static, so the constructor can use the adapter's mContext to set the
     * number font.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout item_root;
        private TCardImageView item_img;
        private TextView txt_rank_state;
        private TextView item_countdown;
        private TextView item_name;
        private LinearLayout item_tag_layout;
        private TextView item_tag1;
        private TextView item_tag2;
        private TextView item_discount;
        private TextView item_price;

        public ViewHolder(View view) {
            super(view);
            item_root = (LinearLayout)view.findViewById(R.id.item_product_province_shop_root);
            item_img = (TCardImageView)view.findViewById(R.id.item_product_province_shop_img);
            txt_rank_state = (TextView)view.findViewById(R.id.txt_rank_state);
            item_countdown = (TextView)view.findViewById(R.id.item_product_province_shop_countdown);
            item_name = (TextView)view.findViewById(R.id.item_product_province_shop_name);
            item_tag_layout = (LinearLayout)view.findViewById(R.id.item_product_province_shop_tag_layout);
            item_tag1 = (TextView)view.findViewById(R.id.item_product_province_shop_tag1);
            item_tag2 = (TextView)view.findViewById(R.id.item_product_province_shop_tag2);
            item_discount = (TextView)view.findViewById(R.id.item_product_province_shop_discount);
            TFontUtils.setNumberFontType(mContext,item_discount);
            item_price = (TextView)view.findViewById(R.id.item_product_province_shop_price);
            // setFlags replaces all paint flags with strike-through plus anti-alias, so the
            // original price is drawn struck through.
            item_price.getPaint().setAntiAlias(true);
            item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    public interface GoodsListCallBack {
        void onGoodsClick(String specialId);
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        // Removing the pending message is enough to stop the cycle, because each tick schedules
        // the next one only from inside handleMessage. updateData starts it again.
        if (mHandler != null) {
            mHandler.removeMessages(COUNTDOWN_MESSAGE);
        }
    }
}
