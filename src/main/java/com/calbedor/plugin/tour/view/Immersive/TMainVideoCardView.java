/*
 * Binds one travel note into a list card that shows a playable video, a title, a badge, up to
 * three tags, a view count and a publish date. processVideo resets the card's player and feeds it
 * one VideoInfo per clarity entry through setVideoData. It then attaches a MainPlayListener and a
 * touch handler, and fills the text views from the note. The view holder is built lazily and
 * cached as a view tag, so every getter reaches the same AHVideoBizView. A listener set through
 * setMainVideoClickListener receives video taps, with the list position stored by setListPosition,
 * and tag taps.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardView;
import com.calbedor.mainlib.business.cardbox.nonoperate.BaseCardViewHolder_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.ICardViewHolder_V2;
import com.calbedor.mainlib.business.cardbox.nonoperate.video.IVideoCardView;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHVideoBizViewUtils;
import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.TClarityEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页视频card
 *
 */
public class TMainVideoCardView extends BaseCardView implements ICardViewHolder_V2<TMainVideoCardView.VideoCardViewHolder>, IVideoCardView {

    /*视频点击*/
    private MainPlayListener.MainVideoClickListener mainVideoClickListener;

    public TMainVideoCardView(Context context) {
        super(context);
    }

    public TMainVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMainVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initHeaderView(ViewGroup containerView) {
        inflate(getContext(), R.layout.main_video_header, containerView);
    }


    @Override
    public void initBodyView(ViewGroup containerView) {
        inflate(getContext(), R.layout.main_video_body, containerView);
    }


    @Override
    public void initFooterView(ViewGroup containerView) {
        inflate(getContext(), R.layout.main_video_footer, containerView);
    }

    //设置列表位置
    public void setListPosition(int pos) {
        // The touch handler reads this tag back and casts it to int, so the position must be set
        // before the first tap on the video is released.
        getViewHolder().getVideoView().setTag(pos);
    }

    /**
     * 专门为沉浸式页面处理视频页面
     *
     * @param data
     */
    public void processVideo(final TravelNoteEntity data) {
        // If the entity or its travel info is null, nothing is touched and the card keeps whatever
        // it showed from its previous binding.
        if (data != null) {
            final TNoteEntity noteEntity = data.getTravelInfo();
            if (noteEntity != null) {
                final VideoCardViewHolder viewHolder = getViewHolder();
                // The card is reused across rows, so the player is reset and its old video list
                // cleared before new data goes in. When the note has no clarity list, the player
                // is left with no videos.
                getVideoView().resetVideoView();

                getVideoView().setVideoInfos(null);
                if (noteEntity.getClarity() != null) {
                    // Clarity labels come from a resource array and are indexed by each entry's
                    // type.
                    String[] sharpness = mContext.getResources().getStringArray(R.array.sharpness);
                    ArrayList<VideoInfo> clarityList = new ArrayList<>();
                    for (int j = 0; j < noteEntity.getClarity().size(); j++) {
                        TClarityEntity entity = noteEntity.getClarity().get(j);
                        VideoInfo info = new VideoInfo();
                        info.setId(noteEntity.getTravelId());
                        info.setPlayurl(entity.getUrl());
                        // Type is a 1-based index into the labels: type 2 takes sharpness[1]. A
                        // type of 0, a negative type or one past the array length leaves the
                        // description unset, but the entry is still added.
                        if (entity.getType() >= 1 && entity.getType() <= sharpness.length) {
                            info.setDesp(sharpness[entity.getType() - 1]);
                        }
                        // Quality is the type scaled by 100, so type 3 becomes 300.
                        info.setQuality(entity.getType() * 100);
                        clarityList.add(info);
                    }
                    setVideoData(clarityList);
                }

                // Progress listeners from an earlier binding are removed so only the new
                // MainPlayListener reacts to this note.
                getVideoView().unregisterProgressChangeListenerAll();
                // One listener object serves as both the play-state listener and the play-operate
                // listener.
                MainPlayListener playListener = new MainPlayListener(this, MainPlayListener.MAIN_VIDEO, data, null);
                getVideoView().registerPlayBizStateListener(playListener);
                getVideoView().setVideoPlayOperateListener(playListener);

               getVideoView().setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View v, MotionEvent event) {
                       // Only the release of a touch counts as a tap, and only when a click
                       // listener is set. It then reports the tap with the stored list position,
                       // records the note as read and greys the title at once without waiting for
                       // a rebind.
                       if(event.getAction() == MotionEvent.ACTION_UP){
                           if(mainVideoClickListener != null){
                               mainVideoClickListener.onClick(MainPlayListener.MAIN_VIDEO,(int)getVideoView().getTag());
                               TourDBHelper.newInstance(mContext).insertReadHistory(noteEntity.getTravelId());
                               viewHolder.getTitle().setTextColor(ContextCompat.getColor(mContext, R.color.color_7e8da6));
                           }
                       }
                       //事件拦截  不传递给父层View
                       return true;
                   }
               });

