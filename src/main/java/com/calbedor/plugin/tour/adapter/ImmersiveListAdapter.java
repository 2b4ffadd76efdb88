/*
 * Feeds a ListView of travel videos, one video card per row. A card's player is bound only when
 * the card gets a different entity, so refreshes caused by muting or by new author data keep
 * playback intact. The selection id decides which card is bright. The entry id set through
 * setVideoId triggers one deferred play through ImmersivePlayController the first time its row is
 * built. The mute flag is also pushed to the player held by ArticlePlayManager.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TClarityEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.Immersive.ArticlePlayManager;
import com.calbedor.plugin.tour.view.Immersive.ImmersiveContract;
import com.calbedor.plugin.tour.view.Immersive.ImmersivePlayController;
import com.calbedor.plugin.tour.view.Immersive.ImmersivePlayListener;
import com.calbedor.plugin.tour.view.Immersive.ImmersiveVideoCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Rows of the immersive short-video list: one ImmersiveVideoCardView per video, the selected
 * (playing) one bright and the others dimmed. While no more pages load, an empty row follows the
 * last video so that it can still scroll to the top. The entry video given to setVideoId starts
 * playing once its row is shown.
 */
public class ImmersiveListAdapter extends BaseAdapter {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_EMPTY = 1;

    private Activity mActivity;
    private List<TravelNoteEntity> mList;
    /**
     * Handed to every card on each getView, recycled cards included.
     */
    private ImmersiveContract.View mImmersiveView;
    /**
     * When true, getCount leaves out the spacer row, so every position is a list index.
     */
    private boolean isLoadMord;
    private boolean isMute;
    /**
     * Compared with each note's travel id to pick the bright card; an empty value selects none.
     */
    private String mSelectionVid;
    /**
     * Cleared once its row posts the play, so the entry video starts automatically only once.
     */
    private String mAutoPlayVid;
    private HashMap<String, TUserEntity> mUserMap = new HashMap<String, TUserEntity>();
    /**
     * The entity each card was last bound to, so a refresh of the same row keeps its player.
     */
    private Map<ImmersiveVideoCardView, TravelNoteEntity> mBoundEntities = new WeakHashMap<ImmersiveVideoCardView, TravelNoteEntity>();

    public ImmersiveListAdapter(Activity activity, List<TravelNoteEntity> list, ImmersiveContract.View immersiveView) {
        mActivity = activity;
        mList = list != null ? list : new ArrayList<TravelNoteEntity>();
        mImmersiveView = immersiveView;
    }

    /**
     * The entry video: it is selected first and played when its row appears.
     */
    public void setVideoId(String videoId) {
        mSelectionVid = videoId;
        mAutoPlayVid = videoId;
    }

    /**
     * Highlights the row whose video has this id.
     */
    public void setSelection(String videoId) {
        mSelectionVid = videoId;
    }

    public boolean isLoadMord() {
        return isLoadMord;
    }

    public void setLoadMord(boolean loadMord) {
        isLoadMord = loadMord;
    }

    public void setVideoMute(boolean mute) {
        isMute = mute;
        // The current player gets the flag at once; notifyDataSetChanged then sets it on every
        // card through getView.
        if (ArticlePlayManager.getInstance().getVideoView() != null) {
            ArticlePlayManager.getInstance().getVideoView().setQuietPlayMode(mute);
        }
        notifyDataSetChanged();
    }

