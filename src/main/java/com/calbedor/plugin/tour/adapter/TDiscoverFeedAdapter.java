/*
 * Turns each TravelNoteEntity in a mixed feed list into a waterfall card, and acts as the delegate
 * for any position holding that type. Each bind reads the entity and its getTravelInfo() to fill
 * the cover, title, topic, location, author and view count. handleCoverImage sizes the cover from
 * dataType and the first picture's dimensions before the image is requested. A card click first
 * notifies the optional DiscoverFeedCallback. It then opens getJumpUrl4Android through the plugin
 * launcher, or else an activity chosen by dataType.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TShortContentDetailActivity;
import com.calbedor.plugin.tour.activitys.TravelGuideActivity;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TDiscoverFeedAdapter extends AdapterDelegate<List<Object>> {

    /**
     * Used to inflate rows, read dimensions and strings, load images and start the detail
     * activities.
     */
    private Context mContext;
    /**
     * Null when the one-argument constructor is used, so every use checks it first.
     */
    private DiscoverFeedCallback feedCallback;
    /**
     * Upper bound on height/width for dataType 6 and 10 covers. 50/31 ≈ 1.6129032, the same ratio
     * used as the fallback height, so a capped cover ends up exactly as tall as one whose picture
     * size is unknown.
     */
    private float MAX_RATE = 1.6129032f;
    /**
     * With no callback, card clicks still navigate; only the callback notification is skipped.
     */
    public TDiscoverFeedAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Supplies the listener that is told of each card click before any navigation starts.
     */
    public TDiscoverFeedAdapter(Context mContext, DiscoverFeedCallback feedCallback) {
        this.mContext = mContext;
        this.feedCallback = feedCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Claims only in-range positions that hold a TravelNoteEntity; the size check keeps get()
        // from throwing for a position past the list.
        return items.size() > position ? items.get(position) instanceof TravelNoteEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_waterfall_feed, parent, false);
        return new WaterFallViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, final int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        if (items.size() <= position) {
            return;
        }
        // Only the first two positions show view_top. Both branches set visibility because a
        // holder is reused for other positions.
        boolean isTop = false;
        if (position == 0 || position == 1)
            isTop = true;
        if (items.get(position) instanceof TravelNoteEntity) {
            final TravelNoteEntity travelNoteEntity = (TravelNoteEntity) items.get(position);
            WaterFallViewHolder waterFallViewHolder = (WaterFallViewHolder) viewHolder;
            if (isTop) {
                waterFallViewHolder.view_top.setVisibility(View.VISIBLE);
            } else {
                waterFallViewHolder.view_top.setVisibility(View.GONE);
            }
            // Either null stops the bind here, after only view_top has been updated.
            if (travelNoteEntity == null) {
                return;
            }
            final TNoteEntity tNoteEntity = travelNoteEntity.getTravelInfo();
            if (tNoteEntity == null) {
                return;
            }
            // Only the first marked picture is used. With none, width and height stay 0 and the
            // URL stays empty, which sends dataType 6/10 covers to the 50/31 fallback height.
            String imageUrl = "";
            ArrayList<TImageEntity> imageEntities = tNoteEntity.getMarkPics();
            int width = 0;
            int height = 0;
            if (imageEntities != null && imageEntities.size() > 0) {
                TImageEntity imageEntity = imageEntities.get(0);
                if (imageEntity != null) {
                    width = imageEntity.getWidth();
                    height = imageEntity.getHeight();
                    if (!TextUtils.isEmpty(imageEntity.getImageUrl())) {
                        imageUrl = imageEntity.getImageUrl();
                    }
                }
            }
            // The cover's size is set from dataType and the source picture size before the image
            // request is made.
            handleCoverImage(waterFallViewHolder.img_cover, travelNoteEntity.getDataType(), width, height);
            TImageDisplayUtils.displayImageWithCornersRadii(mContext,
                    waterFallViewHolder.img_cover,
                    imageUrl,
                    360,
                    0,
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                    0, 0);

            // videoFlag 1 shows the play icon and the info strip. Otherwise the icon becomes
            // INVISIBLE, keeping its space, and the strip GONE, though the location step below can
            // show the strip again.
            if (tNoteEntity.getVideoFlag() == 1) {
                waterFallViewHolder.img_waterfall_video.setVisibility(View.VISIBLE);
                waterFallViewHolder.rlt_video_info.setVisibility(View.VISIBLE);
            } else {
                waterFallViewHolder.rlt_video_info.setVisibility(View.GONE);
                waterFallViewHolder.img_waterfall_video.setVisibility(View.INVISIBLE);
            }
            // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
            if (!TextUtils.isEmpty(tNoteEntity.getTitle())) {
                waterFallViewHolder.txt_title.setText(Html.fromHtml(tNoteEntity.getTitle()));
                waterFallViewHolder.txt_title.setVisibility(View.VISIBLE);
            } else {
                waterFallViewHolder.txt_title.setVisibility(View.GONE);
            }

            // Hidden first so a reused holder never keeps an earlier item's topic. The topic is
            // shown only when the first topic has type 80 and a non-empty title, inserted into the
            // text_travel_short_topic format.
            waterFallViewHolder.txt_topic.setVisibility(View.GONE);
            final ArrayList<TagEntity> topicList = travelNoteEntity.getTopicList();
            if (topicList != null && topicList.size() > 0 && topicList.get(0) != null &&
                    topicList.get(0).getType() == 80 && !TextUtils.isEmpty(topicList.get(0).getTitle())) {
                waterFallViewHolder.txt_topic.setText(String.format(mContext.getString(R.string.text_travel_short_topic), topicList.get(0).getTitle()));
                waterFallViewHolder.txt_topic.setVisibility(View.VISIBLE);
            }
            // The listener is attached whatever the check above decided. It reads the first
            // topic's title and code when clicked and opens the topic page in the inner browser.
            waterFallViewHolder.txt_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getTopicPageUrl(
                            mContext, topicList.get(0).getTitle(), topicList.get(0).getCode()));
                }
            });
            // The first tag's title is shown only for dataType 6 or 10 with a non-empty tag list.
            // This also makes rlt_video_info visible even when videoFlag is not 1.
            waterFallViewHolder.txt_location.setVisibility(View.GONE);
            if (travelNoteEntity.getDataType() == 6 || travelNoteEntity.getDataType() == 10) {
                ArrayList<TagEntity> tagEntities = travelNoteEntity.getTagList();
                if (tagEntities != null && tagEntities.size() > 0) {
                    waterFallViewHolder.txt_location.setText(tagEntities.get(0).getTitle());
                    waterFallViewHolder.txt_location.setVisibility(View.VISIBLE);
                    waterFallViewHolder.rlt_video_info.setVisibility(View.VISIBLE);
                }
            }

            TUserEntity tUserEntity = travelNoteEntity.getUser();
            // Without a user, the avatar and name are hidden; their old contents are not cleared.
            if (tUserEntity != null) {
                TImageDisplayUtils.displayAvatar(mContext, waterFallViewHolder.img_avatar, tUserEntity.getAvatar());

                waterFallViewHolder.txt_user_name.setText(tUserEntity.getUserName());
                waterFallViewHolder.img_avatar.setVisibility(View.VISIBLE);
                waterFallViewHolder.txt_user_name.setVisibility(View.VISIBLE);
            } else {
                waterFallViewHolder.img_avatar.setVisibility(View.GONE);
                waterFallViewHolder.txt_user_name.setVisibility(View.GONE);
            }

            waterFallViewHolder.txt_view_count.setText(TNumberFormatUtils.formatData(tNoteEntity.getViewCount()));
            // The string "-1" hides the count as INVISIBLE so the row keeps its layout. Any other
            // value is passed through TNumberFormatUtils.formatData and shown.
            if (!TextUtils.equals(tNoteEntity.getViewCount(), "-1")) {
                waterFallViewHolder.txt_view_count.setText(TNumberFormatUtils.formatData(tNoteEntity.getViewCount()));
                waterFallViewHolder.txt_view_count.setVisibility(View.VISIBLE);
            } else {
                waterFallViewHolder.txt_view_count.setVisibility(View.INVISIBLE);
            }

            waterFallViewHolder.llt_waterfall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback always runs before navigation, with the card's dataType and
                    // travel id.
                    if (feedCallback != null) {
                        feedCallback.onFeedClick(travelNoteEntity.getDataType(), tNoteEntity.getTravelId());
                    }
                    // A non-empty Android jump URL takes priority over dataType and ends the
                    // handler.
                    if (!TextUtils.isEmpty(tNoteEntity.getJumpUrl4Android())) {
                        TPluginUtils.launchPlugin(mContext, tNoteEntity.getJumpUrl4Android());
                        return;
                    }
                    // dataType 0 sends the travel id string as "travelid", and 9 sends it as
                    // "strategy_id". 6 and 10 parse it to an int under "key_storyId". Any other
                    // type, such as 3 or -1 which handleCoverImage still sizes, opens nothing.
                    switch (travelNoteEntity.getDataType()) {
                        case 0:
                            Intent travelNote = new Intent(mContext, TDetailActivity.class);
                            travelNote.putExtra("travelid", tNoteEntity.getTravelId());
                            mContext.startActivity(travelNote);
                            break;
                        case 6:
                        case 10:
                            Intent intent = new Intent(mContext, TShortContentDetailActivity.class);
                            intent.putExtra("key_storyId", TDataParseUtils.parseInt(tNoteEntity.getTravelId()));
                            mContext.startActivity(intent);
                            break;
                        case 9:
                            Intent ogc = new Intent(mContext, TravelGuideActivity.class);
                            ogc.putExtra("strategy_id", tNoteEntity.getTravelId());
                            mContext.startActivity(ogc);
                            break;

                        default:
                            break;
                    }
                }
            });

        }
    }

    /**
     * Looks up the row's views once per holder so each bind reuses them.
     */
    private class WaterFallViewHolder extends RecyclerView.ViewHolder {
        private TCardImageView img_cover;
        private RelativeLayout rlt_video_info;
        private TCardImageView img_avatar;
        private TextView txt_view_count;
        private TextView txt_title;
        private TextView txt_topic;
        private TextView txt_user_name;
        private TextView txt_location;
        private ImageView img_waterfall_video;
        private LinearLayout llt_waterfall;
        private View view_top;

        public WaterFallViewHolder(View itemView) {
            super(itemView);
            llt_waterfall = itemView.findViewById(R.id.llt_waterfall);
            view_top = itemView.findViewById(R.id.view_top);
            img_cover = itemView.findViewById(R.id.img_cover);
            rlt_video_info = itemView.findViewById(R.id.rlt_video_info);
            img_waterfall_video = itemView.findViewById(R.id.img_waterfall_video);
            txt_location = itemView.findViewById(R.id.txt_location);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_topic = itemView.findViewById(R.id.txt_topic);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            txt_user_name = itemView.findViewById(R.id.txt_user_name);
            txt_view_count = itemView.findViewById(R.id.txt_view_count);
        }
    }

    /**
     * Derives the cover's width and height from the screen width and dimension resources, then
     * writes them into the view's existing layout params.
     */
    private void handleCoverImage(ImageView imageView,int dataType, int width, int height) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Types not listed keep their inflated params, which are set back unchanged.
        switch (dataType) {
            case -1: {
                // For example, with a 1080 px screen and an 80 px dimension, the width is
                // (1080-80)/2 = 500 and the height is 500*9/16 = 281 after integer division.
                int coverWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;
                layoutParams.width = coverWidth;
                layoutParams.height = coverWidth * 9 / 16;
                break;
            }

            case 3:
            case 9:
            case 0:
            {
                // This also subtracts the 24 px dimension. With 1080, 80 and 24 the width is
                // (1080-80-24)/2 = 488 and the 4:3 height is 488*3/4 = 366.
                int coverWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px) - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)) / 2;
                layoutParams.width = coverWidth;
                layoutParams.height = coverWidth * 3 / 4;
                break;
            }
            case 6:
            case 10: {
                int coverWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px) - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_24px)) / 2;
                int coverHeight = 0;
                // A missing picture size gives the 50/31 fallback; a 488 width becomes 24400/31 =
                // 787.
                if(width==0||height==0)
                {
                    coverHeight = coverWidth * 50 / 31;
                }else {

                    if(width!=0&&height!=0) {
                        //图片有原有的宽高比原图决定
                        coverHeight = coverWidth * height / width;
                    }
                }
                // For a 1000×2000 picture the height is 976, so rate 2.0 > MAX_RATE and the height
                // drops to 787. A 1000×1500 picture gives 732 (rate 1.5), which is kept.
                float rate = (float) coverHeight / (float) coverWidth;
                if (rate > MAX_RATE) {
                    coverHeight = coverWidth * 50 / 31;
                }
                layoutParams.width = coverWidth;
                layoutParams.height = coverHeight;
                break;
            }
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Receives the card's dataType and travel id on each card click, before navigation.
     */
    public interface DiscoverFeedCallback {
        void onFeedClick(int dataType, String travelId);
    }
}
