/*
 * Singleton bound to one ListView and adapter through init. It turns a child index, counted from
 * the first visible row, into the AHVideoBizView inside an ImmersiveVideoCardView child, and
 * drives playback through ArticlePlayManager's slots. The tryPlay paths use the current slot and
 * mutePlay uses the main slot; both resume from PlayRecorder's saved progress when it is positive.
 * updateListView marks the card selected in the adapter by its video id. Until init is called, the
 * index-based methods do nothing. The touch flag is stored here for the scroll listener.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calbedor.mainlib.business.view.videoplayer.listener.IOperateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.adapter.ImmersiveListAdapter;
import com.calbedor.plugin.tour.util.TDataParseUtils;

public class ImmersivePlayController {

    private static ImmersivePlayController mInstance;

    private final String TAG = getClass().getSimpleName();
    private ListView mListView;
    private ImmersiveListAdapter mAdapter;
    private boolean isTouching;

    private boolean isManual;

    public static ImmersivePlayController getInstance() {
        if (mInstance == null) {
            synchronized (ImmersivePlayController.class) {
                if (mInstance == null) {
                    mInstance = new ImmersivePlayController();
                }
            }
        }
        return mInstance;
    }

    private ImmersivePlayController() {

    }

    public void init(ListView listView, ImmersiveListAdapter adapter) {
        this.mListView = listView;
        this.mAdapter = adapter;
    }

    /**
     * When auto is true the main slot is resumed; otherwise the current slot is resumed.
     */
    public void onResume(boolean auto) {
        AHVideoBizView ahVideoBizView = null;
        if (auto) {
            ahVideoBizView = ArticlePlayManager.getInstance().getMainVideoView();
        } else {
            ahVideoBizView = ArticlePlayManager.getInstance().getVideoView();
        }
        if (ahVideoBizView != null) {
            ahVideoBizView.startPlay();
        }
    }

    /**
     * Same slot choice as onResume, calling onPause and then stopPlay.
     */
    public void onPause(boolean auto) {
        AHVideoBizView ahVideoBizView = null;
        if (auto) {
            ahVideoBizView = ArticlePlayManager.getInstance().getMainVideoView();
        } else {
            ahVideoBizView = ArticlePlayManager.getInstance().getVideoView();
        }
        if (ahVideoBizView != null) {
            ahVideoBizView.onPause();
            ahVideoBizView.stopPlay();
        }
    }

    /**
     * index is a child index, not an adapter position; a non-card child or an off-screen index
     * yields no view, and the result is false.
     */
    public boolean tryPlay(int index) {
        AHVideoBizView videoBizView = obtainVideoView(index);
        return tryPlay(videoBizView);
    }

    public void tryPause(int index) {
        AHVideoBizView videoBizView = obtainVideoView(index);
        if (videoBizView != null) {
            videoBizView.stopPlay();
        }
    }

    /**
     * Acts only on a view that is not already playing. A different main view is reset first, which
     * empties the slot so singleMainPlay does not reset it again. Playback starts only when the
     * video has a non-empty id, but the view is registered as main either way.
     */
    public void mutePlay(AHVideoBizView videoBizView) {
        if (videoBizView != null && !videoBizView.isPlay()) {
            if (videoBizView != ArticlePlayManager.getInstance().getMainVideoView()) {
                ArticlePlayManager.getInstance().clearMainVideoView(true, false);
            }
            videoBizView.setQuietPlayMode(true);
            ArticlePlayManager.getInstance().singleMainPlay(videoBizView);
            VideoInfo videoInfo = videoBizView.getCurrentVideoInfo();
            String vid = videoInfo != null ? videoInfo.getId() : "";
            if (!TextUtils.isEmpty(vid)) {
                int progress = PlayRecorder.getInstance().getProgress(vid);
                if (progress > 0) {
                    videoBizView.startPlay(progress);
                } else {
                    videoBizView.startPlay();
                }
            }
        }
    }

    /**
     * Returns true only when playback was started. A view with no current video info is still
     * registered as current, but the result is false.
     */
    public boolean tryPlay(AHVideoBizView videoBizView) {
        boolean result = false;
        if (videoBizView != null && !videoBizView.isPlay()) {
            if (videoBizView != ArticlePlayManager.getInstance().getVideoView()) {
                // Clearing first empties the slot, so singlePlay does not reset the old view a
                // second time; false keeps the old view's video info.
                ArticlePlayManager.getInstance().clearVideoView(true, false);
            }
            ArticlePlayManager.getInstance().singlePlay(videoBizView);
            if (videoBizView.getCurrentVideoInfo() != null) {
                int progress = PlayRecorder.getInstance().getProgress(obtainVid(videoBizView));
                if (progress > 0) {
                    videoBizView.startPlay(progress);
                } else {
                    videoBizView.startPlay();
                }
                videoBizView.hideOrShowBottomContainer(true, false);

                result = true;
            }
        }
        return result;
    }

    /**
     * Example: realPosition 2 with 1 header gives position 3. With 20 rows, 1 footer and not
     * loading more, count is 18, so the position is valid. With first visible 2, curIndex is 1.
     * The trailing row is excluded unless more items are loading.
     */
    public boolean tryPlay4RealPosition(int realPosition, boolean isManual) {
        boolean result = false;
        if (mListView != null && mAdapter != null) {
            int position = realPosition + mListView.getHeaderViewsCount();
            int count = mListView.getCount() - mListView.getFooterViewsCount() - (mAdapter.isLoadMord() ? 0 : 1);
            if (count > 0 && position >= 0 && position < count) {
                int curIndex = position - mListView.getFirstVisiblePosition();
                // The autoplay flag is set before playback starts, so the listener sees it when
                // play begins.
                setAutoPlay(curIndex, !isManual);

                // The top is read before playing; a card 10 px or more off the top is then
                // scrolled to the top by the position stored in its tag.
                int curTop = getItemTop(mListView, curIndex);
                setManual(isManual);
                updateListView(curIndex);
                tryPlay(curIndex);
                if (Math.abs(curTop) >= 10) {
                    tryScrollPlayViewToTop(obtainVideoView(curIndex));
                }
                result = true;
            }
        }
        return result;
    }

    private int getItemTop(AbsListView view, int index) {
        int top = 0;
        if (view != null) {
            View child = view.getChildAt(index);
            if (child != null) {
                top = child.getTop();
            }
        }
        return top;
    }

    /**
     * Returns null when the child is missing or is not a video card.
     */
    private AHVideoBizView obtainVideoView(int index) {
        AHVideoBizView view = null;
        if (mListView != null) {
            View child = mListView.getChildAt(index);
            ImmersiveVideoCardView cardView = tryObtainVideoCard(child);
            if (cardView != null) {
                view = cardView.getVideoView();
            }
        }
        return view;
    }

    /**
     * Returns an empty string when there is no view or no video info.
     */
    public static String obtainVid(AHVideoBizView videoBizView) {
        VideoInfo videoInfo = videoBizView != null ? videoBizView.getCurrentVideoInfo() : null;
        return videoInfo != null ? videoInfo.getId() : "";
    }

    public void updateListView(int index) {
        AHVideoBizView videoBizView = obtainVideoView(index);
        updateListView(videoBizView);
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind and show the new selection.
     */
    private void updateListView(AHVideoBizView videoBizView) {
        if (mAdapter != null && videoBizView != null) {
            mAdapter.setSelection(obtainVid(videoBizView));
            mAdapter.notifyDataSetChanged();
        }
    }

    private ImmersiveVideoCardView tryObtainVideoCard(View child) {
        return child == null ? null : child instanceof ImmersiveVideoCardView ? (ImmersiveVideoCardView) child : null;
    }

    /**
     * The tag is turned into text and parsed by TDataParseUtils, with defaultValue passed as the
     * fallback.
     */
    public static int getSinglePosition(AHVideoBizView videoBizView, int defaultValue) {
        return TDataParseUtils.parseInt(String.valueOf(videoBizView == null ? null : videoBizView.getTag()), defaultValue);
    }

    /**
     * Only an ImmersivePlayListener receives the flag; other listeners are left alone.
     */
    private void setAutoPlay(int index, boolean isAutoPlay) {
        AHVideoBizView videoBizView = obtainVideoView(index);
        if (videoBizView != null) {
            IOperateListener listener = videoBizView.getVideoPlayOperateListener();
            if (listener != null && listener instanceof ImmersivePlayListener) {
                ((ImmersivePlayListener) listener).setAutoPlay(isAutoPlay);
            }
        }

    }

    /**
     * A tag that parses to -1 means no scroll happens.
     */
    private void tryScrollPlayViewToTop(AHVideoBizView videoBizView) {
        if (videoBizView != null) {
            int targetPosition = getSinglePosition(videoBizView, -1);
            if (targetPosition != -1) {
                tryScrollPlayViewToTop(targetPosition);
            }
        }
    }

    private void tryScrollPlayViewToTop(int targetPosition) {
        if (mListView != null && targetPosition != -1) {
            mListView.smoothScrollToPositionFromTop(targetPosition, 0);
        }
    }

    /**
     * Only the current slot's view receives the configuration change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (ArticlePlayManager.getInstance().getVideoView() != null) {
            ArticlePlayManager.getInstance().getVideoView().onConfigurationChanged(newConfig);
        }
    }

    public void setManual(boolean manual) {
        this.isManual = manual;
    }

    public boolean isTouching() {
        return isTouching;
    }

    public void setTouching(boolean touching) {
        this.isTouching = touching;
    }
}
