/*
 * Feeds a list view from one mixed list of objects: an author entity, plain strings used as
 * section titles, recommended note entities and comment beans. getView maps each entry to one of
 * four row layouts by its runtime class. Each layout is bound through a holder that is cached in
 * the row view's tag, so recycled rows skip the findViewById lookups. Taps such as follow, back,
 * reply, like and avatar are passed to the host through the TravelDeatailCallback and PVClick
 * interfaces, while opening a recommended note or a comment image starts an activity directly. The
 * adapter also answers the pinned-header list, deciding from neighbouring rows whether the header
 * is hidden, shown or pushed up, and which title text it shows.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TDetailPicturesActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.util.MatchExpressionUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the error layout's LoadActionListener so a retry can be forwarded to the host, and as
 * the PinnedHeaderListener that the list queries for the header state and header text at each
 * position.
 */
public class TDetailAdapter extends BaseAdapter implements AHErrorLayout.LoadActionListener, PinnedHeaderListView.PinnedHeaderListener {
    /**
     * Holds the caller's list reference as given, so entries the caller adds or changes appear
     * after notifyDataSetChanged. The two update methods expect index 0 to hold the author entity.
     */
    private List<Object> mList;
    /**
     * The view-type values returned by getItemViewType, from 0 to 3. Some code below compares with
     * the literal 1, which is TYPE_TITLE.
     */
    private static final  int TYPE_USER = 0;
    private static final  int TYPE_TITLE = 1;
    private static final  int TYPE_RECOMMEND = 2;
    private static final  int TYPE_COMMENT = 3;
    private Context mContext;
    /**
     * Optional host callback. Every use checks it for null, so a missing callback only silences
     * the taps that depend on it.
     */
    private TravelDeatailCallback travelDeatailCallback;
    /**
     * Optional page-view hook for comment avatar and name taps. When it is null, those taps record
     * through TPVUtil's static methods instead.
     */
    private PVClick mPVClick;

    /**
     * Built once per adapter with the context, then applied to each comment and quoted-comment
     * text view after its text is set.
     */
    private MatchExpressionUtils matchExpressionUtils;
    /**
     * Together with isWonderful, decides which title rows show the back arrow (see the TYPE_TITLE
     * branch).
     */
    private boolean isShort;
    private boolean isWonderful;
    /**
     * Compared as a string with each comment's member id to show the author label, and passed to
     * the picture screen. Its default is 0 until setUserId is called.
     */
    private int userId;
    /**
     * Passed only as the "travelid" extra when a comment image is opened.
     */
    private String travelId;

    /**
     * The list may be null; getCount then reports zero rows.
     */
    public TDetailAdapter(Context context, List<Object> list, TravelDeatailCallback travelDeatailCallback) {
        mContext = context;
        mList = list;
        this.travelDeatailCallback = travelDeatailCallback;
        matchExpressionUtils = new MatchExpressionUtils(mContext);
    }

    /**
     * Does not refresh the list, so rows already bound keep their old author-label state until the
     * next bind.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    /**
     * Only stores the flags. The back arrows change on the next bind, not right away.
     */
    public void setShort(boolean anIsShort, boolean anIsWonderful) {
        isShort = anIsShort;
        isWonderful = anIsWonderful;
    }

    public void setPVClick(PVClick mPVClick) {
        this.mPVClick = mPVClick;
    }

