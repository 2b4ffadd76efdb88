/*
 * Turns a mixed list of point-of-interest page entities into RecyclerView rows. getItemViewType
 * maps each entity class to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands each holder to a handler that reads the entity at the same position in
 * mData. Most section handlers give their root full-span StaggeredGridLayoutManager params so they
 * cover every column, while feed cards stay in a single column and are sized by handleCoverImage.
 * Most clicks go to the optional PoiClickCallBack; spot cards and topic labels start their own
 * screens instead. Ticket expansion, description measuring and the hotel row's scroll position are
 * kept in adapter fields and reapplied when notifyDataSetChanged rebinds the rows.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TProductPoiActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TCommentStatisticsEntity;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TPoiBaseInfo;
import com.calbedor.plugin.tour.entity.TPoiCommentEntity;
import com.calbedor.plugin.tour.entity.TPoiHotelListEntity;
import com.calbedor.plugin.tour.entity.TPoiOGCEntity;
import com.calbedor.plugin.tour.entity.TPoiTicketListEntity;
import com.calbedor.plugin.tour.entity.TPoiTicketsEntity;
import com.calbedor.plugin.tour.entity.TPoiTicketsMoreEntity;
import com.calbedor.plugin.tour.entity.TPoiTipsEntity;
import com.calbedor.plugin.tour.entity.TProductDesEntity;
import com.calbedor.plugin.tour.entity.TProductTitleEntity;
import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;
import com.calbedor.plugin.tour.entity.TUserCommentsEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TWinesShopsEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.FloatAvatarView;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TitleTextView;
import com.calbedor.plugin.tour.view.itemdecoration.TGuideThemesDecoration;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type so holders of unrelated classes can share one adapter;
 * binding tells them apart with instanceof and casts.
 */
