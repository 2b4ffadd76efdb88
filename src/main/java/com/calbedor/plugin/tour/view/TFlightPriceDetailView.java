/*
 * Shows a full-screen price breakdown panel on top of other content. It fills adult, child, coupon
 * and delivery-fee rows from a TFlightPriceEntity. showPriceView slides the content up from below
 * the screen while fading in a backdrop. A tap on the backdrop or the close icon hides the panel
 * after telling an optional dismiss listener. setPriceEntity only refreshes the rows, so the host
 * calls it before or after showPriceView as needed; the two calls do not depend on each other.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightPriceDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceEntity;

/**
 * Implements OnClickListener itself so that one handler serves both the backdrop and the close
 * icon.
 */
public class TFlightPriceDetailView extends FrameLayout implements View.OnClickListener {

    //-----------------------------Data----------------------------------
    private Context mContext;
    /**
     * Inflated once in init and added as this view's only child; every widget field below is
     * looked up inside it.
     */
    private View rootView;
    private View v_bg_mark;
    private ImageView iv_close;
    private LinearLayout ll_content;
    //成人费用
    private LinearLayout ll_adult_price;
    private TextView tv_adult_total_price;
    private TextView tv_adult_num;
    private TextView tv_adult_flight_price;
    private TextView tv_adult_capital_price;
    private TextView tv_adult_fuel_price;
    //儿童费用
    private LinearLayout ll_child_price;
    private TextView tv_child_total_price;
    private TextView tv_child_num;
    private TextView tv_child_flight_price;
    private TextView tv_child_capital_price;
    private TextView tv_child_fuel_price;
    //优惠券费用
    private LinearLayout ll_coupon_price;
    private TextView tv_coupon_price;
    //配送费
    private LinearLayout ll_express_price;
    private TextView tv_express_price;

    /**
     * The last entity passed to setPriceEntity, kept only for handlePriceData to read; it may be
     * null.
     */
    private TFlightPriceEntity priceEntity;


    /**
     * Optional; hidePriceView checks for null, so with no listener set the panel just hides.
     */
    private OnPriceViewDismissListener onPriceViewDismissListener;

    public void setOnPriceViewDismissListener(OnPriceViewDismissListener onPriceViewDismissListener) {
        this.onPriceViewDismissListener = onPriceViewDismissListener;
    }

    //-----------------------------View Life Circle----------------------------------
    public TFlightPriceDetailView(Context context) {
        super(context);
        // Each of the three constructors calls init, so the panel works whether it is built in
        // code or inflated from XML.
        init(context);
    }

