/*
 * Decides which visible short-content video in a scrolling RecyclerView should autoplay, and moves
 * one shared player view, taken from TMyVideoView's singleton, into that item's container.
 * handleVideoView collects visible items of content type 0 and picks one that is shown enough.
 * readyPlay drops entries without a video URL and does not restart a story that is already
 * playing. start resets the player, and after 100 ms addVideoView attaches it at child index 2 and
 * starts it. removeVideoView stops and detaches it. The status, isAdd and isFinish flags link
 * these steps across the delayed call.
 */
package com.calbedor.plugin.tour.mvp;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TShortContentDetailActivity;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
import com.calbedor.plugin.tour.entity.TShortContentDetailInfoEntity;
import com.calbedor.plugin.tour.entity.TShortContentMediaEntity;
import com.calbedor.plugin.tour.view.TMyVideoView;

import java.util.List;

public class TShortContentController {

    public final int STATUS_IDLE = 0;// 初始状态
    public final int STATUS_PLAY = 1;// 播放状态
    public final int STATUS_STOP = 2;// 停止状态

    /**
     * Starts at 0, the idle value. Only addVideoView sets PLAY and only removeVideoView sets STOP,
     * and startPlay and stopPlay act only in PLAY.
     */
    private int status;// 状态

    private Context mContext;

    /**
     * Rebuilt on each handleVideoView call, mapping adapter position to a visible video entry;
     * SparseArray keeps its keys in ascending order.
     */
    private SparseArray<TShortContentDetailEntity> playList = new SparseArray<>();
    /**
     * The entry and container the shared player was last assigned to; readyPlay compares story ids
     * against this entry.
     */
    private TShortContentDetailEntity mTShortContentDetailEntity;
    private AHVideoBizViewFather mAHVideoBizViewFather;

    /**
     * Set by start and cleared by addVideoView, so readyPlay ignores requests during the 100 ms
     * delay.
     */
    private boolean isAdd;// 是否正在添加
    private boolean isFinish;// activity是否finish

    public TShortContentController(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 播放控制逻辑
     *
     * @param recyclerView RecyclerView
     */
    public void handleVideoView(RecyclerView recyclerView, List<TShortContentDetailEntity> mList) {
        // Assumes a LinearLayoutManager. An empty list yields -1 for both positions, which the
        // bounds check filters out, and the player is then removed.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        playList.clear();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            TShortContentDetailEntity item = null;
            if (i >= 0 && i < mList.size()) {
                item = mList.get(i);
            }
            if (item != null && item.getContentInfo() != null) {
                TShortContentDetailInfoEntity infoEntity = item.getContentInfo();
                if (infoEntity.getContentType() == 0) { // 视频
                    playList.put(i, item);
                }
            }
        }

        // No visible video, so the player is stopped and detached from the container it last used.
        if (playList.size() == 0) {
            removeVideoView();
        } else {
            int count = playList.size();
            for (int i = 0; i < count; i++) {
                int position = playList.keyAt(i);
                // 拿到当前position位置的的View
                if (position == firstVisibleItem) {
                    // Child 0 is taken as the view for firstVisibleItem; a missing container id
                    // gives null, which isFirstItemValid rejects.
                    AHVideoBizViewFather videoBizViewParent = (AHVideoBizViewFather) recyclerView.getChildAt(0).findViewById(R.id.item_short_content_detail_video);
                    boolean readyStop = isFirstItemValid(recyclerView, videoBizViewParent);
                    // At least a third showing: this item plays and the loop ends, so later
                    // candidates are not checked.
                    if (readyStop) {
                        readyPlay(videoBizViewParent, playList.get(position));
                        break;
                    } else {
                        // A poorly visible first item is skipped while other candidates remain; if
                        // it is the only one, the player is removed.
                        if (playList.size() > 1) {
                            continue;
                        } else {
                            removeVideoView();
                        }
                    }
                } else if (position == lastVisibleItem) {
                    int childPositionCount = recyclerView.getChildCount();
                    if (childPositionCount == 0) {// 列表无数据的情况下
                        return;
                    }
                    // The last attached child is taken as the view for lastVisibleItem.
                    AHVideoBizViewFather videoBizViewParent = (AHVideoBizViewFather) recyclerView.getChildAt(childPositionCount - 1).findViewById(R.id.item_short_content_detail_video);
                    boolean readyStop = isLastItemValid(recyclerView, videoBizViewParent);
                    if (readyStop) {
                        readyPlay(videoBizViewParent, playList.get(position));
                        break;
                    } else {
                        if (playList.size() > 1) {
                            continue;
                        } else {
                            removeVideoView();
                        }
                    }
                } else {
                    // Middle items are fully visible, so no visibility check is done. Child index
                    // is the offset from the first item, e.g. first 5 and position 7 gives child
                    // 2. The loop stops after this candidate, so later candidates are not
                    // considered.
                    AHVideoBizViewFather videoBizViewParent = (AHVideoBizViewFather) recyclerView.getChildAt(position - firstVisibleItem).findViewById(R.id.item_short_content_detail_video);
                    readyPlay(videoBizViewParent, playList.get(position));
                    break;
                }
            }
        }
    }