    /**
     * Acts only when row 0 is a TUserEntity. It changes that entity in place and refreshes, so the
     * follow and followed buttons swap on the next bind of the author row.
     */
    public void updateAttentionState(int isAttention) {
        if (mList != null && mList.size() > 0 && (mList.get(0) instanceof TUserEntity) && mList.get(0) != null) {
            TUserEntity userEntity = (TUserEntity) mList.get(0);
            userEntity.setIsAttention(isAttention);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given user's picture into the author entity's avatar, and copies the name. A null
     * argument changes nothing and triggers no refresh.
     */
    public void updateRecommentUserInfo(TUserEntity recommentUserInfo) {
        if (mList != null && mList.size() > 0 && (mList.get(0) instanceof TUserEntity) && mList.get(0) != null) {
            TUserEntity userEntity = (TUserEntity) mList.get(0);
            if (recommentUserInfo != null) {
                userEntity.setAvatar(recommentUserInfo.getUserPic());
                userEntity.setUserName(recommentUserInfo.getUserName());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs this to be greater than every value getItemViewType returns, and the four
        // type constants stop at 3.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the entry's class, so the list's contents alone decide each
        // row's layout. Any String counts as a title row.
        Object object = mList.get(position);
        if (object instanceof TUserEntity) {
            return TYPE_USER;
        } else if (object instanceof String) {
            return TYPE_TITLE;
        } else if (object instanceof TNoteEntity) {
            return TYPE_RECOMMEND;
        } else if (object instanceof TCommentEntity.ResultBean.CommentlistBean) {
            return TYPE_COMMENT;
        } else {
            // Entries of any other class fall back to BaseAdapter's default view type.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // An index at or past the end gives null instead of throwing. The pinned-header code still
        // checks position+1 against getCount before probing.
        if (mList.size() > position) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The ListView hands back only recycled views of the same type, so a non-null convertView
        // already has the layout this type needs.
        int type = getItemViewType(position);

        //初始化
        if(convertView == null){
            // Inflates with a null root, so each layout's root takes default list-row parameters
            // rather than ones resolved against the parent.
            switch (type) {
                case TYPE_USER:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_detail_author, null);
                    break;
                case TYPE_TITLE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_detail_title, null);
                    break;
                case TYPE_RECOMMEND:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_detail_recommend, null);
                    break;
                case TYPE_COMMENT:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_detail_comment, null);
                    break;
            }
        }

        //配置数据
        switch (type){
            // 作者信息
            case TYPE_USER:
                // getHolder builds the holder on the first bind of a fresh view and reuses it from
                // the tag afterwards.
                final UserHolder userHolder = UserHolder.getHolder(convertView);
                final TUserEntity userEntity = (TUserEntity) mList.get(position);
                if(userEntity != null){

                    // When the author is the signed-in user, as reported by UmsAnalytics, both
                    // follow buttons are hidden whatever isAttention holds.
                    if (userEntity.getuId() == UmsAnalytics.getUserId()) {
                        userHolder.txt_follow.setVisibility(View.GONE);
                        userHolder.txt_followed.setVisibility(View.GONE);
                    }else {
                        // isAttention of 1 shows the followed button. Any other value shows the
                        // follow button.
                        if (userEntity.getIsAttention() == 1) {
                            userHolder.txt_follow.setVisibility(View.GONE);
                            userHolder.txt_followed.setVisibility(View.VISIBLE);
                        } else {
                            userHolder.txt_follow.setVisibility(View.VISIBLE);
                            userHolder.txt_followed.setVisibility(View.GONE);
                        }
                    }

                    userHolder.txt_user_name.setText(userEntity.getUserName());

                    // Only one badge shows, chosen in this priority: editor, then administrator,
                    // then isRed. For an administrator, isRed only picks which administrator icon
                    // is used.
                    if(userEntity.getIsEditor() == 1){
                        userHolder.img_user_red.setVisibility(View.VISIBLE);
                        userHolder.img_user_red.setImageResource(R.drawable.icon_travels_edit);
                    }else if(userEntity.getIsAdministrator() == 1){
                        if(userEntity.getIsRed() == 1){
                            userHolder.img_user_red.setImageResource(R.drawable.icon_travels_administration_red);
                        }else{
                            userHolder.img_user_red.setImageResource(R.drawable.icon_travels_administration);
                        }
                        userHolder.img_user_red.setVisibility(View.VISIBLE);
                    }else if(userEntity.getIsRed() == 1){
                        userHolder.img_user_red.setVisibility(View.VISIBLE);
                        userHolder.img_user_red.setImageResource(R.drawable.icon_travels_red);
                    }else{
                        userHolder.img_user_red.setVisibility(View.GONE);
                    }

                    // The format string is filled with the formatted travel count first, then the
                    // formatted fans count.
                    userHolder.txt_user_data.setText(String.format(mContext.getString(R.string.text_travelnote_user_data),
                            TNumberFormatUtils.formatInt(userEntity.getTravelCount()),TNumberFormatUtils.formatInt(userEntity.getFansCount())));

                    TImageDisplayUtils.displayAvatar(mContext,userHolder.img_circle_head,userEntity.getAvatar());
                    // Listeners are set again on every bind because rows are recycled. Follow
                    // sends 1 and followed sends 0, and the adapter changes no state itself; the
                    // host is expected to call updateAttentionState.
                    userHolder.txt_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(travelDeatailCallback != null){
                                travelDeatailCallback.onAttentionClick(1);
                            }
                        }
                    });
                    userHolder.txt_followed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(travelDeatailCallback != null){
                                travelDeatailCallback.onAttentionClick(0);
                            }
                        }
                    });
                }

                break;

            // 游记标题
            case TYPE_TITLE:
                final TitleHolder titleHolder = TitleHolder.getHolder(convertView);
                // The back arrow goes on the wonderful-comment title only when isShort and
                // isWonderful are both true. On every other title it appears only when isShort is
                // true and isWonderful is false. For example, with isShort true and isWonderful
                // false, every title except the wonderful-comment one gets the arrow.
                if (mContext.getString(R.string.text_detail_wonderful_comment).equals(mList.get(position))) {
                    if (isShort && isWonderful) {
                        titleHolder.v_title_back.setVisibility(View.VISIBLE);
                        titleHolder.v_title_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (travelDeatailCallback != null) {
                                    travelDeatailCallback.onFinish();
                                }
                            }
                        });
                    } else {
                        titleHolder.v_title_back.setVisibility(View.GONE);
                    }
                } else {
                    if (isShort && !isWonderful) {
                        titleHolder.v_title_back.setVisibility(View.VISIBLE);
                        titleHolder.v_title_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (travelDeatailCallback != null) {
                                    travelDeatailCallback.onFinish();
                                }
                            }
                        });
                    } else {
                        titleHolder.v_title_back.setVisibility(View.GONE);
                    }

                }
                // The raw title text is set first. The two comment-state branches below replace it
                // with the newest-comment label.
                titleHolder.item_title_name.setText((String)mList.get(position));

                //处理评论为空   -1加载失败   0无评论
                if(mList.get(position).equals(String.format(mContext.getString(R.string.text_detail_title_comment), 0))){

                    // The no-comment state uses error type 3, an empty assist text and the
                    // empty-comment message.
                    titleHolder.layout_loading.setErrorType(3);
                    titleHolder.layout_loading.setLoadReultAssistContent("");
                    titleHolder.layout_loading.setNoDataContent(mContext.getString(R.string.text_detail_empty_comment));
                    // The title reads as the newest-comment section label instead of the count
                    // string.
                    titleHolder.item_title_name.setText(mContext.getString(R.string.text_detail_newest_comment));

                    // The empty area's height is the screen height minus the status bar, one 100px
                    // dimension and two 88px dimensions. For example, a 1920-pixel screen with a
                    // 60-pixel status bar and those dimensions resolving to 100 and 88 gives
                    // 1920-60-100-88-88 = 1584.
                    int windowHeight = ScreenUtils.getScreenHeight(mContext);
                    int titleBarHeight = ScreenUtils.getStatusBarHeight(mContext);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            windowHeight - titleBarHeight  -mContext.getResources().getDimensionPixelOffset(R.dimen.ahtm_view_100px) -  mContext.getResources().getDimensionPixelOffset(R.dimen.ahtm_view_88px) -  mContext.getResources().getDimensionPixelOffset(R.dimen.ahtm_view_88px));

                    titleHolder.layout_loading.setLayoutParams(linearParams);
                    titleHolder.layout_loading.show();

                }else if(mList.get(position).equals(String.format(mContext.getString(R.string.text_detail_title_comment), -1))){

                    // The load-failure state uses error type 1. Its retry action, set just below,
                    // asks the host to reload comments.
                    titleHolder.layout_loading.setErrorType(1);
                    titleHolder.layout_loading.show();
                    titleHolder.item_title_name.setText(mContext.getString(R.string.text_detail_newest_comment));
                    //重新加载监听
                    titleHolder.layout_loading.setActionListener(new AHErrorLayout.LoadActionListener() {
                        @Override
                        public void onFailStatusAction(View view) {
                            if (travelDeatailCallback != null) {
                                travelDeatailCallback.refreshComment();
                            }
                        }

                        @Override
                        public void onNoDataStatusAction(View view) {

                        }
                    });

                }else{
                    // Any other title hides the loading layout. This matters because a recycled
                    // title row may still show the empty or failure state from an earlier bind.
                    titleHolder.layout_loading.dismiss();
                }

                break;

            // 游记推荐
            case TYPE_RECOMMEND:
                final RecommendHolder recommendHolder = RecommendHolder.getHolder(convertView);
                final TNoteEntity tNoteEntity = (TNoteEntity)mList.get(position);
                // The thumbnail is sized on every bind, before the entity check, so it keeps its
                // computed size even when the entity is null.
                setIconLayout(recommendHolder.img_recommend);
                if(tNoteEntity != null){
                    recommendHolder.txt_recommend_title.setText(tNoteEntity.getTitle());
                    // The view count goes through formatData and then String.valueOf before it
                    // fills the browse-count format string.
                    recommendHolder.txt_recommend_browse.setText(String.format(mContext.getString(R.string.text_detail_head_browse),String.valueOf(TNumberFormatUtils.formatData(tNoteEntity.getViewCount()))));
                    recommendHolder.txt_recommend_date.setText(TNumberFormatUtils.formatAppDatePoint(tNoteEntity.getPublishDate()));

                    ArrayList<TImageEntity> images = tNoteEntity.getImgList();
                    // Only the note's first image is displayed, and only when the list is
                    // non-empty and that first entry is non-null.
                    if(images != null && images.size() >0 && images.get(0) != null) {
                        TImageDisplayUtils.displayImage(mContext, recommendHolder.img_recommend, images.get(0).getImageUrl(), 360, 0);
                    }
                }

                // The host is told the row's position first. Then the note's objId is sent as the
                // "travelid" extra to a new detail screen.
                recommendHolder.rlt_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (travelDeatailCallback != null) {
                            travelDeatailCallback.onRecommendClick(position);
                        }

                        Intent intent = new Intent(mContext,TDetailActivity.class);
                        intent.putExtra("travelid",tNoteEntity.getObjId());
                        mContext.startActivity(intent);
                    }
                });

                // The divider is hidden when the next row is a title (type 1), so the next section
                // header follows without a separator line.
                if (position+1 < getCount() && getItemViewType(position+1) == 1) {
                    recommendHolder.v_line.setVisibility(View.GONE);
                } else {
                    recommendHolder.v_line.setVisibility(View.VISIBLE);
                }
                break;

            // 最新评论
            case TYPE_COMMENT:
                final CommentHolder commentHolder = CommentHolder.getHolder(convertView);
                final TCommentEntity.ResultBean.CommentlistBean commentBean = (TCommentEntity.ResultBean.CommentlistBean)mList.get(position);
                if(commentBean != null){
                    commentHolder.item_comment_name.setText(commentBean.getRMemberName());
                    TImageDisplayUtils.displayAvatar(mContext,commentHolder.item_comment_photo,commentBean.getUserPic());
                    commentHolder.item_comment_floor.setText(String.format(mContext.getString(R.string.text_detail_comment_floor),String.valueOf(commentBean.getRFloor())));
                    commentHolder.item_comment_content.setText(TNumberFormatUtils.handleNewlines(commentBean.getRContent()));
                    // The matcher runs after setText because it works on the TextView itself
                    // rather than on a string.
                    matchExpressionUtils.matchExpression(commentHolder.item_comment_content);

                    // A comment's own image shows only when it has an image URL and quotes no
                    // other comment. A quoting comment always hides its own image.
                    if (TextUtils.isEmpty(commentBean.getImageUrl())) {
                        commentHolder.item_comment_image.setVisibility(View.GONE);
                    } else {
                        if (commentBean.getQuote() == null) {
                            commentHolder.item_comment_image.setVisibility(View.VISIBLE);
                            TImageDisplayUtils.displayImage(mContext, commentHolder.item_comment_image, commentBean.getImageUrl(), 360, 0);
                            commentHolder.item_comment_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping builds a one-image list and stores it as JSON
                                    // through TSPCacheUtils under "large_picture_data" instead of
                                    // putting it in the Intent. Only the start position 0, the
                                    // travel id and the user id go as extras.
                                    ArrayList<TImageEntity> images = new ArrayList<TImageEntity>();
                                    TImageEntity tImageEntity = new TImageEntity();
                                    tImageEntity.setUrl(commentBean.getImageUrl());
                                    images.add(tImageEntity);
                                    TSPCacheUtils.setStringValue(mContext,"large_picture_data",new Gson().toJson(images));
                                    Intent intent = new Intent(mContext,TDetailPicturesActivity.class);
                                    intent.putExtra("position",0);
                                    intent.putExtra("travelid",travelId);
                                    intent.putExtra(TConstant.USER_ID,userId);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            commentHolder.item_comment_image.setVisibility(View.GONE);
                        }

                    }

                    commentHolder.item_comment_date.setText(commentBean.getReplydate());

                    // The quoted block shows only when the comment has a quote. It then binds the
                    // quoted author, text and optional image the same way the main comment is
                    // bound.
                    if (commentBean.getQuote() == null) {
                        commentHolder.item_comment_reply_layout.setVisibility(View.GONE);
                    } else {
                        commentHolder.item_comment_reply_layout.setVisibility(View.VISIBLE);

                        commentHolder.item_comment_reply_name.setText(commentBean.getQuote().getRMemberName());
                        commentHolder.item_comment_reply_content.setText(TNumberFormatUtils.handleNewlines(commentBean.getQuote().getRContent()));
                        matchExpressionUtils.matchExpression(commentHolder.item_comment_reply_content);
                        if (TextUtils.isEmpty(commentBean.getQuote().getImageUrl())) {
                            commentHolder.item_comment_reply_image.setVisibility(View.GONE);
                        } else {
                            commentHolder.item_comment_reply_image.setVisibility(View.VISIBLE);
                            TImageDisplayUtils.displayImage(mContext, commentHolder.item_comment_reply_image, commentBean.getQuote().getImageUrl(), 360, 0);
                            commentHolder.item_comment_reply_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ArrayList<TImageEntity> images = new ArrayList<TImageEntity>();
                                    TImageEntity tImageEntity = new TImageEntity();
                                    tImageEntity.setUrl(commentBean.getQuote().getImageUrl());
                                    images.add(tImageEntity);
                                    // The same cache key is written here as for the main image, so
                                    // whichever image was tapped last is the one stored.
                                    TSPCacheUtils.setStringValue(mContext,"large_picture_data",new Gson().toJson(images));
                                    Intent intent = new Intent(mContext,TDetailPicturesActivity.class);
                                    intent.putExtra("position",0);
                                    intent.putExtra("travelid",travelId);
                                    intent.putExtra(TConstant.USER_ID,userId);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    }

                    // Shows the author label when the comment's member id equals userId as a
                    // string. For example, userId 42 matches the member id "42". A null member id
                    // never matches, because String.valueOf always returns a non-null string.
                    if (TextUtils.equals(commentBean.getRMemberId(), String.valueOf(userId))){
                        commentHolder.item_comment_author.setVisibility(View.VISIBLE);
                    }else {
                        commentHolder.item_comment_author.setVisibility(View.GONE);
                    }

                    // A zanStatus of 1 marks the like icon as selected. Any other value clears it,
                    // which also resets recycled rows.
                    if (commentBean.getZanStatus() == 1) {
                        commentHolder.item_comment_like_image.setSelected(true);
                    } else {
                        commentHolder.item_comment_like_image.setSelected(false);
                    }

                    // The count text is hidden when getZanNum is zero or negative.
                    if (commentBean.getZanNum() > 0) {
                        commentHolder.item_comment_like.setVisibility(View.VISIBLE);
                        commentHolder.item_comment_like.setText(String.valueOf(commentBean.getZanNum()));
                    } else {
                        commentHolder.item_comment_like.setVisibility(View.GONE);
                    }

                    commentHolder.item_comment_reply_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(travelDeatailCallback != null){
                                // Passes the commenter's name, the reply id and the comment's own
                                // image URL, which may be empty.
                                travelDeatailCallback.replyComment(commentBean.getRMemberName(),commentBean.getReplyId(), commentBean.getImageUrl());
                            }
                        }
                    });

                    commentHolder.item_comment_like_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(travelDeatailCallback != null){
                                // A tap is forwarded only while zanStatus is 0, so an
                                // already-liked comment ignores further taps. The adapter never
                                // changes zanStatus itself.
                                if(commentBean.getZanStatus() == 0){
                                    travelDeatailCallback.likeClick(v,position);
                                }
                            }
                        }
                    });

                    commentHolder.item_comment_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the tap through the host hook when one is set, otherwise
                            // through TPVUtil, and opens the user center in both cases.
                            if (mPVClick != null) {
                                mPVClick.portraitClick();
                            } else {
                                TPVUtil.recordPvParamsForTravelInfoCommentPortraitClick();
                            }
                            TPluginUtils.launchUserCenterPlugin(mContext, commentBean.getRMemberId(), commentBean.getRMemberName());
                        }
                    });

                    // Tapping the name follows the same path as tapping the avatar, but records
                    // the username event instead.
                    commentHolder.item_comment_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPVClick != null) {
                                mPVClick.userNameClick();
                            } else {
                                TPVUtil.recordPvParamsForTravelInfoCommentUsernameClick();
                            }
                            TPluginUtils.launchUserCenterPlugin(mContext, commentBean.getRMemberId(), commentBean.getRMemberName());
                        }
                    });

                    // Uses the same divider rule as recommended rows: no line directly before a
                    // title row.
                    if (position+1 < getCount() && getItemViewType(position+1) == 1) {
                        commentHolder.v_line.setVisibility(View.GONE);
                    } else {
                        commentHolder.v_line.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
        // When no case matched during inflation, the view passed in is returned unchanged.
        return convertView;
    }

    /**
     * 设置推荐图片宽高
     * 高度:宽度 = 3:4
     */
    private void setIconLayout(View view){
        //根据屏幕宽度 分三份
        int width = ScreenUtils.getScreenWidth(mContext);
        // The image width is a third of the screen width after subtracting the 60px and 8px
        // dimensions, using integer division. For example, a 1080-pixel screen with those
        // dimensions resolving to 60 and 8 gives (1080-68)/3 = 337.
        int imgWidth = (width -  mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_60px) - mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_8px))/3;
        // The cast requires the view's parent to be a RelativeLayout. The existing params object
        // is changed and then set back so the new size is applied.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        params.width = imgWidth;
        // Dividing before multiplying truncates first. For example, 337/4 = 84 and 84*3 = 252,
        // rather than 252.75.
        params.height = imgWidth/4*3;
        view.setLayoutParams(params);
    }

    @Override
    public void onFailStatusAction(View view) {
        if (travelDeatailCallback != null) {
            travelDeatailCallback.refreshComment();
        }
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    // 0: 隐藏  1: 显示  2: 被下一个标题顶起
    @Override
    public int getPinnedHeaderState(int position) {
        // An empty list or a negative position always hides the header.
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        // The header is hidden at position 0 unless row 0 is a title other than the recommend
        // title. At later positions it is hidden over recommended notes, the recommend title and
        // the author row. In practice it shows only over comment sections. For example, a list
        // starting with the author row returns 0 at position 0.
        if ((position == 0 && !(getItemViewType(position) == TYPE_TITLE && !mContext.getString(R.string.text_detail_title_recommend).equals(getItem(position)))) ||
                (position >0 && (getItem(position) instanceof TNoteEntity || mContext.getString(R.string.text_detail_title_recommend).equals(getItem(position)) || getItem(position) instanceof TUserEntity))) {
            return 0;
        }

        // Returns the pushed-up state when the next row is a title ending in "评论", so the incoming
        // title can push the pinned one up. Otherwise the header is simply shown.
        if (isMove(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        String title = null;

        // The cast is checked first: the row must be a title whose text ends with the
        // comment-title suffix, and then that text becomes the header.
        if (getItemViewType(position) == TYPE_TITLE && ((String)getItem(position)).endsWith(mContext.getString(R.string.text_detail_comment_title))) {
            title = (String)getItem(position);
        } else if (position+1 < getCount() && getItem(position+1) instanceof String && ((String)getItem(position+1)).endsWith(mContext.getString(R.string.text_detail_comment_title))) {
            String content = (String)getItem(position+1);
            if (mContext.getString(R.string.text_detail_newest_comment).equals(content)) {
                title = mContext.getString(R.string.text_detail_wonderful_comment);
            }
        }

        // With no title chosen, the header keeps whatever text an earlier call gave it.
        if (!TextUtils.isEmpty(title)) {
            TextView headerTextView = (TextView) headerView.findViewById(R.id.t_detail_title_name);
            headerTextView.setText(title);
        }
    }

    private boolean isMove(int position) {
        // This method checks the suffix with a literal string, while configurePinnedHeader reads
        // its suffix from a resource. Both must keep describing the same titles for the pinned
        // state and the header text to agree.
        if ((position+1 < getCount() && getItem(position+1) instanceof String && ((String)getItem(position+1)).endsWith("评论"))) {
            return true;
        } else {
            return false;
        }
    }

    static class TitleHolder {
        TextView item_title_name;
        AHErrorLayout layout_loading;
        ImageView v_title_back;

        public TitleHolder(View view){
            item_title_name = (TextView)view.findViewById(R.id.t_detail_title_name);
            layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
            v_title_back = (ImageView) view.findViewById(R.id.t_detail_title_back);
        }

        /**
         * The view's tag must hold nothing but this holder type, or the cast fails. The first call
         * on a fresh view creates the holder and stores it.
         */
        public static TitleHolder getHolder(View view){
            TitleHolder holder = (TitleHolder)view.getTag();
            if(holder == null){
                holder = new TitleHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * 推荐游记
     */
    public static class RecommendHolder {
        TextView txt_recommend_title;
        TextView txt_recommend_browse;
        TextView txt_recommend_date;
        View v_line;
        TCardImageView img_recommend;
        RelativeLayout rlt_recommend;

        /**
         * Looks up each child once per inflated row view. getHolder then reuses the holder through
         * the view's tag.
         */
        public RecommendHolder(View view){
            rlt_recommend = (RelativeLayout)view.findViewById(R.id.rlt_recommend);
            img_recommend = (TCardImageView)view.findViewById(R.id.img_recommend);
            txt_recommend_title = (TextView)view.findViewById(R.id.txt_recommend_title);
            txt_recommend_browse = (TextView)view.findViewById(R.id.txt_recommend_browse);
            txt_recommend_date = (TextView)view.findViewById(R.id.txt_recommend_date);
            v_line = view.findViewById(R.id.v_line);
        }

        /**
         * Follows the same tag-caching pattern as TitleHolder. It is safe because the ListView
         * returns only recycled rows of the same view type.
         */
        public static RecommendHolder getHolder(View view){
            RecommendHolder holder = (RecommendHolder)view.getTag();
            if(holder == null){
                holder = new RecommendHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * 作者信息
     */
    public static class UserHolder {
        TCardImageView img_circle_head;
        TextView txt_user_name;
        ImageView img_user_red;
        TextView txt_user_data;
        TextView txt_follow;
        TextView txt_followed;

        /**
         * Binds the author row's avatar, name, badge, stats line and both follow buttons. getView
         * toggles the buttons between them.
         */
        public UserHolder(View view){
            img_circle_head = (TCardImageView)view.findViewById(R.id.img_circle_head);
            txt_user_name = (TextView)view.findViewById(R.id.txt_user_name);
            img_user_red = (ImageView)view.findViewById(R.id.img_user_red);
            txt_user_data = (TextView)view.findViewById(R.id.txt_user_data);
            txt_follow = (TextView)view.findViewById(R.id.txt_follow);
            txt_followed = (TextView)view.findViewById(R.id.txt_followed);
        }

        /**
         * A recycled author row returns its cached holder, so only the first bind pays for the
         * lookups.
         */
        public static UserHolder getHolder(View view){
            UserHolder holder = (UserHolder)view.getTag();
            if(holder == null){
                holder = new UserHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * 评论信息
     */
    public static class CommentHolder {
        TCardImageView item_comment_photo;
        TextView item_comment_name;
        TextView item_comment_author;
        TextView item_comment_floor;
        TextView item_comment_content;
        TCardImageView item_comment_image;
        TextView item_comment_reply_name;
        TextView item_comment_reply_content;
        TCardImageView item_comment_reply_image;
        RelativeLayout item_comment_reply_layout;
        TextView item_comment_date;
        ImageView item_comment_reply_iv;
        TextView item_comment_like;
        ImageView item_comment_like_image;
        View v_line;
        View v_line_bold;

        /**
         * Covers both the comment's own content and its quoted-reply block. The two image slots
         * are separate views, so each can be hidden independently.
         */
        public CommentHolder(View view){
            item_comment_photo = (TCardImageView)view.findViewById(R.id.t_detail_comment_photo);
            item_comment_name = (TextView)view.findViewById(R.id.t_detail_comment_name);
            item_comment_author = (TextView)view.findViewById(R.id.t_detail_comment_author);
            item_comment_floor = (TextView)view.findViewById(R.id.t_detail_comment_floor);
            item_comment_content = (TextView)view.findViewById(R.id.t_detail_comment_content);
            item_comment_image = (TCardImageView)view.findViewById(R.id.t_detail_comment_image);
            item_comment_reply_name = (TextView)view.findViewById(R.id.t_detail_comment_reply_name);
            item_comment_reply_content = (TextView)view.findViewById(R.id.t_detail_comment_replyed_content);
            item_comment_reply_image = (TCardImageView)view.findViewById(R.id.t_detail_comment_replyed_image);
            item_comment_reply_layout = (RelativeLayout)view.findViewById(R.id.t_detail_comment_reply_layout);
            item_comment_date = (TextView)view.findViewById(R.id.t_detail_comment_date);
            item_comment_reply_iv = (ImageView)view.findViewById(R.id.t_detail_comment_reply_iv);
            item_comment_like = (TextView) view.findViewById(R.id.t_detail_comment_like);
            item_comment_like_image = (ImageView) view.findViewById(R.id.t_detail_comment_like_iv);
            v_line = view.findViewById(R.id.v_line);
            v_line_bold = view.findViewById(R.id.v_line_bold);
        }

        /**
         * Uses the same tag caching as the other holders. A recycled comment row keeps its
         * listeners until the next bind replaces them.
         */
        public static CommentHolder getHolder(View view){
            CommentHolder holder = (CommentHolder)view.getTag();
            if(holder == null){
                holder = new CommentHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Lets the host record its own page-view events for comment avatar and name taps, replacing
     * the TPVUtil defaults.
     */
    public interface PVClick {
        void portraitClick();
        void userNameClick();
    }

    public interface TravelDeatailCallback {
        /**
         * Receives the commenter's name, the reply id and that comment's image URL when the reply
         * icon is tapped.
         */
        public void replyComment(String userName,int replyId, String itemCommentImage);

        /**
         * Receives the tapped like icon and the row's list position. It is called only for
         * comments whose zanStatus is 0.
         */
        public void likeClick(View view, int position);

        /**
         * Called from the failure state's retry action to reload comments.
         */
        public void refreshComment();

        /**
         * Called with the row position just before the adapter starts the recommended note's
         * detail screen.
         */
        public void onRecommendClick(int position);

        /**
         * Receives 1 from the follow button and 0 from the followed button.
         */
        void onAttentionClick(int isAttention);

        /**
         * Called from a title row's back arrow. It fires only on rows where isShort and
         * isWonderful made the arrow visible.
         */
        void onFinish();
    }

}
