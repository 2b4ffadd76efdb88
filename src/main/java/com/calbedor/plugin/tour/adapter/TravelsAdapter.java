/*
 * Binds a mixed List<Object> to four row kinds chosen by runtime class, each built and recycled
 * through its own holder or card view. getView switches on getItemViewType, so a new item class
 * has to be handled in both methods and counted in getViewTypeCount. Taps are handled by small
 * static listener classes created on each bind. They capture the entity, and for recommend rows
 * the position, and then call out through the adapter's two callback fields. Each constructor sets
 * only one of those fields.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.Immersive.MainPlayListener;
import com.calbedor.plugin.tour.view.Immersive.TMainVideoCardView;

import java.util.ArrayList;

/**
 * Travel-note feed of the home page and of the travel-note lists. The list mixes travel notes
 * (data type 2 is a video note, played in a TMainVideoCardView), recommend positions and live
 * entries. Clicks go to the THomeTravelsCallback or TravelNotesCallback given to the constructor
 * through the nested listeners LiveClickListener, RecommendClickListener, the three tag listeners
 * and NoteClickListener; read notes get a grey title.
 */
public class TravelsAdapter extends BaseAdapter {

    /**
     * Row type ids. They must stay within 0..3 because getViewTypeCount returns 4 and ListView
     * keeps one recycle bin per type.
     */
    private static final int TYPE_NOTE = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_RECOMMEND = 2;
    private static final int TYPE_LIVE = 3;

    /**
     * Package-visible so the static listener classes can reach the context and callbacks through
     * the adapter reference they hold.
     */
    Context mContext;
    /**
     * At most one callback is set by a constructor, so every call site checks both for null.
     */
    THomeTravelsCallback homeTravelsCallback;
    TravelNotesCallback travelNotesCallback;
    /**
     * Never null: it starts empty and updateData ignores a null argument.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();
    /**
     * One instance serves every video card. It reads the callback fields when called and finds the
     * note through the position each card reports.
     */
    private MainPlayListener.MainVideoClickListener mVideoClickListener;

    public TravelsAdapter(Context context, THomeTravelsCallback callback) {
        mContext = context;
        homeTravelsCallback = callback;
        mVideoClickListener = createVideoClickListener();
    }

    public TravelsAdapter(Context context, TravelNotesCallback callback) {
        mContext = context;
        travelNotesCallback = callback;
        mVideoClickListener = createVideoClickListener();
    }

