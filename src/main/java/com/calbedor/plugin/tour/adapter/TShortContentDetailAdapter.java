/*
 * Binds a list of short travel posts into RecyclerView cards. Each card has an author row with a
 * badge and follow buttons, an image pager or a sized video preview, text, view count, date, topic
 * and car-series tags, a location link, a comment preview, like and comment counts, and share and
 * more actions. onCreateViewHolder inflates one layout per row, the ViewHolder caches its views,
 * and onBindViewHolder fills them from the entity at that position. Follow and like taps go to
 * network servants through attention and doLike, and the results are written back into the list
 * entities so later binds match. Comment, more and share taps are handed to the host through
 * TShortContentListener, which is also told through onJumpOther before the adapter opens a topic
 * page or a location screen.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHCircleAnimFlowIndicator;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TProductCityActivity;
import com.calbedor.plugin.tour.activitys.TProductPoiActivity;
import com.calbedor.plugin.tour.activitys.TProductProvinceActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TShortAddressEntity;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
import com.calbedor.plugin.tour.entity.TShortContentDetailInfoEntity;
import com.calbedor.plugin.tour.entity.TShortContentMediaEntity;
import com.calbedor.plugin.tour.entity.TShortTopicEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.servant.TAttentionPersonServant;
import com.calbedor.plugin.tour.servant.TDoLikeServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.MoreTextView;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TShortCommentView;
import com.calbedor.plugin.tour.view.TShortContentTopicLayout;
import com.calbedor.plugin.tour.view.TShortContentViewPager;

import java.util.List;

/**
 * All rows use one view type. What a row shows is rebuilt on each bind from the entity at its
 * position, together with the shared isAttention flag that gates follow taps.
 */
