/*
 * Renders destination cards for entries of a mixed-type list that are TDestinationEntity objects.
 * Each card has a square cover sized from the screen width, a star rating, a hot-spot line, a
 * formatted popularity count, and a TOP tag for the first three ranks. Ranks are not taken from
 * the data: the adapter numbers positions in the order they are first bound and remembers them in
 * topArray, so a position keeps its rank once given. A tap opens the destination's Android jump
 * URL as a plugin.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TDestinationEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TStarsView;

import java.util.List;

public class TGuideDestinationAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;
    /**
     * Read once at construction, so the cover size does not follow later width changes.
     */
    private int screenWidth;
    /**
     * Maps a list position to the rank it was given; positions not yet bound have no entry.
     */
    private SparseIntArray topArray;
    /**
     * Last rank handed out; starts at 0, so the first rank given is 1.
     */
    private int currentRank;

    public TGuideDestinationAdapter(Context context){

        this.mContext = context;
        topArray = new SparseIntArray();
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {

        return items.size() > position ? items.get(position) instanceof TDestinationEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_des, parent, false);
        return new DestinationHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        if(items.size() <= position){
            return;
        }

        if(!(items.get(position) instanceof TDestinationEntity)){
            return;
        }

        final TDestinationEntity destinationEntity = (TDestinationEntity) items.get(position);
        DestinationHolder destinationHolder = (DestinationHolder) holder;
        destinationHolder.tv_title.setText(destinationEntity.getTitle());
        destinationHolder.tv_content.setText(String.format(mContext.getString(R.string.text_hot_spot),destinationEntity.getScenicSpots()));
        //内容数量显示
        String contentCount = String.format(mContext.getString(R.string.text_content_count),
                TNumberFormatUtils.formatData(TDataParseUtils.parseString(destinationEntity.getPopularity())));
        destinationHolder.tv_content_count.setText(contentCount);

        // The cover is a square 32 percent of the screen wide; on a 1080-pixel screen that is
        // (int)345.6 = 345 pixels a side.
        int imgWidth = (int)(0.32f * screenWidth);
        RelativeLayout.LayoutParams imgParam =new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        destinationHolder.iv_des_cover.setLayoutParams(imgParam);
        destinationHolder.iv_des_cover.setRatio(1f / 1f);
        TImageDisplayUtils.displayImageWithCornersRadii(mContext,destinationHolder.iv_des_cover, destinationEntity.getBackImg(),360,0,mContext.getResources().getDimension(R.dimen.ahtm_view_8px),0,0,
                mContext.getResources().getDimension(
                        R.dimen.ahtm_view_8px));

        destinationHolder.sv_des.setStarCount(destinationEntity.getRecommendLevel());
        // SparseIntArray.get returns 0 for a missing key, and given ranks start at 1, so 0 means
        // this position has no rank yet and it takes the next counter value. If positions 5, 6 and
        // 7 are bound first they become TOP1, TOP2 and TOP3, and a later bind of position 0 gets
        // rank 4 and no tag.
        int rank = topArray.get(position);
        if(rank == 0){
            ++currentRank;
            topArray.put(position, currentRank);
            rank = currentRank;
        }

        // New params on each bind, so the larger top margin set for a rank-1 card is not carried
        // over to another card; only rank 1 gets the 14dp top gap.
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext, 12f);
        params.rightMargin = ScreenUtils.dpToPxInt(mContext, 12f);
        params.topMargin = ScreenUtils.dpToPxInt(mContext, 0f);

        // tag
        if (rank <= 3) {
            destinationHolder.tv_tag.setVisibility(View.VISIBLE);
            destinationHolder.tv_tag.getPaint().setFakeBoldText(true);
            destinationHolder.tv_tag.setText("TOP" + rank);
            if(rank == 1){
                params.topMargin = ScreenUtils.dpToPxInt(mContext, 14f);
            }
        } else {
            destinationHolder.tv_tag.setVisibility(View.GONE);
        }

        destinationHolder.rl_root.setLayoutParams(params);
        destinationHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPVUtil.contentPlaceClick();
                TPluginUtils.launchPlugin(mContext, destinationEntity.getJumpUrl4Android());
            }
        });
    }

    class DestinationHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_root;
        TCardImageView iv_des_cover;
        TextView tv_tag;
        TextView tv_title;
        TextView tv_content;
        TStarsView sv_des;
        TextView tv_content_count;

        public DestinationHolder(View itemView) {
            super(itemView);

            rl_root= (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_des_cover= (TCardImageView) itemView.findViewById(R.id.iv_des_cover);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            sv_des = (TStarsView) itemView.findViewById(R.id.sv_des);
            tv_content_count= (TextView) itemView.findViewById(R.id.tv_content_count);
        }
    }
}