public class TProductPoiAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder. The default
     * type from super is 0, which equals this header id, so mData is expected to hold only the
     * entity classes tested in getItemViewType.
     */
    private static final int ITEM_TYPE_HEADER = 0;

    private static final int ITEM_TYPE_BASE_INFO = 1;

    /**
     * Shared by two entity classes, recommendation positions and travel notes. onCreateViewHolder
     * reaches it through its final else branch, not by an explicit comparison.
     */
    private static final int ITEM_TYPE_WATERFALL_FEED = 2;

    private static final int ITEM_TYPE_TITLE = 3;

    private static final int ITEM_TYPE_OGC = 4;

    private static final int ITEM_TYPE_SPOT = 5;

    private static final int ITEM_TYPE_HOTEL = 6;

    private static final int ITEM_TYPE_TICKET = 7;

    private static final int ITEM_TYPE_TICKET_MORE = 8;

    private static final int ITEM_TYPE_COMMENT = 9;

    /**
     * Backing list owned by the adapter. setData copies the caller's elements in, but getData
     * returns this same list, so a caller that edits it must also send a notify call.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    /**
     * Tallest height-to-width ratio allowed for a cover in handleCoverImage. 1.6129032 is 50/31,
     * the same ratio used as the fallback there, so a clamped cover ends up with the fallback
     * height.
     */
    private float MAX_RATE = 1.6129032F;

    private Context mContext;

    /**
     * Avatar view of the header that was bound last, kept so releaseAnim can stop its animation.
     * It is null until a header row has been bound.
     */
    private FloatAvatarView mAvatar;

    private boolean hasLive;

    /**
     * Layout manager of the hotel row that was bound last. Each hotel bind replaces it, and both
     * the hotel scroll listener and the scroll restore at the end of handleHotelData read it.
     */
    private LinearLayoutManager manager;

    /**
     * Adapter position and left pixel offset of the first visible hotel card, saved when the hotel
     * row's scroll state changes. setData resets both to 0.
     */
    private int lastPosition;

    private int lastOffset;

    /**
     * Becomes true the first time the description is measured. After that no more layout listeners
     * are added, so later binds keep whatever max-lines value the holder already has.
     */
    private boolean isTextCountCalculate;

    /**
     * Set to true by the first hotel scroll-state change and never cleared here. Once it is true,
     * every hotel bind scrolls the row back to lastPosition and lastOffset.
     */
    private boolean isUserScroll;

    /**
     * Copy of the ticket-more entity's expand flag. While it is false, the ticket row shows only
     * the first three tickets of a list that has three or more.
     */
    private boolean isTicketExpand;

    /**
     * Null when the one-argument constructor is used. Every click handler that uses it checks for
     * null first and then does nothing.
     */
    private PoiClickCallBack poiClickCallBack;

    public TProductPoiAdapter(Context context) {
        mContext = context;
    }

    public TProductPoiAdapter(Context context, PoiClickCallBack poiClickCallBack) {
        mContext = context;
        this.poiClickCallBack = poiClickCallBack;
    }

    /**
     * Replaces the whole content and clears the saved hotel scroll position. data must not be
     * null, because ArrayList.addAll throws on a null collection. The flags isTextCountCalculate,
     * isUserScroll and isTicketExpand keep their values across calls.
     */
    public void setData(ArrayList<Object> data){
        mData.clear();
        mData.addAll(data);
        lastPosition = 0;
        lastOffset = 0;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items and notifies only the inserted range, so rows already on screen are
     * not rebound. A null or empty list changes nothing and sends no notification.
     */
    public void loadMoreData(ArrayList<Object> data){
        int size = 0;
        if (data == null){
            size = 0;
        } else {
            size = data.size();
        }
        if (size > 0) {
            mData.addAll(data);
            // The inserted range starts at the old size. For example, 10 existing items plus 4 new
            // ones give mData.size() of 14, so the range starts at 14 - 4 = 10 and has a count of
            // 4.
            notifyItemRangeInserted(mData.size()-size,size);
        }
    }

    public ArrayList<Object> getData() {
        return mData;
    }

    /**
     * Stops the animation of the header avatar that was bound last. It does nothing if no header
     * row has been bound yet.
     */
    public void releaseAnim(){
        if(mAvatar != null){
            mAvatar.stopAnim();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Picks a view type from the runtime class of the item, and the first matching instanceof
     * wins. An entity that is either of the two feed classes gets the waterfall type.
     */
    @Override
    public int getItemViewType(int position) {
        Object data = mData.get(position);
        if (data instanceof TDestinationHeaderEntity) {
            return ITEM_TYPE_HEADER;
        } else if (data instanceof TPoiBaseInfo) {
            return ITEM_TYPE_BASE_INFO;
        } else if (data instanceof TRecommendPositionEntity || data instanceof TravelNoteEntity) {
            return ITEM_TYPE_WATERFALL_FEED;
        } else if (data instanceof TProductTitleEntity) {
            return ITEM_TYPE_TITLE;
        } else if (data instanceof TPoiOGCEntity) {
            return ITEM_TYPE_OGC;
        } else if (data instanceof TProductDesEntity) {
            return ITEM_TYPE_SPOT;
        } else if (data instanceof TPoiHotelListEntity) {
            return ITEM_TYPE_HOTEL;
        } else if (data instanceof TPoiTicketListEntity) {
            return ITEM_TYPE_TICKET;
        } else if (data instanceof TPoiTicketsMoreEntity) {
            return ITEM_TYPE_TICKET_MORE;
        } else if (data instanceof TUserCommentsEntity) {
            return ITEM_TYPE_COMMENT;
        }

        // RecyclerView.Adapter's default returns 0.
        return super.getItemViewType(position);
    }

    /**
     * The int passed in here is the view type returned by getItemViewType, not an adapter
     * position, even though the parameter is named position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder = null;
        if(position == ITEM_TYPE_HEADER){
            // Layouts are inflated without a parent, so they carry no RecyclerView layout params
            // of their own. The bind handlers later set StaggeredGridLayoutManager params on the
            // root views.
            View view = View.inflate(mContext, R.layout.view_destination_header,null);
            holder = new HeaderViewHolder(view);
        } else if(position == ITEM_TYPE_BASE_INFO){
            View view = View.inflate(mContext, R.layout.view_poi_base_info,null);
            holder = new BaseInfoViewHolder(view);
        } else if(position == ITEM_TYPE_TITLE){
            View view = View.inflate(mContext, R.layout.item_product_poi_title,null);
            holder = new TitleViewHolder(view);
        } else if(position == ITEM_TYPE_OGC){
            View view = View.inflate(mContext, R.layout.item_poi_ogc,null);
            holder = new OGCViewHolder(view);
        } else if(position == ITEM_TYPE_SPOT){
            View view = View.inflate(mContext, R.layout.view_des_spot,null);
            holder = new SpotViewHolder(view);
        } else if(position == ITEM_TYPE_HOTEL){
            View view = View.inflate(mContext, R.layout.view_around_hotel,null);
            holder = new HotelViewHolder(view);
        } else if(position == ITEM_TYPE_TICKET){
            View view = View.inflate(mContext, R.layout.view_poi_ticket,null);
            holder = new TicketViewHolder(view);
        } else if(position == ITEM_TYPE_TICKET_MORE){
            View view = View.inflate(mContext, R.layout.item_poi_ticket_more_btn,null);
            holder = new TicketViewMoreHolder(view);
        } else if(position == ITEM_TYPE_COMMENT){
            View view = View.inflate(mContext, R.layout.item_poi_comment,null);
            holder = new CommentViewHolder(view);
        } else {
            // Reached only by ITEM_TYPE_WATERFALL_FEED, since every other type constant is matched
            // above.
            View view = View.inflate(mContext, R.layout.item_waterfall_feed,null);
            holder = new WaterFallViewHolder(view);
        }
        return holder;
    }

    /**
     * Dispatches on the holder class, not on the view type. Each handler casts the holder again
     * and reads mData.get(position), so the holder class and the entity class at that position
     * must agree.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof HeaderViewHolder){
            handleHeaderData(viewHolder, position);
        } else if(viewHolder instanceof BaseInfoViewHolder){
            handleBaseInfo(viewHolder, position);
        } else if(viewHolder instanceof TitleViewHolder){
            handleTitle(viewHolder, position);
        } else if(viewHolder instanceof OGCViewHolder){
            handleOGCData(viewHolder, position);
        } else if(viewHolder instanceof SpotViewHolder){
            handleSpotData(viewHolder, position);
        } else if(viewHolder instanceof HotelViewHolder){
            handleHotelData(viewHolder, position);
        } else if(viewHolder instanceof TicketViewHolder){
            handleTicketData(viewHolder, position);
        } else if(viewHolder instanceof TicketViewMoreHolder){
            handleTicketMoreBtn(viewHolder, position);
        } else if(viewHolder instanceof CommentViewHolder){
            handleCommentData(viewHolder, position);
        } else if(viewHolder instanceof WaterFallViewHolder){
            handleBottomFeedData(viewHolder, position);
        }
    }

    /**
     * Fills the header card: visitor count, photo and panorama counters, and the cover image. Each
     * counter is hidden when its count is 0 or below.
     */
    private void handleHeaderData(RecyclerView.ViewHolder viewHolder, int position) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
        final TDestinationHeaderEntity mHeaderData = (TDestinationHeaderEntity)mData.get(position);

        if(mHeaderData != null) {

            // Full-span params let the header stretch across all columns when the host list uses
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            headerViewHolder.rl_root.setLayoutParams(params);

            headerViewHolder.ll_location.setVisibility(View.GONE);

            // Saved on every header bind so releaseAnim can later reach the avatar that is
            // currently shown.
            mAvatar = headerViewHolder.iv_avarta;
            if (mHeaderData.getViewConunt() > 0) {
                headerViewHolder.tv_people_num.setVisibility(View.VISIBLE);
                headerViewHolder.iv_avarta.setVisibility(View.VISIBLE);
                // The count is turned into a string and then through TNumberFormatUtils.formatData
                // before being placed into the localized template.
                String peopleNumStr = String.format(mContext.getString(R.string.text_travel_people_num), TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getViewConunt())));
                SpannableStringBuilder builder = new SpannableStringBuilder(peopleNumStr);
                CustomTypefaceSpan overcastBoldSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                // The bold-font span covers every character except the last two, so the last two
                // characters of the formatted text keep the default style. With a 10-character
                // result, characters 0 to 7 are bold.
                builder.setSpan(overcastBoldSpan, 0, peopleNumStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second argument, true, makes 22 a dip size, applied over the same range as
                // the bold span.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
                builder.setSpan(sizeSpan, 0, peopleNumStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerViewHolder.tv_people_num.setText(builder);
            } else {
                headerViewHolder.tv_people_num.setVisibility(View.GONE);
                headerViewHolder.iv_avarta.setVisibility(View.GONE);
            }

            if (mHeaderData.getImgCount() > 0) {
                headerViewHolder.ll_img.setVisibility(View.VISIBLE);
                // Same template-and-span pattern as the visitor count, but with no size span, so
                // the photo number keeps the text view's own size.
                String peopleNumStr = String.format(mContext.getString(R.string.text_img_count), TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getImgCount())));
                SpannableStringBuilder builder = new SpannableStringBuilder(peopleNumStr);
                CustomTypefaceSpan overcastBoldSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                builder.setSpan(overcastBoldSpan, 0, peopleNumStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                headerViewHolder.tv_img_num.setText(builder);
                headerViewHolder.ll_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (poiClickCallBack != null){
                            TPVUtil.travelDestinationPoiPhotosClick();
                            // Type 2 tells the callback the photo counter was tapped; the panorama
                            // paths pass 1.
                            poiClickCallBack.onImageMumClick(mHeaderData, 2);
                        }
                    }
                });
            } else {
                headerViewHolder.ll_img.setVisibility(View.GONE);
            }

            if (mHeaderData.getPanoCount() > 0) {
                headerViewHolder.ll_panorama.setVisibility(View.VISIBLE);
                // Panorama counter, same formatting as the photo counter. Its click reports type
                // 1.
                String peopleNumStr = String.format(mContext.getString(R.string.text_pano_count), TNumberFormatUtils.formatData(TDataParseUtils.parseString(mHeaderData.getPanoCount())));
                SpannableStringBuilder builder = new SpannableStringBuilder(peopleNumStr);
                CustomTypefaceSpan overcastBoldSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                builder.setSpan(overcastBoldSpan, 0, peopleNumStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerViewHolder.tv_panorama_num.setText(builder);
                headerViewHolder.ll_panorama.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (poiClickCallBack != null){
                            TPVUtil.travelDestinationPoiPanoramaClick();
                            poiClickCallBack.onImageMumClick(mHeaderData, 1);
                        }
                    }
                });
            } else {
                headerViewHolder.ll_panorama.setVisibility(View.GONE);
            }

            // Fixes the cover's height-to-width ratio at 0.5 before the image is loaded.
            headerViewHolder.bg_header.setRatio(0.5f);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, headerViewHolder.bg_header, mHeaderData.getImgUrl(), 720, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

            // The full-view icon follows the panorama count, and its click below matches the
            // panorama counter's click.
            if (mHeaderData.getPanoCount() > 0){
                headerViewHolder.img_full_view.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.img_full_view.setVisibility(View.GONE);
            }

            headerViewHolder.img_full_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poiClickCallBack != null){
                        TPVUtil.travelDestinationPoiPanoramaClick();
                        poiClickCallBack.onImageMumClick(mHeaderData, 1);
                    }
                }
            });
        }
    }

    /**
     * Fills the base-info card: name, expandable description, first tip, address, opening time and
     * score. Each block is hidden when its value is empty or 0 or below, and a null entity hides
     * the whole card.
     */
    private void handleBaseInfo(RecyclerView.ViewHolder viewHolder, int position){
        final BaseInfoViewHolder baseInfoViewHolder = (BaseInfoViewHolder) viewHolder;
        final TPoiBaseInfo poiBaseInfo = (TPoiBaseInfo) mData.get(position);

        if (poiBaseInfo != null){

            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            baseInfoViewHolder.ll_base_info.setLayoutParams(params);

            baseInfoViewHolder.ll_base_info.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(poiBaseInfo.getTitle())) {
                baseInfoViewHolder.tv_poi_name.setVisibility(View.VISIBLE);
                baseInfoViewHolder.tv_poi_name.setText(poiBaseInfo.getTitle());
            } else {
                baseInfoViewHolder.tv_poi_name.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(poiBaseInfo.getDescribe())) {
                baseInfoViewHolder.rl_description.setVisibility(View.VISIBLE);
                baseInfoViewHolder.tv_description.setText(poiBaseInfo.getDescribe());
            } else {
                baseInfoViewHolder.rl_description.setVisibility(View.GONE);
            }

            // Measures the description only once per adapter. A global layout listener is needed
            // because getLineCount is only valid after the text view has been laid out.
            if (!isTextCountCalculate) {
                baseInfoViewHolder.tv_description.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        isTextCountCalculate = true;
                        int lineCount = baseInfoViewHolder.tv_description.getLineCount();
                        // Descriptions of two lines or fewer show in full with no expand button.
                        // Longer ones, for example five lines, are cut to two lines and the expand
                        // button is shown.
                        if (lineCount <= 2) {
                            baseInfoViewHolder.tv_description.setMaxLines(Integer.MAX_VALUE);
                            baseInfoViewHolder.tv_expand.setVisibility(View.GONE);
                        } else {
                            baseInfoViewHolder.tv_description.setMaxLines(2);
                            baseInfoViewHolder.tv_expand.setVisibility(View.VISIBLE);
                        }
                        // The listener removes itself so it runs once. Otherwise it would fire on
                        // every layout pass and undo the user's expand choice.
                        baseInfoViewHolder.tv_description.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            // The button's selected state records whether the text is expanded. Each tap flips the
            // max lines between 2 and unlimited and swaps the button label.
            baseInfoViewHolder.tv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPVUtil.travelDestinationPoiIntroduceClick();
                    if (baseInfoViewHolder.tv_expand.isSelected()) {
                        baseInfoViewHolder.tv_description.setMaxLines(2);
                        baseInfoViewHolder.tv_expand.setText(mContext.getResources().getString(R.string.text_expand));
                        baseInfoViewHolder.tv_expand.setSelected(false);
                    } else {
                        baseInfoViewHolder.tv_description.setMaxLines(Integer.MAX_VALUE);
                        baseInfoViewHolder.tv_expand.setText(mContext.getResources().getString(R.string.text_collapse));
                        baseInfoViewHolder.tv_expand.setSelected(true);

                    }
                    // Rebinds every row so the list lays out the new description height. Because
                    // isTextCountCalculate is already true, the rebind adds no listener and does
                    // not reset the max lines chosen here.
                    notifyDataSetChanged();
                }
            });

            // Only the first tip is shown. The reminder block and the description divider are
            // never visible together.
            if (poiBaseInfo.getTipsList() != null && poiBaseInfo.getTipsList().size() > 0){
                TPoiTipsEntity tipsEntity = poiBaseInfo.getTipsList().get(0);
                if (tipsEntity != null && !TextUtils.isEmpty(tipsEntity.getTips())){
                    baseInfoViewHolder.rl_reminder.setVisibility(View.VISIBLE);
                    baseInfoViewHolder.tv_reminder.setText(tipsEntity.getTips());
                    baseInfoViewHolder.v_description_line.setVisibility(View.GONE);
                } else {
                    baseInfoViewHolder.rl_reminder.setVisibility(View.GONE);
                    baseInfoViewHolder.v_description_line.setVisibility(View.VISIBLE);
                }
            } else {
                baseInfoViewHolder.rl_reminder.setVisibility(View.GONE);
                baseInfoViewHolder.v_description_line.setVisibility(View.VISIBLE);
            }

            baseInfoViewHolder.rl_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poiClickCallBack != null){
                        poiClickCallBack.onReminderClick();
                    }
                }
            });

            // Address row; its click asks the callback for navigation.
            if (!TextUtils.isEmpty(poiBaseInfo.getLocation())) {
                baseInfoViewHolder.rl_address.setVisibility(View.VISIBLE);
                baseInfoViewHolder.tv_address.setText(poiBaseInfo.getLocation());
            } else {
                baseInfoViewHolder.rl_address.setVisibility(View.GONE);
            }

            baseInfoViewHolder.rl_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poiClickCallBack != null){
                        poiClickCallBack.onNavigationClick();
                    }
                }
            });

            // Opening time shows together with its divider view v_time and hides together with it.
            // Its click asks the callback for more info.
            if (!TextUtils.isEmpty(poiBaseInfo.getOpenTime())) {
                baseInfoViewHolder.rl_time.setVisibility(View.VISIBLE);
                baseInfoViewHolder.v_time.setVisibility(View.VISIBLE);
                baseInfoViewHolder.tv_time.setText(poiBaseInfo.getOpenTime());
            } else {
                baseInfoViewHolder.rl_time.setVisibility(View.GONE);
                baseInfoViewHolder.v_time.setVisibility(View.GONE);
            }

            baseInfoViewHolder.rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poiClickCallBack != null){
                        poiClickCallBack.onMoreInfoClick();
                    }
                }
            });

            // The rating is shown only when it is above 0. TDataParseUtils.parseString turns it
            // into text before it goes into the localized score template.
            if (poiBaseInfo.getCommentRate() > 0.0){
                baseInfoViewHolder.tv_rate.setVisibility(View.VISIBLE);
                String rate = String.format(mContext.getResources().getString(R.string.text_goods_score), TDataParseUtils.parseString(poiBaseInfo.getCommentRate()));
                SpannableStringBuilder builder = new SpannableStringBuilder(rate);
                CustomTypefaceSpan overcastBoldSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                // The bold font and the 30dp size cover everything except the last character, so
                // only the trailing character of the formatted score keeps the default style.
                builder.setSpan(overcastBoldSpan, 0, rate.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
                builder.setSpan(sizeSpan, 0, rate.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                baseInfoViewHolder.tv_rate.setText(builder);
            } else {
                baseInfoViewHolder.tv_rate.setVisibility(View.GONE);
            }

            if (poiBaseInfo.getCommentCount() > 0){
                baseInfoViewHolder.tv_comment_count.setVisibility(View.VISIBLE);
                baseInfoViewHolder.tv_comment_count.setText(String.format(mContext.getResources().getString(R.string.text_poi_comment_count), TNumberFormatUtils.formatInt(poiBaseInfo.getCommentCount())));
            }else {
                baseInfoViewHolder.tv_comment_count.setVisibility(View.GONE);
            }

            // The score block and its divider appear if either the rating or the comment count is
            // positive, and are hidden only when both are absent.
            if (poiBaseInfo.getCommentRate() > 0.0 || poiBaseInfo.getCommentCount() > 0){
                baseInfoViewHolder.v_score_line.setVisibility(View.VISIBLE);
                baseInfoViewHolder.rl_score_info.setVisibility(View.VISIBLE);
            } else {
                baseInfoViewHolder.v_score_line.setVisibility(View.GONE);
                baseInfoViewHolder.rl_score_info.setVisibility(View.GONE);
            }

            baseInfoViewHolder.rl_score_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (poiClickCallBack != null){
                        poiClickCallBack.onBaseInfoRateClick();
                    }
                }
            });
        } else {
            // A null entity hides the card's root but still leaves the holder in the list.
            baseInfoViewHolder.ll_base_info.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a section title row. Its margins depend on the exact title text, and its right-hand
     * label shows either a count or a generic more label.
     */
    private void handleTitle(RecyclerView.ViewHolder viewHolder, int position){
        TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
        final TProductTitleEntity titleEntity = (TProductTitleEntity)mData.get(position);
        if (titleEntity != null){

            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            titleViewHolder.rl_title_root.setLayoutParams(params);

            // Params are rebuilt on every bind: the title sits left of tv_more with 20dp side
            // margins and is vertically centered.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_more);
            layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext,20f);
            layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext,20f);
            // With an empty title the top and bottom margins stay 0, because none of the branches
            // below run.
            if (!TextUtils.isEmpty(titleEntity.getTitle())) {
                // The margins are chosen by comparing the title with fixed literal strings. Four
                // titles get 16dp above and below, a fifth title gets 16dp above and 6dp below,
                // and any other title gets 12dp above and 4dp below.
                if (TextUtils.equals("周边酒店", titleEntity.getTitle())
                        || TextUtils.equals("景点点评", titleEntity.getTitle())
                        || TextUtils.equals("景点门票", titleEntity.getTitle())
                        || TextUtils.equals("周边景点", titleEntity.getTitle())) {
                    layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 16);
                    layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 16);
                } else if (TextUtils.equals("商城", titleEntity.getTitle())) {
                    layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 16);
                    layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 6);
                }else {
                    layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 12);
                    layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 4);
                }
            }
            titleViewHolder.tv_title.setLayoutParams(layoutParams);
            titleViewHolder.tv_title.setTextSize(14);
            if (titleEntity.isHasMoreIcon()){
                titleViewHolder.tv_more.setVisibility(View.VISIBLE);
            } else {
                titleViewHolder.tv_more.setVisibility(View.GONE);
            }
            titleViewHolder.tv_title.setText(titleEntity.getTitle());
            // A positive count shows the comment-count label with a right arrow drawable and 4px
            // of drawable padding. Otherwise the label reads as the generic more text with no
            // drawables, which clears any arrow left over from a recycled holder.
            if (titleEntity.getCount() > 0){
                titleViewHolder.tv_more.setText(String.format(mContext.getResources().getString(R.string.text_poi_comment_count), TNumberFormatUtils.formatInt(titleEntity.getCount())));
                titleViewHolder.tv_more.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.icon_arrow_black_right),null);
                titleViewHolder.tv_more.setCompoundDrawablePadding(4);
            } else {
                titleViewHolder.tv_more.setText(mContext.getResources().getString(R.string.text_more));
                titleViewHolder.tv_more.setCompoundDrawables(null,null,null,null);
            }

            titleViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poiClickCallBack != null){
                        // The callback receives the title text itself, so the receiver tells
                        // sections apart by that string.
                        poiClickCallBack.onTitleMoreClick(titleEntity.getTitle());
                    }
                }
            });
        }
    }

    /**
     * Binds one travel-note card. It has 20dp side margins and spans all columns, and the whole
     * card does nothing if the entity or its travel info is null.
     */
    private void handleOGCData(RecyclerView.ViewHolder viewHolder, final int position){
        OGCViewHolder ogcViewHolder = (OGCViewHolder)viewHolder;
        final TPoiOGCEntity ogcEntity = (TPoiOGCEntity) mData.get(position);
        if (ogcEntity != null) {

            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20f);
            params.rightMargin = ScreenUtils.dpToPxInt(mContext, 20f);
            params.setFullSpan(true);
            ogcViewHolder.rlt_ogc_view.setLayoutParams(params);

            final TNoteEntity tNoteEntity = ogcEntity.getTravelInfo();

            if (tNoteEntity != null){
                if (!TextUtils.isEmpty(tNoteEntity.getTitle())){
                    ogcViewHolder.txt_title.setText(tNoteEntity.getTitle());
                    ogcViewHolder.txt_title.setVisibility(View.VISIBLE);
                } else {
                    ogcViewHolder.txt_title.setVisibility(View.GONE);
                }

                // Cover height-to-width ratio of 0.56, set before the image load.
                ogcViewHolder.img_cover.setRatio(0.56F);
                TImageDisplayUtils.displayImageWithCornersRadius(mContext,ogcViewHolder.img_cover,tNoteEntity.getCoverUrl(),720,0,mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                ogcViewHolder.txt_date.setText(tNoteEntity.getPublishDateStr());

                if (ogcEntity.getTravelInfo() != null) {
                    ogcViewHolder.txt_view_count.setText(String.format(mContext.getString(R.string.text_read_count), TNumberFormatUtils.formatData(ogcEntity.getTravelInfo().getViewCount())));
                }

                // The location label is hidden first so a recycled holder does not keep an old
                // tag. It is shown again only when the first tag has a non-empty title.
                ogcViewHolder.txt_location.setVisibility(View.GONE);
                ArrayList<TagEntity> tagEntities = ogcEntity.getTagList();
                if (tagEntities != null && tagEntities.size() > 0) {
                    TagEntity tagEntity = tagEntities.get(0);
                    if (tagEntity != null  && !TextUtils.isEmpty(tagEntity.getTitle())) {
                        ogcViewHolder.txt_location.setText(tagEntity.getTitle());
                        ogcViewHolder.txt_location.setVisibility(View.VISIBLE);
                    }
                }

                ogcViewHolder.rlt_ogc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (poiClickCallBack != null){
                            // The travel id is a string on the entity and is converted to int with
                            // TDataParseUtils.parseInt before reaching the callback.
                            poiClickCallBack.onOGCItemClick(TDataParseUtils.parseInt(tNoteEntity.getTravelId()), tNoteEntity.getJumpUrl4Android());
                        }
                    }
                });
            }
        }

    }

    /**
     * Binds the nearby-spot grid only when the entity has at least four spots. With fewer, the
     * holder is neither filled nor hidden.
     */
    private void handleSpotData(RecyclerView.ViewHolder viewHolder, final int position){
        SpotViewHolder spotViewHolder = (SpotViewHolder)viewHolder;
        final TProductDesEntity desEntity = (TProductDesEntity)mData.get(position);
        if (desEntity != null && desEntity.getList() != null && desEntity.getList().size() >= 4){

            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            spotViewHolder.ll_spot_root.setLayoutParams(params);

            // Two-column grid. A new layout manager and a new TDesSpotAdapter are created on each
            // bind.
            GridLayoutManager linearLayoutManager=new GridLayoutManager(mContext,2);
            // Lets the nested list hand its child views back to the pool when it is detached from
            // the window.
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            spotViewHolder.rv_spot.setLayoutManager(linearLayoutManager);
            // A spot tap logs a PV event and opens another POI page directly, with the spot's
            // poiCode as the itemDestinationId extra, instead of going through PoiClickCallBack.
            TDesSpotAdapter spotAdapter = new TDesSpotAdapter(mContext, new TDesSpotAdapter.OnSpotClickCallback() {
                @Override
                public void onSpotItemClick(String poiCode) {
                    //景点PV埋点：Card
                    TPVUtil.travelDestinationPoiCardClick();
                    Intent intent = new Intent(mContext, TProductPoiActivity.class);
                    intent.putExtra("itemDestinationId",poiCode);
                    mContext.startActivity(intent);
                }
            });
            spotViewHolder.rv_spot.setAdapter(spotAdapter);
            // Keeps the nested grid from taking focus, which a focusable nested RecyclerView can
            // do when laid out, pulling the outer list's scroll position.
            spotViewHolder.rv_spot.setFocusable(false);
            spotViewHolder.rv_spot.setFocusableInTouchMode(false);
            spotAdapter.setDestinationList(desEntity.getList());
        }
    }

    /**
     * Binds the horizontal hotel strip when there are at least three hotels, then restores the
     * strip's saved scroll position once the user has scrolled it.
     */
    private void handleHotelData(RecyclerView.ViewHolder viewHolder, final int position){
        HotelViewHolder hotelViewHolder = (HotelViewHolder) viewHolder;
        TPoiHotelListEntity hotelListEntity = (TPoiHotelListEntity) mData.get(position);
        if (hotelListEntity != null){
            final ArrayList<TWinesShopsEntity> hotelList = hotelListEntity.getList();
            if (hotelList != null && hotelList.size() >= 3){
                // The new manager is stored in the shared field so the scroll listener and the
                // restore step below read the instance currently attached.
                manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                manager.setRecycleChildrenOnDetach(true);
                hotelViewHolder.rv_hotel.setLayoutManager(manager);

                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                hotelViewHolder.rl_hotel_root.setLayoutParams(params);

                TPoiHotelAdapter poiHotelAdapter = new TPoiHotelAdapter(mContext, hotelList, new TPoiHotelAdapter.OnHotelItemClickListener() {
                    @Override
                    public void onHotelItemClick(TWinesShopsEntity winesShopsEntity) {
                        if (poiClickCallBack != null){
                            // The position passed is this row's position in the outer adapter,
                            // captured when the row was bound, not the hotel's index inside the
                            // strip.
                            poiClickCallBack.onHotelItemClick(position, winesShopsEntity.getPoiCode(),winesShopsEntity.getJumpUrl4Android());
                        }
                    }
                });
                hotelViewHolder.rv_hotel.setAdapter(poiHotelAdapter);

                // When scrolling starts or stops, the listener records the first visible child's
                // left edge and adapter position, so a later rebind can put the strip back where
                // the user left it.
                hotelViewHolder.rv_hotel.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        View firstVisibleView = manager.getChildAt(0);
                        lastOffset = firstVisibleView.getLeft();
                        lastPosition = manager.getPosition(firstVisibleView);
                        isUserScroll = true;
                    }

                });
            }
        }
        // Restores after the new adapter is set. For example, if hotel 2 was first on screen with
        // its left edge at -40px, the strip is scrolled so hotel 2 sits at -40 again.
        if (isUserScroll){
            manager.scrollToPositionWithOffset(lastPosition,lastOffset);
        }
    }

    /**
     * Binds the ticket list. It shows three tickets while collapsed and the full list once
     * isTicketExpand is true.
     */
    private void handleTicketData(RecyclerView.ViewHolder viewHolder, final int position){
        TicketViewHolder ticketViewHolder = (TicketViewHolder) viewHolder;
        TPoiTicketListEntity poiTicketListEntity = (TPoiTicketListEntity) mData.get(position);
        if (poiTicketListEntity != null && poiTicketListEntity.getTicketList() != null){
            final ArrayList<TPoiTicketsEntity> mList;
            // A copy of the first three tickets is used only when the list is collapsed and holds
            // at least three. For example, 5 tickets collapsed show 3 and expanded show 5, and a
            // list of 2 is always shown whole.
            if (!isTicketExpand && poiTicketListEntity.getTicketList().size() >= 3) {
                mList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    mList.add(poiTicketListEntity.getTicketList().get(i));
                }
            } else {
                // In this branch the entity's own list is handed to the ticket adapter without
                // copying.
                mList = poiTicketListEntity.getTicketList();
            }
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            ticketViewHolder.rl_ticket_root.setLayoutParams(params);

            // A vertical manager and a new TPoiTicketAdapter are created on each bind, so a change
            // in expansion shows up after the next rebind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ticketViewHolder.rv_ticket.setLayoutManager(linearLayoutManager);

            TPoiTicketAdapter poiTicketAdapter = new TPoiTicketAdapter(mContext, mList, new TPoiTicketAdapter.OnTicketItemClickListener() {
                @Override
                public void onTicketItemClick(TPoiTicketsEntity poiTicketsEntity) {
                    if (poiClickCallBack != null){
                        poiClickCallBack.onTicketItemClick(position, poiTicketsEntity.getPoiCode(),poiTicketsEntity.getJumpUrl4Android());
                    }
                }
            });
            ticketViewHolder.rv_ticket.setAdapter(poiTicketAdapter);
        }
    }

    /**
     * Binds the expand/collapse button under the ticket list. Full-span params are set before the
     * null check, so the row spans all columns even for a null entity.
     */
    private void handleTicketMoreBtn(RecyclerView.ViewHolder viewHolder, final int position){
        TicketViewMoreHolder moreHolder = (TicketViewMoreHolder) viewHolder;
        final TPoiTicketsMoreEntity moreEntity = (TPoiTicketsMoreEntity) mData.get(position);

        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        moreHolder.rl_root.setLayoutParams(params);

        if (moreEntity != null){

            // The label and selected state follow the entity's expand flag, so a rebind shows the
            // state the user last chose.
            if (moreEntity.isExpand()){
                moreHolder.tv_ticket_more.setText(mContext.getResources().getString(R.string.text_collapse_ticket));
                moreHolder.tv_ticket_more.setSelected(true);
            } else {
                moreHolder.tv_ticket_more.setText(mContext.getResources().getString(R.string.text_expand_ticket));
                moreHolder.tv_ticket_more.setSelected(false);
            }

            moreHolder.rl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //景点PV埋点：收起、展开更多门票
                    TPVUtil.travelDestinationPoiGoodsMoreClick();
                    // Flips the entity flag, copies it into isTicketExpand, then rebinds
                    // everything. The copy must come before notifyDataSetChanged so
                    // handleTicketData sees the new value when the ticket row is rebound.
                    moreEntity.setExpand(!moreEntity.isExpand());
                    isTicketExpand = moreEntity.isExpand();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Binds the comment summary: the average star rating as text plus a bar, and the first
     * comment's author, date and content. Tapping the row goes to the callback.
     */
    private void handleCommentData(RecyclerView.ViewHolder viewHolder, int position){
        final CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        final TUserCommentsEntity userCommentsEntity = (TUserCommentsEntity)mData.get(position);

        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        commentViewHolder.ll_root.setLayoutParams(params);

        if (userCommentsEntity != null){
            ArrayList<TPoiCommentEntity> commentList = userCommentsEntity.getCommentVos();
            TCommentStatisticsEntity statisticsEntity = userCommentsEntity.getStatisticsVo();

            if (statisticsEntity != null){
                // The rating block appears only when the average is above 0. If the statistics
                // object is null, the block's visibility is left as it was.
                if (statisticsEntity.getStarAvg() > 0.0) {
                    commentViewHolder.ll_rate.setVisibility(View.VISIBLE);
                    String rate = TDataParseUtils.parseString(statisticsEntity.getStarAvg());
                    if (!TextUtils.isEmpty(rate)) {
                        // Applies the alternate font over the whole rating string, from index 0 to
                        // its length.
                        TFontUtils.setTextAlternateByIndex(commentViewHolder.tv_rate, rate, 0, rate.length());
                    }
                    int starPix = ScreenUtils.dpToPxInt(mContext, 70f);
                    // The bar width scales a 70dp track by average / 5. For example, with 70dp at
                    // 210px and an average of 4.0, the width is (int)(210 * 4.0 / 5) = 168px.
                    int starWidth = (int) (starPix * statisticsEntity.getStarAvg() / 5);
                    int starHeight = ScreenUtils.dpToPxInt(mContext, 11f);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(starWidth, starHeight);
                    // New RelativeLayout params replace the old ones, so the bar keeps only the
                    // vertical-centering rule.
                    param.addRule(RelativeLayout.CENTER_VERTICAL);
                    commentViewHolder.v_bg_orange.setLayoutParams(param);
                } else {
                    commentViewHolder.ll_rate.setVisibility(View.GONE);
                }
            }

            if (commentList != null && commentList.size() > 0){
                // Only the first comment in the list is displayed. An empty or null list leaves
                // the author, date and content views untouched.
                TPoiCommentEntity commentEntity = commentList.get(0);
                if (commentEntity != null) {
                    TImageDisplayUtils.displayAvatar(mContext, commentViewHolder.sdv_avatar, commentEntity.getAvatar());
                    commentViewHolder.tv_name.setText(commentEntity.getUserName());
                    commentViewHolder.tv_date.setText(commentEntity.getCreateTimeStr());
                    commentViewHolder.tv_content.setText(commentEntity.getContent());
                }
            }

            commentViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (poiClickCallBack != null){
                        poiClickCallBack.onCommentItemClick();
                    }
                }
            });
        }
    }

    /**
     * Binds a single-column feed card from either a recommendation entity or a travel-note entity.
     * The cover is sized by subType or dataType before the image is requested.
     */
    private void handleBottomFeedData(RecyclerView.ViewHolder viewHolder, int position) {
        // When hasLive is false, the first two positions get the top spacer view_top and all other
        // positions hide it.
        boolean isTop = (!hasLive && (position == 0 || position == 1));
        if (isTop) {
            ((WaterFallViewHolder) viewHolder).view_top.setVisibility(View.VISIBLE);
        } else {

            ((WaterFallViewHolder) viewHolder).view_top.setVisibility(View.GONE);
        }
        Object data = mData.get(position);
        if (data instanceof TRecommendPositionEntity) {


            TRecommendPositionEntity recommePositionEntity = (TRecommendPositionEntity) data;
            if (recommePositionEntity != null) {
                // If the cover is missing, width and height stay 0 and the URL is empty.
                // handleCoverImage then falls back to its default ratio for subTypes 6 and 10.
                TImageEntity imageEntity = recommePositionEntity.getCover();
                int width = 0;
                int height = 0;
                String imageUrl = "";

                if (imageEntity != null) {
                    width = imageEntity.getWidth();
                    height = imageEntity.getHeight();
                    imageUrl = imageEntity.getImgUrl();
                }
                // The recommendation's subType picks the sizing rule in handleCoverImage.
                handleCoverImage(((WaterFallViewHolder) viewHolder).img_cover, recommePositionEntity.getSubType(), width, height);

                // The 8px corner dimension is passed in the first and fourth radius arguments
                // here, while the travel-note branch passes it in the first and second.
                TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((WaterFallViewHolder) viewHolder).img_cover, imageUrl, 480, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0, 0,
                        mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                // A video flag of exactly 1 shows the video badge. Otherwise the badge is
                // INVISIBLE, so it still takes up its space.
                if (recommePositionEntity.getVideoFlag() == 1) {
                    ((WaterFallViewHolder) viewHolder).img_waterfall_video.setVisibility(View.VISIBLE);
                } else {
                    ((WaterFallViewHolder) viewHolder).img_waterfall_video.setVisibility(View.INVISIBLE);
                }



                ((WaterFallViewHolder) viewHolder).txt_location.setVisibility(View.GONE);
                ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.GONE);
                // The video-info block and its location text are reset to hidden above, and only
                // subType 10 shows them again, using the first tag's title when that tag is
                // non-null.
                if (recommePositionEntity.getSubType() == 10) {

                    ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                    ArrayList<TagEntity> tagEntities = recommePositionEntity.getTagList();
                    if (tagEntities != null && tagEntities.size() > 0) {
                        if (tagEntities.get(0) != null) {
                            ((WaterFallViewHolder) viewHolder).txt_location.setText(tagEntities.get(0).getTitle());
                            ((WaterFallViewHolder) viewHolder).txt_location.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (!TextUtils.isEmpty(recommePositionEntity.getTitle())) {
                    ((WaterFallViewHolder) viewHolder).txt_title.setText(recommePositionEntity.getTitle());
                    ((WaterFallViewHolder) viewHolder).txt_title.setVisibility(View.VISIBLE);
                } else {
                    ((WaterFallViewHolder) viewHolder).txt_title.setVisibility(View.GONE);
                }

                // A null user hides both the avatar and the name, so a recycled card does not show
                // someone else's details.
                TUserEntity tUserEntity = recommePositionEntity.getUser();
                if (tUserEntity != null) {

                    TImageDisplayUtils.displayAvatar(mContext, ((WaterFallViewHolder) viewHolder).img_avatar, tUserEntity.getAvatar());
                    ((WaterFallViewHolder) viewHolder).txt_user_name.setText(tUserEntity.getUserName());
                    ((WaterFallViewHolder) viewHolder).img_avatar.setVisibility(View.VISIBLE);
                    ((WaterFallViewHolder) viewHolder).txt_user_name.setVisibility(View.VISIBLE);


                } else {
                    ((WaterFallViewHolder) viewHolder).img_avatar.setVisibility(View.GONE);
                    ((WaterFallViewHolder) viewHolder).txt_user_name.setVisibility(View.GONE);
                }
                ((WaterFallViewHolder) viewHolder).txt_view_count.setText(TNumberFormatUtils.formatData(recommePositionEntity.getViewCount()));
                ((WaterFallViewHolder) viewHolder).llt_waterfall.setOnClickListener(null);

            }
        } else if (data instanceof TravelNoteEntity) {
            // Travel notes take their cover from the first marked picture and their size rule from
            // getDataType, and their click goes to onFeedClick.
            final TravelNoteEntity travelNoteEntity = (TravelNoteEntity) data;
            if (travelNoteEntity != null) {
                final TNoteEntity tNoteEntity = travelNoteEntity.getTravelInfo();
                if (tNoteEntity != null) {
                    String imageUrl = "";

                    // Only the first marked picture is used. Without it the URL is empty and the
                    // width and height stay 0, just as in the recommendation branch.
                    ArrayList<TImageEntity> imageEntities = tNoteEntity.getMarkPics();
                    int width = 0;
                    int height = 0;

                    if(imageEntities != null && imageEntities.size()>0){
                        TImageEntity imageEntity =  imageEntities.get(0);
                        if(imageEntity != null){
                            imageUrl = imageEntity.getImageUrl();
                            width = imageEntity.getWidth();
                            height = imageEntity.getHeight();
                        }
                    }

                    // The note's dataType is passed where handleCoverImage expects a subType, so
                    // data types 6 and 10 follow the variable-height rule.
                    handleCoverImage(((WaterFallViewHolder) viewHolder).img_cover, travelNoteEntity.getDataType(), width, height);


                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((WaterFallViewHolder) viewHolder).img_cover, imageUrl, 480, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0, 0);

                    // A video flag of 1 shows both the badge and the video-info block. Any other
                    // value hides the block and makes the badge INVISIBLE.
                    if (tNoteEntity.getVideoFlag() == 1) {
                        ((WaterFallViewHolder) viewHolder).img_waterfall_video.setVisibility(View.VISIBLE);
                        ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                    } else {
                        ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.GONE);
                        ((WaterFallViewHolder) viewHolder).img_waterfall_video.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(tNoteEntity.getTitle())) {
                        ((WaterFallViewHolder) viewHolder).txt_title.setText(tNoteEntity.getTitle());
                        ((WaterFallViewHolder) viewHolder).txt_title.setVisibility(View.VISIBLE);
                    } else {
                        ((WaterFallViewHolder) viewHolder).txt_title.setVisibility(View.GONE);
                    }

                    ((WaterFallViewHolder) viewHolder).txt_topic.setVisibility(View.GONE);
                    // The topic label is shown only when the first topic is non-null and has type
                    // 80. Its text is the topic title placed into a localized template.
                    final ArrayList<TagEntity> topicList = travelNoteEntity.getTopicList();
                    if (topicList != null && topicList.size() > 0 && topicList.get(0) != null && topicList.get(0).getType() == 80) {
                        ((WaterFallViewHolder) viewHolder).txt_topic.setText(String.format(mContext.getString(R.string.text_travel_short_topic), topicList.get(0).getTitle()));
                        ((WaterFallViewHolder) viewHolder).txt_topic.setVisibility(View.VISIBLE);
                    }
                    ((WaterFallViewHolder) viewHolder).txt_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the in-app browser at the topic page URL, built from the first
                            // topic's title and code.
                            TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getTopicPageUrl(mContext, topicList.get(0).getTitle(), topicList.get(0).getCode()));

                        }
                    });

                    ((WaterFallViewHolder) viewHolder).txt_location.setVisibility(View.GONE);
                    // Data types 6 and 10 show the first tag's title as the location and reveal
                    // the video-info block, even when the video flag hid it above.
                    if (travelNoteEntity.getDataType() == 6
                            || travelNoteEntity.getDataType() == 10)
                    {
                        ArrayList<TagEntity> tagEntities = travelNoteEntity.getTagList();
                        if (tagEntities != null && tagEntities.size() > 0) {
                            ((WaterFallViewHolder) viewHolder).txt_location.setText(tagEntities.get(0).getTitle());
                            ((WaterFallViewHolder) viewHolder).txt_location.setVisibility(View.VISIBLE);
                            ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                        }
                    }

                    TUserEntity tUserEntity = travelNoteEntity.getUser();
                    if (tUserEntity != null) {

                        TImageDisplayUtils.displayAvatar(mContext, ((WaterFallViewHolder) viewHolder).img_avatar, tUserEntity.getAvatar());
                        ((WaterFallViewHolder) viewHolder).txt_user_name.setText(tUserEntity.getUserName());
                        ((WaterFallViewHolder) viewHolder).img_avatar.setVisibility(View.VISIBLE);
                        ((WaterFallViewHolder) viewHolder).txt_user_name.setVisibility(View.VISIBLE);


                    } else {
                        ((WaterFallViewHolder) viewHolder).img_avatar.setVisibility(View.GONE);
                        ((WaterFallViewHolder) viewHolder).txt_user_name.setVisibility(View.GONE);
                    }
                    ((WaterFallViewHolder) viewHolder).txt_view_count.setText(TNumberFormatUtils.formatData(tNoteEntity.getViewCount()));

                    ((WaterFallViewHolder) viewHolder).llt_waterfall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The travel info is looked up again at click time. The listener
                            // passes the dataType, the raw travel id string and the Android jump
                            // URL.
                            if (poiClickCallBack != null && travelNoteEntity.getTravelInfo() != null){
                                poiClickCallBack.onFeedClick(travelNoteEntity.getDataType(),tNoteEntity.getTravelId(),travelNoteEntity.getTravelInfo().getJumpUrl4Android());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets the cover's width and height for a feed card from the screen width and a type code.
     * Types -1, 0, 3, 9, 6 and 10 are handled, and any other code reapplies the existing params
     * unchanged.
     */
    private void handleCoverImage(ImageView img_cover, int subType, int width, int height) {

        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = img_cover.getLayoutParams();

        // Type -1 uses half of the screen width minus the 80px dimension, at 16:9. For example, a
        // 1080px screen and an 80px dimension give width (1080 - 80) / 2 = 500 and height 500 * 9
        // / 16 = 281.
        if (subType == -1) {
            // full-width 16:9 cover
            int vWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;

            int vHeight = vWidth * 9 / 16;

            layoutParams.width = vWidth;
            layoutParams.height = vHeight;
        } else if (subType == 0
                || subType == 3
                || subType == 9) {

            // Types 0, 3 and 9 subtract the 24px dimension as well and use 4:3. For example, (1080
            // - 80 - 24) / 2 = 488 wide and 488 * 3 / 4 = 366 high.
            int vWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)) / 2;
            int vHeight = vWidth * 3 / 4;
            layoutParams.width = vWidth;
            layoutParams.height = vHeight;
        } else if (subType == 6
                || subType == 10) {

            int vWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)) / 2;
            int vHeight = 0;
            // If either image size is 0, the height falls back to 50/31 of the width. For example,
            // 488 * 50 / 31 = 787 in integer division.
            if (width == 0 || height == 0) {
                vHeight = vWidth * 50 / 31;
            } else if (width != 0 && height != 0) {
                // Multiplies before dividing so integer division keeps precision. For example, a
                // 600x800 image at width 488 gives 488 * 800 / 600 = 650.
                vHeight = vWidth * height /width;
            }

            // Very tall images are clamped. For example, a 600x1200 image gives 976 / 488 = 2.0,
            // which is above MAX_RATE, so the height drops back to 787.
            float rate = vHeight / (float) vWidth;
            if (rate > MAX_RATE) {
                vHeight = vWidth * 50 / 31;
            }

            layoutParams.width = vWidth;
            layoutParams.height = vHeight;

        }
        img_cover.setLayoutParams(layoutParams);
    }

    /**
     * Looks up the header's child views once, when the holder is created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_root;
        private TCardImageView bg_header;
        private LinearLayout ll_location;
        private TextView tv_des_name;
        private FloatAvatarView iv_avarta;
        private TextView tv_people_num;
        private LinearLayout ll_panorama;
        private LinearLayout ll_img;

        private TextView tv_panorama_num;
        private TextView tv_img_num;
        private ImageView img_full_view;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout)itemView.findViewById(R.id.rl_root);
            bg_header = (TCardImageView)itemView.findViewById(R.id.bg_header);
            ll_location = (LinearLayout)itemView.findViewById(R.id.ll_location);
            tv_des_name = (TextView)itemView.findViewById(R.id.tv_des_name);
            iv_avarta = (FloatAvatarView)itemView.findViewById(R.id.iv_avarta);
            tv_people_num = (TextView)itemView.findViewById(R.id.tv_people_num);
            ll_panorama = (LinearLayout)itemView.findViewById(R.id.ll_panorama);
            ll_img = (LinearLayout)itemView.findViewById(R.id.ll_img);
            tv_panorama_num = (TextView) itemView.findViewById(R.id.tv_panorama_num);
            tv_img_num = (TextView) itemView.findViewById(R.id.tv_img_num);
            img_full_view = (ImageView) itemView.findViewById(R.id.img_full_view);

        }
    }

    /**
     * Holds the base-info views; rl_score_info, rl_description, rl_reminder, rl_address and
     * rl_time are the blocks that handleBaseInfo shows or hides.
     */
    private class BaseInfoViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_base_info;
        private TextView tv_poi_name;
        private RelativeLayout rl_score_info;
        private View v_score_line;
        private TextView tv_rate;
        private TextView tv_comment_count;
        private RelativeLayout rl_description;
        private TextView tv_description;
        private TextView tv_expand;
        private View v_description_line;
        private RelativeLayout rl_reminder;
        private TextView tv_reminder;
        private RelativeLayout rl_address;
        private TextView tv_address;
        private TextView tv_navigation;
        private View v_time;
        private RelativeLayout rl_time;
        private TextView tv_time;
        private TextView tv_info_more;

        public BaseInfoViewHolder(View itemView) {
            super(itemView);

            ll_base_info = (LinearLayout)itemView.findViewById(R.id.ll_base_info);
            tv_poi_name = (TextView)itemView.findViewById(R.id.tv_poi_name);

            rl_score_info = (RelativeLayout)itemView.findViewById(R.id.rl_score_info);
            v_score_line = itemView.findViewById(R.id.v_score_line);
            tv_rate = (TextView)itemView.findViewById(R.id.tv_rate);
            tv_comment_count = (TextView)itemView.findViewById(R.id.tv_comment_count);

            rl_description = (RelativeLayout)itemView.findViewById(R.id.rl_description);
            tv_description = (TextView)itemView.findViewById(R.id.tv_description);
            tv_expand = (TextView)itemView.findViewById(R.id.tv_expand);
            v_description_line = itemView.findViewById(R.id.v_description_line);

            rl_reminder = (RelativeLayout)itemView.findViewById(R.id.rl_reminder);
            tv_reminder = (TextView)itemView.findViewById(R.id.tv_reminder);

            rl_address = (RelativeLayout)itemView.findViewById(R.id.rl_address);
            tv_address = (TextView)itemView.findViewById(R.id.tv_address);
            tv_navigation = (TextView)itemView.findViewById(R.id.tv_navigation);

            v_time = itemView.findViewById(R.id.v_time);
            rl_time = (RelativeLayout)itemView.findViewById(R.id.rl_time);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_info_more = (TextView)itemView.findViewById(R.id.tv_info_more);

        }
    }

    /**
     * tv_title is a TitleTextView; handleTitle replaces its layout params and text size on each
     * bind.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_title_root;
        private TitleTextView tv_title;
        private TextView tv_more;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rl_title_root = (RelativeLayout)itemView.findViewById(R.id.rl_title_root);
            tv_title = (TitleTextView)itemView.findViewById(R.id.tv_title);
            tv_more = (TextView)itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * img_cover is a TCardImageView so handleOGCData can fix its height-to-width ratio before the
     * image loads.
     */
    private class OGCViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rlt_ogc_view;
        private TextView txt_title;
        private TCardImageView img_cover;
        private TextView txt_view_count;
        private TextView txt_date;
        private TextView txt_location;

        public OGCViewHolder(View itemView) {
            super(itemView);
            rlt_ogc_view = (RelativeLayout)itemView.findViewById(R.id.rlt_ogc_view);
            txt_title = (TextView)itemView.findViewById(R.id.txt_title);
            img_cover = (TCardImageView)itemView.findViewById(R.id.img_cover);
            txt_view_count = (TextView)itemView.findViewById(R.id.txt_view_count);
            txt_date = (TextView)itemView.findViewById(R.id.txt_date);
            txt_location = (TextView)itemView.findViewById(R.id.txt_location);
        }
    }

    /**
     * The nested grid and its spacing decoration are set up here.
     */
    private class SpotViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_spot_root;
        private RecyclerView rv_spot;

        public SpotViewHolder(View itemView) {
            super(itemView);
            ll_spot_root = (LinearLayout)itemView.findViewById(R.id.ll_spot_root);
            rv_spot = (RecyclerView)itemView.findViewById(R.id.rv_spot);
            // The decoration is added in the constructor, so each holder gets it once rather than
            // once per bind, where it would pile up and widen the gaps.
            TGuideThemesDecoration spaceDecoration = new TGuideThemesDecoration(ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 5), ScreenUtils.dpToPxInt(mContext, 5));
            rv_spot.addItemDecoration(spaceDecoration);
        }
    }

    /**
     * Holds the horizontal hotel strip; handleHotelData supplies a new manager and adapter on each
     * bind.
     */
    private class HotelViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_hotel_root;
        private RecyclerView rv_hotel;

        public HotelViewHolder(View itemView) {
            super(itemView);
            rl_hotel_root = (RelativeLayout)itemView.findViewById(R.id.rl_hotel_root);
            rv_hotel = (RecyclerView)itemView.findViewById(R.id.rv_hotel);
        }
    }

    /**
     * Holds the ticket list; handleTicketData gives rv_ticket a new manager and adapter each time
     * it binds.
     */
    private class TicketViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_ticket_root;
        private RecyclerView rv_ticket;

        public TicketViewHolder(View itemView) {
            super(itemView);
            rl_ticket_root = (RelativeLayout)itemView.findViewById(R.id.rl_ticket_root);
            rv_ticket = (RecyclerView)itemView.findViewById(R.id.rv_ticket);
        }
    }

    /**
     * rl_root takes the full-span params, rl_btn takes the click, and tv_ticket_more shows the
     * expand or collapse label.
     */
    private class TicketViewMoreHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_root;
        private RelativeLayout rl_btn;
        private TextView tv_ticket_more;

        public TicketViewMoreHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout)itemView.findViewById(R.id.rl_root);
            rl_btn = (RelativeLayout)itemView.findViewById(R.id.rl_btn);
            tv_ticket_more = (TextView)itemView.findViewById(R.id.tv_ticket_more);
        }
    }

    /**
     * v_bg_orange is the star bar whose width handleCommentData sets to match the average rating.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_root;
        private LinearLayout ll_rate;
        private View v_bg_orange;
        private TextView tv_rate;
        private TCardImageView sdv_avatar;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_content;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            ll_rate = (LinearLayout) itemView.findViewById(R.id.ll_rate);
            v_bg_orange = itemView.findViewById(R.id.v_bg_orange);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            sdv_avatar = (TCardImageView) itemView.findViewById(R.id.sdv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Shared by both feed entity types. Each branch of handleBottomFeedData resets the views it
     * may hide, because holders are recycled between the two types.
     */
    private class WaterFallViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout llt_waterfall;
        private View view_top;
        private TCardImageView img_cover;
        private RelativeLayout rlt_video_info;
        private ImageView img_waterfall_video;
        private TextView txt_location;
        private TextView txt_title;
        private TCardImageView img_avatar;
        private TextView txt_user_name;
        private TextView txt_view_count;
        private TextView txt_topic;

        public WaterFallViewHolder(View itemView) {
            super(itemView);
            llt_waterfall = (LinearLayout)itemView.findViewById(R.id.llt_waterfall);
            view_top = itemView.findViewById(R.id.view_top);
            img_cover = (TCardImageView)itemView.findViewById(R.id.img_cover);
            rlt_video_info = (RelativeLayout)itemView.findViewById(R.id.rlt_video_info);
            img_waterfall_video = (ImageView)itemView.findViewById(R.id.img_waterfall_video);
            txt_location = (TextView)itemView.findViewById(R.id.txt_location);
            txt_title = (TextView)itemView.findViewById(R.id.txt_title);
            img_avatar = (TCardImageView)itemView.findViewById(R.id.img_avatar);
            txt_user_name = (TextView)itemView.findViewById(R.id.txt_user_name);
            txt_view_count = (TextView)itemView.findViewById(R.id.txt_view_count);
            txt_topic = (TextView)itemView.findViewById(R.id.txt_topic);
        }
    }

    /**
     * Receiver for taps on the page rows. Every method is called only when the adapter was built
     * with a non-null callback.
     */
    public interface PoiClickCallBack{

        /**
         * type is 1 for the panorama counter and the full-view icon, and 2 for the photo counter.
         */
        void onImageMumClick(TDestinationHeaderEntity headEntity, int type);

        void onReminderClick();

        void onNavigationClick();

        void onMoreInfoClick();

        /**
         * Receives the title text of the section whose more label was tapped.
         */
        void onTitleMoreClick(String title);

        /**
         * travelId has already been converted from the entity's string by
         * TDataParseUtils.parseInt.
         */
        void onOGCItemClick(int travelId,String url);

        /**
         * position is the ticket row's position in the outer adapter; poiCode and url come from
         * the tapped ticket.
         */
        void onTicketItemClick(int position, String poiCode, String url);

        /**
         * position is the hotel strip's position in the outer adapter; poiCode and url come from
         * the tapped hotel.
         */
        void onHotelItemClick(int position, String poiCode, String url);

        /**
         * dataType is the travel note's data type, as also used for cover sizing; travelId is
         * passed as the raw string.
         */
        void onFeedClick(int dataType ,String travelId, String url);

        void onCommentItemClick();

        void onBaseInfoRateClick();

    }
}