public class TShortContentDetailAdapter extends RecyclerView.Adapter<TShortContentDetailAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Entities are read by position on every bind. Follow and like taps write isAttention, isLike
     * and likeCount back into them so a later rebind shows the new state. A null list gives zero
     * items, and a null entry leaves the holder's views as they were, apart from the recommend
     * label.
     */
    private List<TShortContentDetailEntity> mList;
    private int mType;
    private TShortContentListener mTShortContentListener;
    /**
     * This flag is raised while a follow or unfollow request is in flight and cleared in both
     * callbacks. It is one flag for the whole adapter, so while any row's request is pending,
     * follow taps on every row are ignored.
     */
    private boolean isAttention;

    public TShortContentDetailAdapter(Context context,
                                      List<TShortContentDetailEntity> list,
                                      int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    /**
     * The listener may stay null; each use below checks for null before calling it.
     */
    public void setShortContentListener(TShortContentListener listener) {
        this.mTShortContentListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the layout's root parameters are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_short_content_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            TShortContentDetailEntity detailEntity = mList.get(position);
            if (detailEntity != null) {
                if (detailEntity.getUser() != null) {
                    // On the viewer's own post neither the follow nor the followed button shows.
                    // That takes a logged-in user whose id equals the author's uId.
                    if (UserHelper.isLogin() && UserHelper.getUser().getUserId() == detailEntity.getUser().getuId()) {
                        holder.item_follow.setVisibility(View.GONE);
                        holder.item_followed.setVisibility(View.GONE);
                    } else {
                        //是否关注
                        if (detailEntity.getIsAttention() == 1) {
                            holder.item_follow.setVisibility(View.GONE);
                            holder.item_followed.setVisibility(View.VISIBLE);
                        } else {
                            holder.item_follow.setVisibility(View.VISIBLE);
                            holder.item_followed.setVisibility(View.GONE);
                        }
                    }
                }
                //是否点赞
                if (UserHelper.isLogin() && detailEntity.getIsLike() == 1) {
                    initCommentIcon(holder.item_like,true);
                } else {
                    initCommentIcon(holder.item_like,false);
                }

                if (detailEntity.getContentInfo() != null) {
                    final TShortContentDetailInfoEntity infoEntity = detailEntity.getContentInfo();
                    //浏览次数
                    holder.item_browser.setText(String.format(mContext.getString(R.string.text_detail_head_browse), TNumberFormatUtils.formatInt(infoEntity.getViewCount())));
                    //点赞数量
                    if (infoEntity.getLikeCount() != 0) {
                        holder.item_like.setText(TDataParseUtils.parseString(Integer.valueOf(infoEntity.getLikeCount())));
                        holder.item_like.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff6600));
                    } else {
                        holder.item_like.setText("");
                        holder.item_like.setTextColor(ContextCompat.getColor(mContext,R.color.color_111e36));
                    }
                    //评论
                    holder.item_comment_layout.initComment(infoEntity.getCommentList(), infoEntity.getCommentCount(),detailEntity.getStoryId());
                    if (infoEntity.getCommentCount() != 0) {
                        holder.item_comment.setText(TDataParseUtils.parseString(Integer.valueOf(infoEntity.getCommentCount())));
                    } else {
                        holder.item_comment.setText("");
                    }
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the item at adapter position 1 shows the recommend header. Every other position
        // hides it, which also clears it on a recycled holder.
        if (position == 1) {
            holder.item_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.item_recommend.setVisibility(View.GONE);
        }
        final TShortContentDetailEntity detailEntity = mList.get(position);
        if (detailEntity != null) {
            final TUserEntity userEntity = detailEntity.getUser();
            if (userEntity != null) {
                //头像
                if (!TextUtils.isEmpty(userEntity.getAvatar())) {
                    TImageDisplayUtils.displayAvatar(mContext, holder.item_avatar, userEntity.getAvatar());
                } else {
                    holder.item_avatar.setPictureURI(null);
                }
                holder.item_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TPVUtil.travelShortContentUserClick(TDataParseUtils.parseString(detailEntity.getStoryId()));
                        TPluginUtils.launchUserCenterPlugin(mContext,TDataParseUtils.parseString(userEntity.getuId()),userEntity.getUserName());
                    }
                });
                holder.item_name.setText(userEntity.getUserName());
                //用户身份标识
                if (userEntity.getIsEditor() == 1) {
                    holder.item_user_identity.setVisibility(View.VISIBLE);
                    holder.item_user_identity.setImageResource(R.drawable.icon_travels_edit);
                } else if (userEntity.getIsAdministrator() == 1) {
                    if (userEntity.getIsRed() == 1) {
                        holder.item_user_identity.setImageResource(R.drawable.icon_travels_administration_red);
                    } else {
                        holder.item_user_identity.setImageResource(R.drawable.icon_travels_administration);
                    }
                    holder.item_user_identity.setVisibility(View.VISIBLE);
                } else if (userEntity.getIsRed() == 1) {
                    holder.item_user_identity.setVisibility(View.VISIBLE);
                    holder.item_user_identity.setImageResource(R.drawable.icon_travels_red);
                } else {
                    holder.item_user_identity.setVisibility(View.GONE);
                }
                if (UserHelper.isLogin() && UserHelper.getUser().getUserId() == userEntity.getuId()) {
                    holder.item_follow.setVisibility(View.GONE);
                    holder.item_followed.setVisibility(View.GONE);
                } else {
                    //是否关注
                    if (detailEntity.getIsAttention() == 1) {
                        holder.item_follow.setVisibility(View.GONE);
                        holder.item_followed.setVisibility(View.VISIBLE);
                    } else {
                        holder.item_follow.setVisibility(View.VISIBLE);
                        holder.item_followed.setVisibility(View.GONE);
                    }
                }
                // The follow and followed taps log the same click event, and a request is sent
                // only when no follow request is pending. Tapping follow sends type 1; tapping
                // followed sends type 0 to unfollow.
                holder.item_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TPVUtil.travelShortContentGuanZhuClick(TDataParseUtils.parseString(detailEntity.getStoryId()));
                        if(!isAttention) {
                            attention(holder.item_follow, holder.item_followed, userEntity.getuId(), 1, position);
                        }
                    }
                });
                holder.item_followed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TPVUtil.travelShortContentGuanZhuClick(TDataParseUtils.parseString(detailEntity.getStoryId()));
                        if(!isAttention) {
                            attention(holder.item_follow, holder.item_followed, userEntity.getuId(), 0, position);
                        }
                    }
                });
            }

            final TShortContentDetailInfoEntity infoEntity = detailEntity.getContentInfo();
            if (infoEntity != null) {
                //资源图片,是否有资源文件
                if (infoEntity.getMediaList() != null && infoEntity.getMediaList().size() > 0) {
                    //视频
                    if (infoEntity.getContentType() == 0) {
                        holder.item_image.setVisibility(View.GONE);
                        holder.item_indicator.setVisibility(View.GONE);
                        holder.item_video.setVisibility(View.VISIBLE);
                        initVideoData(holder.item_video,holder.item_video_preview,infoEntity.getMediaList().get(0));
                    } else {
                        holder.item_video.setVisibility(View.GONE);
                        holder.item_image.setVisibility(View.VISIBLE);
                        if (infoEntity.getMediaList().size() > 1) {
                            holder.item_indicator.setVisibility(View.VISIBLE);
                        } else {
                            holder.item_indicator.setVisibility(View.GONE);
                        }
                        initImageData(holder.item_image, holder.item_indicator, infoEntity.getMediaList(),detailEntity.getStoryId());
                    }
                } else {
                    holder.item_image.setVisibility(View.GONE);
                    holder.item_indicator.setVisibility(View.GONE);
                    holder.item_video.setVisibility(View.GONE);
                }
                //内容
                if (!TextUtils.isEmpty(infoEntity.getContent())) {
                    holder.item_content.setVisibility(View.VISIBLE);
                    holder.item_content.setText(detailEntity);
                } else {
                    holder.item_content.setVisibility(View.GONE);
                }
                //浏览次数
                holder.item_browser.setText(String.format(mContext.getString(R.string.text_detail_head_browse), TNumberFormatUtils.formatInt(infoEntity.getViewCount())));
                //发表日期
                holder.item_data.setText(infoEntity.getPublishDateStr());
                //话题
                holder.item_topic.initTopic(infoEntity.getTopicList(), false);
                // A topic tap logs the topic code, notifies the host through onJumpOther, then
                // opens in the in-app browser the topic page built from the tapped entry's name
                // and code. pos indexes getTopicList() as it was when bound.
                holder.item_topic.setTopicListener(new TShortContentTopicLayout.TopicListener() {
                    @Override
                    public void onTopicClick(int pos) {
                        TPVUtil.travelShortContentHuaTiClick(infoEntity.getTopicList().get(pos).getTopicCode());
                        if (mTShortContentListener != null) {
                            mTShortContentListener.onJumpOther();
                        }
                        TPluginUtils.launchInnerBrowser(mContext,
                                TUrlConstants.getTopicPageUrl(mContext, infoEntity.getTopicList().get(pos).getTopicName(), infoEntity.getTopicList().get(pos).getTopicCode()));
                    }
                });
                // Car series reuse the topic layout with the second flag true and open the same
                // topic page URL, built from the tapped car-series entry.
                holder.item_car.initTopic(infoEntity.getCarSeriesList(), true);
                holder.item_car.setTopicListener(new TShortContentTopicLayout.TopicListener() {
                    @Override
                    public void onTopicClick(int pos) {
                        TPVUtil.travelShortContentHuaTiClick(infoEntity.getCarSeriesList().get(pos).getTopicCode());
                        if (mTShortContentListener != null) {
                            mTShortContentListener.onJumpOther();
                        }
                        TPluginUtils.launchInnerBrowser(mContext,
                                TUrlConstants.getTopicPageUrl(mContext, infoEntity.getCarSeriesList().get(pos).getTopicName(), infoEntity.getCarSeriesList().get(pos).getTopicCode()));
                    }
                });
                //地点
                final TShortAddressEntity locationEntity = infoEntity.getLocationInfo();
                // The label prefers name over city, and both empty hides it. A non-empty code
                // marks a place that can be opened: it gets a blue pin, blue text and a working
                // tap. An empty code gets the plain address icon in dark text, and a tap does
                // nothing.
                if (locationEntity != null) {
                    if (TextUtils.isEmpty(locationEntity.getName()) && TextUtils.isEmpty(locationEntity.getCity())) {
                        holder.item_location.setVisibility(View.GONE);
                    } else {
                        holder.item_location.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(locationEntity.getName())) {
                            holder.item_location.setText(locationEntity.getCity());
                        } else {
                            holder.item_location.setText(locationEntity.getName());
                        }
                        if (TextUtils.isEmpty(locationEntity.getCode())) {
                            // setCompoundDrawables draws nothing unless bounds are set, so the
                            // bounds come first, taken from the drawable's minimum size.
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_address);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.item_location.setCompoundDrawables(drawable, null, null, null);
                            holder.item_location.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
                            holder.item_location.setTextColor(ContextCompat.getColor(mContext,R.color.color_111e36));
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_location_blue);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.item_location.setCompoundDrawables(drawable, null, null, null);
                            holder.item_location.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
                            holder.item_location.setTextColor(ContextCompat.getColor(mContext,R.color.color_0055ff));
                        }
                    }
                    holder.item_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(locationEntity.getCode())) {
                                TPVUtil.travelShortContentLocaleClick(locationEntity.getCode());
                                if (mTShortContentListener != null) {
                                    mTShortContentListener.onJumpOther();
                                }
                                Intent intent = new Intent();
                                // The location type selects the target screen: 10 opens
                                // TProductProvinceActivity, 11 opens TProductCityActivity, and 50
                                // opens TProductPoiActivity. The code and name are passed along as
                                // itemDestinationId and itemDestinationTitle.
                                if (locationEntity.getType() == 10) {
                                    intent.setClass(mContext, TProductProvinceActivity.class);
                                } else if (locationEntity.getType() == 11) {
                                    intent.setClass(mContext, TProductCityActivity.class);
                                } else if (locationEntity.getType() == 50) {
                                    intent.setClass(mContext, TProductPoiActivity.class);
                                }
                                intent.putExtra("itemDestinationId", locationEntity.getCode());
                                intent.putExtra("itemDestinationTitle", locationEntity.getName());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    holder.item_location.setVisibility(View.GONE);
                }
                // The comment preview's all-comments action and the comment count tap both hand
                // the bound row position to onAllCommentClick.
                holder.item_comment_layout.initComment(infoEntity.getCommentList(), infoEntity.getCommentCount(),detailEntity.getStoryId());
                holder.item_comment_layout.setClick(new TShortCommentView.ShortCommentClick() {
                    @Override
                    public void allClick() {
                        if (mTShortContentListener != null) {
                            mTShortContentListener.onAllCommentClick(position);
                        }
                    }
                });
                //点赞数量
                if (infoEntity.getLikeCount() != 0) {
                    holder.item_like.setText(TDataParseUtils.parseString(Integer.valueOf(infoEntity.getLikeCount())));
                    holder.item_like.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff6600));
                } else {
                    holder.item_like.setText("");
                    holder.item_like.setTextColor(ContextCompat.getColor(mContext,R.color.color_111e36));
                }
                // Liking only goes one way. When logged out, the tap opens login. A status other
                // than 0 shows the under-review toast. A not-yet-liked item is marked liked, and
                // its count is raised and shown before doLike is sent; a tap on an already liked
                // item does nothing. For example, likeCount 0 becomes 1 and shows as "1" in
                // orange.
                holder.item_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UserHelper.isLogin()) {
                            TPluginUtils.launchLoginPlugin(mContext);
                        } else {
                            if (detailEntity.getStatus() == 0) {
                                if (detailEntity.getIsLike() == 0) {
                                    detailEntity.setIsLike(1);
                                    // The entity is changed in place, so a later rebind of this
                                    // position keeps the liked state and the new count even though
                                    // the server reply is never read.
                                    infoEntity.setLikeCount(infoEntity.getLikeCount() + 1);
                                    holder.item_like.setText(TDataParseUtils.parseString(Integer.valueOf(infoEntity.getLikeCount())));
                                    holder.item_like.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff6600));
                                    initCommentIcon(holder.item_like,true);
                                    doLike(detailEntity.getStoryId());
                                }
                            } else {
                                AHToastUtil.makeText(mContext, 2, mContext.getString(R.string.text_status_review), 0).show();
                            }
                        }
                    }
                });
                if (infoEntity.getCommentCount() != 0) {
                    holder.item_comment.setText(TDataParseUtils.parseString(Integer.valueOf(infoEntity.getCommentCount())));
                } else {
                    holder.item_comment.setText("");
                }
                holder.item_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TPVUtil.travelShortContentCommentdingweiClick(TDataParseUtils.parseString(detailEntity.getStoryId()));
                        if (mTShortContentListener != null) {
                            mTShortContentListener.onAllCommentClick(position);
                        }
                    }
                });
            }
            //行程数量和轻游记数量
            holder.item_num.setText(String.format(mContext.getString(R.string.text_travelnote_shortcontent), detailEntity.getTravelCount(), detailEntity.getStoryCount()));
            //是否点赞
            if (UserHelper.isLogin() && detailEntity.getIsLike() == 1) {
                initCommentIcon(holder.item_like,true);
            } else {
                initCommentIcon(holder.item_like,false);
            }
            //more-right_icon
            holder.item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTShortContentListener != null) {
                        mTShortContentListener.onMoreClick(position);
                    }
                }
            });
            //分享
            holder.item_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTShortContentListener != null) {
                        mTShortContentListener.onShare(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }


    /**
     * The holder is an inner class, not static, because its constructor reads the adapter's
     * mContext to convert margins to pixels.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_recommend;
        //作者信息
        private LinearLayout item_author_layout;
        private TCardImageView item_avatar;
        private ImageView item_user_identity;
        private TextView item_name;
        private TextView item_num;
        private TextView item_follow;
        private TextView item_followed;
        private ImageView item_more;
        //图片
        private TShortContentViewPager item_image;
        private AHCircleAnimFlowIndicator item_indicator;
        //视频
        private AHVideoBizViewFather item_video;
        private AHPictureView item_video_preview;
        private ImageView item_video_play;
        //内容
        private MoreTextView item_content;
        //信息
        private TextView item_browser;
        private TextView item_data;
        private TShortContentTopicLayout item_topic;
        private TShortContentTopicLayout item_car;
        private TextView item_location;
        //评论区
        private TShortCommentView item_comment_layout;
        //点赞
        private TextView item_like;
        private TextView item_comment;
        //分享
        private ImageView item_share;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            item_recommend = (TextView) view.findViewById(R.id.item_short_content_detail_recommend);
            // Fake bold is set on the paint once here, since the holder is reused across binds.
            item_recommend.getPaint().setFakeBoldText(true);
            //作者信息
            item_author_layout = view.findViewById(R.id.view_detail_author_layout);
            // The cast requires the author layout's parent to be a FrameLayout. The side margins
            // become 20dp each, the same 40dp total that initVideoData subtracts from the screen
            // width.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item_author_layout.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext,20);
            layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext,20);
            item_author_layout.setLayoutParams(layoutParams);
            item_avatar = view.findViewById(R.id.img_circle_head);
            item_user_identity = (ImageView) view.findViewById(R.id.img_user_red);
            item_name = (TextView) view.findViewById(R.id.txt_user_name);
            item_name.getPaint().setFakeBoldText(true);
            item_num = (TextView) view.findViewById(R.id.txt_user_data);
            item_follow = (TextView) view.findViewById(R.id.txt_follow);
            item_followed = (TextView) view.findViewById(R.id.txt_followed);
            item_more = (ImageView) view.findViewById(R.id.view_author_right_icon);
            // The more icon is made visible once per holder, and no bind hides it again.
            item_more.setVisibility(View.VISIBLE);
            //图片
            item_image = (TShortContentViewPager) view.findViewById(R.id.item_short_content_detail_image);
            item_indicator = (AHCircleAnimFlowIndicator) view.findViewById(R.id.item_short_content_detail_indicator);
            //视频
            item_video = view.findViewById(R.id.item_short_content_detail_video);
            item_video_preview = view.findViewById(R.id.item_short_content_detail_video_preview);
            item_video_play = view.findViewById(R.id.item_short_content_detail_video_play);
            //内容
            item_content = (MoreTextView) view.findViewById(R.id.item_short_content_detail_content);
            //功能区
            item_browser = (TextView) view.findViewById(R.id.item_short_content_detail_browser);
            item_data = (TextView) view.findViewById(R.id.item_short_content_detail_date);
            item_topic = (TShortContentTopicLayout) view.findViewById(R.id.item_short_content_detail_topic);
            item_car = (TShortContentTopicLayout) view.findViewById(R.id.item_short_content_detail_car);
            item_location = (TextView) view.findViewById(R.id.item_short_content_detail_location);
            //评论区
            item_comment_layout = (TShortCommentView) view.findViewById(R.id.item_short_content_detail_comment_layout);
            //点赞
            item_like = view.findViewById(R.id.item_short_content_detail_like);
            item_comment = view.findViewById(R.id.item_short_content_detail_comment);
            item_share = view.findViewById(R.id.item_short_content_detail_share);

        }
    }

    /**
     * isSelect picks the liked or the unliked drawable. Either way its bounds come from the
     * drawable's minimum size, as setCompoundDrawables needs, and a 4dp gap separates it from the
     * count text.
     */
    private void initCommentIcon(TextView like,boolean isSelect) {
        if (isSelect) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like.setCompoundDrawables(drawable, null, null, null);
            like.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_unlike);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like.setCompoundDrawables(drawable, null, null, null);
            like.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
        }
    }

    /**
     * Sizes the video box to the card width (screen width minus 40dp) and sets its height from the
     * media's aspect ratio, capped at 405dp; an unknown width or height falls back to a 3:4 box.
     * On a 1080px screen at density 3 the width is 1080 - 120 = 960. A 1920x1080 video then gives
     * 960*1080/1920 = 540, and a 1080x1920 video gives 1706, capped to 1215. A null entity changes
     * nothing, and only the video view's params are resized before the preview image is loaded.
     */
    private void initVideoData(AHVideoBizViewFather videoView, AHPictureView viewPreview, TShortContentMediaEntity entity) {
        if (entity != null) {
            int ScreenWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext,40);
            int maxHeight = ScreenUtils.dpToPxInt(mContext,405);
            int videoWidth = entity.getWidth();
            int videoHeight = entity.getHeight();
            int targetWidth = ScreenWidth;
            int targetHeight;
            // Checking both values for zero keeps the division below from dividing by zero and
            // covers media that come without dimensions.
            if (videoWidth == 0 || videoHeight == 0) {
                targetHeight = ScreenWidth * 3 / 4;
            } else {
                targetHeight = ScreenWidth * videoHeight / videoWidth;
                if (targetHeight > maxHeight) {
                    targetHeight = maxHeight;
                }
            }
            //设置视频预览以及视频的布局大小
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = targetWidth;
            params.height = targetHeight;
            videoView.setLayoutParams(params);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext,viewPreview,entity.getImgUrl(),1280,0,mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
        }
    }

    /**
     * Feeds every media entry to the pager, sets the indicator count to the list size and resets
     * it to the first dot, then keeps the dot in step through page callbacks.
     */
    private void initImageData(TShortContentViewPager viewPager, final AHCircleAnimFlowIndicator indicator,
                               List<TShortContentMediaEntity> mediaList,int storyId) {
        viewPager.setData(mediaList);
        viewPager.setShortContentPagerListener(new TShortContentViewPager.TShortContentPagerListener() {
            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the page position inside the dot range; with count 3, position
                // 4 gives dot 1 and position 2 stays 2. The count is at least 1 here, because this
                // method is only called with a non-empty media list.
                indicator.setCurrentIndex(position % indicator.getCount());
            }
        });
        indicator.setCount(mediaList.size());
        indicator.setColorMode(AHCircleAnimFlowIndicator.ColorMode.WHITE);
        indicator.setCurrentIndex(0);
    }

    //关注or取消关注
    private void attention(final TextView follow, final TextView followed,
                           int puid, final int type, final int pos) {
        if (!UserHelper.isLogin()) {
            TPluginUtils.launchLoginPlugin(mContext);
        } else {
            // The flag is raised before the request, so any further follow tap on any row is
            // dropped until one of the callbacks clears it.
            isAttention = true;
            TAttentionPersonServant attentionServant = new TAttentionPersonServant(mContext, puid, type);
            attentionServant.requestData(new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    isAttention = false;
                    if (type == 1) {
                        //关注成功
                        follow.setVisibility(View.GONE);
                        followed.setVisibility(View.VISIBLE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_attention_success), 0).show();
                        // pos and the two buttons are the ones captured when the row was bound and
                        // the tap arrived.
                        if (mList.get(pos) != null) {
                            mList.get(pos).setIsAttention(1);
                        }
                    } else {
                        //取消关注成功
                        follow.setVisibility(View.VISIBLE);
                        followed.setVisibility(View.GONE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_unattention_success), 0).show();

                        if (mList.get(pos) != null) {
                            mList.get(pos).setIsAttention(0);
                        }
                    }
                }

                @Override
                public void onFailure(AHError fromObject, Object exception) {
                    super.onFailure(fromObject, exception);
                    isAttention = false;
                    if (type == 1) {
                        //关注失败
                        follow.setVisibility(View.VISIBLE);
                        followed.setVisibility(View.GONE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_attention_failer),0).show();
                    } else {
                        //取消关注失败
                        follow.setVisibility(View.GONE);
                        followed.setVisibility(View.VISIBLE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_unattention_failer), 0).show();
                    }
                }
            });
        }
    }

    //点赞
    private void doLike(int storyId) {
        TPVUtil.travelShortContentContentpraiseClick(TDataParseUtils.parseString(storyId));
        TDoLikeServant likeServant = new TDoLikeServant(mContext, 4,TDataParseUtils.parseString(Integer.valueOf(storyId)));
        likeServant.doLike(TUrlConstants.getShortContentDoLIkeUrl(mContext), new ResponseListener() {
            @Override
            public void onReceiveData(Object o, EDataFrom eDataFrom, Object o2) {
            }
        });
    }

    /**
     * These are host callbacks. Positions are the adapter positions captured when the row was
     * bound. onJumpOther fires just before the adapter itself opens a topic page or a location
     * screen; avatar taps open the user center without it.
     */
    public interface TShortContentListener {
        //更多
        void onMoreClick(int position);
        //评论
        void onAllCommentClick(int position);
        //跳转至其他页面
        void onJumpOther();
        //分享
        void onShare(int position);
    }
}
