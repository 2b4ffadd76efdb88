/*
 * Binds a shared list of mixed objects to list rows, where only comment entries (CommentlistBean)
 * get a real row; each one shows the poster's avatar, name, floor, text with expressions, an
 * optional image, an optional quoted reply, an author badge and like state. Reply and like taps
 * are passed to a ShortContentDeatailCallback, and avatar or name taps open the poster's user
 * center. An image tap stores a one-image JSON list in the SP cache under "large_picture_data" and
 * starts TDetailPicturesActivity, which reads that key. The author badge compares against the id
 * given to setUserId, so that call should come before rows are bound.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailPicturesActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.util.MatchExpressionUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 短内容评论列表adapter
 */
public class TShortContentCommentAdapter extends BaseAdapter implements AHErrorLayout.LoadActionListener {
    /**
     * Used to inflate rows, resolve strings and start activities, so it must be able to start
     * activities.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied, so changes the caller makes show up on the next bind; it may
     * hold entries that are not comments.
     */
    private List<Object> mDataList;
    //使用它来进行图文混约的处理
    private MatchExpressionUtils matchExpressionUtils;
    /**
     * May be null; every use below checks it first.
     */
    private ShortContentDeatailCallback shortContentDeatailCallback;
    /**
     * Stays 0 until setUserId is called; it is compared as a string against each comment's member
     * id.
     */
    private int userId;
    private String travelId;

    //评论View
    private final int TYPE_COMMENT = 1;

    /**
     * ListView needs every value from getItemViewType to be in [0, 6); this adapter only returns 0
     * and TYPE_COMMENT (1).
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * One MatchExpressionUtils is built per adapter and reused for every row's text views.
     */
    public TShortContentCommentAdapter(Context context, List<Object> dataList, ShortContentDeatailCallback shortContentDeatailCallback) {
        mContext = context;
        mDataList = dataList;
        this.shortContentDeatailCallback = shortContentDeatailCallback;
        matchExpressionUtils = new MatchExpressionUtils(mContext);
    }

    /**
     * Anything that is not a comment bean, null included since instanceof is false for null, gets
     * BaseAdapter's default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mDataList.get(position);
        if (object instanceof TCommentEntity.ResultBean.CommentlistBean) {
            return TYPE_COMMENT;
        }
        return super.getItemViewType(position);
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns null for a position past the end instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        return mDataList.size() > position ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only TYPE_COMMENT rows are inflated and filled; for any other type the passed convertView is
     * returned as it is.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case TYPE_COMMENT:
                    // Inflated with no parent, so the root layout params are not resolved against
                    // the list.
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_detail_comment, null);
                    break;
                default:
                    break;
            }
        }
        switch (type) {
            case TYPE_COMMENT:
                // Holders are cached in the view tag, and recycled rows keep old visibility and
                // listeners, so each branch below sets visibility both ways and re-attaches
                // listeners.
                CommentHolder commentHolder = CommentHolder.getHolder(view);
                final TCommentEntity.ResultBean.CommentlistBean commentBean = (TCommentEntity.ResultBean.CommentlistBean) mDataList.get(position);
                // Type 1 already implies a non-null CommentlistBean, so this check only repeats
                // that.
                if (commentBean != null) {
                    //用户昵称和头像
                    commentHolder.item_comment_name.setText(commentBean.getRMemberName());
                    TImageDisplayUtils.displayAvatar(mContext, commentHolder.item_comment_photo, commentBean.getUserPic());
                    //楼层
                    commentHolder.item_comment_floor.setText(String.format(mContext.getString(R.string.text_detail_comment_floor), String.valueOf(commentBean.getRFloor())));
                    commentHolder.item_comment_content.setText(TNumberFormatUtils.handleNewlines(commentBean.getRContent()));
                    /**图文混约处理,文字处理添加表情**/
                    matchExpressionUtils.matchExpression(commentHolder.item_comment_content);
                    if (TextUtils.isEmpty(commentBean.getImageUrl())) {
                        commentHolder.item_comment_image.setVisibility(View.GONE);
                    } else {
                        // A comment that quotes another hides its own image even when it has an
                        // image URL; only the quoted image is shown.
                        if (commentBean.getQuote() == null) {
                            commentHolder.item_comment_image.setVisibility(View.VISIBLE);
                            TImageDisplayUtils.displayImage(mContext, commentHolder.item_comment_image, commentBean.getImageUrl(), 360, 0);
                            commentHolder.item_comment_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<TImageEntity> images = new ArrayList<>();
                                    TImageEntity tImageEntity = new TImageEntity();
                                    tImageEntity.setUrl(commentBean.getImageUrl());
                                    images.add(tImageEntity);
                                    // The viewer reads its image list from this cache key instead
                                    // of the intent; this list has one image, so position 0 is
                                    // passed.
                                    TSPCacheUtils.setStringValue(mContext, "large_picture_data", new Gson().toJson(images));
                                    Intent intent = new Intent(mContext, TDetailPicturesActivity.class);
                                    intent.putExtra("position", 0);
                                    intent.putExtra("travelid", travelId);
                                    // The user is read when the tap happens, not when the row is
                                    // bound.
                                    intent.putExtra(TConstant.USER_ID, UserHelper.getUser().getUserId());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            commentHolder.item_comment_image.setVisibility(View.GONE);
                        }
                    }
                    //日期
                    commentHolder.item_comment_date.setText(commentBean.getReplydate());

