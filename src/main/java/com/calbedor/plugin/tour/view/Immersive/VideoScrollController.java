/*
 * A shared helper for list scrolling that finds the video player inside a list row and judges
 * whether the first or last row is visible enough. mutePlay sets ArticlePlayManager's landscape
 * flag from the row's data, finds the row's player and hands it to ImmersivePlayController for
 * muted playback. resetVideoWhenScrollOut clears ArticlePlayManager's main video once its row
 * leaves the visible range, unless that video is full screen. Row lookups descend through nested
 * view groups, and in horizontal recyclers they use ArticlePlayManager's landscape position.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;

/**
 *
 * 视频管理控制器
 *
 */
public class VideoScrollController {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static VideoScrollController mInstance;

    /**
     * Decides only which lookup mutePlay uses; isFirstItemValid and isLastItemValid always use
     * tryObtainVideoCard.
     */
    private boolean isNew;

    private VideoScrollController() {

    }

    public static VideoScrollController getInstance() {
        if (mInstance == null) {
            synchronized (VideoScrollController.class) {
                if (mInstance == null) {
                    mInstance = new VideoScrollController();
                }
            }
        }
        return mInstance;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void mutePlay(AbsListView view, int pos, SparseArray<Object> videoPlayList) {
        View childView = null;
        // A TravelNoteEntity at pos clears the landscape flag. Any other entry, including null,
        // sets the flag, and below Lollipop the method returns before anything plays.
        if (videoPlayList.get(pos) instanceof TravelNoteEntity){
            ArticlePlayManager.getInstance().setLandscape(false);
        }else {
            //在这里做判断只针对于竖屏
            ArticlePlayManager.getInstance().setLandscape(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
        }
        // pos is a list position, so it is turned into an on-screen child index: with pos 7 and
        // first visible 5 this is child 2. An off-screen position yields a null child, the lookup
        // returns null and nothing plays.
        childView = view.getChildAt(pos - view.getFirstVisiblePosition());
        AHVideoBizView videoView ;
        if (isNew)//新框架
            videoView = tryNewObtainVideoCard(childView);
        else
            videoView = tryObtainVideoCard(childView);
        if(videoView != null){
            ImmersivePlayController.getInstance().mutePlay(videoView);
        }
    }

    /**
     * listview第一个是否有效
     *
     * @param view
     * @return
     */
    public boolean isFirstItemValid(AbsListView view) {
        View childView = null;
        if (view != null) {
            childView = view.getChildAt(0);
        }
        if (childView == null) {
            return false;
        }
        // A first row without a video counts as valid.
        AHVideoBizView videoView = tryObtainVideoCard(childView);
        if (videoView != null) {
            int videoHeight = videoView.getHeight();
            int[] location = new int[2];
            videoView.getLocationOnScreen(location);
            int videoTop = location[1];
            int[] location2 = new int[2];
            view.getLocationOnScreen(location2);
            int listviewTop = location2[1];
            // Screen positions are compared. When the video's top is above the list's top, at
            // least a third of its height, using integer division, must still show. With height
            // 300 and list top 200, a video top of 50 leaves 150 visible (valid), while a top of
            // -20 leaves 80, below 100 (invalid).
            if (videoTop < listviewTop) { // top不可见
                int topVisible = videoTop + videoHeight - listviewTop; // top可见高度
                int minVisible = videoHeight * 1 / 3; // 最少可见高度，大于等于1/3
                if (topVisible < minVisible) { // top可见高度低于minVisible，top无效
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * listview最后一个是否有效
     *
     * @param view
     * @return
     */
    public boolean isLastItemValid(AbsListView view) {
        int childCount = 0;
        if (view != null) {
            childCount = view.getChildCount();
        }
        // A null or empty list has no valid last row.
        if (childCount == 0) {
            return false;
        }
        View childView = view.getChildAt(childCount - 1);
        if (childView == null) {
            return false;
        }
        AHVideoBizView videoView = tryObtainVideoCard(childView);
        // A last row without a video counts as valid.
        if (videoView == null) {
            return true;
        }
        int videoHeight = videoView.getHeight();
        int[] location = new int[2];
        videoView.getLocationOnScreen(location);
        int videoTop = location[1];
        int[] location2 = new int[2];
        view.getLocationOnScreen(location2);
        int listviewBottom = location2[1] + view.getHeight();
        // The visible part is measured from the video's top down to the list's bottom. With height
        // 300 and list bottom 1800, a top of 1750 leaves 50, below 100, so the row is invalid. A
        // top at or below the list bottom is invalid too.
        if (videoTop < listviewBottom) { // top在列表底部之上
            int bottomVisible = listviewBottom - videoTop;// 可见高度
            int minVisible = videoHeight * 1 / 3; // 最少可见高度，大于等于1/3
            if (bottomVisible < minVisible) { // 可见高度低于minVisible，无效
                return false;
            }
            return true;
        }
        return false;
    }

    public AHVideoBizView tryObtainVideoCard(View convertView) {

        // Checks run in order: a video card gives its player, and a horizontal recycler gives the
        // story card at the landscape position. Any other ViewGroup is searched recursively; any
        // other view gives null. The recycler check must stay before the generic ViewGroup check,
        // or recyclers would be searched like plain groups.
        if (convertView == null) {
            return null;
        } else if (convertView instanceof TMainVideoCardView) {
            TMainVideoCardView videoView = (TMainVideoCardView) convertView;
            return videoView != null ? videoView.getVideoView() : null;
        } else if (convertView instanceof THorizontalRecyclerView) {
            //如果当前移动到第几个item是视频  找出它返回
            if(((THorizontalRecyclerView)convertView).getChildAt(ArticlePlayManager.getInstance().getLandscapePosition()) instanceof TMainStoryCardView){
                TMainStoryCardView storyCard = (TMainStoryCardView) ((THorizontalRecyclerView)convertView).getChildAt(ArticlePlayManager.getInstance().getLandscapePosition());
                return storyCard != null ? storyCard.getVideoView() : null;
            }
        } else if (convertView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) convertView;
            int count = 0;
            if (viewGroup != null) {
                count = viewGroup.getChildCount();
            }
            if (count == 0) {
                return null;
            }
            // Both branches pick child 0: with two or more children it is asked for directly, and
            // with one child count - 1 is 0.
            return count >= 2 ? tryObtainVideoCard(viewGroup.getChildAt(0)) : tryObtainVideoCard(viewGroup.getChildAt(count - 1));
        }
        return null;

    }
    /**
     * 新框架使用
     * @param convertView
     * @return
     */
    public AHVideoBizView tryNewObtainVideoCard(View convertView) {

        // Same lookup as tryObtainVideoCard, but it recurses through this method; it is used by
        // mutePlay when isNew is set.
        if (convertView == null) {
            return null;
        } else if (convertView instanceof TMainVideoCardView) {
            TMainVideoCardView videoView = (TMainVideoCardView) convertView;
            return videoView != null ? videoView.getVideoView() : null;
        } else if (convertView instanceof THorizontalRecyclerView) {
            //如果当前移动到第几个item是视频  找出它返回
            if(((THorizontalRecyclerView)convertView).getChildAt(ArticlePlayManager.getInstance().getLandscapePosition()) instanceof TMainStoryCardView){
                TMainStoryCardView storyCard = (TMainStoryCardView) ((THorizontalRecyclerView)convertView).getChildAt(ArticlePlayManager.getInstance().getLandscapePosition());
                return storyCard != null ? storyCard.getVideoView() : null;
            }
        } else if (convertView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) convertView;
            int count = 0;
            if (viewGroup != null) {
                count = viewGroup.getChildCount();
            }
            if (count == 0) {
                return null;
            }
            return count >= 2 ? tryNewObtainVideoCard(viewGroup.getChildAt(0)) : tryNewObtainVideoCard(viewGroup.getChildAt(count - 1));
        }
        return null;

    }

    /**
     * 主推视频滑出重置
     *
     * @param mListView 　视频列表
     * @param firstVisibleItem 第一个可见位置索引
     * @param visibleItemCount 可见条目个数
     */
    public void resetVideoWhenScrollOut(ListView mListView,int firstVisibleItem, int visibleItemCount) {
        AHVideoBizView ahVideoBizView = ArticlePlayManager.getInstance().getMainVideoView();
        if (ahVideoBizView != null) {
            // The main item's position is shifted by the list's header count to get its list
            // index: main position 3 with one header gives 4.
            int itemPosition = ArticlePlayManager.getInstance().getMainPosition() + (mListView != null ? mListView.getHeaderViewsCount() : 0);
            // The -1 test applies to the shifted sum, which equals -1 only when the main position
            // is -1 and the list has no headers.
            if (itemPosition != -1) {
                int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                // With first visible 2 and four visible items the range is 2 to 5, so index 4
                // stays. Once the first visible item passes 4, the main video is cleared, unless
                // it is playing full screen.
                if ((itemPosition < firstVisibleItem || itemPosition > lastVisibleItem) && !ahVideoBizView.isFullScreen()) {//滑出屏幕
                    //清理视频
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                }
            }
        }
    }


}