               getVideoView().setInterceptTouchEvent(true);

                //视频完成布局
                setShowVideoDuration(true);
                // A new completion view is created on every binding rather than reused.
                getVideoView().setCompleteLayout(new MainVideoCompleteView(mContext));

                setThumbImageUrl(getViewHolder().getVideoView(),noteEntity.getCoverUrl());

                // The duration shown is taken from the first clarity entry only. A missing entry
                // or a non-positive duration makes the label INVISIBLE, which keeps its space in
                // the layout.
                if(noteEntity.getClarity()!=null&&noteEntity.getClarity().size()>0&&noteEntity.getClarity().get(0)!=null&& ((TClarityEntity)noteEntity.getClarity().get(0)).getDuration()>0){
                    viewHolder.getDurationLabelView().setText(TNumberFormatUtils.formatTime(((TClarityEntity)noteEntity.getClarity().get(0)).getDuration()));
                    viewHolder.getDurationLabelView().setVisibility(View.VISIBLE);
                }else{
                    viewHolder.getDurationLabelView().setVisibility(View.INVISIBLE);
                }

                viewHolder.getTitle().setText(noteEntity.getTitle());

                // Read history decides the title colour: a read note gets the same colour the tap
                // handler applies, an unread one the darker colour.
                if(TourDBHelper.newInstance(mContext).queryReadHistoryById(noteEntity.getTravelId())){
                    viewHolder.getTitle().setTextColor(ContextCompat.getColor(mContext, R.color.color_7e8da6));
                }else{
                    viewHolder.getTitle().setTextColor(ContextCompat.getColor(mContext, R.color.color_111e36));
                }

                // Recommend wins over wonderful, so a note with both flags set to 1 shows the
                // recommend text. Any other value hides the badge with GONE.
                if(noteEntity.getIsRecommend()==1){
                    viewHolder.getRecommend().setVisibility(View.VISIBLE);
                    viewHolder.getRecommend().setText(getContext().getString(R.string.text_recommend));
                }else if(noteEntity.getIsWonderful()==1){
                    viewHolder.getRecommend().setVisibility(View.VISIBLE);
                    viewHolder.getRecommend().setText(getContext().getString(R.string.text_wonderful));
                }else{
                    viewHolder.getRecommend().setVisibility(View.GONE);
                }

