/*
 * Feeds a RecyclerView with one mixed list of home-page cards: travel notes, live streams,
 * recommended slots, sticky items, users, goods, ranking entries and adverts. getItemViewType
 * picks each card's type from its Java class, and a matching holder binds it. Callers load notes
 * with setData, loadMoreData or refreshData first. handleRecommendData, updateAdvert, updateLive
 * and updateStickyPosition then splice extra objects into the same mData list at fixed slot
 * positions from TConstant, shifted by one while a live item leads the list. The hasLive flag,
 * indexArray and stickyPositionCount carry state between those calls, so their order matters.
 * Clicks go to whichever callback interface the constructor received, or straight to plugin,
 * browser and advert SDK helpers.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertClickUtil;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TPlayWayActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TGoodsItemEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TPlayRankEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;
import com.calbedor.plugin.tour.entity.TStickyPositionEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TMathUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页瀑布流适配器
 */
public class TMainWaterFallAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating layouts, reading resources and dimensions, formatting strings and
     * starting activities and plugins.
     */
    private Context mContext;

    /**
     * Holds every card object in display order. Its element classes alone decide view types, so
     * any object added here must be one of the classes checked in getItemViewType.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * Records the list positions initPositionData has already filled. A later call will not insert
     * at a recorded position again unless handleRecommendData is called with removeIndex set.
     */
    private ArrayList<Integer> indexArray = new ArrayList<>();

    /**
     * The only message id the Handler reacts to. stopCountDown cancels it.
     */
    private final int HANDLER_COUNTDOWN_MESSAGE = 1;
    /**
     * Length of one countdown tick in milliseconds (one minute). It is both the delay between
     * ticks and the amount taken off each goods countdown per tick.
     */
    private final int COUNTDOWN_INTERVAL = 60000;
    /**
     * Largest height-to-width ratio handleCoverImage keeps for note covers. It equals 50/31 as a
     * float, so taller covers are cut back to the 50:31 fallback.
     */
    private float MAX_RATE = 1.6129032F;//高宽比，超过按照默认宽高比显示
    /**
     * Set by handleRecommendData when its data carries at least one live entry. It shifts later
     * insert positions by one, moves sticky items below index 0 and suppresses the top spacer on
     * the first two cards.
     */
    private boolean hasLive;//标记是否有直播条目
    /**
     * Insert position used by updateLive. It is private and only set here, so it stays 0.
     */
    private int liveIndex1 = 0;//直播在首页显示的位置
    /**
     * Number of sticky items kept by the last handleStickPositionData call. removeStickyPosition
     * uses it as its stop count.
     */
    private int stickyPositionCount;//置顶数量

    /**
     * type类型
     */
    private static final int ITEM_TYPE_LIVE_FEED = 0;
    /**
     * View-type ids, together with ITEM_TYPE_LIVE_FEED above. getItemViewType returns them and
     * onCreateViewHolder maps them back to layouts and holders.
     */
    private static final int ITEM_TYPE_WATERFALL_FEED = 1;
    private static final int ITEM_TYPE_USER_FEED = 2;
    private static final int ITEM_TYPE_ADVERT_FEED = 3;
    private static final int ITEM_TYPE_RANK_FEED = 4;
    private static final int ITEM_TYPE_GOODS_FEED = 5;
    private static final int ITEM_TYPE_RECOMMEND_POSITION_FEED = 6;
    private static final int ITEM_TYPE_STICKY_POSITION_FEED = 7;

    /**
     * Builds an adapter with no callback. Feed, recommend and user clicks then do nothing beyond
     * the direct plugin or browser launches in onBindViewHolder.
     */
    public TMainWaterFallAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 倒计时相关
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Runs on the looper of the thread that built the adapter. Only the countdown id does
        // work, and returning false lets the Handler's own handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_COUNTDOWN_MESSAGE:
                    handleCountDown();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * At most one of these is set, depending on which constructor ran. Click handlers test each
     * for null before calling it.
     */
    private MainCommonCallback mainCommonCallback;
    private MainRecommendCallback mainRecommendCallback;

    /**
     * Variant for a host that takes feed and recommend clicks and scroll requests but no user or
     * follow events.
     */
    public TMainWaterFallAdapter(Context context, MainCommonCallback callback) {
        this.mContext = context;
        this.mainCommonCallback = callback;
    }

    /**
     * Variant for the recommend page. It alone receives user and follow clicks, and it is asked to
     * scroll on every refreshData call.
     */
    public TMainWaterFallAdapter(Context context, MainRecommendCallback callback) {
        this.mContext = context;
        this.mainRecommendCallback = callback;
    }

    /**
     * 倒计时处理
     */
    private void handleCountDown() {
        // Walks every item so that each goods card's remaining time drops by one interval and the
        // card is rebound.
        ListIterator<Object> objectListIterator = mData.listIterator();
        while (objectListIterator.hasNext()) {
            Object object = objectListIterator.next();
            if (object != null && object instanceof TGoodsItemEntity) {
                // previousIndex right after next() is the list index of the element just returned,
                // which is the adapter position to refresh.
                int postion = objectListIterator.previousIndex();
                // Items with less than one full interval left are not changed. For example, 150000
                // ms becomes 90000, then 30000, and then stays at 30000.
                if (((TGoodsItemEntity) object).getCountDownTime() >= COUNTDOWN_INTERVAL) {
                    ((TGoodsItemEntity) object).setCountDownTime(((TGoodsItemEntity) object).getCountDownTime() - COUNTDOWN_INTERVAL);
                    notifyItemChanged(postion);
                    // One delayed message is posted for each item that was lowered. The next tick
                    // therefore only happens while at least one goods item still had a full minute
                    // left.
                    mHandler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN_MESSAGE, COUNTDOWN_INTERVAL);
                }
            }
        }
    }

    /**
     * Removes every pending countdown message. Call it when the screen goes away so the Handler
     * stops rebinding items.
     */
    public void stopCountDown() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_COUNTDOWN_MESSAGE);
        }
    }

    /**
     * Inflates one layout per view type. Any type not matched below falls through to the
     * travel-note waterfall layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        if (type == ITEM_TYPE_LIVE_FEED) {
            // Inflating with a null root gives views no parent layout params. onBindViewHolder
            // replaces the live card's params itself at position 0.
            View view = View.inflate(mContext, R.layout.item_live_feed, null);
            holder = new LiveViewHolder(view);
        } else if (type == ITEM_TYPE_USER_FEED) {
            View view = View.inflate(mContext, R.layout.item_user_feed, null);
            holder = new UserViewHolder(view);
        } else if (type == ITEM_TYPE_ADVERT_FEED) {
            View view = View.inflate(mContext, R.layout.item_advert_feed, null);
            holder = new AdvertViewHolder(view);
        } else if (type == ITEM_TYPE_GOODS_FEED) {
            View view = View.inflate(mContext, R.layout.item_goods_feed, null);
            holder = new GoodsViewHolder(view);
        } else if (type == ITEM_TYPE_RANK_FEED) {
            View view = View.inflate(mContext, R.layout.item_rank_feed, null);
            holder = new PlayRankViewHolder(view);
        } else if (type == ITEM_TYPE_RECOMMEND_POSITION_FEED) {
            View view = View.inflate(mContext, R.layout.item_recommend_position_feed, null);
            holder = new RecommendPositionViewHolder(view);
        } else if (type == ITEM_TYPE_STICKY_POSITION_FEED) {
            View view = View.inflate(mContext, R.layout.item_sticky_position_feed, null);
            holder = new StickyViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.item_waterfall_feed, null);
            holder = new WaterFallViewHolder(view);
        }
        return holder;
    }

    /**
     * Binds by holder class, not by the type id. Each branch reads mData at the same position and
     * either casts it directly or checks instanceof first.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A live card at the head of the list is made full-span, so it stretches across every
        // column of the staggered grid with 5 dp side margins.
        if (position == 0 && viewHolder instanceof LiveViewHolder) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            layoutParams.setMargins(ScreenUtils.dpToPxInt(mContext, 5.0F), 0,
                    ScreenUtils.dpToPxInt(mContext, 5.0F), 0);
            ((LiveViewHolder) viewHolder).rlt_live.setLayoutParams(layoutParams);
        }

        //直播状态
        if (viewHolder instanceof LiveViewHolder) {
            // Live cards use a 0.56 height ratio for the cover and rounded corners of one 8 px
            // dimension, loaded at width 640.
            final TLiveEntity liveEntity = (TLiveEntity) mData.get(position);
            if (liveEntity != null) {
                ((LiveViewHolder) viewHolder).txt_title.setText(liveEntity.getTitle());
                ((LiveViewHolder) viewHolder).img_live_cover.setRatio(0.56F);
                TImageDisplayUtils.displayImageWithCornersRadius(mContext, ((LiveViewHolder) viewHolder).img_live_cover, liveEntity.getCoverUrl(),
                        640, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                // Three status values each get their own badge background, text and colour. Any
                // other status leaves txt_live_state as the holder last had it.
                if (liveEntity.getStatus() == TConstant.TYPE_LIVING) {//正在直播
                    ((LiveViewHolder) viewHolder).txt_live_state.setVisibility(View.VISIBLE);
                    ((LiveViewHolder) viewHolder).txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_living));
                    // setCompoundDrawables needs explicit bounds. Here they come from the
                    // drawable's minimum size before it is placed left of the badge text.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_title_white_divide);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((LiveViewHolder) viewHolder).txt_live_state.setCompoundDrawables(drawable, null, null, null);
                    ((LiveViewHolder) viewHolder).txt_live_state.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4.0F));
                    ((LiveViewHolder) viewHolder).txt_live_state.setText(R.string.text_living);
                    ((LiveViewHolder) viewHolder).txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                } else if (liveEntity.getStatus() == TConstant.TYPE_LIVE_PREVIEW) {//直播预告
                    ((LiveViewHolder) viewHolder).txt_live_state.setVisibility(View.VISIBLE);
                    ((LiveViewHolder) viewHolder).txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_wonderful));
                    ((LiveViewHolder) viewHolder).txt_live_state.setText(R.string.text_live_preview);
                    ((LiveViewHolder) viewHolder).txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_25c9ff));
                } else if (liveEntity.getStatus() == TConstant.TYPE_LIVING_PAUSE) {//直播暂停
                    ((LiveViewHolder) viewHolder).txt_live_state.setVisibility(View.VISIBLE);
                    ((LiveViewHolder) viewHolder).txt_live_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_wonderful));
                    ((LiveViewHolder) viewHolder).txt_live_state.setText(R.string.text_live_pause);
                    ((LiveViewHolder) viewHolder).txt_live_state.setTextColor(mContext.getResources().getColor(R.color.color_25c9ff));
                }
                // A count of 0 or more is shown through formatData, for example 0 shows. A
                // negative count hides the text with INVISIBLE, which keeps its space.
                if (liveEntity.getViewCount() >= 0) {
                    String countStr = String.format(mContext.getString(R.string.text_live_count),
                            TNumberFormatUtils.formatData(TDataParseUtils.parseString(liveEntity.getViewCount())));
                    ((LiveViewHolder) viewHolder).txt_view_count.setText(countStr);
                    ((LiveViewHolder) viewHolder).txt_view_count.setVisibility(View.VISIBLE);
                } else {
                    ((LiveViewHolder) viewHolder).txt_view_count.setVisibility(View.INVISIBLE);
                }
                ((LiveViewHolder) viewHolder).txt_date.setText(TNumberFormatUtils.formatAppDatePoint(liveEntity.getPublishDate()));
            }
            ((LiveViewHolder) viewHolder).rlt_live_content.setOnClickListener(new View.OnClickListener() {
                // Records a feed click and opens the live plugin with the stream id as a string.
                @Override
                public void onClick(View v) {
                    TPVUtil.travelHomeFeedClick();
                    TPluginUtils.lauchLivePlugin(mContext, TDataParseUtils.parseString(liveEntity.getLiveId()));
                }
            });
        } else if (viewHolder instanceof StickyViewHolder) {//置顶feed流数据
            boolean isTop = false;
            // The top spacer appears only when no live item is present and the card sits at
            // position 0 or 1. With hasLive true no card shows it.
            if (!hasLive && (position == 0 || position == 1)) {
                isTop = true;
            }
            if (isTop) {
                ((StickyViewHolder) viewHolder).view_top.setVisibility(View.VISIBLE);
            } else {
                ((StickyViewHolder) viewHolder).view_top.setVisibility(View.GONE);
            }
            Object object = mData.get(position);
            // The instanceof check means a sticky holder bound to any other object stays as it
            // was.
            if (object instanceof TStickyPositionEntity) {
                final TStickyPositionEntity stickyPositionEntity = (TStickyPositionEntity) object;
                if (stickyPositionEntity != null) {
                    TImageEntity image = stickyPositionEntity.getCover();
                    int width = 0, height = 0;
                    // Width and height stay 0 when there is no cover. They are still passed to the
                    // size helper.
                    if (image != null) {
                        width = image.getWidth();
                        height = image.getHeight();
                        TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((StickyViewHolder) viewHolder).img_cover, image.getImgUrl(),
                                640, 0,//左上角
                                mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右上角
                                mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右下角
                                0,//左下角
                                0);
                    }
                    // Sticky covers always get the fixed 4:3 size from handleStickyCoverImage,
                    // whatever size the server reports for the cover.
                    handleStickyCoverImage(((StickyViewHolder) viewHolder).img_cover, stickyPositionEntity.getSubType(), width, height);
                    // A video flag of 1 shows both the play icon and the video info row. Any other
                    // value hides the icon with INVISIBLE and the row with GONE.
                    if (stickyPositionEntity.getVideoFlag() == 1) {
                        ((StickyViewHolder) viewHolder).img_waterfall_video.setVisibility(View.VISIBLE);
                    } else {
                        ((StickyViewHolder) viewHolder).img_waterfall_video.setVisibility(View.INVISIBLE);
                    }

                    if (stickyPositionEntity.getVideoFlag() == 1) {
                        ((StickyViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                    } else {
                        ((StickyViewHolder) viewHolder).rlt_video_info.setVisibility(View.GONE);
                    }

                    //定位，只有一个定位，取后台返回的第一个
                    ((StickyViewHolder) viewHolder).txt_location.setVisibility(View.GONE);
                    ArrayList<TagEntity> tagEntities = stickyPositionEntity.getTagList();
                    // Location text shows only when the first tag exists. Later tags are ignored.
                    if (tagEntities != null && tagEntities.size() > 0 && tagEntities.get(0) != null) {
                        ((StickyViewHolder) viewHolder).txt_location.setText(tagEntities.get(0).getTitle());
                        ((StickyViewHolder) viewHolder).txt_location.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(stickyPositionEntity.getTitle())) {
                        ((StickyViewHolder) viewHolder).txt_title.setText(stickyPositionEntity.getTitle());
                        ((StickyViewHolder) viewHolder).txt_title.setVisibility(View.VISIBLE);
                    } else {
                        ((StickyViewHolder) viewHolder).txt_title.setVisibility(View.GONE);
                    }

                    // Empty text leaves txt_tag with whatever the holder showed before, and no
                    // visibility change is made.
                    if (!TextUtils.isEmpty(stickyPositionEntity.getText())) {
                        ((StickyViewHolder) viewHolder).txt_tag.setText(stickyPositionEntity.getText());
                    }

                    // The view count is a string here. Exactly "-1" hides it, and any other value,
                    // null included, goes through formatData.
                    if (!TextUtils.equals(stickyPositionEntity.getViewCount(), "-1")) {
                        ((StickyViewHolder) viewHolder).txt_view_count.setText(TNumberFormatUtils.formatData(stickyPositionEntity.getViewCount()));
                        ((StickyViewHolder) viewHolder).txt_view_count.setVisibility(View.VISIBLE);
                    } else {
                        ((StickyViewHolder) viewHolder).txt_view_count.setVisibility(View.GONE);
                    }

                    ((StickyViewHolder) viewHolder).llt_waterfall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sticky cards bypass the callbacks and open their Android jump URL
                            // through the plugin launcher directly.
                            TPluginUtils.launchPlugin(mContext, stickyPositionEntity.getJumpUrl4Android());
                        }
                    });
                }
            }
        } else if (viewHolder instanceof RecommendPositionViewHolder) {//推荐位置feed流数据
            // Same top-spacer rule as sticky and note cards: visible only without a live item and
            // at position 0 or 1.
            boolean isTop = false;
            if (!hasLive && (position == 0 || position == 1)) {
                isTop = true;
            }
            if (isTop) {
                ((RecommendPositionViewHolder) viewHolder).view_top.setVisibility(View.VISIBLE);
            } else {
                ((RecommendPositionViewHolder) viewHolder).view_top.setVisibility(View.GONE);
            }
            final TRecommendPositionEntity recommendPositionEntity = (TRecommendPositionEntity) mData.get(position);
            if (recommendPositionEntity != null) {
                TImageEntity image = recommendPositionEntity.getCover();
                int width = 0, height = 0;
                if (image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((RecommendPositionViewHolder) viewHolder).img_cover, image.getImgUrl(),
                            640, 0,//左上角
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右上角
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右下角
                            0,//左下角
                            0);
                }

                // Size is chosen by subType through handleCoverImage. Types it does not list keep
                // the params the view already had.
                handleCoverImage(((RecommendPositionViewHolder) viewHolder).img_cover, recommendPositionEntity.getSubType(), width, height);

                if (recommendPositionEntity.getVideoFlag() == 1) {
                    ((RecommendPositionViewHolder) viewHolder).img_waterfall_video.setVisibility(View.VISIBLE);
                } else {
                    ((RecommendPositionViewHolder) viewHolder).img_waterfall_video.setVisibility(View.INVISIBLE);
                }

                //定位
                ((RecommendPositionViewHolder) viewHolder).txt_location.setVisibility(View.GONE);

                ((RecommendPositionViewHolder) viewHolder).rlt_video_info.setVisibility(View.GONE);

                // Only subType 10 shows the video info row and, when a first tag exists, its
                // location. The row is hidden for every other subType just above.
                if (recommendPositionEntity.getSubType() == 10) {
                    ((RecommendPositionViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                    ArrayList<TagEntity> tagEntities = recommendPositionEntity.getTagList();
                    if (tagEntities != null && tagEntities.size() > 0 && tagEntities.get(0) != null) {
                        ((RecommendPositionViewHolder) viewHolder).txt_location.setText(tagEntities.get(0).getTitle());
                        ((RecommendPositionViewHolder) viewHolder).txt_location.setVisibility(View.VISIBLE);
                    }
                }

                if (!TextUtils.isEmpty(recommendPositionEntity.getTitle())) {
                    ((RecommendPositionViewHolder) viewHolder).txt_title.setText(recommendPositionEntity.getTitle());
                    ((RecommendPositionViewHolder) viewHolder).txt_title.setVisibility(View.VISIBLE);
                } else {
                    ((RecommendPositionViewHolder) viewHolder).txt_title.setVisibility(View.GONE);
                }

                //用户信息
                TUserEntity user = recommendPositionEntity.getUser();
                // A missing user hides both avatar and name. Otherwise the avatar loads through
                // displayAvatar.
                if (user != null) {
                    TImageDisplayUtils.displayAvatar(this.mContext, ((RecommendPositionViewHolder) viewHolder).img_avatar, user.getAvatar());
                    ((RecommendPositionViewHolder) viewHolder).txt_user_name.setText(user.getUserName());
                    ((RecommendPositionViewHolder) viewHolder).img_avatar.setVisibility(View.VISIBLE);
                    ((RecommendPositionViewHolder) viewHolder).txt_user_name.setVisibility(View.VISIBLE);
                } else {
                    ((RecommendPositionViewHolder) viewHolder).img_avatar.setVisibility(View.GONE);
                    ((RecommendPositionViewHolder) viewHolder).txt_user_name.setVisibility(View.GONE);
                }

                if (!TextUtils.equals(recommendPositionEntity.getViewCount(), "-1")) {
                    ((RecommendPositionViewHolder) viewHolder).txt_view_count.setText(TNumberFormatUtils.formatData(recommendPositionEntity.getViewCount()));
                    ((RecommendPositionViewHolder) viewHolder).txt_view_count.setVisibility(View.VISIBLE);
                } else {
                    ((RecommendPositionViewHolder) viewHolder).txt_view_count.setVisibility(View.GONE);
                }

                ((RecommendPositionViewHolder) viewHolder).llt_waterfall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both callbacks are tried, though a given adapter has at most one. The
                        // position sent is the adapter position captured when the card was bound.
                        if (mainRecommendCallback != null) {
                            mainRecommendCallback.onRecommendItemClick(recommendPositionEntity.getActivityId(),
                                    recommendPositionEntity.getActivityUrl(), recommendPositionEntity.getSubType(),
                                    position, recommendPositionEntity.getJumpUrl4Android());
                        }

                        if (mainCommonCallback != null) {
                            mainCommonCallback.onRecommendItemClick(recommendPositionEntity.getActivityId(),
                                    recommendPositionEntity.getActivityUrl(), recommendPositionEntity.getSubType(),
                                    position, recommendPositionEntity.getJumpUrl4Android());
                        }
                    }
                });
            }
        } else if (viewHolder instanceof WaterFallViewHolder) {//瀑布流feed流数据
            boolean isTop = false;
            if (!hasLive && (position == 0 || position == 1)) {
                isTop = true;
            }
            if (isTop) {
                ((WaterFallViewHolder) viewHolder).view_top.setVisibility(View.VISIBLE);
            } else {
                ((WaterFallViewHolder) viewHolder).view_top.setVisibility(View.GONE);
            }

            final TravelNoteEntity travelNoteEntity = (TravelNoteEntity) mData.get(position);
            // A note card needs both the outer entity and its travel info. If either is null, the
            // holder keeps its previous content.
            if (travelNoteEntity != null) {
                final TNoteEntity tNoteEntity = travelNoteEntity.getTravelInfo();
                if (tNoteEntity != null) {
                    Uri.parse("");
                    ArrayList<TImageEntity> markPicsArray = tNoteEntity.getMarkPics();
                    int width = 0, height = 0;
                    // Only the first marked picture is used as the cover. It loads at width 360
                    // and its width and height feed the size calculation.
                    if (markPicsArray != null && markPicsArray.size() > 0) {
                        TImageEntity image = markPicsArray.get(0);
                        if (image != null) {
                            width = image.getWidth();
                            height = image.getHeight();
                            TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((WaterFallViewHolder) viewHolder).img_cover, image.getImageUrl(),
                                    360, 0,//左上角
                                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右上角
                                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右下角
                                    0,//左下角
                                    0);
                        }
                    }

                    // The outer data type serves as the subType for sizing. For example, types 6
                    // and 10 follow the server ratio capped at 50:31.
                    handleCoverImage(((WaterFallViewHolder) viewHolder).img_cover, travelNoteEntity.getDataType(), width, height);

                    // Video notes show the play icon and the info row. Others hide the row with
                    // GONE and the icon with INVISIBLE.
                    if (tNoteEntity.getVideoFlag() == 1) {
                        ((WaterFallViewHolder) viewHolder).img_waterfall_video.setVisibility(View.VISIBLE);
                        ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                    } else {
                        ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.GONE);
                        ((WaterFallViewHolder) viewHolder).img_waterfall_video.setVisibility(View.INVISIBLE);
                    }

                    // Titles may carry HTML markup, which Html.fromHtml renders as styled text.
                    if (!TextUtils.isEmpty(tNoteEntity.getTitle())) {
                        ((WaterFallViewHolder) viewHolder).txt_title.setText(Html.fromHtml(tNoteEntity.getTitle()));
                        ((WaterFallViewHolder) viewHolder).txt_title.setVisibility(View.VISIBLE);
                    } else {
                        ((WaterFallViewHolder) viewHolder).txt_title.setVisibility(View.GONE);
                    }

                    //topic
                    ((WaterFallViewHolder) viewHolder).txt_topic.setVisibility(View.GONE);
                    final ArrayList<TagEntity> topicList = travelNoteEntity.getTopicList();
                    if (topicList != null && topicList.size() > 0) {
                        // A topic label appears only when the first topic has type 80 and a
                        // non-empty title. It is formatted with the short-topic string.
                        if (topicList.get(0) != null && topicList.get(0).getType() == 80) {
                            if (!TextUtils.isEmpty(topicList.get(0).getTitle())) {
                                ((WaterFallViewHolder) viewHolder).txt_topic.setText(String.format(
                                        mContext.getString(R.string.text_travel_short_topic), topicList.get(0).getTitle()));
                                ((WaterFallViewHolder) viewHolder).txt_topic.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    ((WaterFallViewHolder) viewHolder).txt_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is attached on every bind, but the view can only be
                            // tapped when the rule above made it visible. It opens the topic page
                            // for the first topic's title and code.
                            TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getTopicPageUrl(mContext,
                                    topicList.get(0).getTitle(), topicList.get(0).getCode()));
                        }
                    });

                    //定位，6游记带定位、10精选带定位，只有一个定位，取后台返回的第一个
                    ((WaterFallViewHolder) viewHolder).txt_location.setVisibility(View.GONE);
                    // Location shows for data types 6 and 10 when a first tag exists. It also
                    // reveals the video info row that holds it.
                    if (travelNoteEntity.getDataType() == 6
                            || travelNoteEntity.getDataType() == 10) {
                        ArrayList<TagEntity> tagEntities = travelNoteEntity.getTagList();
                        if (tagEntities != null && tagEntities.size() > 0 && tagEntities.get(0) != null) {
                            ((WaterFallViewHolder) viewHolder).txt_location.setText(tagEntities.get(0).getTitle());
                            ((WaterFallViewHolder) viewHolder).txt_location.setVisibility(View.VISIBLE);
                            ((WaterFallViewHolder) viewHolder).rlt_video_info.setVisibility(View.VISIBLE);
                        }
                    }

                    //用户信息
                    TUserEntity user = travelNoteEntity.getUser();
                    if (user != null) {
                        TImageDisplayUtils.displayAvatar(this.mContext, ((WaterFallViewHolder) viewHolder).img_avatar, user.getAvatar());
                        ((WaterFallViewHolder) viewHolder).txt_user_name.setText(user.getUserName());
                        ((WaterFallViewHolder) viewHolder).img_avatar.setVisibility(View.VISIBLE);
                        ((WaterFallViewHolder) viewHolder).txt_user_name.setVisibility(View.VISIBLE);
                    } else {
                        ((WaterFallViewHolder) viewHolder).img_avatar.setVisibility(View.GONE);
                        ((WaterFallViewHolder) viewHolder).txt_user_name.setVisibility(View.GONE);
                    }

                    // Unlike sticky and recommend cards, a "-1" count here hides the text with
                    // INVISIBLE, so the row keeps its height.
                    if (!TextUtils.equals(tNoteEntity.getViewCount(), "-1")) {
                        ((WaterFallViewHolder) viewHolder).txt_view_count.setText(TNumberFormatUtils.formatData(tNoteEntity.getViewCount()));
                        ((WaterFallViewHolder) viewHolder).txt_view_count.setVisibility(View.VISIBLE);
                    } else {
                        ((WaterFallViewHolder) viewHolder).txt_view_count.setVisibility(View.INVISIBLE);
                    }

                    ((WaterFallViewHolder) viewHolder).llt_waterfall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the data type, note id and Android jump URL to whichever
                            // callback exists. The host decides where to navigate.
                            if (mainRecommendCallback != null) {
                                mainRecommendCallback.onFeedClick(travelNoteEntity.getDataType(), tNoteEntity.getTravelId(),
                                        tNoteEntity.getJumpUrl4Android());
                            }

                            if (mainCommonCallback != null) {
                                mainCommonCallback.onFeedClick(travelNoteEntity.getDataType(), tNoteEntity.getTravelId(),
                                        tNoteEntity.getJumpUrl4Android());
                            }
                        }
                    });
                }
            }
        } else if (viewHolder instanceof UserViewHolder) {
            Object object = mData.get(position);
            if (object instanceof TUserEntity) {
                final TUserEntity tUserEntity = (TUserEntity) object;
                if (tUserEntity != null) {
                    // The avatar is resized to a square before loading so every user card has the
                    // same avatar size.
                    handleUserAvatar(((UserViewHolder) viewHolder).img_avatar);
                    TImageDisplayUtils.displayAvatar(this.mContext, ((UserViewHolder) viewHolder).img_avatar, tUserEntity.getAvatar());
                    ((UserViewHolder) viewHolder).txt_user_name.setText(tUserEntity.getUserName());
                    ((UserViewHolder) viewHolder).txt_signature.setText(tUserEntity.getSymbol());

                    // An attention flag of 0 shows the follow controls. Any other value shows the
                    // already-followed controls, and the two pairs are never visible together.
                    if (tUserEntity.getIsAttention() == 0) {//没关注
                        ((UserViewHolder) viewHolder).llt_attention.setVisibility(View.GONE);
                        ((UserViewHolder) viewHolder).txt_attention.setVisibility(View.GONE);
                        ((UserViewHolder) viewHolder).llt_unattention.setVisibility(View.VISIBLE);
                        ((UserViewHolder) viewHolder).txt_unattention.setVisibility(View.VISIBLE);
                    } else {//已经关注
                        ((UserViewHolder) viewHolder).llt_attention.setVisibility(View.VISIBLE);
                        ((UserViewHolder) viewHolder).txt_attention.setVisibility(View.VISIBLE);
                        ((UserViewHolder) viewHolder).llt_unattention.setVisibility(View.GONE);
                        ((UserViewHolder) viewHolder).txt_unattention.setVisibility(View.GONE);
                    }

                    ((UserViewHolder) viewHolder).img_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Avatar, name and signature all open the same user through the
                            // recommend callback. With only the common callback, these taps do
                            // nothing.
                            if (mainRecommendCallback != null) {
                                mainRecommendCallback.onUserClick(tUserEntity.getuId(), tUserEntity.getUserName());
                            }
                        }
                    });
                    ((UserViewHolder) viewHolder).txt_user_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainRecommendCallback != null) {
                                mainRecommendCallback.onUserClick(tUserEntity.getuId(), tUserEntity.getUserName());
                            }
                        }
                    });
                    ((UserViewHolder) viewHolder).txt_signature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainRecommendCallback != null) {
                                mainRecommendCallback.onUserClick(tUserEntity.getuId(), tUserEntity.getUserName());
                            }
                        }
                    });
                    ((UserViewHolder) viewHolder).llt_attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users are sent to login and no callback fires. Here 0
                            // asks to unfollow from the followed state and 1 asks to follow,
                            // matching the action codes in updateAttentionState.
                            if (UserHelper.isLogin()) {
                                if (mainRecommendCallback != null) {
                                    mainRecommendCallback.onAttentionClick(0, tUserEntity.getuId());
                                }
                            } else {
                                TPluginUtils.launchLoginPlugin(mContext);
                            }
                        }
                    });
                    ((UserViewHolder) viewHolder).llt_unattention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserHelper.isLogin()) {
                                if (mainRecommendCallback != null) {
                                    mainRecommendCallback.onAttentionClick(1, tUserEntity.getuId());
                                }
                            } else {
                                TPluginUtils.launchLoginPlugin(mContext);
                            }
                        }
                    });
                }
            }
        } else if (viewHolder instanceof GoodsViewHolder) {
            Object object = mData.get(position);
            // The goods branch loads the picture at width 640 with two rounded corners, like the
            // other cards.
            if (object instanceof TGoodsItemEntity) {
                final TGoodsItemEntity goodsItemEntity = (TGoodsItemEntity) mData.get(position);
                if (goodsItemEntity != null) {
                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((GoodsViewHolder) viewHolder).img_cover, goodsItemEntity.getPicUrl(),
                            640,
                            0,//左上角
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右上角
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右下角
                            0,//左下角
                            0);

                    //倒计时相关
                    String countDown = TNumberFormatUtils.formatTimeToDay(goodsItemEntity.getCountDownTime());
                    // The countdown line is hidden when the formatter returns an empty string for
                    // the remaining milliseconds.
                    if (TextUtils.isEmpty(countDown)) {
                        ((GoodsViewHolder) viewHolder).txt_countdown.setVisibility(View.GONE);
                    } else {
                        ((GoodsViewHolder) viewHolder).txt_countdown.setVisibility(View.VISIBLE);
                        ((GoodsViewHolder) viewHolder).txt_countdown.setText(String.format(mContext.getString(R.string.text_countdown), countDown));
                    }

                    //标题
                    ((GoodsViewHolder) viewHolder).txt_title.setText(goodsItemEntity.getTitle());

                    //标签
                    String tagList = goodsItemEntity.getTagList();
                    // tagList is a JSON array text. Empty or null hides the whole tag row before
                    // any parsing.
                    if (TextUtils.isEmpty(tagList)) {
                        ((GoodsViewHolder) viewHolder).llt_tags.setVisibility(View.GONE);
                    } else {
                        ((GoodsViewHolder) viewHolder).llt_tags.setVisibility(View.VISIBLE);
                        try {
                            // Zero, one, or two and more tags pick which of the two tag views
                            // show. For example ["a","b","c"] shows a and b and drops c.
                            JSONArray tagArray = new JSONArray(tagList);
                            if (tagArray != null) {
                                if (tagArray.length() == 0) {//无标签
                                    ((GoodsViewHolder) viewHolder).txt_tag1.setVisibility(View.GONE);
                                    ((GoodsViewHolder) viewHolder).txt_tag2.setVisibility(View.GONE);
                                } else if (tagArray.length() == 1) {//一个标签
                                    ((GoodsViewHolder) viewHolder).txt_tag1.setVisibility(View.VISIBLE);
                                    ((GoodsViewHolder) viewHolder).txt_tag2.setVisibility(View.GONE);
                                    ((GoodsViewHolder) viewHolder).txt_tag1.setText(tagArray.getString(0));
                                } else if (tagArray.length() >= 2) {//两个标签
                                    ((GoodsViewHolder) viewHolder).txt_tag1.setVisibility(View.VISIBLE);
                                    ((GoodsViewHolder) viewHolder).txt_tag2.setVisibility(View.VISIBLE);
                                    ((GoodsViewHolder) viewHolder).txt_tag1.setText(tagArray.getString(0));
                                    ((GoodsViewHolder) viewHolder).txt_tag2.setText(tagArray.getString(1));
                                }
                            }
                        } catch (JSONException e) {
                            // On malformed JSON the row stays visible and both tag views keep
                            // their previous text and visibility.
                            e.printStackTrace();
                        }
                    }

                    //价格
                    ((GoodsViewHolder) viewHolder).txt_sale_price.setText(String.format(mContext.getString(R.string.text_price_discount),
                            goodsItemEntity.getSalePrice()));
                    ((GoodsViewHolder) viewHolder).txt_original_price.setText(String.format(mContext.getString(R.string.text_price_original),
                            goodsItemEntity.getOriginPrice()));

                    ((GoodsViewHolder) viewHolder).llt_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing happens when the link is empty, even if a jump URL exists.
                            // Otherwise the jump URL is preferred and the link opens in the inner
                            // browser as the fallback.
                            if (!TextUtils.isEmpty(goodsItemEntity.getLink())) {
                                TPVUtil.travelHomeFeedGoodsClick();
                                TPVUtil.travelHomeFeedClick();
                                if (!TextUtils.isEmpty(goodsItemEntity.getJumpUrl4Android())) {
                                    TPluginUtils.launchPlugin(mContext, goodsItemEntity.getJumpUrl4Android());
                                } else {
                                    TPluginUtils.launchInnerBrowser(mContext, goodsItemEntity.getLink());
                                }
                            }
                        }
                    });
                }
            }
        } else if (viewHolder instanceof PlayRankViewHolder) {
            Object object = mData.get(position);
            if (object instanceof TPlayRankEntity) {
                final TPlayRankEntity tPlayRankEntity = (TPlayRankEntity) mData.get(position);
                // Rank covers use a 0.56 height ratio. Title and description each hide when empty.
                if (tPlayRankEntity != null) {
                    ((PlayRankViewHolder) viewHolder).img_cover.setRatio(0.56F);
                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((PlayRankViewHolder) viewHolder).img_cover, tPlayRankEntity.getImgUrl(),
                            640,
                            0,//左上角
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右上角
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右下角
                            0,//左下角
                            0);

                    if (TextUtils.isEmpty(tPlayRankEntity.getTabName())) {
                        ((PlayRankViewHolder) viewHolder).txt_title.setVisibility(View.GONE);
                    } else {
                        ((PlayRankViewHolder) viewHolder).txt_title.setText(tPlayRankEntity.getTabName());
                        ((PlayRankViewHolder) viewHolder).txt_title.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(tPlayRankEntity.getDes())) {
                        ((PlayRankViewHolder) viewHolder).txt_content.setVisibility(View.GONE);
                    } else {
                        ((PlayRankViewHolder) viewHolder).txt_content.setText(tPlayRankEntity.getDes());
                        ((PlayRankViewHolder) viewHolder).txt_content.setVisibility(View.VISIBLE);
                    }

                    ((PlayRankViewHolder) viewHolder).llt_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TPVUtil.travelHomeFeedListClick();
                            TPVUtil.travelHomeFeedClick();
                            // With a jump URL the plugin handles navigation. Otherwise
                            // TPlayWayActivity opens with the tab id as a string extra named
                            // "tabid".
                            if (!TextUtils.isEmpty(tPlayRankEntity.getJumpUrl4Android())) {
                                TPluginUtils.launchPlugin(mContext, tPlayRankEntity.getJumpUrl4Android());
                            } else {
                                Intent intent = new Intent(mContext, TPlayWayActivity.class);
                                intent.putExtra("tabid", TDataParseUtils.parseString(tPlayRankEntity.getTabId()));
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        } else if (viewHolder instanceof AdvertViewHolder) {
            Object object = mData.get(position);
            if (object instanceof AdvertItemBean) {
                final AdvertItemBean advertItemBean = (AdvertItemBean) mData.get(position);
                if (advertItemBean != null) {
                    // Title text, advertiser label and image are each optional. Missing parts
                    // leave the holder's earlier content in place.
                    AdvertUIBean addata = advertItemBean.addata;
                    if (addata != null) {
                        if (addata.title != null) {
                            ((AdvertViewHolder) viewHolder).txt_ad_title.setText(addata.title.src);
                        }
                        // With a DSP name the label is formatted with it. Otherwise the plain
                        // advert mark string is shown.
                        if (addata.info != null && !TextUtils.isEmpty(addata.info.dspname)) {
                            ((AdvertViewHolder) viewHolder).txt_ad_type.setText(String.format(mContext.getString(R.string.text_ad_type),
                                    addata.info.dspname));
                        } else {
                            ((AdvertViewHolder) viewHolder).txt_ad_type.setText(mContext.getString(R.string.text_ad_mark));
                        }
                        if (addata.img != null) {
                            TImageDisplayUtils.displayImageWithCornersRadii(mContext, ((AdvertViewHolder) viewHolder).img_ad_cover, addata.img.src,
                                    360,
                                    0,//左上角
                                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右上角
                                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),//右下角
                                    0,//左下角
                                    0);
                        }
                    }
                    ((AdvertViewHolder) viewHolder).txt_ad_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps are dropped. The global SDK listener, when
                            // registered, gets the view and the landing address, and the report
                            // links are sent even without a listener.
                            if (!AdvertClickUtil.isFastDoubleClick()) {
                                if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                                    TPVUtil.travelHomeFeedClick();
                                    AdvertSDKConfig.sAdvertViewClickListener.onClick(((AdvertViewHolder) viewHolder).txt_ad_title,
                                            getLand(advertItemBean.addata.title, advertItemBean));
                                }
                                // Title clicks use the title part's links. Image and whole-card
                                // clicks below use the image part's links and landing address.
                                List<String> links = getLinks(advertItemBean.addata.title, advertItemBean);
                                AdvertReporter.sendReportOnce(links);
                            }
                        }
                    });
                    ((AdvertViewHolder) viewHolder).img_ad_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AdvertClickUtil.isFastDoubleClick()) {
                                if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                                    TPVUtil.travelHomeFeedClick();
                                    AdvertSDKConfig.sAdvertViewClickListener.onClick(((AdvertViewHolder) viewHolder).img_ad_cover,
                                            getLand(advertItemBean.addata.img, advertItemBean));
                                }
                                List<String> links = getLinks(advertItemBean.addata.img, advertItemBean);
                                AdvertReporter.sendReportOnce(links);
                            }
                        }
                    });
                    ((AdvertViewHolder) viewHolder).rlt_advert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AdvertClickUtil.isFastDoubleClick()) {
                                if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                                    TPVUtil.travelHomeFeedClick();
                                    // A tap on the card background reports as an image click, with
                                    // the image part's landing address.
                                    AdvertSDKConfig.sAdvertViewClickListener.onClick(((AdvertViewHolder) viewHolder).rlt_advert,
                                            getLand(advertItemBean.addata.img, advertItemBean));
                                }
                                List<String> links = getLinks(advertItemBean.addata.img, advertItemBean);
                                AdvertReporter.sendReportOnce(links);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Prefers the part's own report links and falls back to the item-level list. A null part gives
     * null.
     */
    private List<String> getLinks(AdvertCommonPartBean value, AdvertItemBean advertItemBean) {
        List<String> links = null;
        if (value != null) {
            links = value.links;
            if (links == null) {
                links = advertItemBean.links;
            }
        }
        return links;
    }

    /**
     * Takes the part's landing address and falls back to the item-level one when it is null or
     * empty.
     */
    protected String getLand(AdvertCommonPartBean value, AdvertItemBean advertItemBean) {
        String land = value.land;
        if (TextUtils.isEmpty(land)) {
            land = advertItemBean.land;
        }
        return land;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(ArrayList<Object> data) {
        // Replaces the adapter's contents with the elements of the given list. The caller's list
        // object itself is not kept.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void refreshData(ArrayList<Object> data) {
        // New items go to the front and are announced as one inserted range starting at 0. The
        // common callback scrolls to the top only when something was added.
        int count = data == null ? 0 : data.size();
        if (count > 0) {
            mData.addAll(0, data);
            notifyItemRangeInserted(0, count);
            if (mainCommonCallback != null) {
                mainCommonCallback.smoothScroll(0);
            }
        }

        // The recommend callback is asked to scroll to the top on every call, even when data was
        // null or empty.
        if (mainRecommendCallback != null) {
            mainRecommendCallback.smoothScroll(0);
        }
    }

    /**
     * 加载更多
     *
     * @param data
     */
    public void loadMoreData(ArrayList<Object> data) {
        int count = data == null ? 0 : data.size();
        if (count > 0) {
            mData.addAll(data);
            // The start of the inserted range is the old size. For example, 20 items plus 5 new
            // gives an insert at 20 with count 5.
            notifyItemRangeInserted(mData.size() - count, count);
        }
    }

    /**
     * 组装推荐数据，并设置到index对应的position
     *
     * @param recommendListEntity
     */
    public void handleRecommendData(TMainRecommendListEntity recommendListEntity, boolean removeIndex) {
        // Collects the target positions first in a TreeMap so insertions run in ascending order. A
        // later put on the same position replaces an earlier one, so ranks override users, users
        // override recommendations and recommendations override live.
        TreeMap<Integer, Object> recommendHashMap = new TreeMap<>();
        if (recommendListEntity != null) {
            // hasLive is recomputed only when new data arrives. A null entity leaves the previous
            // flag in force.
            hasLive = false;
            //推荐、直播
            TRecommendAndLiveEntity recommendAndLiveEntity = recommendListEntity.getPosition();
            if (recommendAndLiveEntity != null) {
                //直播
                ArrayList<TLiveEntity> tLiveEntities = recommendAndLiveEntity.getLiveList();
                if (tLiveEntities != null && tLiveEntities.size() > 0) {
                    hasLive = true;
                    // Live entries need a positive live id and are limited to as many as
                    // getLiveIndex1 has slots, which is one.
                    for (int index = 0; index < tLiveEntities.size(); index++) {
                        if (tLiveEntities.get(index) != null && tLiveEntities.get(index).getLiveId() > 0
                                && index < getLiveIndex1().size()) {
                            recommendHashMap.put(getLiveIndex1().get(index), tLiveEntities.get(index));
                        }
                    }
                }

                //推荐
                ArrayList<TRecommendPositionEntity> tRecommendPositionEntities = recommendAndLiveEntity.getActivityList();
                if (tRecommendPositionEntities != null && tRecommendPositionEntities.size() > 0) {
                    for (int index = 0; index < tRecommendPositionEntities.size(); index++) {
                        if (tRecommendPositionEntities.get(index) != null && !TextUtils.isEmpty(tRecommendPositionEntities.get(index).getActivityId())) {
                            if (hasLive) {
                                if (index == 0 || index == 1) {
                                    if (index < getRecommendIndex().size()) {
                                        // With a live item present, the first two recommendation
                                        // slots move down by one. From the third on, slots stay as
                                        // configured.
                                        recommendHashMap.put(getRecommendIndex().get(index) + 1, tRecommendPositionEntities.get(index));
                                    }
                                } else if (index < getRecommendIndex().size()) {
                                    recommendHashMap.put(getRecommendIndex().get(index), tRecommendPositionEntities.get(index));
                                }
                            } else {
                                if (index < getRecommendIndex().size()) {
                                    recommendHashMap.put(getRecommendIndex().get(index), tRecommendPositionEntities.get(index));
                                }
                            }
                        }
                    }
                }
            }

            //用户
            ArrayList<TUserEntity> tUserEntities = recommendListEntity.getRedUsers();
            if (tUserEntities != null && tUserEntities.size() > 0) {
                // Users are drawn through getRandomUser and then placed, skipping any without a
                // name, in at most three user slots.
                ArrayList<TUserEntity> recommendUsers = getRandomUser(tUserEntities);
                for (int index = 0; index < recommendUsers.size(); index++) {
                    if (recommendUsers.get(index) != null && !TextUtils.isEmpty(recommendUsers.get(index).getUserName())) {
                        if (index < getUserIndex().size()) {
                            // User and rank slots all shift by one when a live item is present.
                            if (hasLive) {
                                recommendHashMap.put(getUserIndex().get(index) + 1, recommendUsers.get(index));
                            } else {
                                recommendHashMap.put(getUserIndex().get(index), recommendUsers.get(index));
                            }
                        }
                    }
                }
            }

            //玩家排行榜
            ArrayList<TPlayRankEntity> tPlayRankEntities = recommendListEntity.getPlayRank();
            if (tPlayRankEntities != null && tPlayRankEntities.size() > 0) {
                for (int index = 0; index < tPlayRankEntities.size(); index++) {
                    if (tPlayRankEntities.get(index) != null && !TextUtils.isEmpty(tPlayRankEntities.get(index).getImgUrl())) {
                        if (index < getRankIndex().size()) {
                            if (hasLive) {
                                recommendHashMap.put(getRankIndex().get(index) + 1, tPlayRankEntities.get(index));
                            } else {
                                recommendHashMap.put(getRankIndex().get(index), tPlayRankEntities.get(index));
                            }
                        }
                    }
                }
            }
        }

        // Clearing indexArray lets positions that were filled earlier be filled again by this
        // call.
        if (removeIndex) {
            indexArray.clear();
        }

        //插入推荐、直播、用户、玩家排行榜数据
        initPositionData(recommendHashMap);

        // The sticky update runs after the other inserts, so sticky items land at the top, or just
        // below the live item.
        if (recommendListEntity != null) {
            updateStickyPosition(recommendListEntity.getTopPosition());
        }
    }

    /**
     * 刷新置顶数据
     *
     * @param data
     */
    public void updateStickyPosition(ArrayList<TStickyPositionEntity> data) {
        // Old sticky items are removed first, with the stickyPositionCount from the last filter
        // as the stop count; filtering then sets it for the new items.
        removeStickyPosition();
        // Filtering also resets stickyPositionCount to the number of items kept.
        ArrayList<TStickyPositionEntity> stickyArray = handleStickPositionData(data);
        int count = stickyArray == null ? 0 : stickyArray.size();
        if (count > 0) {
            // With a live item present, sticky items go right after index 0. Otherwise they lead
            // the list.
            if (hasLive) {
                mData.addAll(1, stickyArray);
                notifyItemRangeInserted(1, count);
            } else {
                mData.addAll(0, stickyArray);
                notifyItemRangeInserted(0, count);
            }
        }
    }

    /**
     * 组装置顶数据
     *
     * @param stickPositionArray
     * @return
     */
    private ArrayList<TStickyPositionEntity> handleStickPositionData(ArrayList<TStickyPositionEntity> stickPositionArray) {
        // Keeps only non-null entries with a non-empty image URL, in their original order.
        ArrayList<TStickyPositionEntity> dataArray = new ArrayList<>();
        if (stickPositionArray != null) {
            for (int index = 0; index < stickPositionArray.size(); index++) {
                if (stickPositionArray.get(index) != null && !TextUtils.isEmpty(stickPositionArray.get(index).getImageUrl())) {
                    dataArray.add(stickPositionArray.get(index));
                }
            }
        }

        // This count is stored so the next removeStickyPosition knows how many to take out.
        stickyPositionCount = dataArray.size();
        return dataArray;
    }

    /**
     * 移除置顶数据
     */
    private void removeStickyPosition() {
        // Removes sticky items front to back and announces each at its current index before
        // removing it, so later indexes stay consistent.
        if (mData == null) {
            return;
        }
        int removeCount = 0;
        ListIterator<Object> objectListIterator = mData.listIterator();
        while (objectListIterator.hasNext()) {
            Object object = objectListIterator.next();
            if (object != null && object instanceof TStickyPositionEntity) {
                int postion = objectListIterator.previousIndex();
                notifyItemRemoved(postion);
                objectListIterator.remove();
                removeCount++;
                // Stops after stickyPositionCount removals. When that count is 0 the test never
                // matches, since removeCount is at least 1 here, so every sticky item is removed.
                if (removeCount == stickyPositionCount) {
                    break;
                }
            }
        }
    }

    /**
     * 插入推荐、直播、用户和玩家排行榜数据
     *
     * @param recommendHashMap
     */
    private void initPositionData(TreeMap<Integer, Object> recommendHashMap) {
        // Entries come in ascending key order, so each insert lands at its final position. For
        // example keys 4 and 9 give the second item index 9 after the first has shifted everything
        // beyond 4.
        for (Map.Entry<Integer, Object> entry : recommendHashMap.entrySet()) {
            // A slot is filled only if the list already extends past it and it was not filled
            // before. For example, with 20 items, keys 4, 9 and 25 insert at 4 and 9, and 25 is
            // skipped because the list then has 22 items.
            if (mData.size() > entry.getKey() && !indexArray.contains(entry.getKey())) {
                mData.add(entry.getKey(), entry.getValue());
                indexArray.add(entry.getKey());
                notifyItemInserted(entry.getKey());
            }
        }
    }

    /**
     * 更新直播状态
     *
     * @param liveEntity
     */
    public void updateLive(TRecommendAndLiveEntity liveEntity) {
        // Replaces the current live card with the first entry of the new list. When the new list
        // is empty, the old card is simply removed.
        removeLive();
        ArrayList<TLiveEntity> tLiveEntities = liveEntity.getLiveList();
        if (tLiveEntities != null && tLiveEntities.size() > 0 && tLiveEntities.get(0) != null) {
            // The list must already hold at least one item, because the insert position is 0.
            if (mData.size() > liveIndex1) {
                mData.add(liveIndex1, tLiveEntities.get(0));
                notifyItemInserted(liveIndex1);
            }
        }
    }

    /**
     * 删除直播
     */
    private void removeLive() {
        if (mData == null) {
            return;
        }
        // Takes out only the first live item found.
        int removeCount = 0;
        ListIterator<Object> objectListIterator = mData.listIterator();
        while (objectListIterator.hasNext()) {
            Object object = objectListIterator.next();
            if (object != null && object instanceof TLiveEntity) {
                int postion = objectListIterator.previousIndex();
                notifyItemRemoved(postion);
                objectListIterator.remove();
                removeCount++;
                if (removeCount == 1) {
                    break;
                }
            }
        }
    }

    /**
     * 随机取三个用户
     *
     * @param userEntities
     * @return
     */
    public ArrayList<TUserEntity> getRandomUser(ArrayList<TUserEntity> userEntities) {
        // Builds the list from the indices TMathUtils returns, one user per index. The range 0 to
        // size-1 keeps every index valid for the list.
        ArrayList<TUserEntity> recommendUsers = new ArrayList<>();
        int[] random = TMathUtils.getRandomArray(0, userEntities.size() - 1, 3);
        for (int index = 0; index < random.length; index++) {
            recommendUsers.add(userEntities.get(random[index]));
        }
        return recommendUsers;
    }

    /**
     * 插入广告数据
     *
     * @param data
     */
    public void updateAdvert(List<AdvertItemBean> data) {
        // Old adverts are cleared first, so repeated calls do not pile up ads.
        removeAdvert();
        if (data != null && data.size() > 0) {
            for (int index = 0; index < data.size(); index++) {
                // Only as many ads as there are advert slots (three) are placed, and only where
                // the list already reaches past the slot.
                if (index < getAdvertIndex().size() && mData.size() > getAdvertIndex().get(index)) {
                    // With a live item, each ad goes one position lower. Ads are inserted in
                    // order, so later slots count the ads already added.
                    if (hasLive) {
                        mData.add(getAdvertIndex().get(index) + 1, data.get(index));
                    } else {
                        mData.add(getAdvertIndex().get(index), data.get(index));
                    }
                    notifyItemInserted(getAdvertIndex().get(index));
                }
            }
        }
    }

    /**
     * 删除广告
     */
    private void removeAdvert() {
        if (mData == null) {
            return;
        }
        // At most three previous advert items are removed, from the top of the list. Each removal
        // is announced to RecyclerView before the element is taken out.
        int removeCount = 0;
        ListIterator<Object> objectListIterator = mData.listIterator();
        while (objectListIterator.hasNext()) {
            Object object = objectListIterator.next();
            if (object != null && object instanceof AdvertItemBean) {
                int postion = objectListIterator.previousIndex();
                notifyItemRemoved(postion);
                objectListIterator.remove();
                removeCount++;
                if (removeCount == 3) {
                    break;
                }
            }
        }
    }

    private ArrayList<Integer> getLiveIndex1() {
        // Each of these helpers builds a fresh list of slot positions from TConstant on every
        // call. The list size caps how many items of that kind can be placed, here one.
        ArrayList<Integer> liveIndex = new ArrayList<>();
        liveIndex.add(TConstant.LIVE_INDEX1);
        return liveIndex;
    }

    private ArrayList<Integer> getUserIndex() {
        // Three user slots.
        ArrayList<Integer> userIndex = new ArrayList<>();
        userIndex.add(TConstant.USER_INDEX1);
        userIndex.add(TConstant.USER_INDEX2);
        userIndex.add(TConstant.USER_INDEX3);
        return userIndex;
    }

    private ArrayList<Integer> getAdvertIndex() {
        // Three advert slots, matching the removal limit in removeAdvert.
        ArrayList<Integer> advertIndex = new ArrayList<>();
        advertIndex.add(TConstant.AD_INDEX1);
        advertIndex.add(TConstant.AD_INDEX2);
        advertIndex.add(TConstant.AD_INDEX3);
        return advertIndex;
    }

    private ArrayList<Integer> getRecommendIndex() {
        // Five recommendation slots.
        ArrayList<Integer> recommendIndex = new ArrayList<>();
        recommendIndex.add(TConstant.RECOMMEND_INDEX1);
        recommendIndex.add(TConstant.RECOMMEND_INDEX2);
        recommendIndex.add(TConstant.RECOMMEND_INDEX3);
        recommendIndex.add(TConstant.RECOMMEND_INDEX4);
        recommendIndex.add(TConstant.RECOMMEND_INDEX5);
        return recommendIndex;
    }

    private ArrayList<Integer> getGoodsIndex() {
        // Ten goods slots.
        ArrayList<Integer> goodsIndex = new ArrayList<>();
        goodsIndex.add(TConstant.GOODS_INDEX1);
        goodsIndex.add(TConstant.GOODS_INDEX2);
        goodsIndex.add(TConstant.GOODS_INDEX3);
        goodsIndex.add(TConstant.GOODS_INDEX4);
        goodsIndex.add(TConstant.GOODS_INDEX5);
        goodsIndex.add(TConstant.GOODS_INDEX6);
        goodsIndex.add(TConstant.GOODS_INDEX7);
        goodsIndex.add(TConstant.GOODS_INDEX8);
        goodsIndex.add(TConstant.GOODS_INDEX9);
        goodsIndex.add(TConstant.GOODS_INDEX10);
        return goodsIndex;
    }

    private ArrayList<Integer> getRankIndex() {
        // Ten ranking slots.
        ArrayList<Integer> rankIndex = new ArrayList<>();
        rankIndex.add(TConstant.RANK_INDEX1);
        rankIndex.add(TConstant.RANK_INDEX2);
        rankIndex.add(TConstant.RANK_INDEX3);
        rankIndex.add(TConstant.RANK_INDEX4);
        rankIndex.add(TConstant.RANK_INDEX5);
        rankIndex.add(TConstant.RANK_INDEX6);
        rankIndex.add(TConstant.RANK_INDEX7);
        rankIndex.add(TConstant.RANK_INDEX8);
        rankIndex.add(TConstant.RANK_INDEX9);
        rankIndex.add(TConstant.RANK_INDEX10);
        return rankIndex;
    }

    /**
     * 修改关注状态
     *
     * @param actionType 1：关注，0：取消关注
     * @param userid
     */
    public void updateAttentionState(int actionType, int userid) {
        // Updates every user card whose id matches, so the same user shown twice changes in both
        // places.
        if (mData == null || mData.size() == 0) {
            return;
        }

        for (int index = 0; index < mData.size(); index++) {
            Object object = mData.get(index);
            if (object instanceof TUserEntity) {
                TUserEntity tUserEntity = (TUserEntity) object;
                if (tUserEntity != null && tUserEntity.getuId() == userid) {
                    // Action types other than 1 and 0 leave the flag alone but still rebind the
                    // card.
                    if (actionType == 1) {//关注
                        ((TUserEntity) (mData.get(index))).setIsAttention(1);
                    } else if (actionType == 0) {//取消关注
                        ((TUserEntity) (mData.get(index))).setIsAttention(0);
                    }
                    // Rebinding swaps the visible follow and followed controls to match the new
                    // flag.
                    notifyItemChanged(index);
                }
            }
        }
    }

    public ArrayList<Object> getData() {
        // Returns the live internal list, not a copy. Changes made through it are not announced to
        // the RecyclerView.
        return mData;
    }

    /**
     * 设置用户头像大小
     */
    private void handleUserAvatar(ImageView imageView) {
        // Forces a square avatar whose side is the 140 px dimension, replacing any size from the
        // layout file.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int vWidth = mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_140px);
        int vHeight = vWidth;
        layoutParams.width = vWidth;
        layoutParams.height = vHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.requestLayout();
    }


    /**
     * 设置置顶图片宽高
     *
     * @param coverImage
     * @param subType
     * @param width
     * @param height
     */
    private void handleStickyCoverImage(ImageView coverImage, int subType, int width, int height) {
        // Column width is half of the screen width minus the 24 px and 80 px dimensions, and the
        // height is three quarters of it.
        int totalWidth = ScreenUtils.getScreenWidth(mContext);//屏幕宽度
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // For example, on a 1080-pixel screen where the dimensions resolve to 24 and 80, the width
        // is (1080-24-80)/2 = 488 and the height is 488*3/4 = 366.
        int vWidth = (totalWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)
                - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;
        layoutParams.width = vWidth;
        layoutParams.height = vWidth * 3 / 4;
        coverImage.setLayoutParams(layoutParams);
    }

    /**
     * 设置图片宽高
     *
     * @param coverImage
     * @param subType
     * @param width
     * @param height
     */
    private void handleCoverImage(ImageView coverImage, int subType, int width, int height) {
        int totalWidth = ScreenUtils.getScreenWidth(mContext);//屏幕宽度
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // Subtype -1 subtracts only the 80 px dimension before halving, so it is slightly wider
        // than the others. For example (1080-80)/2 = 500 wide and 500*9/16 = 281 high.
        if (subType == -1) {//-1，按16：9显示
            int vWidth = (totalWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;
            layoutParams.width = vWidth;
            layoutParams.height = vWidth * 9 / 16;
        } else if (subType == 0
                || subType == 2
                || subType == 3
                || subType == 9) {//0、2、3、9，按4：3显示
            // Subtypes 0, 2, 3 and 9 use the same 4:3 box as sticky covers.
            int vWidth = (totalWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;
            layoutParams.width = vWidth;
            layoutParams.height = vWidth * 3 / 4;
        } else if (subType == 6
                || subType == 10) {//6游记，10精选，使用后台返回的宽高，高宽比最大为50：31，大于按照50：31处理
            int vWidth = (totalWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;
            int vHeight = 0;
            // When both server sizes are non-zero, the height follows their ratio. Otherwise it
            // falls back to 50:31. For example an 800x1200 image on a 488 column gives 732, a
            // ratio of 1.5, which is kept.
            if (width != 0 && height != 0) {
                if (width != 0 && height != 0) {
                    vHeight = vWidth * height / width;
                }
            } else {
                vHeight = vWidth * 50 / 31;
            }

            // Ratios above MAX_RATE are cut back to 50:31. For example a 600x1200 image would give
            // 976, a ratio of 2.0, so the height becomes 488*50/31 = 787.
            float rate = (float) vHeight / vWidth;
            if (rate > MAX_RATE) {
                vHeight = vWidth * 50 / 31;
            }

            layoutParams.width = vWidth;
            layoutParams.height = vHeight;
        }
        // For subtypes not listed above, the view's existing params are set back unchanged.
        coverImage.setLayoutParams(layoutParams);
    }

    /**
     * 随机添加用户头像
     */
    private String getUserAvatar() {
        // Builds six asset addresses from one shared prefix and returns one of them, picked by
        // Random.nextInt(6).
        ArrayList<String> userAvatar = new ArrayList<>();
        String url = "https://static.example/assets/images/head/";
        userAvatar.add(url + "0_0@3x.png");
        userAvatar.add(url + "1_0@3x.png");
        userAvatar.add(url + "0_1@3x.png");
        userAvatar.add(url + "1_1@3x.png");
        userAvatar.add(url + "0_2@3x.png");
        userAvatar.add(url + "1_2@3x.png");
        return userAvatar.get(new Random().nextInt(6));
    }

    @Override
    public int getItemCount() {
        // Counts every inserted object, live, sticky, advert and other spliced items included.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked by class in a fixed order. Every class handled in onBindViewHolder has its own
        // id here.
        Object object = mData.get(position);
        if (object instanceof TLiveEntity) {
            return ITEM_TYPE_LIVE_FEED;
        } else if (object instanceof TravelNoteEntity) {
            return ITEM_TYPE_WATERFALL_FEED;
        } else if (object instanceof TUserEntity) {
            return ITEM_TYPE_USER_FEED;
        } else if (object instanceof AdvertItemBean) {
            return ITEM_TYPE_ADVERT_FEED;
        } else if (object instanceof TPlayRankEntity) {
            return ITEM_TYPE_RANK_FEED;
        } else if (object instanceof TGoodsItemEntity) {
            return ITEM_TYPE_GOODS_FEED;
        } else if (object instanceof TRecommendPositionEntity) {
            return ITEM_TYPE_RECOMMEND_POSITION_FEED;
        } else if (object instanceof TStickyPositionEntity) {
            return ITEM_TYPE_STICKY_POSITION_FEED;
        } else {
            // Any other object gets the base adapter's default type.
            return super.getItemViewType(position);
        }
    }

    //直播布局
    private class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * rlt_live receives full-span params when the card is at position 0. rlt_live_content
         * carries the click that opens the live plugin.
         */
        private RelativeLayout rlt_live;
        private RelativeLayout rlt_live_content;
        private TextView txt_title;
        private TCardImageView img_live_cover;
        private TextView txt_live_state;
        private TextView txt_view_count;
        private TextView txt_date;

        public LiveViewHolder(View itemView) {
            super(itemView);
            rlt_live = (RelativeLayout) itemView.findViewById(R.id.rlt_live);
            rlt_live_content = (RelativeLayout) itemView.findViewById(R.id.rlt_live_content);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            img_live_cover = (TCardImageView) itemView.findViewById(R.id.img_live_cover);
            txt_live_state = (TextView) itemView.findViewById(R.id.txt_live_state);
            txt_view_count = (TextView) itemView.findViewById(R.id.txt_view_count);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
        }
    }

    //瀑布流
    private class WaterFallViewHolder extends RecyclerView.ViewHolder {
        /**
         * view_top is the spacer shown only on the first two cards without a live item.
         * rlt_video_info holds both the video marker area and the location text.
         */
        private LinearLayout llt_waterfall;
        private View view_top;
        private TCardImageView img_cover;
        private RelativeLayout rlt_video_info;
        private ImageView img_waterfall_video;
        private TextView txt_location;
        private TextView txt_title;
        private TextView txt_topic;
        private TCardImageView img_avatar;
        private TextView txt_user_name;
        private TextView txt_view_count;

        public WaterFallViewHolder(View itemView) {
            super(itemView);
            llt_waterfall = (LinearLayout) itemView.findViewById(R.id.llt_waterfall);
            view_top = itemView.findViewById(R.id.view_top);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            rlt_video_info = (RelativeLayout) itemView.findViewById(R.id.rlt_video_info);
            img_waterfall_video = (ImageView) itemView.findViewById(R.id.img_waterfall_video);
            txt_location = (TextView) itemView.findViewById(R.id.txt_location);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_topic = (TextView) itemView.findViewById(R.id.txt_topic);
            img_avatar = (TCardImageView) itemView.findViewById(R.id.img_avatar);
            txt_user_name = (TextView) itemView.findViewById(R.id.txt_user_name);
            txt_view_count = (TextView) itemView.findViewById(R.id.txt_view_count);
        }
    }

    //用户关注数据
    private class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * llt_attention and txt_attention form the followed state, and llt_unattention and
         * txt_unattention the follow button. Binding shows exactly one pair.
         */
        private LinearLayout llt_user;
        private TCardImageView img_avatar;
        private TextView txt_user_name;
        private TextView txt_signature;
        private LinearLayout llt_attention;
        private TextView txt_attention;
        private LinearLayout llt_unattention;
        private TextView txt_unattention;

        public UserViewHolder(View itemView) {
            super(itemView);
            llt_user = (LinearLayout) itemView.findViewById(R.id.llt_user);
            img_avatar = (TCardImageView) itemView.findViewById(R.id.img_avatar);
            txt_user_name = (TextView) itemView.findViewById(R.id.txt_user_name);
            txt_signature = (TextView) itemView.findViewById(R.id.txt_signature);
            llt_attention = (LinearLayout) itemView.findViewById(R.id.llt_attention);
            txt_attention = (TextView) itemView.findViewById(R.id.txt_attention);
            llt_unattention = (LinearLayout) itemView.findViewById(R.id.llt_unattention);
            txt_unattention = (TextView) itemView.findViewById(R.id.txt_unattention);
        }
    }

    //广告
    private class AdvertViewHolder extends RecyclerView.ViewHolder {
        /**
         * Title, image and the whole card each take their own advert click handler.
         */
        private RelativeLayout rlt_advert;
        private TCardImageView img_ad_cover;
        private TextView txt_ad_type;
        private TextView txt_ad_title;


        public AdvertViewHolder(View itemView) {
            super(itemView);
            rlt_advert = (RelativeLayout) itemView.findViewById(R.id.rlt_advert);
            img_ad_cover = (TCardImageView) itemView.findViewById(R.id.img_ad_cover);
            txt_ad_type = (TextView) itemView.findViewById(R.id.txt_ad_type);
            txt_ad_title = (TextView) itemView.findViewById(R.id.txt_ad_title);
        }
    }

    //玩法和排行榜
    private class PlayRankViewHolder extends RecyclerView.ViewHolder {
        /**
         * llt_content takes the click that opens the ranking or play-way page.
         */
        private LinearLayout llt_content;
        private TCardImageView img_cover;
        private TextView txt_title;
        private TextView txt_content;

        public PlayRankViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_content = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }

    //商品信息
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * txt_rank_state and llt_img_cover are looked up but not bound by onBindViewHolder.
         */
        private LinearLayout llt_content;
        private LinearLayout llt_img_cover;
        private TCardImageView img_cover;
        private TextView txt_rank_state;
        private TextView txt_countdown;
        private TextView txt_title;
        private LinearLayout llt_tags;
        private TextView txt_tag1;
        private TextView txt_tag2;
        private TextView txt_sale_price;
        private TextView txt_original_price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            llt_content = (LinearLayout) itemView.findViewById(R.id.llt_content);
            llt_img_cover = (LinearLayout) itemView.findViewById(R.id.llt_img_cover);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            txt_rank_state = (TextView) itemView.findViewById(R.id.txt_rank_state);
            txt_countdown = (TextView) itemView.findViewById(R.id.txt_countdown);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            llt_tags = (LinearLayout) itemView.findViewById(R.id.llt_tags);
            txt_tag1 = (TextView) itemView.findViewById(R.id.txt_tag1);
            txt_tag2 = (TextView) itemView.findViewById(R.id.txt_tag2);
            txt_sale_price = (TextView) itemView.findViewById(R.id.txt_sale_price);
            // The sale price uses the numeric font from TFontUtils.
            TFontUtils.setNumberFontType(mContext, txt_sale_price);
            txt_original_price = (TextView) itemView.findViewById(R.id.txt_original_price);
            txt_original_price.getPaint().setAntiAlias(true);
            // setFlags replaces the paint's existing flags, so only strike-through and
            // anti-aliasing remain on the original price.
            txt_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * 推荐位置指定信息
     */
    private class RecommendPositionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same layout fields as the note holder except the topic label, since recommended slots
         * show no topic.
         */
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

        public RecommendPositionViewHolder(View itemView) {
            super(itemView);
            llt_waterfall = (LinearLayout) itemView.findViewById(R.id.llt_waterfall);
            view_top = itemView.findViewById(R.id.view_top);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            rlt_video_info = (RelativeLayout) itemView.findViewById(R.id.rlt_video_info);
            img_waterfall_video = (ImageView) itemView.findViewById(R.id.img_waterfall_video);
            txt_location = (TextView) itemView.findViewById(R.id.txt_location);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            img_avatar = (TCardImageView) itemView.findViewById(R.id.img_avatar);
            txt_user_name = (TextView) itemView.findViewById(R.id.txt_user_name);
            txt_view_count = (TextView) itemView.findViewById(R.id.txt_view_count);
        }
    }

    /**
     * 置顶信息
     */
    private class StickyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Has a txt_tag line in place of the avatar and user name that note cards show.
         */
        private LinearLayout llt_waterfall;
        private View view_top;
        private TCardImageView img_cover;
        private RelativeLayout rlt_video_info;
        private ImageView img_waterfall_video;
        private TextView txt_location;
        private TextView txt_title;
        private TextView txt_tag;
        private TextView txt_view_count;

        public StickyViewHolder(View itemView) {
            super(itemView);
            llt_waterfall = (LinearLayout) itemView.findViewById(R.id.llt_waterfall);
            view_top = itemView.findViewById(R.id.view_top);
            img_cover = (TCardImageView) itemView.findViewById(R.id.img_cover);
            rlt_video_info = (RelativeLayout) itemView.findViewById(R.id.rlt_video_info);
            img_waterfall_video = (ImageView) itemView.findViewById(R.id.img_waterfall_video);
            txt_location = (TextView) itemView.findViewById(R.id.txt_location);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            txt_view_count = (TextView) itemView.findViewById(R.id.txt_view_count);
        }
    }


    /**
     * Api间通讯，更新外部数据
     */
    public interface MainCommonCallback {
        /**
         * Host hooks for the common page. smoothScroll is asked for position 0 after refreshData
         * adds items at the front.
         */
        public void smoothScroll(int position);

        public void recommendPositionChanged(int position);

        /**
         * Receives the note's data type, travel id and Android jump URL when a note card is
         * tapped.
         */
        public void onFeedClick(int type, String id, String jumpUrl);

        /**
         * Receives the activity id, its URL, the subType, the bound adapter position and the jump
         * URL of a recommended slot.
         */
        public void onRecommendItemClick(String activityId, String activityUrl, int subType, int position, String jumpUrl);
    }


    /**
     * 推荐页Api间通讯，更新外部数据
     */
    public interface MainRecommendCallback {
        /**
         * Host hooks for the recommend page, including user and follow events that the common
         * interface lacks.
         */
        public void smoothScroll(int position);

        public void recommendPositionChanged(int position);

        /**
         * actionType follows updateAttentionState: 1 asks to follow, 0 asks to unfollow.
         */
        public void onAttentionClick(int actionType, int userId);

        /**
         * Fired by taps on a user card's avatar, name or signature.
         */
        public void onUserClick(int uId, String userName);

        /**
         * Same arguments as the common interface's feed click.
         */
        public void onFeedClick(int type, String id, String jumpUrl);

        public void onRecommendItemClick(String activityId, String activityUrl, int subType, int position, String jumpUrl);
    }
}
