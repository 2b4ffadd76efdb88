/*
 * Slide-up overlay for choosing a coupon on a flight, built like the contract overlay: dimming
 * mask, content panel and a height-capped RecyclerView. The adapter's item taps go to
 * onCouponClick and then close the overlay. Every close, whether by mask, close icon or item tap,
 * goes through hideCouponView, which reports the selected coupon through onCouponViewDismiss
 * before hiding. setmCouponList must run before any close while a listener is set, because
 * hideCouponView walks that list.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightCouponAdapter;
import com.calbedor.plugin.tour.entity.TCouponEntity;

import java.util.ArrayList;

/**
 * 航班使用优惠券view
 */

public class TFlightCouponView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    private View rootView;
    private LinearLayout ll_content;        //view内容
    private View v_bg_mark;                 //阴影背景
    private ImageView iv_close;             //关闭
    private TMaxHeightRecyclerView rv_coupon;//优惠券列表

    /**
     * The same list object the adapter receives; hideCouponView reads each entity's isSelected
     * flag from it.
     */
    private ArrayList<TCouponEntity> mCouponList;
    private TFlightCouponAdapter couponAdapter;
    private OnCouponClickListener onCouponClickListener;

    public TFlightCouponView(Context context) {
        super(context);
        init(context);
    }

    public TFlightCouponView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFlightCouponView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_coupon,null,false);
        addView(rootView);

        v_bg_mark = rootView.findViewById(R.id.v_bg_mark);
        v_bg_mark.setOnClickListener(this);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        rv_coupon = (TMaxHeightRecyclerView) rootView.findViewById(R.id.rv_coupon);
        // Caps the list at half the screen height, e.g. 960 pixels on a 1920-pixel screen.
        rv_coupon.setMaxHeight(ScreenUtils.getScreenHeight(mContext) / 2);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_coupon.setLayoutManager(manager);
        couponAdapter = new TFlightCouponAdapter(mContext, new TFlightCouponAdapter.OnCouponItemClickListener() {
            @Override
            public void onCouponClick(TCouponEntity couponEntity) {
                // An item tap closes the overlay only when a listener is set. The listener then
                // sees onCouponClick followed by onCouponViewDismiss.
                if(onCouponClickListener != null){
                    onCouponClickListener.onCouponClick(couponEntity);
                    hideCouponView();
                }
            }
        });
        rv_coupon.setAdapter(couponAdapter);
    }

    public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
        this.onCouponClickListener = onCouponClickListener;
    }

    /**
     * Hands the list to the adapter; this method does not call notifyDataSetChanged itself.
     */
    public void setmCouponList(ArrayList<TCouponEntity> mCouponList) {
        this.mCouponList = mCouponList;
        couponAdapter.setCouponList(this.mCouponList);
    }

    //显示view
    public void showCouponView(){
        setVisibility(VISIBLE);
        // The panel starts one screen height below its resting place and slides to 0 over 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_content,"translationY",new float[]{ScreenUtils.getScreenHeight(mContext),0}).setDuration(600);
        objectAnimator.start();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v_bg_mark,"alpha",new float[]{0f,1f,600});
        alphaAnimator.start();
    }

    //隐藏view
    public void hideCouponView(){
        // Without a listener the list is not scanned, so a null list matters only once a listener
        // is set.
        if(onCouponClickListener != null){
            TCouponEntity couponEntity = null;
            // Picks the first entity flagged as selected, in list order. With three coupons where
            // only the second is selected, the second is reported; if none is selected, null is
            // reported.
            for(TCouponEntity entity:mCouponList){
                if(entity.isSelected()){
                    couponEntity = entity;
                    break;
                }
            }
            onCouponClickListener.onCouponViewDismiss(couponEntity);
        }
        // Hidden after the callback, so the listener runs while the overlay is still visible.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.v_bg_mark:
            case R.id.iv_close:
                hideCouponView();
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券点击监听
     */
    public interface OnCouponClickListener{
        /**
         * @param couponEntity 优惠券
         */
        void onCouponClick(TCouponEntity couponEntity);

        /**
         * view消失时候调用
         * @param usedCouponEntity 使用的优惠券
         */
        void onCouponViewDismiss(TCouponEntity usedCouponEntity);
    }
}
