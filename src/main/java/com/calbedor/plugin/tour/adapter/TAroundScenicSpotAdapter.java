/*
 * Binds a list of scenic-spot entities into a ListView-style BaseAdapter, one row per entity, and
 * reports row taps through OnClickCallBack. getView reuses the row view the list hands back and
 * keeps its child views in a ViewHolder stored as that view's tag, so findViewById runs once per
 * inflated row. upDate swaps the whole backing list and asks the list to redraw. The constructor
 * keeps the caller's list reference itself instead of filling the initial ArrayList.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;
import java.util.List;

public class TAroundScenicSpotAdapter extends BaseAdapter
{
    private List<TScenicSpotListEntity> datas = new ArrayList<>();
    private Context mContext;
    private OnClickCallBack mOnClickCallBack;
    public TAroundScenicSpotAdapter(Context mContext,List<TScenicSpotListEntity> datas,OnClickCallBack onClickCallBack)
    {
        this.mContext=mContext;
        this.datas=datas;
        this.mOnClickCallBack=onClickCallBack;
    }

    /**
     * Replaces the reference, not the contents, so later changes the caller makes to the passed
     * list also change what the adapter shows.
     */
    public void upDate(List<TScenicSpotListEntity> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return  datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int i)
    {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row position doubles as the id, so ids do not stay with an entity across upDate
        // calls.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        final TScenicSpotListEntity scenicSpotListEntity=datas.get(position);
        if(convertView==null){
            // Inflated only when the list has no recycled row to offer; otherwise an old row is
            // rebound below, which is why each branch sets both the text and the visibility of its
            // view.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.around_scenic_spot_item,null);
        }
        ViewHolder holder=ViewHolder.getHolder(convertView);
        if(scenicSpotListEntity!=null){


            holder.iv_cover.setRatio(1);
            TImageDisplayUtils.displayImageWithCornersRadius(mContext, holder.iv_cover,
                    scenicSpotListEntity.getImgUrl(), 360, 0, mContext.getResources().getDimension(R.dimen.ahtm_view_8px));
            if(TextUtils.isEmpty(scenicSpotListEntity.getPoiName())){
                holder.tv_title.setVisibility(View.GONE);
            }else{
                holder.tv_title.setText(scenicSpotListEntity.getPoiName());
                holder.tv_title.getPaint().setFakeBoldText(true);
                holder.tv_title.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(scenicSpotListEntity.getContent())){
                // INVISIBLE rather than GONE keeps the space the content line takes in the layout
                // when an entity has no content.
                holder.tv_content.setVisibility(View.INVISIBLE);
            }else{
                holder.tv_content.setText(scenicSpotListEntity.getContent());
                holder.tv_content.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(scenicSpotListEntity.getDistance())){
                holder.tv_distance.setVisibility(View.GONE);
            }else{
                holder.tv_distance.setText(scenicSpotListEntity.getDistance());
                holder.tv_distance.setVisibility(View.VISIBLE);
            }
            // The fixed suffix is appended after the formatted number so the coloring below can
            // find it by counting back from the end: if the number formats to "12", viewCount has
            // 4 characters and the range 2..4 covers exactly the two-character suffix.
            String viewCount = TNumberFormatUtils.formatInt(scenicSpotListEntity.getViewCount()) + "热度";
            String imageCount = TNumberFormatUtils.formatInt(scenicSpotListEntity.getPanoCount()) + "张实拍";
            TFontUtils.setTextTwoColorByIndex(mContext,holder.tv_view_count, viewCount,
                    viewCount.length() - 2, viewCount.length(), R.color.color_666d7f);
            // Same scheme with a three-character suffix, so the range starts at length() - 3;
            // changing either suffix text requires changing its offset.
            TFontUtils.setTextTwoColorByIndex(mContext,holder.tv_image_count, imageCount,
                    imageCount.length() - 3, imageCount.length(), R.color.color_666d7f);
            // A new listener is set on every bind so a recycled row reports its current position
            // and entity, not the ones it was first bound to.
            holder.rl_root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mOnClickCallBack.onItemClick(position,scenicSpotListEntity.getPoiCode(),scenicSpotListEntity.getJumpUrl4Android());
                }
            });
        }
        return convertView;
    }

   static class ViewHolder{

        RelativeLayout rl_root;
       TCardImageView iv_cover;
        TextView tv_title;
        TextView tv_content;
       TextView tv_distance;
       TextView tv_view_count;
       TextView tv_image_count;


       private ViewHolder(View viewById)
       {
           rl_root=(RelativeLayout)viewById.findViewById(R.id.rl_root);
           iv_cover=(TCardImageView) viewById.findViewById(R.id.iv_cover);
           tv_title=(TextView)viewById.findViewById(R.id.tv_title);
           tv_content=(TextView)viewById.findViewById(R.id.tv_content);
           tv_distance=(TextView)viewById.findViewById(R.id.tv_distance);
           tv_image_count=(TextView)viewById.findViewById(R.id.tv_image_count);
           tv_view_count=(TextView)viewById.findViewById(R.id.tv_view_count);
       }

       /**
        * Returns the holder stored as the view's tag, creating and attaching one the first time a
        * row view is seen.
        */
       public static ViewHolder getHolder(View viewById){
           ViewHolder holder =(ViewHolder)viewById.getTag();
           if(holder==null){
               holder=new ViewHolder(viewById);
               viewById.setTag(holder);
           }
           return holder;
       }
   }


    /**
     * Receives the tapped row's position together with the entity's poi code and Android jump URL.
     */
    public interface OnClickCallBack{
       void onItemClick(int position,String id,String jumpUrl);
    }
}