    /**
     * 准备播放
     */
    public void readyPlay(AHVideoBizViewFather ahVideoBizViewParent, TShortContentDetailEntity shortContentDetailEntity) {
        // Returns while a delayed attach from start is pending, so repeated scroll events do not
        // queue several adds.
        if (isAdd) {
            return;
        }
        if (ahVideoBizViewParent == null) {
            return;
        }
        // Only the first media entry's URL is checked; an entry without one is ignored and the
        // player is left as it is.
        if (shortContentDetailEntity == null || shortContentDetailEntity.getContentInfo() == null
                || shortContentDetailEntity.getContentInfo().getMediaList() == null
                || shortContentDetailEntity.getContentInfo().getMediaList().size() <= 0
                || shortContentDetailEntity.getContentInfo().getMediaList().get(0) == null
                || TextUtils.isEmpty(((TShortContentMediaEntity) shortContentDetailEntity.getContentInfo().getMediaList().get(0)).getVideoUrl())) {
            return;
        }
        // The shared player is created lazily on first use.
        if (TMyVideoView.getInstance().getVideoView() == null) {
            initVideoView();
        }
        boolean needPlay = true;
        // The player restarts when the story differs or the player is stopped. The same story
        // already playing is left alone, so repeated scroll callbacks over one item do not restart
        // it.
        if (mTShortContentDetailEntity == null || (mTShortContentDetailEntity.getStoryId() != shortContentDetailEntity.getStoryId())) {
            needPlay = true;
        } else if (!TMyVideoView.getInstance().getVideoView().isPlay()) {
            needPlay = true;
        } else {
            needPlay = false;
        }
        if (needPlay) {
            // addVideoView later attaches the player into the container stored here.
            mTShortContentDetailEntity = shortContentDetailEntity;
            mAHVideoBizViewFather = ahVideoBizViewParent;
            start();
        }
    }

