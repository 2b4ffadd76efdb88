/*
 * Slide-up overlay showing a flight order's timeline: a dimming mask behind a content panel that
 * holds a TFlightTimeLineView. setOrderData passes the whole order entity straight to that child.
 * showTimeLine slides the panel up from below the screen, and tapping the mask or the close icon
 * hides the overlay at once.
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

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;

/**
 * 航班订单详情页,订单时间线展示页
 */

public class TFlightOrderTimeLineView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    private View rootView;
    private LinearLayout ll_content;            //view内容
    private View v_bg_mark;                     //阴影背景
    private ImageView iv_close;                 //关闭
    private TFlightTimeLineView flightTimeLineView; //订单时间线

    public TFlightOrderTimeLineView(Context context) {
        super(context);
        init(context);
    }

    public TFlightOrderTimeLineView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFlightOrderTimeLineView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_order_info,null,false);
        addView(rootView);

        v_bg_mark = rootView.findViewById(R.id.v_bg_mark);
        v_bg_mark.setOnClickListener(this);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // Looked up by the tlv_time_line id; setOrderData depends on this lookup finding the view.
        flightTimeLineView = (TFlightTimeLineView) rootView.findViewById(R.id.tlv_time_line);
    }

    /**
     * 设置完整的时间线数据
     * @param orderData
     */
    public void setOrderData(TFlightOrderFormDetailEntity orderData){
        // The entity is handed on as is; this view keeps no copy of it.
        flightTimeLineView.setTimeLineData(orderData);
    }

    /**
     * 显示view
     */
    public void showTimeLine(){
        setVisibility(VISIBLE);
        // The panel starts one screen height below its resting place and slides to 0 over 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_content,"translationY",new float[]{ScreenUtils.getScreenHeight(mContext),0}).setDuration(600);
        objectAnimator.start();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v_bg_mark,"alpha",new float[]{0f,1f,600});
        alphaAnimator.start();
    }

    /**
     * 隐藏view
     */
    public void hideTimeLine(){
        // No exit animation; visibility goes straight to GONE.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps on the mask and taps on the close icon both dismiss.
        switch (view.getId()){
            case R.id.v_bg_mark:
            case R.id.iv_close:
                hideTimeLine();
                break;
            default:
                break;
        }
    }
}
