/*
 * Shows one main-story list card with a title, an author name, an avatar and a video player that
 * the view holder builds in code. processVideo binds a TravelVideoEntity in several steps. It
 * resets the player, and on the first bind it installs the loading and initial views, a
 * MainPlayListener and tap handling. It then passes the first video's URL and a resized thumbnail
 * to the player and fills in the text. The holder is cached in a view tag, so each card builds its
 * player once. setListPosition stores the list position on the player's tag, and the tap handler
 * reads it back.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardView;
import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardViewHolder_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.ICardViewHolder_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.video.IVideoCardView;
import com.calbedor.mainlib.business.view.videoplayer.callback.ImageCallBack_V2;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHVideoBizViewUtils;
import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TVideoEntity;
import com.calbedor.plugin.tour.entity.TVideosSetEntity;
import com.calbedor.plugin.tour.entity.TravelVideoEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TMainStoryCardView extends BaseCardView implements ICardViewHolder_V2<TMainStoryCardView.VideoCardViewHolder> ,IVideoCardView{

    private MainPlayListener.MainVideoClickListener mainVideoClickListener;

    public TMainStoryCardView(Context context) {
        super(context);
    }

    public TMainStoryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMainStoryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initHeaderView(ViewGroup header) {

    }

    @Override
    public void initBodyView(ViewGroup body) {
        inflate(getContext() , R.layout.main_story_body,body);
    }

    @Override
    public void initFooterView(ViewGroup footer) {

    }

    /**
     * The position written here is the value the tap handler later reads from the same tag and
     * passes to the click listener.
     */
    public void setListPosition(int position){
        getViewHolder().getVideoView().setTag(position);
    }

    public void setMainVideoClickListener(MainPlayListener.MainVideoClickListener mainVideoClickListener) {
        this.mainVideoClickListener = mainVideoClickListener;
    }

    public void processVideo (TravelVideoEntity bean){
        if (bean == null) return;

        TVideosSetEntity videosSetEntity = bean.getTravelInfo();
        TUserEntity user = bean.getUser();

        // Returns before anything is reset, so a card given an item with no travel info or no user
        // keeps showing what it was last bound to.
        if (videosSetEntity == null || user == null) return;

        if (videosSetEntity == null || user == null) return;

        VideoCardViewHolder videoViewHolder = getViewHolder();
        // Clears the player's state and video list before new data is set, so nothing from the
        // previous item remains if the new item has no usable video.
        getVideoView().resetVideoView();
        getVideoView().setVideoInfos(null);
        // The operate listener is null only until the assignment below runs, so this setup happens
        // once per player. The MainPlayListener created here keeps the bean from that first bind,
        // even when the card is later bound to other items.
        if (getVideoView().getVideoPlayOperateListener()==null) {
            // 设置移除loading占位图
            getVideoView().setLoadingLayout(new MainVideoLoadingView(mContext));
            // 设置移除init封面占位图和播放按钮占位图
            getVideoView().setInitialLayout(new MainVideoInitialView(mContext));
            getVideoView().unregisterProgressChangeListenerAll();
            MainPlayListener mainPlayListener = new MainPlayListener(this, MainPlayListener.MAIN_STORY, null,bean);
            getVideoView().registerPlayBizStateListener(mainPlayListener);
            getVideoView().setVideoPlayOperateListener(mainPlayListener);
            getVideoView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Only a finger lift counts as a tap. Returning true consumes every touch
                    // event on the player.
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        if (mainVideoClickListener != null) {
                            mainVideoClickListener.onClick(MainPlayListener.MAIN_STORY, (Integer) getVideoView().getTag());
                        }
                    }
                    return true;
                }
            });
            getVideoView().setInterceptTouchEvent(true);

            // The callback only calls the base implementation, so thumbnails load the default way.
            getVideoView().setImageCallBack_V2(new ImageCallBack_V2() {
                @Override
                public void setImageUrl(String imageUrl, ImageView imageView ) {
                    super.setImageUrl(imageUrl, imageView );
                }
            });
        }
        // Only the first video in the set is used. With no videos, the player stays reset with no
        // data and no thumbnail.
        if (videosSetEntity.getVideos() != null && videosSetEntity.getVideos().size()>0){

            ArrayList<VideoInfo> videoList = new ArrayList<>();

            TVideoEntity videoInfoEntity = videosSetEntity.getVideos().get(0);

            // An empty URL leaves the list empty, so setVideoData changes nothing, but the
            // thumbnail below is still set.
            if (!TextUtils.isEmpty(videoInfoEntity.getVideoUrl())) {
                VideoInfo videoInfo = new VideoInfo();
                // 设置视频ID
                videoInfo.setId(videosSetEntity.getTravelId());
                // 设置视频播放地址
                videoInfo.setPlayurl(videoInfoEntity.getVideoUrl());
                // 设置视频质量
                videoInfo.setQuality(100);

                videoList.add(videoInfo);
            }

            // 设置视频数据
            setVideoData(videoList);

            // 设置占位图，传入的图片URL经过裁剪
            setThumbImageUrl(getVideoView(),
                    TImageUrlUtils.formatVideoImageUrl(360,videoInfoEntity.getImgUrl()));
        }

        // The text fields are filled even when the item has no video.
        videoViewHolder.getTitle().setText(videosSetEntity.getTitle());
        videoViewHolder.getUserName().setText(user.getUserName());
        TImageDisplayUtils.displayAvatar(mContext, videoViewHolder.getUserHead(), user.getAvatar());
    }

    /**
     * 初始化占位图操作
     * @param videoBizView
     * @param imageUrl
     */
    private void setThumbImageUrl(AHVideoBizView videoBizView, String imageUrl) {
        if (videoBizView != null) {
            videoBizView.setThumbImageUrl(imageUrl);
        }
    }

    /**
     * 设置视频的其他数据
     *
     * @param videoInfoList
     */
    public void setVideoData(ArrayList<VideoInfo> videoInfoList) {
        // A null or empty list skips all player setup, so the player keeps its reset state.
        if (videoInfoList != null && videoInfoList.size() != 0) {
            AHVideoBizView ahVideoBizView = getViewHolder().getVideoView();
            // 初始化视频播放数据
            VideoBizViewData videoBizViewData = new VideoBizViewData();
            videoBizViewData.setCopieslist(videoInfoList);
            ahVideoBizView.initVideoViewData(videoBizViewData);
            // 初始化视频播放设置
            ahVideoBizView.initVideoViewSetting(new AHVideoViewSetting()
                            // 是否显示标题和时间
                            .setIsShowTitleText( true)
                            // 全屏下是否显示 进度条
                            .setIsShowAlongProgressBar( true)
            );
            // 初始化视频播放器
            AHVideoBizViewUtils.commonInit(ahVideoBizView);
        }
    }

    /**
     * 获取ViewHolder
     * @return
     */
    @Override
    public VideoCardViewHolder getViewHolder() {
        // The holder is stored under view_holder_key. The first call builds it, and with it the
        // player, and every later call returns the same instance.
        VideoCardViewHolder holder = (VideoCardViewHolder) getTag(R.id.view_holder_key);
        if (holder == null){
            holder = new VideoCardViewHolder(this);
            setTag(R.id.view_holder_key,holder);
        }
        return holder;
    }

    @Override
    public AHVideoBizView getVideoView() {
        VideoCardViewHolder viewHolder = getViewHolder();
        return viewHolder.getVideoView();
    }

    /**
     * Does nothing, so the holder keeps the player it created.
     */
    @Override
    public void replaceVideoView(AHVideoBizView newVideoBizView) {
    }

    public static class VideoCardViewHolder extends BaseCardViewHolder_V2 {

        private AHVideoBizView videoView;
        private TCardImageView userHead;
        private TextView userName;
        public VideoCardViewHolder(View itemView) {
            super(itemView);
            // title is inherited from BaseCardViewHolder_V2, and processVideo writes the story
            // title into it.
            title = (TextView) itemView.findViewById(R.id.main_story_title);

            userHead = (TCardImageView) itemView.findViewById(R.id.main_story_head);
            userName = (TextView) itemView.findViewById(R.id.main_story_name);

            AHVideoBizViewFather avActivityContent = (AHVideoBizViewFather) itemView.findViewById(R.id.main_story_father);
            // The player is created with the plugin's context, not the card's. It is added at
            // index 0, so it is drawn beneath the container's other children and fills the whole
            // container.
            videoView = new AHVideoBizView(PluginContext.getInstance().getContext());
            videoView.setVideoAspectRatio(1);
            videoView.setVideoType(1);
            videoView.setBorderRadius(8);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            avActivityContent.addView(videoView, 0,params);
        }

        public AHVideoBizView getVideoView() {
            return videoView;
        }

        public void setVideoView(AHVideoBizView videoView) {
            // A null argument is ignored, so the holder always keeps a player for getVideoView to
            // return.
            if (videoView != null) {
                this.videoView = videoView;
            }
        }

        public TCardImageView getUserHead() {
            return userHead;
        }

        public void setUserHead(TCardImageView userHead) {
            this.userHead = userHead;
        }

        public TextView getUserName() {
            return userName;
        }

        public void setUserName(TextView userName) {
            this.userName = userName;
        }
    }

}
