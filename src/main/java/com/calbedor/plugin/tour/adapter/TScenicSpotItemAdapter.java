/*
 * Supplies scenic spot entries to a list view as a BaseAdapter, inflating scenic_spot_list_item
 * per row and reusing convertView through a ViewHolder kept in the view's tag. Each bound row
 * shows a square rounded cover image, an optional title and description, and view and photo counts
 * whose unit suffix is drawn in a second colour. upDate swaps the list reference and rebinds.
 * Tapping a row passes its position, poi code and Android jump URL to the OnClickCallBack.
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

public class TScenicSpotItemAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The initial empty list is overwritten by the constructor argument. A null list makes
     * getCount return 0.
     */
    private List<TScenicSpotListEntity> datas = new ArrayList<TScenicSpotListEntity>();
    private OnClickCallBack mOnClickCallBack;


    public TScenicSpotItemAdapter(Context context,List<TScenicSpotListEntity> datas,OnClickCallBack mOnClickCallBack){
        this.mContext = context;
        this.datas = datas;
        this.mOnClickCallBack = mOnClickCallBack;
    }

    /**
     * Takes the list by reference with no null check; null simply yields an empty list view.
     */
    public void upDate(List<TScenicSpotListEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        final TScenicSpotListEntity data = datas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.scenic_spot_list_item, null);
        }
        // Returns the holder stored in the view's tag, or creates and stores one for a fresh view.
        mViewHolder = ViewHolder.getHolder(convertView);
        if(data != null){
            // A ratio of 1.0 makes the cover card square.
            mViewHolder.iv_cover.setRatio(1.0F);

            // The corner radius comes from the ahtm_view_8px dimension resource.
            TImageDisplayUtils.displayImageWithCornersRadius(mContext,mViewHolder.iv_cover,data.getImgUrl(),720,0,mContext.getResources().getDimension(R.dimen.ahtm_view_8px));

            // A null or empty name hides the title rather than showing a blank line.
            if (TextUtils.isEmpty(data.getPoiName())) {
                mViewHolder.tv_title.setVisibility(View.GONE);
            } else {
                //景点名称
                mViewHolder.tv_title.setText(data.getPoiName());
                mViewHolder.tv_title.getPaint().setFakeBoldText(true);
                mViewHolder.tv_title.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(data.getContent())) {
                mViewHolder.tv_content.setVisibility(View.GONE);
            } else {
                //景点描述
                mViewHolder.tv_content.setText(data.getContent());
                mViewHolder.tv_content.setVisibility(View.VISIBLE);
            }

            //浏览量
            String viewCountStr = TNumberFormatUtils.formatInt(data.getViewCount()) + "热度";
            //照片量
            String imgCountStr = TNumberFormatUtils.formatInt(data.getPanoCount()) +"张实拍";

            // The colour range covers the trailing unit characters. For example, if formatInt
            // returns "25", "25热度" has length 4, so indices 2 to 4 cover the two suffix
            // characters. The photo suffix has three characters, hence length-3 on the next line.
            TFontUtils.setTextTwoColorByIndex(mContext,mViewHolder.tv_view_count,viewCountStr,viewCountStr.length()-2,viewCountStr.length(),R.color.color_666d7f);
            TFontUtils.setTextTwoColorByIndex(mContext,mViewHolder.tv_image_count,imgCountStr,imgCountStr.length()-3,imgCountStr.length(),R.color.color_666d7f);

            // The listener is replaced on every bind with the current row's data. The callback is
            // not null-checked, so the constructor must receive one.
            mViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickCallBack.onItemClick(position,data.getPoiCode(),data.getJumpUrl4Android());
                }
            });

        }


        return convertView;
    }

    public interface  OnClickCallBack{
        void onItemClick(int position,String poiCode,String jumpUrl);
    }

    static class ViewHolder {
        RelativeLayout rl_root;
        TCardImageView iv_cover;
        TextView tv_title;
        TextView tv_content;
        TextView tv_view_count;
        TextView tv_image_count;

        private ViewHolder(View convertView) {
            rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            iv_cover = (TCardImageView) convertView.findViewById(R.id.iv_cover);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_image_count = (TextView) convertView.findViewById(R.id.tv_image_count);
            tv_view_count = (TextView) convertView.findViewById(R.id.tv_view_count);
        }

        public static ViewHolder getHolder(View convertView) {
            // The tag is null on a freshly inflated view, which is the only case that builds a new
            // holder.
            ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
            if (mViewHolder == null) {
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            return mViewHolder;
        }
    }
}
