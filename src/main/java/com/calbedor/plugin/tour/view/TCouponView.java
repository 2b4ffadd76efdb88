/*
 * Shows a coupon pop-up driven by two requests: init asks TGetCouponServant whether to offer a
 * coupon, then either shows a sign-in prompt or asks TReceiveCouponServant to claim it. The
 * claim's result code sets mEntity's type, and show picks the image for that type and makes the
 * view visible only when that URL is non-empty. mEntity carries both the type and the showDialog
 * flag; closing or finishing the pop-up clears the flag so show no longer displays it. Nothing is
 * inflated or requested until init is called, and cancelServant stops the requests still held.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFestivalCouponEntity;
import com.calbedor.plugin.tour.servant.TGetCouponServant;
import com.calbedor.plugin.tour.servant.TReceiveCouponServant;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

public class TCouponView extends LinearLayout {
    private AHPictureView mAHPictureView;
    /**
     * Response from the get-coupon request; as used by show and the button, type 0 is claimed, 1
     * not signed in, 2 none left and 3 an error.
     */
    private TFestivalCouponEntity mEntity;
    private OnCallBackListener mOnCallBackListener;
    /**
     * Each receiveCoupon call replaces this field, so cancelServant reaches only the latest claim
     * request.
     */
    private TGetCouponServant mTGetCouponServant;
    private TReceiveCouponServant mTReceiveCouponServant;

    public TCouponView(Context context) {
        super(context);
    }

    public TCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructors build nothing, so callers must call init before the view shows or requests
     * anything.
     */
    public void init() {
        initView();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_view, this, false);
        mAHPictureView = (AHPictureView) view.findViewById(R.id.coupon_view_image);
        View operating = view.findViewById(R.id.coupon_view_operating);
        operating.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEntity != null) {
                    // The button acts on the current type: 0 opens the market page for the city, 1
                    // asks the host to sign in, 2 just closes and 3 retries the claim.
                    switch (mEntity.getType()) {
                        case 0:
                            String cityName = "";
                            // The chosen city wins; the located current city is used only when no
                            // city has been chosen.
                            if (TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityName())) {
                                cityName = LocationHelper.getInstance().getCurrentCityName();
                            } else {
                                cityName = LocationHelper.getInstance().getChoseCityName();
                            }
                            TPluginUtils.launchMarket(getContext(), "autohome://insidebrowserwk?url=https://tour.example/market/index", cityName);
                            setVisibility(View.GONE);
                            if (mEntity != null) {
                                // Clearing showDialog keeps a later show() from reopening the same
                                // pop-up.
                                mEntity.setShowDialog(false);
                            }
                            break;
                        case 1:
                            if (mOnCallBackListener != null) {
                                mOnCallBackListener.onLogin();
                            }
                            break;
                        case 2:
                            setVisibility(View.GONE);
                            if (mEntity != null) {
                                mEntity.setShowDialog(false);
                            }
                            break;
                        case 3:
                            receiveCoupon();
                            break;
                    }
                } else {
                    // With no response entity the button only hides the view.
                    setVisibility(View.GONE);
                }
            }
        });

        ImageView close = (ImageView) view.findViewById(R.id.coupon_view_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
                if (mEntity != null) {
                    mEntity.setShowDialog(false);
                }
            }
        });

        addView(view);
    }

    private void initData() {
        // 获取用户是否可领取优惠券
        mTGetCouponServant = new TGetCouponServant(getContext());
        mTGetCouponServant.requestData(new ResponseListener<TFestivalCouponEntity>() {
            @Override
            public void onReceiveData(TFestivalCouponEntity entity, EDataFrom eDataFrom, Object o) {
                // 是否可弹出优惠劵窗口
                if (entity != null && entity.isShowDialog()) {
                    // Stored before show or receiveCoupon runs, since both read mEntity.
                    mEntity = entity;
                    // 判断是否登录
                    if (entity.getType() == 1) {
                        // 未登录 展示
                        show();
                    } else {
                        // 判断是否可领取
                        receiveCoupon();
                    }
                }
            }
        });

    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon() {
        mTReceiveCouponServant = new TReceiveCouponServant(getContext());
        mTReceiveCouponServant.requestData(new ResponseListener<Integer>() {
            @Override
            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                // A successful claim passes the returned code straight to the same mapping the
                // failure path uses.
                receiveResult(integer);
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                Log.i("tour_dev","errorcode==="+ahError.errorcode);
                // Failures go through the same mapping, so an error code of 101 or 102 also means
                // no coupon is left and any other code means an error.
                receiveResult(ahError.errorcode);
            }
        });
    }

    /**
     * 登录后判断是否可领取优惠券
     */
    public void loginForReceive() {
        // Claims only while the pop-up is still in the not-signed-in state, so a sign-in with no
        // pending prompt does nothing.
        if (mEntity != null && mEntity.getType() == 1) {
            receiveCoupon();
        }
    }

    /**
     * 领取优惠券结果处理
     */
    private void receiveResult(int errorCode) {
        if (mEntity != null) {
            // Example: code 102 falls through with 101 and sets type 2, so show loads the
            // empty-coupon image; any code other than 0, 101 or 102 sets type 3.
            switch (errorCode) {
                // 领取券成功
                case 0:
                    mEntity.setType(0);
                    break;
                // 兑换券失败
                case 101:
                case 102: mEntity.setType(2);
                    break;
                default: mEntity.setType(3);
            }
            // Still subject to the showDialog check inside show, so a pop-up the user already
            // closed stays hidden.
            show();
        }

    }

    public void show() {
        // Needs mEntity set; the callers in this class reach here only after storing or checking
        // it.
        if (mEntity.isShowDialog()) {
            String imageUrl = "";
            switch (mEntity.getType()) {
                case 0:// 券领取成功(可去逛超市)
                    imageUrl = mEntity.getLoginImgUrl();
                    break;
                case 1:// 未登录(去领取)
                    imageUrl = mEntity.getNotLoginImgUrl();
                    break;
                case 2:// 无可领取的券
                    imageUrl = mEntity.getLeftEmptyImgUrl();
                    break;
                case 3: // 异常
                    imageUrl = mEntity.getServerErrorImgUrl();
                    break;
            }
            // A type outside 0 to 3 or a missing URL leaves imageUrl empty, so visibility is left
            // unchanged.
            if (!TextUtils.isEmpty(imageUrl)) {
                TImageDisplayUtils.displayImageWithOutDefault(getContext(), mAHPictureView, imageUrl, 720, 0);
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops pending responses, for example when the host goes away; the null checks cover init
     * never called or no claim made yet.
     */
    public void cancelServant() {
        if (mTGetCouponServant != null) {
            mTGetCouponServant.cancel();
        }
        if (mTReceiveCouponServant != null) {
            mTReceiveCouponServant.cancel();
        }
    }


    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.mOnCallBackListener = onCallBackListener;
    }

    /**
     * Implemented by the host to start sign-in; loginForReceive is the matching entry point once
     * sign-in is done.
     */
    public interface OnCallBackListener {
        void onLogin();
    }
}
