/*
 * Delegate that renders the TravelNoteEntity elements of a mixed List<Object> feed as note cards.
 * isForViewType claims a position only when it holds a TravelNoteEntity, and onBindViewHolder
 * repeats that check before casting. Binding fills the title, content, a formatted read count, a
 * square cover, an optional tag and a click that opens TravelGuideActivity. The cover size comes
 * from a screen width measured once in the constructor.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TravelGuideActivity;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TGuideOGCAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * Measured once at construction; later changes in screen width do not update it.
     */
    private int screenWidth;

    public TGuideOGCAdapter(Context mContext) {
        this.mContext = mContext;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position at or past the end returns false instead of throwing.
        return items.size() > position ? (items.get(position) instanceof TravelNoteEntity) : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_ogc, parent, false);
        return new OGCViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        if (items.size() > position && (items.get(position) instanceof TravelNoteEntity)) {
            TravelNoteEntity travelNoteEntity = (TravelNoteEntity) items.get(position);
            OGCViewHolder ogcViewHolder = (OGCViewHolder) holder;
            // A null note or null travel info ends binding early and leaves the holder's views as
            // they were.
            if (travelNoteEntity == null) {
                return;
            }
            final TNoteEntity ogcEntity = travelNoteEntity.getTravelInfo();
            if (ogcEntity == null) {
                return;
            }

            ogcViewHolder.tv_title.setText(ogcEntity.getTitle());
            ogcViewHolder.tv_content.setText(ogcEntity.getContent());
            // The read count goes through the same parse and formatData steps as the other counts
            // before it is placed into the text_read_count template.
            String viewCount = String.format(mContext.getString(R.string.text_read_count),
                    TNumberFormatUtils.formatData(TDataParseUtils.parseString(ogcEntity.getViewCount())));
            ogcViewHolder.tv_view_count.setText(viewCount);
            // The cover is a square whose side is 32% of the screen width, truncated to an int: a
            // 1080px screen gives 345px.
            int imgWidth = (int) (screenWidth * 0.32F);
            RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            ogcViewHolder.iv_ogc_cover.setLayoutParams(imgParam);
            ogcViewHolder.iv_ogc_cover.setRatio(1.0f);
            ArrayList<TImageEntity> markPics = ogcEntity.getMarkPics();
            // The url keeps this default unless the mark picture list is non-empty and its first
            // element is non-null, in which case that element's url is used.
            String imageUrl = "";
            if(markPics !=null && markPics.size()>0){
                TImageEntity imageEntity = markPics.get(0);
                if(imageEntity!=null){
                    imageUrl = imageEntity.getImageUrl();
                }
            }

            TImageDisplayUtils.displayImageWithCornersRadius(mContext, ogcViewHolder.iv_ogc_cover, imageUrl, 720, 0, mContext.getResources().
                    getDimension(R.dimen.ahtm_view_8px));

            // Only the first tag is shown. Visibility is set in both branches, so a recycled
            // holder does not keep an old tag.
            ArrayList<TagEntity> tagList = travelNoteEntity.getTagList();
            if (tagList != null && tagList.size() > 0 && tagList.get(0) != null) {
                ogcViewHolder.tv_tag.setVisibility(View.VISIBLE);
                ogcViewHolder.tv_tag.setText(tagList.get(0).getTitle());
            } else {
                ogcViewHolder.tv_tag.setVisibility(View.GONE);
            }
            // The click logs an event and then starts TravelGuideActivity, passing the travel id,
            // converted to a string, under the strategy_id extra.
            ogcViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPVUtil.contentNewogcClick();
                    Intent ogc = new Intent(mContext, TravelGuideActivity.class);
                    ogc.putExtra("strategy_id", TDataParseUtils.parseString(ogcEntity.getTravelId()));
                    mContext.startActivity(ogc);
                }
            });
        }
    }

    /**
     * Holds the note card's views, looked up once from item_guide_home_ogc.
     */
    class OGCViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;
        TCardImageView iv_ogc_cover;
        TextView tv_title;
        TextView tv_content;
        TextView tv_tag;
        TextView tv_view_count;

        public OGCViewHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            iv_ogc_cover = itemView.findViewById(R.id.iv_ogc_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_view_count = itemView.findViewById(R.id.tv_view_count);
        }
    }
}
