/*
 * Shows a list of travel notes, one item_ogc view per entry, with an HTML-rendered title, up to
 * three images, a formatted view count and, unless turned off at construction, a publish date.
 * Each row binds from the TNoteEntity returned by the entry's getTravelInfo. Tapping a row passes
 * that note's travel id, parsed to an int, and its Android jump URL to the OGCClickCallback. The
 * list stays null, and the adapter empty, until updateData receives a non-null list. Row views
 * keep their child lookups in an OGCHolder stored in the view tag.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TOGCListAdapter extends BaseAdapter {
    private ArrayList<TravelNoteEntity> mData;
    private Context mContext;
    private OGCClickCallback mOGCClickCallback;
    /**
     * When false, every row hides its date; only the three-argument constructor can change it.
     */
    private boolean showDate = true;

    public TOGCListAdapter(Context context, OGCClickCallback ogcClickCallback) {
        this.mContext = context;
        this.mOGCClickCallback = ogcClickCallback;
    }

    public TOGCListAdapter(Context context, OGCClickCallback ogcClickCallback, boolean showDate) {
        this.mContext = context;
        this.mOGCClickCallback = ogcClickCallback;
        this.showDate = showDate;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument is ignored: the previous list stays and no refresh is sent.
     */
    public void updateData(ArrayList<TravelNoteEntity> data) {
        if (data != null) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ogc, null);
        }

        final TravelNoteEntity data = mData.get(position);
        final OGCHolder holder = OGCHolder.getHolder(convertView);
        holder.img_a.setRatio(0.75F);
        holder.img_b.setRatio(0.75F);
        holder.img_c.setRatio(0.75F);

        // A null entry or a null travel info skips all binding for this row.
        if (data != null) {
            final TNoteEntity ogcNote = data.getTravelInfo();
            if (ogcNote != null) {
                if (!TextUtils.isEmpty(ogcNote.getTitle())) {
                    // Html.fromHtml renders markup in the title, so tags appear as formatting
                    // rather than as literal text.
                    holder.txt_title.setText(Html.fromHtml(ogcNote.getTitle()));
                    holder.txt_title.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_title.setVisibility(View.GONE);
                }

                ArrayList<TImageEntity> imageList = ogcNote.getMarkPics();
                // One to three images fill the matching slots, and a null or empty list hides the
                // strip. A longer list shows its first three images.
                if (imageList != null && imageList.size() != 0) {
                    holder.llt_images.setVisibility(View.VISIBLE);
                    TImageEntity imageEntity1 = null;
                    TImageEntity imageEntity2 = null;
                    TImageEntity imageEntity3 = null;
                    if (imageList.size() == 1) {
                        imageEntity1 = imageList.get(0);
                    } else if (imageList.size() == 2) {
                        imageEntity1 = imageList.get(0);
                        imageEntity2 = imageList.get(1);
                    } else if (imageList.size() >= 3) {
                        imageEntity1 = imageList.get(0);
                        imageEntity2 = imageList.get(1);
                        imageEntity3 = imageList.get(2);
                    }

                    String url1 = "";
                    String url2 = "";
                    String url3 = "";
                    if (imageEntity1 != null) {
                        url1 = imageEntity1.getImageUrl();
                    }
                    if (imageEntity2 != null) {
                        url2 = imageEntity2.getImageUrl();
                    }
                    if (imageEntity3 != null) {
                        url3 = imageEntity3.getImageUrl();
                    }
                    // The first image gets the corner radius in its first and last corner
                    // arguments, the third in its middle two, and the middle one gets none; a slot
                    // with no image gets an empty URL.
                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, holder.img_a, url1,
                            360, 0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            0,
                            0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

                    TImageDisplayUtils.displayImage(mContext, holder.img_b, url2,
                            360, 0);

                    TImageDisplayUtils.displayImageWithCornersRadii(mContext, holder.img_c, url3,
                            360, 0,
                            0,
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            mContext.getResources().getDimension(R.dimen.ahtm_view_8px),
                            0);

                } else {
                    holder.llt_images.setVisibility(View.GONE);
                }

                if (data.getTravelInfo() != null) {
                    // A view count of exactly "-1" hides the count; any other value, null
                    // included, goes through TNumberFormatUtils.formatData into the read-count
                    // format string.
                    if (!TextUtils.equals(data.getTravelInfo().getViewCount(), "-1")) {
                        holder.txt_view_count.setText(String.format(mContext.getString(R.string.text_read_count), TNumberFormatUtils
                                .formatData(data.getTravelInfo().getViewCount())));
                        holder.txt_view_count.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_view_count.setVisibility(View.GONE);
                    }
                }
                // With showDate on, the publish date string is shown as returned, even when it is
                // empty.
                if(!showDate){
                    holder.txt_date.setVisibility(View.GONE);
                }else{
                    if (data.getTravelInfo() != null) {
                        holder.txt_date.setText(data.getTravelInfo().getPublishDateStr());
                        holder.txt_date.setVisibility(View.VISIBLE);
                    }
                }
                // The listener is replaced on every bind so a recycled row reports the note now
                // shown; a null callback makes the tap do nothing.
                holder.rlt_ogc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOGCClickCallback != null) {
                            mOGCClickCallback.onOGCClick(TDataParseUtils.parseInt(ogcNote.getTravelId()), ogcNote.getJumpUrl4Android());
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Holds the child views of one item_ogc view, looked up once in the constructor.
     */
    public static class OGCHolder {
        private RelativeLayout rlt_ogc_view;
        private TextView txt_title;
        private LinearLayout llt_images;
        private TCardImageView img_a;
        private TCardImageView img_b;
        private TCardImageView img_c;
        private TextView txt_view_count;
        private TextView txt_date;

        private OGCHolder(View view) {
            rlt_ogc_view = view.findViewById(R.id.rlt_ogc_view);
            txt_title = view.findViewById(R.id.txt_title);
            llt_images = view.findViewById(R.id.llt_images);
            img_a = view.findViewById(R.id.img_a);
            img_b = view.findViewById(R.id.img_b);
            img_c = view.findViewById(R.id.img_c);
            txt_view_count = view.findViewById(R.id.txt_view_count);
            txt_date = view.findViewById(R.id.txt_date);
        }

        /**
         * The first call on a view creates the holder and stores it as the view's tag; later calls
         * reuse it, so the tag must hold nothing else.
         */
        public static OGCHolder getHolder(View convertView) {
            OGCHolder ogcRecommendHolder = (OGCHolder) convertView.getTag();
            if (ogcRecommendHolder == null) {
                ogcRecommendHolder = new OGCHolder(convertView);
                convertView.setTag(ogcRecommendHolder);
            }
            return ogcRecommendHolder;
        }
    }

    /**
     * groupID receives the travel id after TDataParseUtils.parseInt.
     */
    public interface OGCClickCallback {
        void onOGCClick(int groupID, String jumpUrl);
    }
}