    /**
     * The list is kept by reference; a null list is ignored.
     */
    public void updateData(ArrayList<Object> data) {
        // A null argument keeps the current list and triggers no refresh.
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    public ArrayList<Object> getData() {
        return mData;
    }

    /**
     * The id of the item at position: a travel id, an activity id or a live id; null for other
     * positions.
     */
    public String getTravelId(int position) {
        // Positions outside 0..size-1 yield null rather than an exception, for example position 5
        // in a five-item list.
        Object item = position >= 0 && position < mData.size() ? mData.get(position) : null;
        if (item instanceof TravelNoteEntity && ((TravelNoteEntity) item).getTravelInfo() != null) {
            return ((TravelNoteEntity) item).getTravelInfo().getTravelId();
        } else if (item instanceof TRecommendPositionEntity) {
            return ((TRecommendPositionEntity) item).getActivityId();
        } else if (item instanceof TLiveEntity) {
            // Live ids are numeric, so they pass through TDataParseUtils.parseString and all three
            // branches return a String.
            return TDataParseUtils.parseString(((TLiveEntity) item).getLiveId());
        }
        return null;
    }

    /**
     * The travel note at position, or null when that item is not one.
     */
    public TravelNoteEntity getTravelNote(int position) {
        Object item = position >= 0 && position < mData.size() ? mData.get(position) : null;
        return item instanceof TravelNoteEntity ? (TravelNoteEntity) item : null;
    }

    /**
     * Video cards report their list position (set with setListPosition) and tag taps here.
     */
    private MainPlayListener.MainVideoClickListener createVideoClickListener() {
        return new MainPlayListener.MainVideoClickListener() {
            @Override
            public void onClick(int type, int position) {
                // With the home callback set, only the position is reported and nothing is
                // launched from this adapter.
                if (homeTravelsCallback != null) {
                    homeTravelsCallback.onTravelVideoClick(position);
                }
                TravelNoteEntity travelNote = getTravelNote(position);
                if (travelNotesCallback != null && travelNote != null && travelNote.getTravelInfo() != null) {
                    // Reuses NoteClickListener so that a video tap in the travel-notes list
                    // notifies and navigates exactly like a note tap. Its onClick never reads the
                    // view argument, so null is passed.
                    new NoteClickListener(TravelsAdapter.this, travelNote.getTravelInfo()).onClick(null);
                }
            }

            @Override
            public void tagClick(String code, String title, int type) {
                if (homeTravelsCallback != null) {
                    homeTravelsCallback.onTravelNoteTagClick(code, title, type);
                }
                if (travelNotesCallback != null) {
                    travelNotesCallback.onTravelNoteTagClick(code, title, type);
                }
            }
        };
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants. A smaller value would let getItemViewType
        // index past ListView's recycle bins.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A TravelNoteEntity with data type 2 becomes a video row. Any other note, an item of an
        // unknown class, or a null item falls through to TYPE_NOTE.
        Object item = mData.get(position);
        if (item instanceof TLiveEntity) {
            return TYPE_LIVE;
        } else if (item instanceof TRecommendPositionEntity) {
            return TYPE_RECOMMEND;
        } else if (item instanceof TravelNoteEntity && ((TravelNoteEntity) item).getDataType() == 2) {
            return TYPE_VIDEO;
        }
        return TYPE_NOTE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The casts below rely on the instanceof checks made in getItemViewType for the same
        // position.
        Object item = mData.get(position);
        switch (getItemViewType(position)) {
            case TYPE_VIDEO:
                // ListView hands back only views of the same type, but the instanceof test also
                // covers a null convertView on first use.
                TMainVideoCardView cardView = convertView instanceof TMainVideoCardView
                        ? (TMainVideoCardView) convertView : new TMainVideoCardView(mContext);
                // Listener, data and position are set on every bind because the card may be reused
                // for another row. setListPosition stores the value the card later passes back to
                // mVideoClickListener.
                cardView.setMainVideoClickListener(mVideoClickListener);
                cardView.processVideo((TravelNoteEntity) item);
                cardView.setListPosition(position);
                return cardView;
            case TYPE_LIVE:
                return getLiveView((TLiveEntity) item, convertView);
            case TYPE_RECOMMEND:
                return getRecommendView((TRecommendPositionEntity) item, position, convertView);
            default:
                // Items of an unknown class arrive here as null and are rendered as a hidden row.
                return getNoteView(item instanceof TravelNoteEntity ? (TravelNoteEntity) item : null, convertView);
        }
    }

    private View getNoteView(TravelNoteEntity travelNote, View convertView) {
        // Note and recommend rows share this holder, but ListView keeps them in separate recycle
        // bins by type. The tag check only decides whether the convertView can be reused.
        NoteViewHolder holder = NoteViewHolder.getHolder(mContext, convertView);
        TNoteEntity noteEntity = travelNote != null ? travelNote.getTravelInfo() : null;
        // A note without travel info is returned hidden rather than skipped, so adapter positions
        // keep matching mData indexes. A recycled root is made visible again below.
        if (noteEntity == null) {
            holder.root.setVisibility(View.GONE);
            return holder.root;
        }
        holder.root.setVisibility(View.VISIBLE);
        holder.title.setText(noteEntity.getTitle());
        // The read state is queried from the local database on every bind, so a note marked as
        // read elsewhere turns grey on the next refresh.
        boolean isRead = TourDBHelper.newInstance(mContext).queryReadHistoryById(noteEntity.getTravelId());
        holder.title.setTextColor(ContextCompat.getColor(mContext, isRead ? R.color.color_7e8da6 : R.color.color_111e36));
        // Recommend takes precedence over wonderful when both flags are 1. Passing null hides the
        // label.
        if (noteEntity.getIsRecommend() == 1) {
            holder.showLabel(mContext.getString(R.string.text_recommend));
        } else if (noteEntity.getIsWonderful() == 1) {
            holder.showLabel(mContext.getString(R.string.text_wonderful));
        } else {
            holder.showLabel(null);
        }
        holder.showCover(mContext, noteEntity.getCoverUrl());
        holder.showCountAndDate(mContext, noteEntity.getViewCount(), noteEntity.getPublishDate());
        // travelNote is non-null here, because noteEntity was read from it.
        bindTags(holder, travelNote.getTagList());
        holder.root.setOnClickListener(new NoteClickListener(this, noteEntity));
        return holder.root;
    }

    /**
     * Reuses the note layout but always with the unread title colour and no label. The listener
     * stores the adapter position at this bind, not the position at tap time.
     */
    private View getRecommendView(TRecommendPositionEntity entity, int position, View convertView) {
        NoteViewHolder holder = NoteViewHolder.getHolder(mContext, convertView);
        holder.root.setVisibility(View.VISIBLE);
        holder.title.setText(entity.getTitle());
        holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_111e36));
        holder.showLabel(null);
        holder.showCover(mContext, entity.getImageUrl());
        // A view count of "-1" means the count is hidden.
        holder.showCountAndDate(mContext, TextUtils.equals(entity.getViewCount(), "-1") ? null : entity.getViewCount(),
                entity.getPublishDate());
        bindTags(holder, entity.getTagList());
        holder.root.setOnClickListener(new RecommendClickListener(this, entity, position));
        return holder.root;
    }

    /**
     * Shows up to three tags; each opens the page of the tag at its index.
     */
    private void bindTags(NoteViewHolder holder, ArrayList<TagEntity> tagList) {
        // Tag slots past the end of the list, or holding a null entry, are hidden. For example, a
        // two-tag list shows slots 0 and 1 and hides slot 2.
        for (int i = 0; i < holder.tags.length; i++) {
            TextView tagView = holder.tags[i];
            if (tagList != null && i < tagList.size() && tagList.get(i) != null) {
                tagView.setText(tagList.get(i).getTitle());
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
        // Listeners go on all three views, visible or not. Each keeps a reference to the list
        // itself, so a later change to that list changes what a tap reports.
        holder.tags[0].setOnClickListener(new FirstTagClickListener(this, tagList));
        holder.tags[1].setOnClickListener(new SecondTagClickListener(this, tagList));
        holder.tags[2].setOnClickListener(new ThirdTagClickListener(this, tagList));
    }

    private View getLiveView(TLiveEntity liveEntity, View convertView) {
        // Live rows use their own inflated layout, and the tap target is rlt_live_content rather
        // than the whole row.
        LiveViewHolder holder = LiveViewHolder.getHolder(mContext, convertView);
        holder.txt_title.setText(liveEntity.getTitle());
        // Loads the cover with the same size and corner-radius arguments that showCover uses for
        // note covers.
        TImageDisplayUtils.displayImageWithCornersRadius(mContext, holder.img_live_cover, liveEntity.getCoverUrl(),
                640, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
        // Made visible first because a recycled row may have hidden the badge for a status with no
        // badge.
        holder.txt_live_state.setVisibility(View.VISIBLE);
        // Living uses bg_live_living. Preview and pause share bg_wonderful and differ only in
        // their text. Any other status hides the badge.
        if (liveEntity.getStatus() == TConstant.TYPE_LIVING) {
            holder.txt_live_state.setBackgroundResource(R.drawable.bg_live_living);
            holder.txt_live_state.setText(R.string.text_living);
            holder.txt_live_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        } else if (liveEntity.getStatus() == TConstant.TYPE_LIVE_PREVIEW || liveEntity.getStatus() == TConstant.TYPE_LIVING_PAUSE) {
            holder.txt_live_state.setBackgroundResource(R.drawable.bg_wonderful);
            holder.txt_live_state.setText(liveEntity.getStatus() == TConstant.TYPE_LIVE_PREVIEW ? R.string.text_live_preview : R.string.text_live_pause);
            holder.txt_live_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c78ff));
        } else {
            holder.txt_live_state.setVisibility(View.GONE);
        }
        // A negative count hides the text but keeps its space (INVISIBLE rather than GONE). A
        // count of 0 is still shown.
        if (liveEntity.getViewCount() >= 0) {
            holder.txt_view_count.setText(String.format(mContext.getString(R.string.text_live_count),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(liveEntity.getViewCount()))));
            holder.txt_view_count.setVisibility(View.VISIBLE);
        } else {
            holder.txt_view_count.setVisibility(View.INVISIBLE);
        }
        holder.txt_date.setText(TNumberFormatUtils.formatAppDatePoint(liveEntity.getPublishDate()));
        holder.rlt_live_content.setOnClickListener(new LiveClickListener(this, liveEntity));
        return holder.root;
    }

    /**
     * Click listener for a live entry. It holds the adapter for its context and the entity captured
     * when it was created.
     */
    static class LiveClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            // The click is recorded before the live plugin is launched.
            TPVUtil.travelHomeYouJiFeedClick();
            TPluginUtils.lauchLivePlugin(travelsAdapter.mContext, TDataParseUtils.parseString(liveEntity.getLiveId()));
        }

        final TravelsAdapter travelsAdapter;
        final TLiveEntity liveEntity;

        LiveClickListener(TravelsAdapter adapter, TLiveEntity entity)
        {
            travelsAdapter = adapter;
            liveEntity = entity;
        }
    }

    /**
     * Only the home callback receives recommend taps, so an adapter built with a
     * TravelNotesCallback ignores them.
     */
    static class RecommendClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            // The callback is optional, so with none set the click does nothing. The position is the
            // one captured at bind time, not looked up on click.
            if (travelsAdapter.homeTravelsCallback != null)
                travelsAdapter.homeTravelsCallback.onRecommendItemClick(recommePositionEntity.getActivityId(), recommePositionEntity.getActivityUrl(), recommePositionEntity.getSubType(), position, recommePositionEntity.getJumpUrl4Android());
        }

        final TravelsAdapter travelsAdapter;
        final TRecommendPositionEntity recommePositionEntity;
        final int position;

        RecommendClickListener(TravelsAdapter adapter, TRecommendPositionEntity entity, int position)
        {
            travelsAdapter = adapter;
            recommePositionEntity = entity;
            this.position = position;
        }
    }

    /**
     * Each tag listener is tied to one fixed index of a tag list held by reference; the three
     * classes differ only in that index.
     */
    static class FirstTagClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            // The listener reads index 0 at click time, so the list must still hold at least one tag
            // then. Both callbacks are told when set.
            if (travelsAdapter.homeTravelsCallback != null)
                travelsAdapter.homeTravelsCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(0)).getCode(), ((TagEntity)tagEntities.get(0)).getTitle(), ((TagEntity)tagEntities.get(0)).getType());
            if (travelsAdapter.travelNotesCallback != null)
                travelsAdapter.travelNotesCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(0)).getCode(), ((TagEntity)tagEntities.get(0)).getTitle(), ((TagEntity)tagEntities.get(0)).getType());
        }

        /**
         * A raw list, so every read casts the entry to TagEntity.
         */
        final TravelsAdapter travelsAdapter;
        final ArrayList tagEntities;

        FirstTagClickListener(TravelsAdapter adapter, ArrayList list)
        {
            travelsAdapter = adapter;
            tagEntities = list;
        }
    }

    static class SecondTagClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            // The listener reads index 1 at click time, so the list must still hold at least two tags
            // then. Both callbacks are told when set.
            if (travelsAdapter.homeTravelsCallback != null)
                travelsAdapter.homeTravelsCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(1)).getCode(), ((TagEntity)tagEntities.get(1)).getTitle(), ((TagEntity)tagEntities.get(1)).getType());
            if (travelsAdapter.travelNotesCallback != null)
                travelsAdapter.travelNotesCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(1)).getCode(), ((TagEntity)tagEntities.get(1)).getTitle(), ((TagEntity)tagEntities.get(1)).getType());
        }

        final TravelsAdapter travelsAdapter;
        final ArrayList tagEntities;

        SecondTagClickListener(TravelsAdapter adapter, ArrayList list)
        {
            travelsAdapter = adapter;
            tagEntities = list;
        }
    }

    static class ThirdTagClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            // The listener reads index 2 at click time, so the list must still hold at least three
            // tags then. Both callbacks are told when set.
            if (travelsAdapter.homeTravelsCallback != null)
                travelsAdapter.homeTravelsCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(2)).getCode(), ((TagEntity)tagEntities.get(2)).getTitle(), ((TagEntity)tagEntities.get(2)).getType());
            if (travelsAdapter.travelNotesCallback != null)
                travelsAdapter.travelNotesCallback.onTravelNoteTagClick(((TagEntity)tagEntities.get(2)).getCode(), ((TagEntity)tagEntities.get(2)).getTitle(), ((TagEntity)tagEntities.get(2)).getType());
        }

        final TravelsAdapter travelsAdapter;
        final ArrayList tagEntities;

        ThirdTagClickListener(TravelsAdapter adapter, ArrayList list)
        {
            travelsAdapter = adapter;
            tagEntities = list;
        }
    }

    /**
     * Handles taps on note rows and, through the shared video listener, on video cards in the
     * travel-notes list.
     */
    static class NoteClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            // Both callbacks, when set, are notified before any navigation happens, whatever the
            // travel type.
            if (travelsAdapter.homeTravelsCallback != null)
                travelsAdapter.homeTravelsCallback.onTravelNoteClick(tNoteEntity.getTravelId());
            if (travelsAdapter.travelNotesCallback != null)
                travelsAdapter.travelNotesCallback.onTravelNoteClick(tNoteEntity.getTravelId());
            // A non-empty Android jump URL takes precedence over the travel type.
            if (!TextUtils.isEmpty(tNoteEntity.getJumpUrl4Android()))
            {
                TPluginUtils.launchPlugin(travelsAdapter.mContext, tNoteEntity.getJumpUrl4Android());
            } else
            {
                // Without a URL, type 0 opens the detail screen under the "travelid" extra and type 2
                // opens the article plugin. Any other type only notifies the callbacks.
                if (tNoteEntity.getTravelType() == 0)
                {
                    Intent intent = new Intent(travelsAdapter.mContext, TDetailActivity.class);
                    intent.putExtra("travelid", tNoteEntity.getTravelId());
                    travelsAdapter.mContext.startActivity(intent);
                    return;
                }
                if (tNoteEntity.getTravelType() == 2)
                {
                    TPluginUtils.launchArticlePlugin(travelsAdapter.mContext, tNoteEntity.getTravelId());
                    return;
                }
            }
        }

        final TravelsAdapter travelsAdapter;
        final TNoteEntity tNoteEntity;

        NoteClickListener(TravelsAdapter adapter, TNoteEntity entity)
        {
            travelsAdapter = adapter;
            tNoteEntity = entity;
        }
    }

    /**
     * Row of a travel note or recommend position: the title parts of the video card, a 16:9 cover
     * and the card's footer with count, date and three tags.
     */
    private static class NoteViewHolder {
        private LinearLayout root;
        private TextView title;
        private TextView label;
        private TCardImageView cover;
        private TextView browse;
        private TextView date;
        private TextView[] tags = new TextView[3];

        static NoteViewHolder getHolder(Context context, View convertView) {
            // Reuse depends on the tag's type, not on the view's class.
            if (convertView != null && convertView.getTag() instanceof NoteViewHolder) {
                return (NoteViewHolder) convertView.getTag();
            }
            // Built in code: a vertical LinearLayout with 15dp padding on the left, top and right
            // but none at the bottom. It holds the inflated header, the cover 8dp below the
            // header, and the inflated footer, in that order.
            NoteViewHolder holder = new NoteViewHolder();
            int padding = ScreenUtils.dpToPxInt(context, 15);
            holder.root = new LinearLayout(context);
            holder.root.setOrientation(LinearLayout.VERTICAL);
            holder.root.setPadding(padding, padding, padding, 0);
            holder.root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with the root as parent but attachToRoot false gives the header
            // LinearLayout params from its XML. The header is then added explicitly.
            View header = inflater.inflate(R.layout.main_video_header, holder.root, false);
            holder.root.addView(header);
            holder.title = (TextView) header.findViewById(R.id.main_video_title);
            holder.label = (TextView) header.findViewById(R.id.main_video_recommend);
            holder.cover = new TCardImageView(context);
            holder.cover.setRatio(TCardImageView.scale_16_9);
            LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            coverParams.topMargin = ScreenUtils.dpToPxInt(context, 8);
            holder.root.addView(holder.cover, coverParams);
            View footer = inflater.inflate(R.layout.main_video_footer, holder.root, false);
            holder.root.addView(footer);
            holder.browse = (TextView) footer.findViewById(R.id.main_video_browse);
            holder.date = (TextView) footer.findViewById(R.id.main_video_date);
            holder.tags[0] = (TextView) footer.findViewById(R.id.main_video_tag_one);
            holder.tags[1] = (TextView) footer.findViewById(R.id.main_video_tag_two);
            holder.tags[2] = (TextView) footer.findViewById(R.id.main_video_tag_three);
            // The tag is what lets getHolder recognise this view when ListView recycles it.
            holder.root.setTag(holder);
            return holder;
        }

        /**
         * Null or empty text hides the label, so no blank badge appears.
         */
        void showLabel(String text) {
            label.setText(text);
            label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        void showCover(Context context, String url) {
            // An empty URL hides the cover entirely instead of leaving an empty 16:9 box.
            if (TextUtils.isEmpty(url)) {
                cover.setVisibility(View.GONE);
                return;
            }
            cover.setVisibility(View.VISIBLE);
            TImageDisplayUtils.displayImageWithCornersRadius(context, cover, url, 640, 0,
                    context.getResources().getDimension(R.dimen.ahtm_view_8px));
        }

        void showCountAndDate(Context context, String viewCount, String publishDate) {
            // Count and date are hidden independently. The count goes through
            // TNumberFormatUtils.formatData before it is put into the text_read_count format
            // string.
            if (TextUtils.isEmpty(viewCount)) {
                browse.setVisibility(View.GONE);
            } else {
                browse.setText(String.format(context.getString(R.string.text_read_count), TNumberFormatUtils.formatData(viewCount)));
                browse.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(publishDate)) {
                date.setVisibility(View.GONE);
            } else {
                date.setText(TNumberFormatUtils.formatAppDatePoint(publishDate));
                date.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class LiveViewHolder {
        private View root;
        private View rlt_live_content;
        private TextView txt_title;
        private TCardImageView img_live_cover;
        private TextView txt_live_state;
        private TextView txt_view_count;
        private TextView txt_date;

        /**
         * Uses the same tag-based reuse as NoteViewHolder.
         */
        static LiveViewHolder getHolder(Context context, View convertView) {
            if (convertView != null && convertView.getTag() instanceof LiveViewHolder) {
                return (LiveViewHolder) convertView.getTag();
            }
            LiveViewHolder holder = new LiveViewHolder();
            // Inflated with no parent, so the XML root's layout params are dropped and the list
            // supplies default ones when the row is added.
            holder.root = LayoutInflater.from(context).inflate(R.layout.item_live_feed, null);
            holder.rlt_live_content = holder.root.findViewById(R.id.rlt_live_content);
            holder.txt_title = (TextView) holder.root.findViewById(R.id.txt_title);
            holder.img_live_cover = (TCardImageView) holder.root.findViewById(R.id.img_live_cover);
            holder.img_live_cover.setRatio(TCardImageView.scale_16_9);
            holder.txt_live_state = (TextView) holder.root.findViewById(R.id.txt_live_state);
            holder.txt_view_count = (TextView) holder.root.findViewById(R.id.txt_view_count);
            holder.txt_date = (TextView) holder.root.findViewById(R.id.txt_date);
            holder.root.setTag(holder);
            return holder;
        }
    }

    /**
     * Receives every kind of tap from the home feed, including video taps reported only by
     * position.
     */
    public interface THomeTravelsCallback {
        void onRecommendItemClick(String id, String url, int subType, int position, String jumpUrl);

        void onTravelNoteClick(String id);

        void onTravelNoteTagClick(String id, String name, int type);

        void onTravelVideoClick(int index);
    }

    /**
     * Receives note and tag taps from the travel-notes lists. Video taps reach it as note taps.
     */
    public interface TravelNotesCallback {
        void onTravelNoteClick(String id);

        void onTravelNoteTagClick(String id, String name, int type);
    }
}