                    // With no quote the block is hidden so a recycled row does not show an earlier
                    // comment's quote.
                    if (commentBean.getQuote() == null) {
                        //隐藏之前添加的内容
                        commentHolder.item_comment_reply_layout.setVisibility(View.GONE);
                    } else {
                        commentHolder.item_comment_reply_layout.setVisibility(View.VISIBLE);
                        commentHolder.item_comment_reply_name.setText(commentBean.getQuote().getRMemberName());
                        commentHolder.item_comment_reply_content.setText(TNumberFormatUtils.handleNewlines(commentBean.getQuote().getRContent()));
                        /**图文混约处理,文字处理添加表情**/
                        matchExpressionUtils.matchExpression(commentHolder.item_comment_reply_content);
                        if (TextUtils.isEmpty(commentBean.getQuote().getImageUrl())) {
                            commentHolder.item_comment_reply_image.setVisibility(View.GONE);
                        } else {
                            commentHolder.item_comment_reply_image.setVisibility(View.VISIBLE);
                            TImageDisplayUtils.displayImage(mContext, commentHolder.item_comment_reply_image, commentBean.getQuote().getImageUrl(), 360, 0);
                            // Re-set on each bind, so the listener always refers to the comment
                            // bound to this row.
                            commentHolder.item_comment_reply_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<TImageEntity> images = new ArrayList<>();
                                    TImageEntity tImageEntity = new TImageEntity();
                                    tImageEntity.setUrl(commentBean.getQuote().getImageUrl());
                                    images.add(tImageEntity);
                                    TSPCacheUtils.setStringValue(mContext, "large_picture_data", new Gson().toJson(images));
                                    Intent intent = new Intent(mContext, TDetailPicturesActivity.class);
                                    intent.putExtra("position", 0);
                                    intent.putExtra("travelid", travelId);
                                    intent.putExtra(TConstant.USER_ID, UserHelper.getUser().getUserId());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    }

                    // Example: with userId 57 the badge shows only when getRMemberId() equals
                    // "57"; before setUserId it only matches "0".
                    if (TextUtils.equals(commentBean.getRMemberId(), String.valueOf(userId))) {
                        Log.i("Gxx", "userId" + userId);
                        Log.i("Gxx", "commentBean.getRMemberId()" + commentBean.getRMemberId());
                        commentHolder.item_comment_author.setVisibility(View.VISIBLE);
                    } else {
                        commentHolder.item_comment_author.setVisibility(View.GONE);
                    }

                    // Only status 1 shows as liked; any other value shows as not liked.
                    if (commentBean.getZanStatus() == 1) {
                        commentHolder.item_comment_like_image.setSelected(true);
                    } else {
                        commentHolder.item_comment_like_image.setSelected(false);
                    }

                    // A count of zero or less hides the number.
                    if (commentBean.getZanNum() > 0) {
                        commentHolder.item_comment_like.setVisibility(View.VISIBLE);
                        commentHolder.item_comment_like.setText(String.valueOf(commentBean.getZanNum()));
                    } else {
                        commentHolder.item_comment_like.setVisibility(View.GONE);
                    }

                    // The callback gets the comment's own image URL, not the quoted one.
                    commentHolder.item_comment_reply_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shortContentDeatailCallback != null) {
                                shortContentDeatailCallback.replyComment(commentBean.getRMemberName(), commentBean.getReplyId(), commentBean.getImageUrl());
                            }
                        }
                    });

                    commentHolder.item_comment_like_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only status 0 is forwarded, so a liked comment ignores taps; any
                            // status other than 0 or 1 shows as not liked and also ignores taps.
                            if (shortContentDeatailCallback != null && commentBean.getZanStatus() == 0) {
                                shortContentDeatailCallback.likeClick(v, commentBean);
                            }
                        }
                    });

                    // Avatar and name both open the poster's user center with the same member id
                    // and name.
                    commentHolder.item_comment_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TPluginUtils.launchUserCenterPlugin(mContext, commentBean.getRMemberId(), commentBean.getRMemberName());
                        }
                    });
                    commentHolder.item_comment_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TPluginUtils.launchUserCenterPlugin(mContext, commentBean.getRMemberId(), commentBean.getRMemberName());
                        }
                    });
                }
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Keeps the row's child views, found once per inflated row and reached through the view tag.
     */
    public static class CommentHolder {
        //头像
        TCardImageView item_comment_photo;
        //楼主标记
        TextView item_comment_author;
        //用户昵称
        TextView item_comment_name;
        //楼层
        TextView item_comment_floor;
        //评论内容
        TextView item_comment_content;
        //评论图片
        TCardImageView item_comment_image;
        //引用用户用户昵称
        TextView item_comment_reply_name;
        //引用用户内容
        TextView item_comment_reply_content;
        //引用图片
        TCardImageView item_comment_reply_image;
        //引用item布局
        RelativeLayout item_comment_reply_layout;
        //时间
        TextView item_comment_date;
        //回复图标
        ImageView item_comment_reply_iv;
        //点赞
        TextView item_comment_like;
        //点赞图标
        ImageView item_comment_like_image;
        //横线
        View v_line;
        View v_line_bold;

        public CommentHolder(View itemView) {
            item_comment_photo = (TCardImageView) itemView.findViewById(R.id.t_detail_comment_photo);
            item_comment_name = (TextView) itemView.findViewById(R.id.t_detail_comment_name);
            item_comment_author = (TextView) itemView.findViewById(R.id.t_detail_comment_author);
            item_comment_floor = (TextView) itemView.findViewById(R.id.t_detail_comment_floor);
            item_comment_content = (TextView) itemView.findViewById(R.id.t_detail_comment_content);
            item_comment_image = (TCardImageView) itemView.findViewById(R.id.t_detail_comment_image);
            item_comment_reply_name = (TextView) itemView.findViewById(R.id.t_detail_comment_reply_name);
            item_comment_reply_content = (TextView) itemView.findViewById(R.id.t_detail_comment_replyed_content);
            item_comment_reply_image = (TCardImageView) itemView.findViewById(R.id.t_detail_comment_replyed_image);
            item_comment_reply_layout = (RelativeLayout) itemView.findViewById(R.id.t_detail_comment_reply_layout);
            item_comment_date = (TextView) itemView.findViewById(R.id.t_detail_comment_date);
            item_comment_reply_iv = (ImageView) itemView.findViewById(R.id.t_detail_comment_reply_iv);
            item_comment_like = (TextView) itemView.findViewById(R.id.t_detail_comment_like);
            item_comment_like_image = (ImageView) itemView.findViewById(R.id.t_detail_comment_like_iv);
            v_line = itemView.findViewById(R.id.v_line);
            v_line_bold = itemView.findViewById(R.id.v_line_bold);
        }

        /**
         * The tag of a comment row must hold only a CommentHolder, or the cast throws; the first
         * call creates and stores it.
         */
        public static CommentHolder getHolder(View itemView) {
            CommentHolder commentHolder = (CommentHolder) itemView.getTag();
            if (commentHolder == null) {
                commentHolder = new CommentHolder(itemView);
                itemView.setTag(commentHolder);
            }
            return commentHolder;
        }
    }

    /**
     * Nothing happens on the empty-state action.
     */
    @Override
    public void onNoDataStatusAction(View view) {

    }

    /**
     * A retry from the failure layout asks the host to load comments again.
     */
    @Override
    public void onFailStatusAction(View view) {
        if (shortContentDeatailCallback != null) {
            shortContentDeatailCallback.refreshComment();
        }
    }

    /**
     * Implemented by the host screen, which does the network work for refresh, like and reply.
     */
    public interface ShortContentDeatailCallback {
        void refreshComment();

        /**
         * Receives the tapped like icon and the comment so the host can update both after liking.
         */
        void likeClick(View item_pk_comment_like, TCommentEntity.ResultBean.CommentlistBean pKCommentEntity);

        /**
         * replyId comes from the comment's getReplyId() and image from its own image URL.
         */
        void replyComment(String name, int replyId, String image);
    }

    public interface PVClick {
        void userNameClick();

        void portraitClick();
    }


    /**
     * Does not call notifyDataSetChanged, so the badge only changes on rows bound after this call.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
