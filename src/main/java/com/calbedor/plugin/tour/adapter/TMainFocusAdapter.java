/*
 * Renders a feed of travel-note cards in a ListView-style list and sends every user action on a
 * card out through a TFocusCallback. getView fills one recycled row from a TravelNoteEntity:
 * author, date, title or body text, an optional cover image sized by handleCoverImage, topic and
 * location tags, comment and like counts, and click listeners. Views are cached per row in a
 * FocusViewHolder stored in the row's tag, so each layout is searched only once. Comment and like
 * taps first send users who are not logged in to the login plugin. The adapter holds no selection
 * state of its own, so like state comes back only when the caller changes the data and calls
 * updateData.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

/**
 * Rows are bound only after updateData has supplied a list; until then getCount reports zero rows.
 */
public class TMainFocusAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TravelNoteEntity> mData;
    /**
     * Stays null when the one-argument constructor is used; every click handler checks for null,
     * so taps then do nothing.
     */
    private TFocusCallback tFocusCallback; // 回调
    /**
     * Overwritten on each bind with the uId of that row's author, when the row has one; the
     * comment click uses it only when its own row has no user.
     */
    private int userId;

    /**
     * Ceiling on the height-to-width ratio of a portrait type-10 cover; taller images are cut back
     * to 4:3 in handleCoverImage.
     */
    private float MAX_RATE = 1.6129032f;

    /**
     * Leaves the callback null, so the cards display but none of their click actions are reported.
     */
    public TMainFocusAdapter(Context context) {
        mContext = context;
    }

    public TMainFocusAdapter(Context context, TFocusCallback focusCallback) {
        mContext = context;
        tFocusCallback = focusCallback;
    }

    /**
     * A null argument is ignored and the previous list kept; the list is stored by reference, not
     * copied, before the list view is told to redraw.
     */
    public void updateData(ArrayList<TravelNoteEntity> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the same list the adapter reads from, so changes made through it show up after the
     * next notifyDataSetChanged.
     */
    public ArrayList<TravelNoteEntity> getData() {
        return mData;
    }

    /**
     * Implemented by the host screen; the adapter decides only when to call these methods, and all
     * data work and navigation happen in the implementation.
     */
    public interface TFocusCallback {
        /**
         * 关注列表 Item 点击
         */
        void onFocusItemClick(int dataType, String travelId, String jumpUrl);

        /**
         * 攻略 主题 点击
         */
        void onTopicClick(String topicName, String topicId);
        /**
         * 评论
         */
        void onCommendClick(int dataType, String travelId,int userId);

        /**
         * 点赞
         */
        void onLikeClick(int position, int dataType, String travelId);

        /**
         * 分享
         */
        void onShareClick(TShareInfoEntity shareInfo);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position
        // before updateData has run.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    /**
     * Reuses convertView when possible and rebinds every visible field, because a recycled row
     * still shows the previous note's text, images and visibility.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_focus_feed, null);
        }
        // Finds the views once per inflated row and reuses the cached holder on later binds.
        FocusViewHolder focusViewHolder = FocusViewHolder.getHolder(convertView);

        final TravelNoteEntity travelNoteEntity = mData.get(position);

        // A null entry returns the row as recycled, with whatever the row showed before left on
        // screen.
        if(travelNoteEntity == null){
            return convertView;
        }

        TUserEntity userEntity = travelNoteEntity.getUser();
        // With no user, the avatar, name and userId field all keep their earlier values.
        if (userEntity != null) {
            TImageDisplayUtils.displayAvatar(mContext, focusViewHolder.img_avatar, userEntity.getAvatar());
            focusViewHolder.txt_user_name.setText(userEntity.getUserName());
            userId = userEntity.getuId();
        }

        final TNoteEntity tNoteEntity = travelNoteEntity.getTravelInfo();
        if (tNoteEntity != null) {
            focusViewHolder.txt_date.setText(tNoteEntity.getPublishDateStr());
            // 攻略 9  游记 0  = 文章标题，游记 6  旅拍 10 = 文章/视频正文
            if (travelNoteEntity.getDataType() == 10 || travelNoteEntity.getDataType() == 6) {
                // Types 6 and 10 show the body text in the title slot, and an empty body hides the
                // slot.
                if (!TextUtils.isEmpty(tNoteEntity.getContent())) {
                    focusViewHolder.txt_title.setText(tNoteEntity.getContent());
                    focusViewHolder.txt_title.setVisibility(View.VISIBLE);
                } else {
                    focusViewHolder.txt_title.setVisibility(View.GONE);
                }
            } else if (travelNoteEntity.getDataType() == 0 || travelNoteEntity.getDataType() == 9) {
                // Types 0 and 9 show the real title, hidden when it is empty.
                if (!TextUtils.isEmpty(tNoteEntity.getTitle())) {
                    focusViewHolder.txt_title.setText(tNoteEntity.getTitle());
                    focusViewHolder.txt_title.setVisibility(View.VISIBLE);
                } else {
                    focusViewHolder.txt_title.setVisibility(View.GONE);
                }
            }
            ArrayList<TImageEntity> imageEntities = tNoteEntity.getMarkPics();
            // Hidden first so a recycled row loses its old cover; it is shown again only when the
            // first picture exists.
            focusViewHolder.rlt_cover.setVisibility(View.GONE);
            if (imageEntities != null && imageEntities.size() > 0) {
                // Only the first mark picture becomes the cover; the rest of the list is not
                // shown.
                TImageEntity imageEntity = imageEntities.get(0);
                if (imageEntity != null) {
                    focusViewHolder.rlt_cover.setVisibility(View.VISIBLE);
                    // Types 0 and 9 share a 16:9 frame and type 6 a fixed portrait frame; only
                    // type 10 passes the image's own size. For other types the frame keeps its
                    // earlier size.
                    if (travelNoteEntity.getDataType() == 0 || travelNoteEntity.getDataType() == 9) {
                        handleCoverImage(focusViewHolder.img_cover, 0, 0, 0);
                    } else if (travelNoteEntity.getDataType() == 6) {
                        handleCoverImage(focusViewHolder.img_cover, 6, 0, 0);
                    } else if (travelNoteEntity.getDataType() == 10) {
                        handleCoverImage(focusViewHolder.img_cover, 10, imageEntity.getWidth(), imageEntity.getHeight());
                    }
                    // Asks for the image at width 640 with rounded corners of the 8px dimension;
                    // the frame size set just above decides how it is laid out.
                    TImageDisplayUtils.displayImageWithCornersRadius(mContext, focusViewHolder.img_cover, imageEntity.getImageUrl(),
                            640, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                }
            }
            // A video flag of 1 overlays the play icon; any other value hides it.
            if (tNoteEntity.getVideoFlag() == 1) {
                focusViewHolder.img_video_play.setVisibility(View.VISIBLE);
            } else {
                focusViewHolder.img_video_play.setVisibility(View.GONE);
            }
            final ArrayList<TagEntity> topicEntities = travelNoteEntity.getTopicList();
            // Shows only the first topic's title; if that first entry is null, the tag keeps its
            // earlier text and visibility.
            if (topicEntities == null || topicEntities.size() == 0) {
                focusViewHolder.txt_tag.setVisibility(View.GONE);
            } else {
                if (topicEntities.size() > 0) {
                    TagEntity tagEntity = topicEntities.get(0);
                    if (tagEntity != null) {
                        focusViewHolder.txt_tag.setText(tagEntity.getTitle());
                        focusViewHolder.txt_tag.setVisibility(View.VISIBLE);
                    }
                }
            }
            final ArrayList<TagEntity> tagEntities = travelNoteEntity.getTagList();
            // The location label uses the first tag's title and is hidden when the list is empty,
            // the entry is null or the title is empty.
            if (tagEntities != null && tagEntities.size() > 0) {
                TagEntity tagEntity = tagEntities.get(0);
                if (tagEntity != null && !TextUtils.isEmpty(tagEntity.getTitle())) {
                    focusViewHolder.txt_location.setText(tagEntity.getTitle());
                    focusViewHolder.txt_location.setVisibility(View.VISIBLE);
                } else {
                    focusViewHolder.txt_location.setVisibility(View.GONE);
                }
            } else {
                focusViewHolder.txt_location.setVisibility(View.GONE);
            }
            // Counts above zero are formatted by TDataParseUtils and drawn in the number font;
            // zero or negative counts hide the label.
            if(travelNoteEntity.getCommentCount()>0){
                focusViewHolder.txt_comment_count.setText(TDataParseUtils.parseString(travelNoteEntity.getCommentCount()));
                focusViewHolder.txt_comment_count.setVisibility(View.VISIBLE);
                TFontUtils.setNumberFontType(mContext, focusViewHolder.txt_comment_count);
            }else {
                // INVISIBLE rather than GONE keeps the label's space, so the icons beside it do
                // not shift between rows.
                focusViewHolder.txt_comment_count.setVisibility(View.INVISIBLE);
            }
            // The selected state drives the icon's liked look; only an isLike value of exactly 1
            // counts as liked.
            if(travelNoteEntity.getIsLike() == 1){
                focusViewHolder.img_like.setSelected(true);
            } else {
                focusViewHolder.img_like.setSelected(false);
            }
            if(travelNoteEntity.getLikeCount()>0){
                focusViewHolder.txt_like_count.setText(TDataParseUtils.parseString(travelNoteEntity.getLikeCount()));
                focusViewHolder.txt_like_count.setVisibility(View.VISIBLE);
                TFontUtils.setNumberFontType(mContext, focusViewHolder.txt_like_count);
            }else {
                focusViewHolder.txt_like_count.setVisibility(View.INVISIBLE);
            }
            /** 点击加载Url*/
            focusViewHolder.llt_focus_feed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the type, the travel id and the Android jump URL, and leaves it to
                    // the host to decide where to go.
                    if (tFocusCallback != null) {
                        tFocusCallback.onFocusItemClick(travelNoteEntity.getDataType(), tNoteEntity.getTravelId(), tNoteEntity.getJumpUrl4Android());
                    }
                }
            });
            /** 点击话题*/
            focusViewHolder.txt_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tFocusCallback != null) {
                        // Reads the first topic again when tapped; the tag is visible only when
                        // that list is not empty, and a GONE view gets no clicks.
                        tFocusCallback.onTopicClick(topicEntities.get(0).getTitle(),topicEntities.get(0).getCode());
                    }
                }
            });
            /** 点击评论*/
            focusViewHolder.img_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to login and the callback is skipped, so
                    // the host never sees the tap.
                    if (!UserHelper.isLogin()) {
                        TPluginUtils.launchLoginPlugin(mContext);
                    } else {
                        if (tFocusCallback != null) {
                            // Prefers the row's own author id and falls back to the shared userId
                            // field only when the row has no user.
                            tFocusCallback.onCommendClick(travelNoteEntity.getDataType(), tNoteEntity.getTravelId(),
                                    travelNoteEntity.getUser() != null ? travelNoteEntity.getUser().getuId() : userId);
                        }
                    }
                }
            });
            /** 点击点赞*/
            focusViewHolder.img_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reacts when the note is not yet liked, so tapping an already-liked note
                    // does nothing and there is no unlike path.
                    if (travelNoteEntity.getIsLike() == 0) {
                        if (!UserHelper.isLogin()) {
                            TPluginUtils.launchLoginPlugin(mContext);
                        } else {
                            if (tFocusCallback != null) {
                                // The row position is sent back so the host can update that entry
                                // and refresh the list.
                                tFocusCallback.onLikeClick(position,travelNoteEntity.getDataType(),tNoteEntity.getTravelId());
                            }
                        }
                    }
                }
            });
            focusViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the share info as stored in the note, which may be null, without
                    // checking it.
                    if (tFocusCallback != null) {
                        tFocusCallback.onShareClick(travelNoteEntity.getShareInfo());
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Sets the cover view's width and height in pixels from the screen width and the data type;
     * the picture is loaded into the frame afterwards. Example, assuming a screen width of 1080
     * and a 60px dimension that resolves to 60: types 0 and 9 get 1020 by 1020*9/16 = 573.
     */
    private void handleCoverImage(ImageView imageView, int dataType, int width, int height) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (dataType == 0 || dataType == 9) {  //  设置封面图大小
            int vWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_60px);
            layoutParams.width = vWidth;
            layoutParams.height = vWidth * 9 / 16;
        } else if (dataType == 6) {  // 竖图 3:4
            // The portrait frame is 60 percent of the padded width, so 1020 becomes 612 wide and
            // 612*4/3 = 816 high.
            int vWidth = (int) ((screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_60px)) * 0.6);
            int vHeight = vWidth * 4 / 3;
            float vRate = vWidth / vHeight;
            if (vRate > 1) {
                vHeight = vWidth * 4 / 3;
            }
            layoutParams.width = vWidth;
            layoutParams.height = vHeight;
        } else if (dataType == 10) { // 按原图宽高比例
            int vHeight = 0;
            // A landscape image gets the full padded width at 3:4, so 1020 wide becomes 765 high.
            // A square image goes to the else branch.
            if (width > height) {
                int vWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_60px);
                layoutParams.width = vWidth;
                layoutParams.height = vWidth * 3 / 4;
            } else {
                // Portrait and square images take half the width left after the 80px dimension;
                // with that dimension at 80 on a 1080 screen, the width is 500.
                int vWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_80px)) / 2;
                // An unknown size (either dimension 0) falls back to 4:3, giving 666. Otherwise
                // the height follows the image: 600x900 gives 500*900/600 = 750.
                if (width == 0 || height == 0) {
                    vHeight = vWidth * 4 / 3;
                } else if (width != 0 && height != 0) {
                    vHeight = vWidth * height / width;
                }
                float vRate = (float) vHeight / vWidth;
                // At 750/500 = 1.5 the height stays. A 400x1000 image would give 1250, a ratio of
                // 2.5, and is cut back to 666.
                if (vRate > MAX_RATE) {
                    vHeight = vWidth * 4 / 3;
                }
                layoutParams.width = vWidth;
                layoutParams.height = vHeight;
            }
        }
        // Writing the params back is what makes the view lay out again at the new size; changing
        // the fields alone may not do so.
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Holds the card's views so they are found once per inflated row; the fields are read directly
     * by getView in the outer class.
     */
    public static class FocusViewHolder {
        private LinearLayout llt_focus_feed;
        private TCardImageView img_avatar;
        private TextView txt_user_name;
        private TextView txt_date;
        private TextView txt_title;
        private RelativeLayout rlt_cover;
        private TCardImageView img_cover;
        private ImageView img_video_play;
        private TextView txt_tag;
        private ImageView img_share;
        private TextView txt_like_count;
        private ImageView img_like;
        private TextView txt_comment_count;
        private ImageView img_comment;
        private TextView txt_location;

        private FocusViewHolder(View view) {
            llt_focus_feed = (LinearLayout) view.findViewById(R.id.llt_focus_feed);
            img_avatar = (TCardImageView) view.findViewById(R.id.img_avatar);
            txt_user_name = (TextView) view.findViewById(R.id.txt_user_name);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            rlt_cover = (RelativeLayout) view.findViewById(R.id.rlt_cover);
            img_cover = (TCardImageView) view.findViewById(R.id.img_cover);
            img_video_play = (ImageView) view.findViewById(R.id.img_video_play);
            // The tag label is the view with id txt_state in the layout.
            txt_tag = (TextView) view.findViewById(R.id.txt_state);
            img_share = (ImageView) view.findViewById(R.id.img_share);
            txt_like_count = (TextView) view.findViewById(R.id.txt_like_count);
            img_like = (ImageView) view.findViewById(R.id.img_like);
            txt_comment_count = (TextView) view.findViewById(R.id.txt_comment_count);
            img_comment = (ImageView) view.findViewById(R.id.img_comment);
            txt_location = (TextView) view.findViewById(R.id.txt_location);
        }

        /**
         * The first call on a view builds the holder and stores it in the view's tag, and later
         * calls return that same holder. This assumes nothing else uses the tag of that view.
         */
        public static FocusViewHolder getHolder(View view) {
            FocusViewHolder focusViewHolder = (FocusViewHolder) view.getTag();
            if (focusViewHolder == null) {
                focusViewHolder = new FocusViewHolder(view);
                view.setTag(focusViewHolder);
            }
            return focusViewHolder;
        }
    }

}
