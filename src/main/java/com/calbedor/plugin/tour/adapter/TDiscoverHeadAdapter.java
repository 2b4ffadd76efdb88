/*
 * Binds a TDestinationHeaderEntity into a full-span header at the top of a staggered grid, showing
 * the title, a people count with a floating avatar, image and panorama counts, and a header
 * picture. Filling the views happens only once: isInit is set after the first bind of a non-null
 * header, and later binds change nothing until reset() clears it. The avatar view from that bind
 * is kept so release() can stop its animation. Clicks on the image, panorama and location entries
 * are forwarded to the optional DiscoverHeadClickCallback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.FloatAvatarView;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TDiscoverHeadAdapter extends AdapterDelegate<List<Object>> {
    /**
     * Used for inflation, format strings and image loading.
     */
    private Context mContext;
    /**
     * May be null; every click handler checks it before calling.
     */
    private DiscoverHeadClickCallback discoverHeadClickCallback;
    /**
     * When true, onBindViewHolder skips every view update.
     */
    private boolean isInit;
    /**
     * Avatar from the holder that was last filled; it stays null until a header has been bound.
     */
    private FloatAvatarView iv_avarta;

    public TDiscoverHeadAdapter(Context mContext, DiscoverHeadClickCallback discoverHeadClickCallback) {
        this.mContext = mContext;
        this.discoverHeadClickCallback = discoverHeadClickCallback;
    }

    /**
     * Call this before rebinding when the header should be redrawn; otherwise later binds leave
     * the views as they are.
     */
    public void reset() {
        isInit = false;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Claims only in-range positions holding a TDestinationHeaderEntity; the size check keeps
        // get() from throwing.
        return items.size() > position ? items.get(position) instanceof TDestinationHeaderEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_destination_header, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        if (items.size() > position) {
            if (items.get(position) instanceof TDestinationHeaderEntity) {
                final TDestinationHeaderEntity headerEntity = (TDestinationHeaderEntity) items.get(position);
                if (headerEntity == null) {
                    return;
                }
                // The flag lives on the adapter, not the holder, so a newly created holder bound
                // after the first one is left unfilled until reset().
                if (!isInit) {
                    HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
                    iv_avarta = headViewHolder.iv_avarta;
                    // Full-span params make the header stretch over every grid column, replacing
                    // the root's params with MATCH_PARENT width and WRAP_CONTENT height.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    headViewHolder.rl_root.setLayoutParams(layoutParams);
                    if (!TextUtils.isEmpty(headerEntity.getTitle())) {
                        headViewHolder.tv_des_name.setVisibility(View.VISIBLE);
                        headViewHolder.tv_des_name.setText(headerEntity.getTitle());
                    } else {
                        headViewHolder.tv_des_name.setVisibility(View.GONE);
                    }
                    // A count of zero or less hides the people count and the avatar together.
                    if (headerEntity.getViewConunt() > 0) {
                        headViewHolder.tv_people_num.setVisibility(View.VISIBLE);
                        headViewHolder.iv_avarta.setVisibility(View.VISIBLE);
                        // The int count is turned into a string for formatData and inserted into
                        // the format. The span ends two characters before the end, so the last two
                        // characters keep the default style. A formatted string shorter than two
                        // characters would make the end negative and setSpan would throw.
                        String s = String.format(mContext.getString(R.string.text_travel_people_num), TNumberFormatUtils.formatData
                                (TDataParseUtils.parseString(headerEntity.getViewConunt())));
                        SpannableStringBuilder style = new SpannableStringBuilder(s);
                        Typeface typeface=  FontsUtil.getAlternateBoldFont();
                        CustomTypefaceSpan typefaceSpan=new CustomTypefaceSpan("",typeface);
                        style.setSpan(typefaceSpan, 0, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The true argument reads 22 as dip, so this size applies only to the
                        // people count.
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(22, true);  //设置文字大小
                        style.setSpan(absoluteSizeSpan, 0, s.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        headViewHolder.tv_people_num.setText(style);
                    } else {
                        headViewHolder.tv_people_num.setVisibility(View.GONE);
                        headViewHolder.iv_avarta.setVisibility(View.GONE);
                    }
                    // Same styling as the people count without the size span. A click reports
                    // screenType 2.
                    if (headerEntity.getImgCount() > 0) {
                        headViewHolder.ll_img.setVisibility(View.VISIBLE);
                        String s = String.format(mContext.getString(R.string.text_img_count),
                                TNumberFormatUtils.formatData
                                        (TDataParseUtils.parseString(headerEntity.getImgCount()))
                        );
                        SpannableStringBuilder style = new SpannableStringBuilder(s);
                        Typeface typeface=  FontsUtil.getAlternateBoldFont();
                        CustomTypefaceSpan typefaceSpan=new CustomTypefaceSpan("",typeface);
                        style.setSpan(typefaceSpan, 0, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headViewHolder.tv_img_num.setText(style);
                        headViewHolder.ll_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != discoverHeadClickCallback) {
                                    discoverHeadClickCallback.onAllImageClick(headerEntity, 2);

                                }

                            }
                        });
                    } else {
                        headViewHolder.ll_img.setVisibility(View.GONE);
                    }
                    // Always gets a listener; this method never changes ll_location's visibility.
                    headViewHolder.ll_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != discoverHeadClickCallback) {
                                discoverHeadClickCallback.onLocationClick();
                            }
                        }
                    });

                    // The panorama entry reports screenType 1 when clicked.
                    if (headerEntity.getPanoCount() > 0) {
                        headViewHolder.ll_panorama.setVisibility(View.VISIBLE);
                        String s = String.format(mContext.getString(R.string.text_pano_count), TNumberFormatUtils.formatData
                                (TDataParseUtils.parseString(headerEntity.getPanoCount())));
                        SpannableStringBuilder style = new SpannableStringBuilder(s);
                        Typeface typeface=  FontsUtil.getAlternateBoldFont();
                        CustomTypefaceSpan typefaceSpan=new CustomTypefaceSpan("",typeface);
                        style.setSpan(typefaceSpan, 0, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        headViewHolder.tv_panorama_num.setText(style);
                        headViewHolder.ll_panorama.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != discoverHeadClickCallback) {
                                    discoverHeadClickCallback.onAllImageClick(headerEntity, 1);
                                }

                            }
                        });
                    } else {
                        headViewHolder.ll_panorama.setVisibility(View.GONE);
                    }
                    // Loads getImgUrl() into bg_header after setting its ratio to 0.5.
                    headViewHolder.bg_header.setRatio(0.5f);
                    TImageDisplayUtils.displayImageWithCornersRadius(mContext,
                            headViewHolder.bg_header,
                            headerEntity.getImgUrl(), 720, 0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                    // The full-view icon is always hidden here.
                    headViewHolder.img_full_view.setVisibility(View.GONE);
                }
                // Reached only when this position held a non-null header entity.
                isInit = true;
            }
        }

    }

    /**
     * Does nothing if no header was ever filled, since iv_avarta is still null then.
     */
    public void release() {
        if (iv_avarta != null)
            iv_avarta.stopAnim();
    }

    /**
     * Looks up the header's views once per holder.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        TCardImageView bg_header;
        LinearLayout ll_location;
        TextView tv_des_name;
        FloatAvatarView iv_avarta;
        LinearLayout ll_panorama;
        TextView tv_panorama_num;

        LinearLayout ll_img;

        TextView tv_people_num;

        TextView tv_img_num;

        ImageView img_full_view;

        public HeadViewHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            bg_header = itemView.findViewById(R.id.bg_header);
            ll_location = itemView.findViewById(R.id.ll_location);
            tv_des_name = itemView.findViewById(R.id.tv_des_name);
            iv_avarta = itemView.findViewById(R.id.iv_avarta);
            ll_panorama = itemView.findViewById(R.id.ll_panorama);
            ll_img = itemView.findViewById(R.id.ll_img);
            tv_people_num = itemView.findViewById(R.id.tv_people_num);
            tv_panorama_num = itemView.findViewById(R.id.tv_panorama_num);
            tv_img_num = itemView.findViewById(R.id.tv_img_num);
            img_full_view = itemView.findViewById(R.id.img_full_view);
        }
    }

    /**
     * screenType is 2 from the image entry and 1 from the panorama entry; onLocationClick carries
     * no data.
     */
    public interface DiscoverHeadClickCallback {
        void onAllImageClick(TDestinationHeaderEntity headerEntity, int screenType);

        void onLocationClick();
    }
}
