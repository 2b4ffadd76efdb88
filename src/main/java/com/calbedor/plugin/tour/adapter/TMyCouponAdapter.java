/*
 * Binds a list of coupon records to reusable rows, styling each row by the query type fixed at
 * construction: 1 for used, 2, or 3 for usable. Callers supply or replace the list through
 * updateData, which refreshes the list. Each getView call resizes the two halves of the card,
 * fills the texts, picks backgrounds and colours for the query type, and shows only the dashed
 * edges that belong to the row's place in the list. Clicking a row passes its coupon to
 * OnItemClickCallback, and only when the query type is 3.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCouponEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

import java.util.ArrayList;

public class TMyCouponAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TCouponEntity> couponEntityList;
    private int queryFlag; // 查询类型：1：已使用 3：可使用
    private OnItemClickCallback onItemClickCallback; // 选择优惠券时回调
    private int contentWidth; // 内容宽度

    public TMyCouponAdapter(Context mContext, int queryFlag, OnItemClickCallback onItemClickCallback) {
        this.mContext = mContext;
        this.queryFlag = queryFlag;
        this.onItemClickCallback = onItemClickCallback;
        // Computed once, so later screen changes are not picked up; example: 1080 px wide at
        // density 3 gives 1080 - 96 = 984 px, which getView splits into 328 px for the price block
        // and 656 px for the info block.
        this.contentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 32F);
    }

    public void updateData(ArrayList<TCouponEntity> couponEntityList) {
        // Keeps the caller's list rather than a copy, so later changes the caller makes to it show
        // on the next refresh; until this is called getCount returns 0.
        this.couponEntityList = couponEntityList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return couponEntityList == null ? 0 : couponEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated without a parent, so the layout params set below are the only sizing
        // the two blocks get; a recycled row reuses the ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_coupon, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 重置控件宽度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentWidth / 3, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Height is WRAP_CONTENT (-2), but the top and bottom rules stretch the price block to the
        // full height of the info block beside it.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_info);
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 16F);
        viewHolder.rl_price.setLayoutParams(layoutParams);

        // Integer division happens before the multiply, so for 1001 px the info block gets 333 * 2
        // = 666 px, not 667.
        layoutParams = new RelativeLayout.LayoutParams(contentWidth / 3 * 2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 16F);
        viewHolder.rl_info.setLayoutParams(layoutParams);

        // A null entry returns the row as inflated or recycled, with no text, style or click
        // listener reset.
        final TCouponEntity couponEntity = couponEntityList.get(position);
        if (couponEntity != null) {
            // The int cast drops any fractional part of the amount, so 9.9 would be shown as 9.
            String param = TDataParseUtils.parseString((int) couponEntity.getMoney());
            // When the parsed text is empty, tv_price is not touched and a recycled row keeps its
            // previous amount.
            if (!TextUtils.isEmpty(param)) {
                TFontUtils.setTextAlternateBoldByIndex(viewHolder.tv_price, param, 0, param.length());
            }
            viewHolder.tv_full_price.setText(couponEntity.getName());
            viewHolder.tv_type.setText(couponEntity.getExplanation());
            viewHolder.tv_validity.setText(String.format(mContext.getResources().getString(R.string.text_coupon_valid),
                    TNumberFormatUtils.formatToPointDate(couponEntity.getValid_start_time()), TNumberFormatUtils.formatToPointDate(couponEntity.getValid_end_time())));

            // Every branch sets visibility, backgrounds and colours because rows are recycled; a
            // query type other than 1, 2 or 3 leaves whatever the previous row set.
            switch (queryFlag) {
                case 1:
                    viewHolder.tv_to_use.setVisibility(View.GONE);

                    viewHolder.rl_price.setBackgroundResource(R.drawable.bg_coupon_left_invalid);
                    viewHolder.rl_info.setBackgroundResource(R.drawable.bg_coupon_right_used);

                    viewHolder.tv_full_price.setTextColor(mContext.getResources().getColor(R.color.color_c5cad4));
                    viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.color_c5cad4));
                    viewHolder.tv_validity.setTextColor(mContext.getResources().getColor(R.color.color_c5cad4));
                    break;
                // Same grey text and hidden use button as case 1, but the right half uses the
                // valid background instead of the used one.
                case 2:
                    viewHolder.tv_to_use.setVisibility(View.GONE);

                    viewHolder.rl_price.setBackgroundResource(R.drawable.bg_coupon_left_invalid);
                    viewHolder.rl_info.setBackgroundResource(R.drawable.bg_coupon_right_valid);

                    viewHolder.tv_full_price.setTextColor(mContext.getResources().getColor(R.color.color_c5cad4));
                    viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.color_c5cad4));
                    viewHolder.tv_validity.setTextColor(mContext.getResources().getColor(R.color.color_c5cad4));
                    break;
                case 3:
                    viewHolder.tv_to_use.setVisibility(View.VISIBLE);

                    // Ticket type 2 gets the blue theme for the button, left block and threshold
                    // text; any other type gets the orange theme and also sets the right
                    // background.
                    if (couponEntity.getTicketType() == 2) {
                        viewHolder.tv_to_use.setTextColor(mContext.getResources().getColor(R.color.color_5a4ced));
                        viewHolder.tv_to_use.setBackgroundResource(R.drawable.shape_to_use_bg_blue);

                        viewHolder.rl_price.setBackgroundResource(R.drawable.bg_coupon_left_blue_valid);

                        viewHolder.tv_full_price.setTextColor(mContext.getResources().getColor(R.color.color_5a4ced));
                    } else {
                        viewHolder.tv_to_use.setTextColor(mContext.getResources().getColor(R.color.color_ff6600));
                        viewHolder.tv_to_use.setBackgroundResource(R.drawable.shape_to_use_bg_orange);

                        viewHolder.rl_price.setBackgroundResource(R.drawable.bg_coupon_left_valid);
                        viewHolder.rl_info.setBackgroundResource(R.drawable.bg_coupon_right_valid);

                        viewHolder.tv_full_price.setTextColor(mContext.getResources().getColor(R.color.color_ff6600));
                    }

                    viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    viewHolder.tv_validity.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
            }

            // 隐藏不需要的虚线
            if (position == 0) {
                // The first row shows only the top dashed edge; with a single item this branch
                // wins, so that row never shows the bottom edge.
                viewHolder.v_top.setVisibility(View.VISIBLE);
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (position == couponEntityList.size() - 1) {
                // The last row of two or more shows only the bottom edge, and middle rows show
                // neither.
                viewHolder.v_top.setVisibility(View.GONE);
                viewHolder.v_bottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.v_top.setVisibility(View.GONE);
                viewHolder.v_bottom.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback may be null and is ignored then; the coupon is captured when
                    // the row is bound, so a click reports the entry the row showed at that time.
                    if (onItemClickCallback != null && queryFlag == 3) {
                        onItemClickCallback.onItemClick(couponEntity);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused through the row's
     * tag.
     */
    public class ViewHolder {
        private RelativeLayout rl_price;
        private TextView tv_price; // 优惠券价格
        private TextView tv_type; // 优惠券类型
        private TextView tv_full_price; // 满多少元使用
        private TextView tv_to_use; // 【使用】
        private RelativeLayout rl_info;
        private TextView tv_validity; // 有效期
        private View v_line; // 虚线
        private View v_top;
        private View v_bottom;

        public ViewHolder(View convertView) {
            rl_price = convertView.findViewById(R.id.rl_price);
            tv_price = convertView.findViewById(R.id.tv_price);
            tv_type = convertView.findViewById(R.id.tv_type);
            tv_full_price = convertView.findViewById(R.id.tv_full_price);
            tv_to_use = convertView.findViewById(R.id.tv_to_use);
            tv_validity = convertView.findViewById(R.id.tv_validity);
            rl_info = convertView.findViewById(R.id.rl_info);
            v_line = convertView.findViewById(R.id.v_line);
            v_top = convertView.findViewById(R.id.v_top);
            v_bottom = convertView.findViewById(R.id.v_bottom);
        }
    }

    /**
     * Receives the coupon of a clicked row when the adapter was built with query type 3.
     */
    public interface OnItemClickCallback {
        void onItemClick(TCouponEntity tCouponEntity);
    }
}