    /**
     * Authors keyed by user id; they replace the user data the videos came with.
     */
    public void updateUser(HashMap<String, TUserEntity> userMap) {
        if (userMap != null) {
            // The map is kept by reference. A null map keeps the previous one and skips the
            // refresh.
            mUserMap = userMap;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 10 videos give 11 rows while isLoadMord is false, and 10 while it is true.
        return mList.size() + (isLoadMord ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // The spacer position has no item, so null is returned for it.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two types keep spacer views and cards in separate recycle pools; the card branch still
        // checks convertView with instanceof.
        return position < mList.size() ? TYPE_VIDEO : TYPE_EMPTY;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            View empty = convertView != null ? convertView : new View(mActivity);
            // Leaves room below the last card, so it can scroll up to the top of the list.
            int height = parent.getHeight() - ScreenUtils.getScreenWidth(mActivity) * 9 / 16 - ScreenUtils.dpToPxInt(mActivity, 120);
            // Example: a 1800px list on a 1080px-wide screen at density 3 gives 1800 − 607 − 360 =
            // 833px. A negative result is clamped to 0.
            empty.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, height)));
            return empty;
        }
        ImmersiveVideoCardView cardView = convertView instanceof ImmersiveVideoCardView
                ? (ImmersiveVideoCardView) convertView : new ImmersiveVideoCardView(mActivity);
        // Set on every bind because a recycled card may have come from any position.
        cardView.setImmersiveView(mImmersiveView);
        TravelNoteEntity entity = mList.get(position);
        // Nothing is bound for an entity without travel info; the card is returned as it is.
        if (entity == null || entity.getTravelInfo() == null) {
            return cardView;
        }
        TNoteEntity noteEntity = entity.getTravelInfo();
        ImmersiveVideoCardView.VideoCardViewHolder holder = cardView.getViewHolder();
        // Compared by reference, so an equal but newly loaded entity object still rebinds the
        // player.
        if (mBoundEntities.get(cardView) != entity) {
            mBoundEntities.put(cardView, entity);
            bindVideo(cardView, entity);
        }
        // Updated on every bind because a recycled card may now sit at another position.
        cardView.setListPosition(position);
        cardView.getVideoView().setQuietPlayMode(isMute);

        holder.getTitle().setText(noteEntity.getTitle());
        TextView introduction = (TextView) cardView.findViewById(R.id.tv_introduction);
        if (introduction != null) {
            introduction.setText(noteEntity.getContent());
            introduction.setVisibility(TextUtils.isEmpty(noteEntity.getContent()) ? View.GONE : View.VISIBLE);
        }
        // A blank view count hides the counter; otherwise the formatted count is put into the
        // read-count string.
        if (!TextUtils.isEmpty(noteEntity.getViewCount())) {
            holder.getPlayNum().setText(String.format(mActivity.getString(R.string.text_read_count),
                    TNumberFormatUtils.formatData(noteEntity.getViewCount())));
        } else if (cardView.findViewById(R.id.tv_play_num) != null) {
            cardView.findViewById(R.id.tv_play_num).setVisibility(View.GONE);
        }
        bindUser(cardView, entity.getUser());

        // An empty selection id never matches, not even a note whose travel id is also empty.
        boolean selected = !TextUtils.isEmpty(mSelectionVid) && TextUtils.equals(mSelectionVid, noteEntity.getTravelId());
        cardView.updateVideoBrightness(selected);
        // Only unselected cards get their info dimmed here. The selected card's info brightness is
        // left as it is.
        if (!selected) {
            cardView.updateInfoBrightness(false, false);
        }

        if (!TextUtils.isEmpty(mAutoPlayVid) && TextUtils.equals(mAutoPlayVid, noteEntity.getTravelId())) {
            mAutoPlayVid = null;
            // Posted so that playback starts after this layout pass, when the row is attached at
            // its position.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    ImmersivePlayController.getInstance().tryPlay4RealPosition(position, false);
                }
            });
        }
        return cardView;
    }

    /**
     * Gives the card's player this video's sources, cover and listener.
     */
    private void bindVideo(ImmersiveVideoCardView cardView, TravelNoteEntity entity) {
        TNoteEntity noteEntity = entity.getTravelInfo();
        AHVideoBizView videoView = cardView.getVideoView();
        videoView.resetVideoView();
        videoView.setVideoInfos(null);
        // With no clarity list the card gets no sources, because the player was just cleared
        // above.
        if (noteEntity.getClarity() != null) {
            String[] sharpness = mActivity.getResources().getStringArray(R.array.sharpness);
            ArrayList<VideoInfo> playList = new ArrayList<VideoInfo>();
            for (TClarityEntity clarity : noteEntity.getClarity()) {
                if (clarity == null) {
                    continue;
                }
                VideoInfo info = new VideoInfo();
                info.setId(noteEntity.getTravelId());
                info.setPlayurl(clarity.getUrl());
                // Types from 1 to the array length get a label from the sharpness array. For
                // example, type 2 gets sharpness[1] and quality 200, while type 0 gets no label
                // and quality 0.
                if (clarity.getType() >= 1 && clarity.getType() <= sharpness.length) {
                    info.setDesp(sharpness[clarity.getType() - 1]);
                }
                info.setQuality(clarity.getType() * 100);
                playList.add(info);
            }
            cardView.setVideoData(playList);
        }
        // Progress listeners from an earlier entity are dropped before the new listener is
        // attached. That listener serves as both the state listener and the operate listener.
        videoView.unregisterProgressChangeListenerAll();
        ImmersivePlayListener playListener = new ImmersivePlayListener(cardView, entity);
        videoView.registerPlayBizStateListener(playListener);
        videoView.setVideoPlayOperateListener(playListener);
        videoView.setThumbImageUrl(noteEntity.getCoverUrl());

        TextView durationView = cardView.getViewHolder().getDurationLabelView().getTextView();
        // Only the first source's duration is shown, and only when it is positive.
        if (noteEntity.getClarity() != null && noteEntity.getClarity().size() > 0 && noteEntity.getClarity().get(0) != null
                && noteEntity.getClarity().get(0).getDuration() > 0) {
            durationView.setText(TNumberFormatUtils.formatTime(noteEntity.getClarity().get(0).getDuration()));
            cardView.setShowVideoDuration(true);
        } else {
            cardView.setShowVideoDuration(false);
        }
    }

    /**
     * The author's name and avatar, preferring the copy fetched through updateUser.
     */
    private void bindUser(ImmersiveVideoCardView cardView, TUserEntity user) {
        // A user id missing from the map keeps the user the video came with.
        if (user != null && mUserMap.get(user.getUserId()) != null) {
            user = mUserMap.get(user.getUserId());
        }
        TextView source = (TextView) cardView.findViewById(R.id.tv_source);
        View icon = cardView.findViewById(R.id.tv_icon);
        if (source != null) {
            source.setText(user != null ? user.getUserName() : "");
            source.setVisibility(user != null ? View.VISIBLE : View.GONE);
        }
        // A view that is missing from the card layout, or is of another class, is skipped.
        if (icon instanceof AHPictureView) {
            if (user != null) {
                TImageDisplayUtils.displayAvatar(mActivity, (AHPictureView) icon, user.getAvatar());
            }
            icon.setVisibility(user != null ? View.VISIBLE : View.GONE);
        }
    }
}
