/*
 * Builds a destination header from one inflated layout: a background image half as tall as the
 * screen is wide, the destination title, a visitor count beside a floating avatar, and entry
 * points that show panorama and photo counts. The constructor chain ends in init, which inflates
 * and binds the child views and wires the location row. setHeaderData then fills or hides each
 * part from the entity. All taps go to one OnLocationClickCallback: the location row calls
 * onLocationClick, and the photo and panorama entries call onAllImageClick with the stored entity
 * and a type code. release stops the avatar animation when the header is no longer shown.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

/**
 * 目的地头部view,包括背景图。定位图标，目的地名称，参与人数、以及下方的热拍美图与全景图view
 */

public class TDestinationHeaderView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private View rootView; //头部根布局
    private RelativeLayout rl_root;
    private TCardImageView bg_header;
    private LinearLayout ll_location;
    private TextView tv_des_name;
    private FloatAvatarView iv_avarta;
    private TextView tv_people_num;
    private TextView tv_panorama_num;
    private TextView tv_img_num;
    private ImageView img_full_view;
    private LinearLayout ll_panorama; //全景图入口
    private LinearLayout ll_img;  //相关图片入口
    /**
     * Entity from the last setHeaderData call, passed back through onAllImageClick. If a later
     * call sets null, entries wired earlier pass null to the callback.
     */
    private TDestinationHeaderEntity mHeaderData;
    /**
     * Single receiver for every tap in the header. It can be set at any time, because each click
     * reads it when it happens and skips it when null.
     */
    private OnLocationClickCallback onLocationClickCallback;

    public void setOnLocationClickCallback(OnLocationClickCallback onLocationClickCallback) {
        this.onLocationClickCallback = onLocationClickCallback;
    }

    public TDestinationHeaderView(Context context) {
        this(context, null);
    }

    public TDestinationHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    public TDestinationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // Inflated without a parent, so the layout root's XML layout params are not applied.
        // addView below attaches it with this view's default params, and setHeaderData later sizes
        // rl_root explicitly.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_destination_header,null);
        rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        bg_header = (TCardImageView) rootView.findViewById(R.id.bg_header);
        ll_location = (LinearLayout) rootView.findViewById(R.id.ll_location);
        tv_des_name = (TextView) rootView.findViewById(R.id.tv_des_name);
        iv_avarta = (FloatAvatarView) rootView.findViewById(R.id.iv_avarta);
        tv_people_num = (TextView) rootView.findViewById(R.id.tv_people_num);
        tv_panorama_num = (TextView) rootView.findViewById(R.id.tv_panorama_num);
        tv_img_num = (TextView) rootView.findViewById(R.id.tv_img_num);
        img_full_view = (ImageView)rootView.findViewById(R.id.img_full_view);
        ll_panorama = (LinearLayout)rootView.findViewById(R.id.ll_panorama);
        ll_img = (LinearLayout)rootView.findViewById(R.id.ll_img);

        // Location taps are wired once here. The photo and panorama entries get their listeners
        // only when setHeaderData shows them.
        ll_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLocationClickCallback != null){
                    onLocationClickCallback.onLocationClick();
                }
            }
        });

        addView(rootView);
    }

    public void setHeaderData(TDestinationHeaderEntity headerData){
        mHeaderData = headerData;
        // A null entity leaves every child as the previous call left it.
        if(mHeaderData != null){
            int ScreenWidth = ScreenUtils.getScreenWidth(mContext);
            // Fixes the header at a 2:1 shape: on a 1080-pixel-wide screen, rl_root becomes 1080
            // by 540.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenWidth,ScreenWidth/2);
            rl_root.setLayoutParams(params);

            if(!TextUtils.isEmpty(mHeaderData.getTitle())){
                tv_des_name.setVisibility(VISIBLE);
                tv_des_name.setText(mHeaderData.getTitle());
            }else{
                tv_des_name.setVisibility(GONE);
            }

            // The count and the avatar show or hide together; a zero or negative count hides both.
            if(mHeaderData.getViewConunt() > 0){
                tv_people_num.setVisibility(VISIBLE);
                iv_avarta.setVisibility(VISIBLE);
                // The count is converted to a string, formatted by TNumberFormatUtils, and placed
                // into the localized template.
                String peopleNumStr = String.format(mContext.getString(R.string.text_travel_people_num), TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getViewConunt())));
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(peopleNumStr);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("",FontsUtil.getAlternateBoldFont());
                // Both spans stop two characters before the end. With a 10-character result,
                // characters 0 to 7 take the bold alternate font and a 22dp size, and the last two
                // keep the TextView style. The formatted text must be at least two characters
                // long, or setSpan rejects the negative end index.
                stringBuilder.setSpan(typefaceSpan,0,peopleNumStr.length() - 2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22,true);
                stringBuilder.setSpan(sizeSpan,0,peopleNumStr.length() -2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_people_num.setText(stringBuilder);
            }else{
                tv_people_num.setVisibility(GONE);
                iv_avarta.setVisibility(GONE);
            }

            // Follows the visitor-count pattern but adds only the font span, so the photo count
            // keeps the TextView's own text size.
            if(mHeaderData.getImgCount() > 0){
                ll_img.setVisibility(VISIBLE);
                String imgCount = String.format(mContext.getString(R.string.text_img_count),TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getImgCount())));
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(imgCount);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("",FontsUtil.getAlternateBoldFont());
                stringBuilder.setSpan(typefaceSpan,0,imgCount.length() -2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_img_num.setText(stringBuilder);
                // The listener is attached only while the entry is visible; onClick maps this id
                // to type 2.
                ll_img.setOnClickListener(this);
            }else{
                ll_img.setVisibility(GONE);
            }

            if(mHeaderData.getPanoCount() > 0){
                ll_panorama.setVisibility(VISIBLE);
                String panoCount = String.format(mContext.getString(R.string.text_pano_count), TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getPanoCount())));
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(panoCount);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("",FontsUtil.getAlternateBoldFont());
                stringBuilder.setSpan(typefaceSpan,0,panoCount.length() -2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_panorama_num.setText(stringBuilder);
                // onClick maps this id to type 1.
                ll_panorama.setOnClickListener(this);
            }else{
                ll_panorama.setVisibility(GONE);
            }

            // The 0.5 ratio matches the 2:1 size given to rl_root above.
            bg_header.setRatio(0.5f);
            // The corner radius comes from a dimension resource, which getDimension converts to
            // pixels.
            TImageDisplayUtils.displayImageWithCornersRadius(mContext,bg_header,mHeaderData.getImgUrl(),720,0,mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            // The full-view icon is hidden on every non-null update.
            img_full_view.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Panorama taps report type 1 and photo taps report type 2; other ids are ignored. The
        // callback receives whichever entity is stored at tap time.
        switch (v.getId()){
            case R.id.ll_panorama:
            case R.id.tv_panorama_num:
                if(onLocationClickCallback != null){
                    onLocationClickCallback.onAllImageClick(mHeaderData,1);
                }
                break;
            case R.id.ll_img:
                if(onLocationClickCallback != null){
                    onLocationClickCallback.onAllImageClick(mHeaderData,2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host. The type argument is 1 for panorama and 2 for photos, as sent by
     * onClick.
     */
    public interface OnLocationClickCallback{
        void onLocationClick();
        void onAllImageClick(TDestinationHeaderEntity headerData,int type);
    }

    /**
     * 隐藏定位按钮
     */
    public void hideLocation(){
        if(ll_location != null){
            ll_location.setVisibility(GONE);
        }
    }

    /**
     * Stops the floating avatar's animation; call this once the header is no longer shown.
     */
    public void release(){
        if(iv_avarta != null){
            iv_avarta.stopAnim();
        }
    }
}