    public TFlightPriceDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFlightPriceDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    //-----------------------------Init View---------------------------------------

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied;
        // addView then gives it this FrameLayout's default params.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_price_detail, null, false);
        addView(rootView);
        v_bg_mark = rootView.findViewById(R.id.v_bg_mark);
        // The backdrop and close icon share onClick, which routes both to hidePriceView.
        v_bg_mark.setOnClickListener(this);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        //成人费用
        ll_adult_price = (LinearLayout) rootView.findViewById(R.id.ll_adult_price);
        tv_adult_total_price = (TextView) rootView.findViewById(R.id.tv_adult_total_price);
        tv_adult_num = (TextView) rootView.findViewById(R.id.tv_adult_num);
        tv_adult_flight_price = (TextView) rootView.findViewById(R.id.tv_adult_flight_price);
        tv_adult_capital_price = (TextView) rootView.findViewById(R.id.tv_adult_capital_price);
        tv_adult_fuel_price = (TextView) rootView.findViewById(R.id.tv_adult_fuel_price);
        //儿童费用
        ll_child_price = (LinearLayout) rootView.findViewById(R.id.ll_child_price);
        tv_child_total_price = (TextView) rootView.findViewById(R.id.tv_child_total_price);
        tv_child_num = (TextView) rootView.findViewById(R.id.tv_child_num);
        tv_child_flight_price = (TextView) rootView.findViewById(R.id.tv_child_flight_price);
        tv_child_capital_price = (TextView) rootView.findViewById(R.id.tv_child_capital_price);
        tv_child_fuel_price = (TextView) rootView.findViewById(R.id.tv_child_fuel_price);
        //优惠券费用
        ll_coupon_price = (LinearLayout) rootView.findViewById(R.id.ll_coupon_price);
        tv_coupon_price = (TextView) rootView.findViewById(R.id.tv_coupon_price);
        ll_express_price = (LinearLayout) rootView.findViewById(R.id.ll_express_price);
        tv_express_price = (TextView) rootView.findViewById(R.id.tv_express_price);
    }

    //-----------------------------Data Manager------------------------------------

    /**
     * 显示费用明细
     *
     * @param priceEntity
     */
    public void setPriceEntity(TFlightPriceEntity priceEntity) {
        this.priceEntity = priceEntity;
        // Refreshes the rows at once but does not change visibility; showPriceView must still be
        // called to display the panel.
        handlePriceData();
    }

    /**
     * 数据处理
     */
    private void handlePriceData() {
        // Adult and child rows are hidden first and reopened only for matching entries, so a
        // passenger type missing from the new data does not keep an old row on screen.
        ll_adult_price.setVisibility(View.GONE);
        ll_child_price.setVisibility(View.GONE);
        // With a null entity nothing below runs, so the coupon and delivery rows keep whatever
        // visibility they had before.
        if (priceEntity != null) {

            //成人和儿童
            if (priceEntity.getDetailList() != null && priceEntity.getDetailList().size() > 0) {
                // Each entry fills the row for its passenger type, so if two entries share a type
                // the later one overwrites the first; types other than 0 and 1 fill nothing.
                for (TFlightPriceDetailEntity detailEntity : priceEntity.getDetailList()) {
                    //乘客类型（0=成人；1=儿童）
                    if (detailEntity.getPassengerType() == 0) {
                        //成人价格
                        ll_adult_price.setVisibility(View.VISIBLE);
                        tv_adult_total_price.setText("¥" + detailEntity.getTotalAmount());
                        // The passenger count is wrapped as "x" + count + "人", so 2 passengers
                        // display as x2人.
                        tv_adult_num.setText("x" + detailEntity.getPassengers() + "人");
                        tv_adult_flight_price.setText("¥" + detailEntity.getBarePrice());
                        tv_adult_capital_price.setText("¥" + detailEntity.getConstructionFee());
                        tv_adult_fuel_price.setText("¥" + detailEntity.getFuelTax());
                    }
                    if (detailEntity.getPassengerType() == 1) {
                        //儿童价格
                        ll_child_price.setVisibility(View.VISIBLE);
                        tv_child_total_price.setText("¥" + detailEntity.getTotalAmount());
                        tv_child_num.setText("x" + detailEntity.getPassengers() + "人");
                        tv_child_flight_price.setText("¥" + detailEntity.getBarePrice());
                        tv_child_capital_price.setText("¥" + detailEntity.getConstructionFee());
                        tv_child_fuel_price.setText("¥" + detailEntity.getFuelTax());
                    }

                }
            }

            //配送费
            if (priceEntity.getInvoiceExpressFee() > 0.0d) {
                // The delivery row shows only for a strictly positive fee; zero or a negative
                // value hides it.
                ll_express_price.setVisibility(View.VISIBLE);
                tv_express_price.setText("¥" + priceEntity.getInvoiceExpressFee());
            } else {
                ll_express_price.setVisibility(View.GONE);
            }
            //优惠券
            if (priceEntity.getCouponAmount() > 0.0d) {
                ll_coupon_price.setVisibility(View.VISIBLE);
                // The coupon is shown as a deduction by prefixing "¥-", so an amount of 20 reads
                // as ¥-20 followed by however the number prints.
                tv_coupon_price.setText("¥-" + priceEntity.getCouponAmount());
            } else {
                ll_coupon_price.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 显示view
     */
    public void showPriceView() {
        // Visibility is set before the animators start so the slide-in is actually seen.
        setVisibility(View.VISIBLE);
        // Moves the content from one full screen height below its resting place back to 0 over 600
        // ms, so it rises from off screen.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_content, "translationY", ScreenUtils.getScreenHeight(mContext), 0f).setDuration(600);
        objectAnimator.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v_bg_mark, "alpha", 0f, 1.0f, 600f);
        alphaAnimator.start();
    }

    /**
     * 隐藏view
     */
    public void hidePriceView() {
        // The listener runs before the panel is hidden, and there is no exit animation; the panel
        // simply disappears.
        if (onPriceViewDismissListener != null) {
            onPriceViewDismissListener.onPriceViewDismiss();
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the backdrop and close icon are registered, and both ids fall through to the same
        // hide call.
        switch (v.getId()) {
            case R.id.v_bg_mark:
            case R.id.iv_close: {
                hidePriceView();
                break;
            }
        }
    }


    /**
     * Hosts implement this to learn when the panel closes, whether from a tap or a direct
     * hidePriceView call.
     */
    public interface OnPriceViewDismissListener {
        void onPriceViewDismiss();
    }

}