    /**
     * 开始视频逻辑
     */
    private void start() {
        if (TMyVideoView.getInstance().getVideoView() != null && mTShortContentDetailEntity != null
                && mTShortContentDetailEntity.getContentInfo() != null) {
            // Without a player or content info, nothing happens and isAdd stays false.
            this.isAdd = true;
            // 停止
            TMyVideoView.getInstance().getVideoView().stopPlay();
            // 恢复初始状态
            TMyVideoView.getInstance().getVideoView().resetVideoView();
            // 重新设置数据
            TMyVideoView.getInstance().initVideoData(mTShortContentDetailEntity.getContentInfo().getMediaList());
            // 延迟添加布局
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addVideoView();
                }
            }, 100);
        }
    }

    /**
     * 添加视频容器
     */
    public void addVideoView() {
        // Returns without attaching once setFinish(true) has been called; isAdd keeps the value
        // start gave it.
        if (isFinish) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The single player view can have only one parent, so it is detached from any previous
        // container first.
        if (TMyVideoView.getInstance().getVideoView().getParent() != null && TMyVideoView.getInstance().getVideoView().getParent() instanceof ViewGroup) {
            ViewGroup mViewGroup = (ViewGroup) TMyVideoView.getInstance().getVideoView().getParent();
            mViewGroup.removeView(TMyVideoView.getInstance().getVideoView());
        }
        // removeVideoView removes index 2 only when the container holds exactly three children,
        // matching this insertion.
        mAHVideoBizViewFather.addView(TMyVideoView.getInstance().getVideoView(), 2, params);
        TMyVideoView.getInstance().getVideoView().startPlay();
        this.status = STATUS_PLAY;
        this.isAdd = false;
    }

    /**
     * 移除视频容器
     */
    public void removeVideoView() {
        if (TMyVideoView.getInstance().getVideoView() != null && TMyVideoView.getInstance().getVideoView().isPlay()) {
            TMyVideoView.getInstance().getVideoView().stopPlay();
        }
        if (mAHVideoBizViewFather != null && mAHVideoBizViewFather.getChildCount() == 3) {
            mAHVideoBizViewFather.removeViewAt(2);
        }
        // The status becomes STOP even if nothing was playing, so startPlay and stopPlay do
        // nothing until the next addVideoView.
        this.status = STATUS_STOP;
    }

    /**
     * 初始化视频
     */
    public void initVideoView() {
        // When reached from readyPlay, this runs only while no player exists, so quiet mode and
        // the activity's initTouch are applied once per new player.
        TMyVideoView.getInstance().initVideoView(mContext);
        TMyVideoView.getInstance().getVideoView().setQuietPlayMode(true);
        if(mContext instanceof TShortContentDetailActivity){
            TShortContentDetailActivity activity = (TShortContentDetailActivity)mContext;
            activity.initTouch();
        }
    }

    /**
     * 播放
     */
    public void startPlay() {
        // Resumes only after a player has been attached; before any add, or after removeVideoView,
        // it does nothing.
        if (status == STATUS_PLAY && TMyVideoView.getInstance().getVideoView() != null) {
            TMyVideoView.getInstance().getVideoView().startPlay();
        }
    }

    /**
     * 停止
     */
    public void stopPlay() {
        if (status == STATUS_PLAY && TMyVideoView.getInstance().getVideoView() != null) {
            TMyVideoView.getInstance().getVideoView().stopPlay();
        }
    }

    /**
     * 第一条视频 可见性不少于三分之一
     */
    public boolean isFirstItemValid(RecyclerView recyclerView, AHVideoBizViewFather ahVideoBizViewParent) {
        // Starts valid, so a first item whose top is at or below the list's top counts as visible
        // without measuring.
        boolean validStatus = true;// 默认为有效
        if (ahVideoBizViewParent == null) {// 无视频容器
            validStatus = false;
        } else {
            int[] videoViewCoord = {0, 0, 0, 0};
            int videoHeight = ahVideoBizViewParent.getHeight();
            ahVideoBizViewParent.getLocationOnScreen(videoViewCoord);// 获取在屏幕上的绝对坐标
            int[] recycleViewCoord = {0, 0, 0, 0};
            recyclerView.getLocationOnScreen(recycleViewCoord);
            if (videoViewCoord[1] < recycleViewCoord[1]) {// 部分可视逻辑
                // The visible part is the video's bottom minus the list's top. For example, list
                // top 200, video top 50 and height 300 give 150, which is at least 300/3 = 100, so
                // the item stays valid.
                int visiableHeight = videoViewCoord[1] + videoHeight - recycleViewCoord[1];
                if (visiableHeight < 1 * videoHeight / 3) {// 可视区域超过三分之一不处理
                    validStatus = false;
                }
            }
        }
        return validStatus;
    }

    /**
     * 最后一条视频 可见性不少于三分之一
     */
    public boolean isLastItemValid(RecyclerView recyclerView, AHVideoBizViewFather ahVideoBizViewParent) {
        // Starts invalid, so a last item whose top is at or below the list's bottom edge never
        // counts.
        boolean validStatus = false;// 初始状态下为无效
        if (ahVideoBizViewParent != null) {
            int[] videoViewCoord = {0, 0, 0, 0};
            int videoHeight = ahVideoBizViewParent.getHeight();
            ahVideoBizViewParent.getLocationOnScreen(videoViewCoord);// 获取在屏幕上的绝对坐标
            int[] recycleViewCoord = {0, 0, 0, 0};
            recyclerView.getLocationOnScreen(recycleViewCoord);
            if (videoViewCoord[1] < recycleViewCoord[1] + recyclerView.getHeight()) {// 部分可视逻辑
                // The visible part is the list's bottom minus the video's top. For example, list
                // top 200 and height 1000 put the bottom at 1200. A video of height 300 at top
                // 1000 shows 200, which is at least 100, so it is valid; at top 1150 it shows 50
                // and is invalid.
                int visiableHeight = recycleViewCoord[1] + recyclerView.getHeight() - videoViewCoord[1];
                if (visiableHeight < 1 * videoHeight / 3) {// 可视区域超过三分之一不处理
                    validStatus = false;
                } else {
                    validStatus = true;
                }
            }
        }
        return validStatus;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Once set to true, a pending delayed addVideoView returns without attaching the player.
     */
    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
