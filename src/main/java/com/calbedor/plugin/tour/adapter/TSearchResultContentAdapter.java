/*
 * Adapts a mixed list of search results, holding destination entities and note entities, into rows
 * of seven possible layouts for an Android list view. The caller hands in items through setData.
 * The list then asks getItemViewType to pick a row type from each item's class and data type. It
 * then calls getView, which inflates the matching layout only when no recycled row is offered,
 * fetches or creates a view holder stored in the row's tag, and binds text, counts, tags and up to
 * three images. Each bind also installs a fresh click listener that reports the current item's
 * identifiers to the optional callback.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TDestinationEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TSearchResultContentAdapter extends BaseAdapter {
    /**
     * These values double as the list view's recycle-pool indices, so each one must stay within 0
     * to VIEW_TYPE_COUNT minus one and no two types may share a value.
     */
    private static final int ITEM_TYPE_DESTINATION = 0;
    private static final int ITEM_TYPE_TRAVEL_NOTE = 1;
    private static final int ITEM_TYPE_SHORT_CONTENT = 2;
    private static final int ITEM_TYPE_SHORT_CONTENT_THREE_PICUURES = 3;
    private static final int ITEM_TYPE_OGC = 4;
    private static final int ITEM_TYPE_VIDEO = 5;
    private static final int ITEM_TYPE_LIVE = 6;
    /**
     * Must be greater than the largest ITEM_TYPE value (6), because the list view keeps one
     * recycle pool per index below this count.
     */
    private static final int VIEW_TYPE_COUNT = 7;
    /**
     * Owned copy of the rows, created in the constructor and never reassigned; it holds
     * TravelNoteEntity and TDestinationEntity objects side by side, which is why it is typed as
     * Object.
     */
    private ArrayList<Object> mData;
    /**
     * Used for inflating layouts, resolving strings and dimensions, and passing to the image
     * loader on every bind.
     */
    private Context mContext;
    /**
     * May be null; every click handler checks it before calling, so rows still render and simply
     * ignore taps without a callback.
     */
    private SearchResultContentCallback mSearchResultContentCallback;

    /**
     * Receives row taps; each method gets identifiers and the Android jump URL read from the
     * tapped item when the tap happens, not when the adapter is built.
     */
    public interface SearchResultContentCallback {
        /**
         * Destination taps pass the entity's type, code, name and jump URL, all read from the
         * TDestinationEntity behind the row.
         */
        void onDestinationClick(int type, String code, String desName, String jumpUrl);

        void onShortContentClick(String travelId, String jumpUrl);

        void onTravelNoteClick(String travelId, String jumpUrl);

        void onOGCClick(String travelId, String jumpUrl);

        /**
         * Unlike the other note callbacks, this one receives the whole outer entity rather than
         * just its travel id.
         */
        void onVideoClick(TravelNoteEntity item, String jumpUrl);
    }

    /**
     * Starts with an empty list, so getCount is 0 until setData is called.
     */
    public TSearchResultContentAdapter(Context context, SearchResultContentCallback callback) {
        mData = new ArrayList<Object>();
        mContext = context;
        mSearchResultContentCallback = callback;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
     * adapter's own list, so later changes to the caller's list do not reach the adapter. The list
     * is then told to redraw.
     */
    public void setData(ArrayList<Object> contentList) {
        if (contentList != null) {
            mData.clear();
            mData.addAll(contentList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // mData is assigned in the constructor and never set to null, so in practice this is
        // always the list size.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if position is outside 0 to getCount minus one; the list view only asks for valid
        // positions.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the layout from the item's class and, for notes, from getDataType(). For example,
        // type 6 with four pictures gives the three-picture type, type 9 gives OGC, type 8 gives
        // video, and type 3 falls through to short content.
        Object obj = mData.get(position);
        if (obj instanceof TravelNoteEntity) {
            if (((TravelNoteEntity) obj).getDataType() == 0) { //非微论坛帖子即 长文游记
                return ITEM_TYPE_TRAVEL_NOTE;
            } else if (((TravelNoteEntity) obj).getDataType() == 6 || ((TravelNoteEntity) obj).getDataType() == 10) {
                // Zero, one or two pictures use the single-cover layout; an empty list counts here
                // because its size is below 3.
                if (((TravelNoteEntity) obj).getTravelInfo() != null && ((TravelNoteEntity) obj).getTravelInfo().getMarkPics() != null && ((TravelNoteEntity) obj).getTravelInfo().getMarkPics().size() < 3) {// 一个两个图片
                    return ITEM_TYPE_SHORT_CONTENT;
                } else if (((TravelNoteEntity) obj).getTravelInfo() != null && ((TravelNoteEntity) obj).getTravelInfo().getMarkPics() != null && ((TravelNoteEntity) obj).getTravelInfo().getMarkPics().size() >= 3) { // 三张图UI
                    return ITEM_TYPE_SHORT_CONTENT_THREE_PICUURES;
                }
            } else if (((TravelNoteEntity) obj).getDataType() == 9) {//OGC
                return ITEM_TYPE_OGC;
            } else if (((TravelNoteEntity) obj).getDataType() == 8) {// 视频
                return ITEM_TYPE_VIDEO;
            }
            // Catch-all for note data types not listed above and for 6 or 10 items without picture
            // data.
            return ITEM_TYPE_SHORT_CONTENT;
        } else if (obj instanceof TDestinationEntity) {
            return ITEM_TYPE_DESTINATION;
        }
        // Reached only for objects that are neither notes nor destinations; it returns
        // BaseAdapter's default type.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed once and used by both switches, so the inflated layout and the holder class
        // always agree for this position.
        int type = getItemViewType(position);
        // A recycled row is only offered from the pool of the same view type, so it already has
        // the right layout and a holder of the matching class in its tag.
        if (convertView == null) {
            switch (type) {
                case ITEM_TYPE_DESTINATION:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_destination, null);
                    break;
                case ITEM_TYPE_LIVE:
                    break;
                case ITEM_TYPE_OGC:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_ogc, null);
                    break;
                case ITEM_TYPE_SHORT_CONTENT:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_short_content, null);
                    break;
                case ITEM_TYPE_SHORT_CONTENT_THREE_PICUURES:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_short_content_three_pictures, null);
                    break;
                case ITEM_TYPE_VIDEO:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_video, null);
                    break;
                case ITEM_TYPE_TRAVEL_NOTE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_travel_note, null);
                    break;
            }
        }
        // The cast in each branch relies on getItemViewType having matched the class, so a
        // destination is only ever cast as TDestinationEntity and every other branch as
        // TravelNoteEntity.
        final Object object = mData.get(position);
        switch (type) {
            case ITEM_TYPE_DESTINATION:
                // getHolder reuses the holder cached in the row's tag, so findViewById runs only
                // the first time a row is bound.
                final DestinationViewHolder destinationViewHolder = DestinationViewHolder.getHolder(convertView);
                final TDestinationEntity des = (TDestinationEntity) object;
                if (des != null) {
                    // The background image gets the 8px dimension in the first and last radius
                    // slots and 0 in the middle two.
                    TImageDisplayUtils.displayImageWithCornersRadii(mContext,
                            destinationViewHolder.img_cover, des.getBackImg(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            0, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                    destinationViewHolder.txt_title.setText(des.getTitle());
                    // Fills the destination-count string template with two formatted numbers, the
                    // travel count first and the short count second, in that argument order.
                    destinationViewHolder.txt_content_count.setText(String.format(mContext.getString(R.string.text_destination_count),
                            TNumberFormatUtils.formatData(des.getTravelNum()), TNumberFormatUtils.formatData(des.getShortNum())));
                    // Replaced on every bind so a recycled row reports the destination it
                    // currently shows; des is final so the listener can capture it.
                    destinationViewHolder.rlt_poi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSearchResultContentCallback != null) {
                                mSearchResultContentCallback.onDestinationClick(des.getType(),
                                        des.getCode(), des.getDesName(), des.getJumpUrl4Android());
                            }
                        }
                    });
                }
                break;
            case ITEM_TYPE_LIVE:
                break;
            case ITEM_TYPE_OGC:
                // OGC rows need both the outer entity and its travel info; when either is null
                // nothing is bound and the recycled row keeps its old content.
                OGCViewHolder ogcViewHolder = OGCViewHolder.getHolder(convertView);
                final TravelNoteEntity travelNoteEntityOGC = (TravelNoteEntity) object;
                if (travelNoteEntityOGC != null && travelNoteEntityOGC.getTravelInfo() != null) {
                    final TNoteEntity entity = travelNoteEntityOGC.getTravelInfo();
                    // An empty or null title hides the title view, which collapses its space
                    // instead of leaving a blank line.
                    if (!TextUtils.isEmpty(entity.getTitle())) {
                        ogcViewHolder.txt_title.setText(Html.fromHtml(entity.getTitle()));
                        ogcViewHolder.txt_title.setVisibility(View.VISIBLE);
                    } else {
                        ogcViewHolder.txt_title.setVisibility(View.GONE);
                    }


                    // Set on every bind, before any image is loaded, so all three slots get the
                    // same ratio whether the row is new or recycled.
                    ogcViewHolder.img_a.setRatio(0.75f);
                    ogcViewHolder.img_b.setRatio(0.75f);
                    ogcViewHolder.img_c.setRatio(0.75f);
                    ArrayList<TImageEntity> markPics = entity.getMarkPics();
                    // An empty or null picture list hides the whole image strip. Any picture at
                    // all shows the strip with three slots.
                    if (markPics != null && markPics.size() != 0) {
                        ogcViewHolder.llt_images.setVisibility(View.VISIBLE);
                        TImageEntity a = null;
                        TImageEntity b = null;
                        TImageEntity c = null;
                        // Only the first three pictures are used. For example, with two pictures a
                        // and b are set and c stays null, so the third slot gets an empty URL.
                        if (markPics.size() == 1) {
                            a = markPics.get(0);
                        } else if (markPics.size() == 2) {
                            a = markPics.get(0);
                            b = markPics.get(1);
                        } else if (markPics.size() >= 3) {
                            a = markPics.get(0);
                            b = markPics.get(1);
                            c = markPics.get(2);
                        }
                        // Slots without a picture keep the empty string, so the loader is still
                        // called for every slot and a recycled row's old image is handed a new
                        // request.
                        String aUrl = "";
                        String bUrl = "";
                        String cUrl = "";
                        if (a != null) {
                            aUrl = a.getImageUrl();
                        }
                        if (b != null) {
                            bUrl = b.getImageUrl();
                        }
                        if (c != null) {
                            cUrl = c.getImageUrl();
                        }
                        // The first slot rounds the first and fourth radius arguments, the middle
                        // slot uses the plain loader with no radius, and the third slot rounds the
                        // second and third arguments, so the two ends mirror each other.
                        TImageDisplayUtils.displayImageWithCornersRadii(mContext, ogcViewHolder.img_a,
                                aUrl, 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                                0, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                        TImageDisplayUtils.displayImage(mContext, ogcViewHolder.img_b,
                                bUrl, 360, 0);

                        TImageDisplayUtils.displayImageWithCornersRadii(mContext, ogcViewHolder.img_c,
                                cUrl, 360, 0,
                                0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                                mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0);
                    } else {
                        ogcViewHolder.llt_images.setVisibility(View.GONE);
                    }
                    // The travel info was already checked above, so this guard always passes here;
                    // the count is shown through the read-count template.
                    if(travelNoteEntityOGC.getTravelInfo() != null){
                        ogcViewHolder.txt_view_count.setText(String.format(mContext.getString(R.string.text_read_count), TNumberFormatUtils.formatData(travelNoteEntityOGC.getTravelInfo().getViewCount())));
                    }

                    // Captures entity, the travel info, so the callback gets its travel id and
                    // Android jump URL.
                    ogcViewHolder.rlt_ogc_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSearchResultContentCallback != null) {
                                mSearchResultContentCallback.onOGCClick(entity.getTravelId(),
                                        entity.getJumpUrl4Android());
                            }
                        }
                    });

                }
                break;
            case ITEM_TYPE_SHORT_CONTENT:
                // Used for notes with fewer than three pictures and for the fallback cases, so the
                // picture list here may be null or empty.
                ShortContentViewHolder shortContentViewHolder = ShortContentViewHolder.getHolder(convertView);
                TravelNoteEntity contentTravelNote = (TravelNoteEntity) object;
                if (contentTravelNote != null) {
                    final TNoteEntity entity = contentTravelNote.getTravelInfo();
                    if (entity != null) {
                        ArrayList<TImageEntity> markPics = entity.getMarkPics();
                        // The cover is loaded only when a first picture exists; otherwise the
                        // image view is not touched on this bind.
                        if (markPics != null && markPics.size() > 0 && markPics.get(0) != null) {
                            TImageDisplayUtils.displayImageWithCornersRadius(mContext, shortContentViewHolder.img_cover,
                                    markPics.get(0).getImageUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                        }
                        // The title is parsed as HTML, so markup in the title is rendered rather
                        // than shown as text.
                        shortContentViewHolder.txt_title.setText(Html.fromHtml(entity.getTitle()));
                        // Only a flag value of exactly 1 shows the video icon; any other value
                        // hides it, which also clears a recycled row.
                        if (entity.getVideoFlag() == 1) {
                            shortContentViewHolder.img_waterfall_video.setVisibility(View.VISIBLE);
                        } else {
                            shortContentViewHolder.img_waterfall_video.setVisibility(View.GONE);
                        }
                        shortContentViewHolder.txt_view_count.setText(String.format(mContext.getString(R.string.text_read_count),
                                TNumberFormatUtils.formatData(entity.getViewCount())));

                        // Hidden first, so a recycled row never keeps a previous item's location.
                        shortContentViewHolder.txt_location.setVisibility(View.GONE);
                        final ArrayList<TagEntity> tags = contentTravelNote.getTagList();
                        // Shown only for exactly one tag with a non-empty title. For example, a
                        // list of two tags leaves the location hidden even if both have titles.
                        if (tags != null && tags.size() == 1 && tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).getTitle())) {
                            shortContentViewHolder.txt_location.setText(tags.get(0).getTitle());
                            shortContentViewHolder.txt_location.setVisibility(View.VISIBLE);
                        }

                        // Tapping reports the travel info's id and jump URL, the same data the
                        // three-picture layout sends to the same callback method.
                        shortContentViewHolder.rlt_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mSearchResultContentCallback != null) {
                                    mSearchResultContentCallback.onShortContentClick(entity.getTravelId(),
                                            entity.getJumpUrl4Android());
                                }
                            }
                        });
                    }
                }
                break;
            case ITEM_TYPE_SHORT_CONTENT_THREE_PICUURES:
                // Only notes of data type 6 or 10 with three or more pictures reach this branch.
                // The one-to-two picture cases below follow the same slot logic as the OGC row and
                // can only matter if the list changes after the type was chosen.
                ShortContent3ViewHolder shortContent3ViewHolder = ShortContent3ViewHolder.getHolder(convertView);
                TravelNoteEntity shortContent = (TravelNoteEntity) object;
                if (shortContent != null) {
                    // Ratios are applied even when the travel info is null, before the null check
                    // below.
                    shortContent3ViewHolder.img_a.setRatio(0.75f);
                    shortContent3ViewHolder.img_b.setRatio(0.75f);
                    shortContent3ViewHolder.img_c.setRatio(0.75f);
                    final TNoteEntity entity = shortContent.getTravelInfo();
                    if (entity != null) {
                        ArrayList<TImageEntity> markPics = entity.getMarkPics();
                        // Slot filling, empty-URL handling and corner rounding match the OGC
                        // branch exactly, picture for picture.
                        if (markPics != null && markPics.size() != 0) {
                            shortContent3ViewHolder.llt_images.setVisibility(View.VISIBLE);
                            TImageEntity a = null;
                            TImageEntity b = null;
                            TImageEntity c = null;
                            if (markPics.size() == 1) {
                                a = markPics.get(0);
                            } else if (markPics.size() == 2) {
                                a = markPics.get(0);
                                b = markPics.get(1);
                            } else if (markPics.size() >= 3) {
                                a = markPics.get(0);
                                b = markPics.get(1);
                                c = markPics.get(2);
                            }
                            String aUrl = "";
                            String bUrl = "";
                            String cUrl = "";
                            if (a != null) {
                                aUrl = a.getImageUrl();
                            }
                            if (b != null) {
                                bUrl = b.getImageUrl();
                            }
                            if (c != null) {
                                cUrl = c.getImageUrl();
                            }
                            TImageDisplayUtils.displayImageWithCornersRadii(mContext, shortContent3ViewHolder.img_a,
                                    aUrl, 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                                    0, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                            TImageDisplayUtils.displayImage(mContext, shortContent3ViewHolder.img_b,
                                    bUrl, 360, 0);

                            TImageDisplayUtils.displayImageWithCornersRadii(mContext, shortContent3ViewHolder.img_c,
                                    cUrl, 360, 0,
                                    0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0);
                        } else {
                            shortContent3ViewHolder.llt_images.setVisibility(View.GONE);
                        }
                        // The title is set after the images here, whereas the travel-note layout
                        // sets it before them; the order has no effect on the result.
                        shortContent3ViewHolder.txt_title.setText(Html.fromHtml(entity.getTitle()));
                        shortContent3ViewHolder.txt_view_count.setText(String.format(mContext.getString(R.string.text_read_count),
                                TNumberFormatUtils.formatData(entity.getViewCount())));

                        // Same rule as the single-cover layout: hidden by default, shown only for
                        // one tag with a non-empty title.
                        shortContent3ViewHolder.txt_location.setVisibility(View.GONE);
                        final ArrayList<TagEntity> tags = shortContent.getTagList();
                        if (tags != null && tags.size() == 1 && tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).getTitle())) {
                            shortContent3ViewHolder.txt_location.setText(tags.get(0).getTitle());
                            shortContent3ViewHolder.txt_location.setVisibility(View.VISIBLE);
                        }

                        // The click target in this layout is a LinearLayout, unlike the
                        // RelativeLayout used in the single-cover row.
                        shortContent3ViewHolder.llt_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mSearchResultContentCallback != null) {
                                    mSearchResultContentCallback.onShortContentClick(entity.getTravelId(),
                                            entity.getJumpUrl4Android());
                                }
                            }
                        });
                    }
                }

                break;
            case ITEM_TYPE_TRAVEL_NOTE:
                // Used only for data type 0. This layout also has a publish date, up to two tag
                // labels and a separator between them.
                TravelNoteViewHolder travelNoteViewHolder = TravelNoteViewHolder.getHolder(convertView);
                final TravelNoteEntity travelNote = (TravelNoteEntity) object;
                if (travelNote != null) {
                    travelNoteViewHolder.img_a.setRatio(0.75f);
                    travelNoteViewHolder.img_b.setRatio(0.75f);
                    travelNoteViewHolder.img_c.setRatio(0.75f);

                    // travelNote was already checked non-null on the line above, so the
                    // conditional always takes its first branch.
                    final TNoteEntity item = travelNote != null ? travelNote.getTravelInfo() : null;
                    if (item != null) {
                        // Parsed as HTML like the other titles, and set before the image strip is
                        // bound.
                        travelNoteViewHolder.txt_title.setText(Html.fromHtml(item.getTitle()));
                        ArrayList<TImageEntity> markPics = item.getMarkPics();
                        if (markPics != null && markPics.size() != 0) {
                            travelNoteViewHolder.llt_images.setVisibility(View.VISIBLE);
                            TImageEntity a = null;
                            TImageEntity b = null;
                            TImageEntity c = null;
                            if (markPics.size() == 1) {
                                a = markPics.get(0);
                            } else if (markPics.size() == 2) {
                                a = markPics.get(0);
                                b = markPics.get(1);
                            } else if (markPics.size() >= 3) {
                                a = markPics.get(0);
                                b = markPics.get(1);
                                c = markPics.get(2);
                            }
                            String aUrl = "";
                            String bUrl = "";
                            String cUrl = "";
                            if (a != null) {
                                aUrl = a.getImageUrl();
                            }
                            if (b != null) {
                                bUrl = b.getImageUrl();
                            }
                            if (c != null) {
                                cUrl = c.getImageUrl();
                            }
                            TImageDisplayUtils.displayImageWithCornersRadii(mContext, travelNoteViewHolder.img_a,
                                    aUrl, 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                                    0, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                            TImageDisplayUtils.displayImage(mContext, travelNoteViewHolder.img_b,
                                    bUrl, 360, 0);

                            TImageDisplayUtils.displayImageWithCornersRadii(mContext, travelNoteViewHolder.img_c,
                                    cUrl, 360, 0,
                                    0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                                    mContext.getResources().getDimension(R.dimen.ahtm_view_8px), 0);
                        } else {
                            travelNoteViewHolder.llt_images.setVisibility(View.GONE);
                        }
                        // The view count is formatted by TNumberFormatUtils and then placed into
                        // the read-count template.
                        String viewCounts = String.format(mContext.getString(R.string.text_read_count), TNumberFormatUtils.formatData(item.getViewCount()));
                        travelNoteViewHolder.txt_view_count.setText(viewCounts);
                        final ArrayList<TagEntity> tags = travelNote.getTagList();
                        // The date string comes straight from the travel info without further
                        // formatting.
                        travelNoteViewHolder.txt_date.setText(item.getPublishDateStr());
                        // Any tag at all shows the separator. One tag shows only the first label;
                        // two or more show the first two and ignore the rest.
                        if (tags != null && tags.size() > 0) {
                            travelNoteViewHolder.txt_split.setVisibility(View.VISIBLE);
                            if (tags.size() == 1) {//显示一个标签
                                travelNoteViewHolder.txt_tag_a.setVisibility(View.VISIBLE);
                                travelNoteViewHolder.txt_tag_b.setVisibility(View.GONE);
                                // A null tag entry leaves that label visible with whatever text
                                // the recycled row last had.
                                if (tags.get(0) != null) {
                                    travelNoteViewHolder.txt_tag_a.setText(handleTag(tags.get(0).getTitle()));
                                }
                            } else if (tags.size() >= 2) {//显示两个标签
                                travelNoteViewHolder.txt_tag_a.setVisibility(View.VISIBLE);
                                travelNoteViewHolder.txt_tag_b.setVisibility(View.VISIBLE);
                                if (tags.get(0) != null) {
                                    travelNoteViewHolder.txt_tag_a.setText(handleTag(tags.get(0).getTitle()));
                                }
                                if (tags.get(1) != null) {
                                    travelNoteViewHolder.txt_tag_b.setText(handleTag(tags.get(1).getTitle()));
                                }
                            }
                        } else {
                            // With no tags, the separator and both labels are hidden, so nothing
                            // from a recycled row remains visible.
                            travelNoteViewHolder.txt_split.setVisibility(View.GONE);
                            travelNoteViewHolder.txt_tag_a.setVisibility(View.GONE);
                            travelNoteViewHolder.txt_tag_b.setVisibility(View.GONE);
                        }
                        // Captures item, the travel info, and reports its id and jump URL through
                        // onTravelNoteClick.
                        travelNoteViewHolder.llt_main_long_travel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mSearchResultContentCallback != null) {
                                    mSearchResultContentCallback.onTravelNoteClick(item.getTravelId(),
                                            item.getJumpUrl4Android());
                                }
                            }
                        });
                    }
                }

                break;
            case ITEM_TYPE_VIDEO:
                // Reached for data type 8; the row shows one cover, a title, a date, a view count
                // and the video icon.
                VideoViewHolder videoViewHolder = VideoViewHolder.getHolder(convertView);
                final TravelNoteEntity videoEntity = (TravelNoteEntity) object;
                if (videoEntity != null) {
                    final TNoteEntity videoTravelNote = videoEntity.getTravelInfo();
                    if (videoTravelNote != null) {
                        ArrayList<TImageEntity> markPics = videoTravelNote.getMarkPics();
                        // As in the short-content row, the cover changes only when a first picture
                        // exists.
                        if (markPics != null && markPics.size() > 0 && markPics.get(0) != null) {
                            TImageDisplayUtils.displayImageWithCornersRadius(mContext, videoViewHolder.img_cover,
                                    markPics.get(0).getImageUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
                        }
                        videoViewHolder.txt_title.setText(Html.fromHtml(videoTravelNote.getTitle()));
                        videoViewHolder.txt_date.setText(videoTravelNote.getPublishDateStr());
                        // Here the count is shown as the bare formatted number, without the
                        // read-count template the other note rows use.
                        videoViewHolder.txt_view_count.setText(TNumberFormatUtils.formatData(videoTravelNote.getViewCount()));
                        // The icon depends on the flag value, not on the data type that chose this
                        // layout, so a type-8 note with a flag other than 1 shows no icon.
                        if (videoTravelNote.getVideoFlag() == 1) {
                            videoViewHolder.img_waterfall_video.setVisibility(View.VISIBLE);
                        } else {
                            videoViewHolder.img_waterfall_video.setVisibility(View.GONE);
                        }

                        // Passes the outer entity, not the travel info, together with the travel
                        // info's jump URL.
                        videoViewHolder.rlt_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mSearchResultContentCallback != null) {
                                    mSearchResultContentCallback.onVideoClick(videoEntity,
                                            videoTravelNote.getJumpUrl4Android());
                                }
                            }
                        });
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Shortens long tag titles for the narrow tag labels. More than four characters become the
     * first three plus an ellipsis: "Paris" gives "Par…", while "Rome" is returned unchanged. Null
     * or empty input is returned as is.
     */
    private String handleTag(String tag) {
        // The cut is at 3 characters while the limit is 4, so a five-character title loses two
        // characters and gains the ellipsis.
        if (!TextUtils.isEmpty(tag) && tag.length() > 4) {
            return tag.substring(0, 3) + "…";
        }
        return tag;
    }

    /**
     * Holds the travel-note row's views. The constructor is private, so instances only come from
     * getHolder, which caches them in the row's tag.
     */
    public static class TravelNoteViewHolder {
        LinearLayout llt_main_long_travel;
        TextView txt_title;
        LinearLayout llt_images;
        TCardImageView img_a;
        TCardImageView img_b;
        TCardImageView img_c;
        TextView txt_tag_a;
        TextView txt_tag_b;
        TextView txt_split;
        TextView txt_view_count;
        TextView txt_date;

        /**
         * Looks up each child once by id; all the ids must exist in the travel-note layout, or the
         * field stays null and the bind code fails on it.
         */
        private TravelNoteViewHolder(View v) {
            llt_main_long_travel = (LinearLayout) v.findViewById(R.id.llt_main_long_travel);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            llt_images = (LinearLayout) v.findViewById(R.id.llt_images);
            img_a = (TCardImageView) v.findViewById(R.id.img_a);
            img_b = (TCardImageView) v.findViewById(R.id.img_b);
            img_c = (TCardImageView) v.findViewById(R.id.img_c);
            txt_tag_a = (TextView) v.findViewById(R.id.txt_tag_a);
            txt_tag_b = (TextView) v.findViewById(R.id.txt_tag_b);
            txt_split = (TextView) v.findViewById(R.id.txt_split);
            txt_view_count = (TextView) v.findViewById(R.id.txt_view_count);
            txt_date = (TextView) v.findViewById(R.id.txt_date);
        }

        /**
         * Returns the holder already stored in the row's tag, or builds one and stores it. It
         * assumes the tag is either empty or a holder of this same class, which the per-type
         * recycle pools ensure.
         */
        public static TravelNoteViewHolder getHolder(View convertView) {
            TravelNoteViewHolder holder = (TravelNoteViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new TravelNoteViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holds the single-cover short-content row: a clickable container, cover, video icon, title,
     * count and location.
     */
    private static class ShortContentViewHolder {
        private RelativeLayout rlt_content;
        private TCardImageView img_cover;
        private ImageView img_waterfall_video;
        private TextView txt_title;
        private TextView txt_view_count;
        private TextView txt_location;

        /**
         * Resolves the children of the short-content layout; getHolder calls this only on first
         * use of a row.
         */
        public ShortContentViewHolder(View v) {
            rlt_content = (RelativeLayout) v.findViewById(R.id.rlt_content);
            img_cover = (TCardImageView) v.findViewById(R.id.img_cover);
            img_waterfall_video = (ImageView) v.findViewById(R.id.img_waterfall_video);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            txt_view_count = (TextView) v.findViewById(R.id.txt_view_count);
            txt_location = (TextView) v.findViewById(R.id.txt_location);
        }

        /**
         * Same tag-caching pattern as the travel-note holder, for short-content rows.
         */
        public static ShortContentViewHolder getHolder(View convertView) {
            ShortContentViewHolder holder = (ShortContentViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ShortContentViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holds the three-picture short-content row. Its views mirror the travel-note holder's image
     * strip but add a location label and a clickable container.
     */
    private static class ShortContent3ViewHolder {
        private LinearLayout llt_content;
        private TextView txt_title;
        private LinearLayout llt_images;
        private TCardImageView img_a;
        private TCardImageView img_b;
        private TCardImageView img_c;
        private TextView txt_type;
        private TextView txt_view_count;
        private TextView txt_location;

        public ShortContent3ViewHolder(View v) {
            llt_content = (LinearLayout) v.findViewById(R.id.llt_content);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            llt_images = (LinearLayout) v.findViewById(R.id.llt_images);
            img_a = (TCardImageView) v.findViewById(R.id.img_a);
            img_b = (TCardImageView) v.findViewById(R.id.img_b);
            img_c = (TCardImageView) v.findViewById(R.id.img_c);
            txt_type = (TextView) v.findViewById(R.id.txt_type);
            txt_view_count = (TextView) v.findViewById(R.id.txt_view_count);
            txt_location = (TextView) v.findViewById(R.id.txt_location);
        }

        /**
         * Same tag-caching pattern, keyed to the three-picture layout's rows.
         */
        public static ShortContent3ViewHolder getHolder(View convertView) {
            ShortContent3ViewHolder holder = (ShortContent3ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ShortContent3ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holds the video row. Its layout uses the same ids as the short-content row for the
     * container, cover, icon, title and count, plus a date.
     */
    private static class VideoViewHolder {
        private RelativeLayout rlt_content;
        private TCardImageView img_cover;
        private ImageView img_waterfall_video;
        private TextView txt_title;
        private TextView txt_type;
        private TextView txt_view_count;
        private TextView txt_date;

        private VideoViewHolder(View v) {
            rlt_content = (RelativeLayout) v.findViewById(R.id.rlt_content);
            img_cover = (TCardImageView) v.findViewById(R.id.img_cover);
            img_waterfall_video = (ImageView) v.findViewById(R.id.img_waterfall_video);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            txt_type = (TextView) v.findViewById(R.id.txt_type);
            txt_view_count = (TextView) v.findViewById(R.id.txt_view_count);
            txt_date = (TextView) v.findViewById(R.id.txt_date);
        }

        /**
         * Same tag-caching pattern, for video rows.
         */
        public static VideoViewHolder getHolder(View convertView) {
            VideoViewHolder holder = (VideoViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new VideoViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holds the OGC row: a clickable container, a title, a three-slot image strip and a view
     * count. The constructor is private, so getHolder is the only way to get one.
     */
    public static class OGCViewHolder {
        private RelativeLayout rlt_ogc_view;
        private TextView txt_title;
        private LinearLayout llt_images;
        private TCardImageView img_a;
        private TCardImageView img_b;
        private TCardImageView img_c;
        private TextView txt_view_count;

        /**
         * All seven views are looked up against the OGC layout's ids.
         */
        private OGCViewHolder(View v) {
            rlt_ogc_view = (RelativeLayout) v.findViewById(R.id.rlt_ogc_view);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            llt_images = (LinearLayout) v.findViewById(R.id.llt_images);
            img_a = (TCardImageView) v.findViewById(R.id.img_a);
            img_b = (TCardImageView) v.findViewById(R.id.img_b);
            img_c = (TCardImageView) v.findViewById(R.id.img_c);
            txt_view_count = (TextView) v.findViewById(R.id.txt_view_count);
        }

        /**
         * Same tag-caching pattern, for OGC rows.
         */
        public static OGCViewHolder getHolder(View convertView) {
            OGCViewHolder holder = (OGCViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new OGCViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holds the destination row: a clickable container, a background image, a title and a combined
     * count line.
     */
    private static class DestinationViewHolder {
        private RelativeLayout rlt_poi;
        private TCardImageView img_cover;
        private TextView txt_title;
        private TextView txt_content_count;

        public DestinationViewHolder(View v) {
            rlt_poi = (RelativeLayout) v.findViewById(R.id.rlt_poi);
            img_cover = (TCardImageView) v.findViewById(R.id.img_cover);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            txt_content_count = (TextView) v.findViewById(R.id.txt_content_count);
        }

        /**
         * Same tag-caching pattern, for destination rows; the cached holder is reused on every
         * later bind of that row.
         */
        public static DestinationViewHolder getHolder(View convertView) {
            DestinationViewHolder holder = (DestinationViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new DestinationViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