                List<TagEntity> tagList = data.getTagList();
                if(tagList!=null){
                    // At most three tags are shown and any beyond the third are ignored. Each
                    // title is shortened by handleTag. A null or empty list hides all three slots.
                    if (tagList.size() > 2) {
                        viewHolder.getTagOne().setText(handleTag(tagList.get(0).getTitle()));
                        viewHolder.getTagOne().setVisibility(View.VISIBLE);
                        viewHolder.getTagTwo().setText(handleTag(tagList.get(1).getTitle()));
                        viewHolder.getTagTwo().setVisibility(View.VISIBLE);
                        viewHolder.getTagThree().setText(handleTag(tagList.get(2).getTitle()));
                        viewHolder.getTagThree().setVisibility(View.VISIBLE);
                    } else if (tagList.size() > 1) {
                        viewHolder.getTagOne().setText(handleTag(tagList.get(0).getTitle()));
                        viewHolder.getTagOne().setVisibility(View.VISIBLE);
                        viewHolder.getTagTwo().setText(handleTag(tagList.get(1).getTitle()));
                        viewHolder.getTagTwo().setVisibility(View.VISIBLE);
                        viewHolder.getTagThree().setVisibility(View.GONE);
                    } else if (tagList.size() > 0) {
                        viewHolder.getTagOne().setText(handleTag(tagList.get(0).getTitle()));
                        viewHolder.getTagOne().setVisibility(View.VISIBLE);
                        viewHolder.getTagTwo().setVisibility(View.GONE);
                        viewHolder.getTagThree().setVisibility(View.GONE);
                    }else {
                        viewHolder.getTagOne().setVisibility(View.GONE);
                        viewHolder.getTagTwo().setVisibility(View.GONE);
                        viewHolder.getTagThree().setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.getTagOne().setVisibility(View.GONE);
                    viewHolder.getTagTwo().setVisibility(View.GONE);
                    viewHolder.getTagThree().setVisibility(View.GONE);
                }

                // Each slot's listener reads the tag list again at click time and always uses its
                // fixed index, 0, 1 or 2 for the three slots. No call is made when no click
                // listener is set.
                viewHolder.getTagOne().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mainVideoClickListener!=null&&data.getTagList()!=null&&data.getTagList().get(0)!=null){
                            mainVideoClickListener.tagClick(data.getTagList().get(0).getCode(),data.getTagList().get(0).getTitle(),data.getTagList().get(0).getType());
                        }
                    }
                });

                viewHolder.getTagTwo().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mainVideoClickListener!=null&&data.getTagList()!=null&&data.getTagList().get(1)!=null){
                            mainVideoClickListener.tagClick(data.getTagList().get(1).getCode(),data.getTagList().get(1).getTitle(),data.getTagList().get(1).getType());
                        }
                    }
                });

                viewHolder.getTagThree().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mainVideoClickListener!=null&&data.getTagList()!=null&&data.getTagList().get(2)!=null){
                            mainVideoClickListener.tagClick(data.getTagList().get(2).getCode(),data.getTagList().get(2).getTitle(),data.getTagList().get(2).getType());
                        }
                    }
                });

                // The view count is formatted by TNumberFormatUtils.formatData and inserted into
                // the text_read_count format string. A null or empty count hides the row.
                if(!TextUtils.isEmpty(noteEntity.getViewCount())){
                    String content = String.format(getContext().getString(R.string.text_read_count), TNumberFormatUtils.formatData(noteEntity.getViewCount()));
                    viewHolder.getBrowse().setVisibility(View.VISIBLE);
                    viewHolder.getBrowse().setText(content);
                }else{
                    viewHolder.getBrowse().setVisibility(GONE);
                }
                // The publish date is reformatted for display. A null or empty date hides the date
                // view.
                if (!TextUtils.isEmpty(noteEntity.getPublishDate())) {
                    viewHolder.getDate().setVisibility(View.VISIBLE);
                    viewHolder.getDate().setText(TNumberFormatUtils.formatAppDatePoint(noteEntity.getPublishDate()));
                } else {
                    viewHolder.getDate().setVisibility(GONE);
                }
            }
        }
    }

    private String handleTag(String tag){
        // Titles longer than four characters are cut to their first three plus an ellipsis, so
        // "ABCDEF" becomes "ABC…". A title of exactly four characters is kept, and null or empty
        // titles are returned unchanged.
        if(!TextUtils.isEmpty(tag)&&tag.length()>4){
            tag = tag.substring(0,3);
            tag +="…";
        }
        return tag;
    }



    /**
     * 设置图片
     *
     * @param videoView
     * @param thumburl
     */
    private void setThumbImageUrl(AHVideoBizView videoView,String thumburl) {
        // A null player is ignored, so no cover image is set.
        if (videoView != null) {
            videoView.setThumbImageUrl(thumburl);
        }
    }

    /**
     * The order matters: data is injected first, then the display settings (title text and the
     * along progress bar), then the shared commonInit step on the same player.
     */
    public void setVideoData(ArrayList<VideoInfo> clarityList){
        AHVideoBizView mVideoPlayer = getViewHolder().getVideoView();
        VideoBizViewData videoBizViewData = new VideoBizViewData();
        videoBizViewData.setCopieslist(clarityList);
        //初始化、注入数据
        mVideoPlayer.initVideoViewData(videoBizViewData);
        //设置播放界面相关属性
        mVideoPlayer.initVideoViewSetting(new AHVideoViewSetting().setIsShowTitleText(true).setIsShowAlongProgressBar(true));
        //统一初始化操作
        AHVideoBizViewUtils.commonInit(mVideoPlayer);
    }

    /**
     * ViewHolder, 继承BaseCardViewHolder_V2
     *
     */
    public static class VideoCardViewHolder extends BaseCardViewHolder_V2 {

        private TextView recommend;
        private TextView browse;
        private TextView date;
        private TextView tagOne;
        private TextView tagTwo;
        private TextView tagThree;
        /**
         * The player is created in code, not found in the layout, and is added to the container
         * from the layout.
         */
        private AHVideoBizView videoView;
        private TextView durationLabelView;
        public VideoCardViewHolder(View convertView) {
            super(convertView);
            // title is a field inherited from BaseCardViewHolder_V2 and is filled here along with
            // the holder's own views.
            title= (TextView) convertView.findViewById(R.id.main_video_title);
            recommend= (TextView) convertView.findViewById(R.id.main_video_recommend);
            browse= (TextView) convertView.findViewById(R.id.main_video_browse);
            date= (TextView) convertView.findViewById(R.id.main_video_date);
            tagOne= (TextView) convertView.findViewById(R.id.main_video_tag_one);
            tagTwo= (TextView) convertView.findViewById(R.id.main_video_tag_two);
            tagThree= (TextView) convertView.findViewById(R.id.main_video_tag_three);

            AHVideoBizViewFather videoFather = (AHVideoBizViewFather)convertView.findViewById(R.id.main_video_father);
            // The container is given a 9:16 ratio through setRatio, and the player inside it fills
            // it with MATCH_PARENT.
            videoFather.setRatio(9, 16);

            // The player is built with the plugin-wide context from PluginContext, not with the
            // card's own context.
            videoView = new AHVideoBizView(PluginContext.getInstance().getContext());
            videoView.setBorderRadius(8);
            // Index 0 puts the player first in the container's child order, so siblings declared
            // in the layout, such as the duration label, come after it.
            videoFather.addView(videoView,0,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            durationLabelView = (TextView) convertView.findViewById(R.id.main_video_duration);
        }

        public AHVideoBizView getVideoView() {
            return videoView;
        }

        /**
         * A null argument is ignored and keeps the current player.
         */
        public void setVideoView(AHVideoBizView videoView) {
            if (videoView == null) {
                return;
            }
            this.videoView = videoView;
        }


        /**
         * Passing false always hides the label. Passing true shows it only while the player's UI
         * state is 0; otherwise its visibility is left as it was.
         */
        private void setShowVideoDuration(boolean display) {
            if (!display) {
                durationLabelView.setVisibility(View.GONE);
                return;
            }
            if (videoView.getCurrentUIState() == 0) {
                durationLabelView.setVisibility(View.VISIBLE);
            }
        }

        public TextView getDurationLabelView() {
            return durationLabelView;
        }

        public TextView getRecommend() {
            return recommend;
        }

        public void setRecommend(TextView recommend) {
            this.recommend = recommend;
        }

        public TextView getBrowse() {
            return browse;
        }

        public void setBrowse(TextView browse) {
            this.browse = browse;
        }

        public TextView getDate() {
            return date;
        }

        public void setDate(TextView date) {
            this.date = date;
        }

        public TextView getTagOne() {
            return tagOne;
        }

        public TextView getTagTwo() {
            return tagTwo;
        }

        public TextView getTagThree() {
            return tagThree;
        }

    }

    @Override
    public VideoCardViewHolder getViewHolder() {
        // The holder is cached on this view under view_holder_key. The first call builds it, which
        // runs every findViewById and creates the player, and later calls return that same
        // instance.
        VideoCardViewHolder viewHolder = (VideoCardViewHolder) getTag(R.id.view_holder_key);
        if (viewHolder == null) {
            viewHolder = new VideoCardViewHolder(this);
            setTag(R.id.view_holder_key, viewHolder);
        }
        return viewHolder;
    }

    @Override
    public AHVideoBizView getVideoView() {
        return getViewHolder().getVideoView();
    }

    @Override
    public void replaceVideoView(AHVideoBizView videoView) {

    }

    /**
     * This one listener receives both video taps and tag taps. Leaving it null disables both
     * reports and also skips the read-history update in the touch handler.
     */
    public void setMainVideoClickListener(MainPlayListener.MainVideoClickListener mainVideoClickListener) {
        this.mainVideoClickListener = mainVideoClickListener;
    }

    /**
     * Delegates to the holder, which checks the player's UI state before showing the label.
     */
    public void setShowVideoDuration(boolean display) {
        getViewHolder().setShowVideoDuration(display);
    }

}
