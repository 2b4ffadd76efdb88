/*
 * Shows home-screen service tiles, one per entity, each with an image, a title, a text and a
 * divider that is hidden after the last tile. Every bind resizes the tile's root from the screen
 * width at a fixed aspect, so tiles scale with the device.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TFlightHomeInfoDetailEntity;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.ArrayList;

public class TFlightHomeServerAdapter extends RecyclerView.Adapter<TFlightHomeServerAdapter.ServerViewHolder>{

    private Context mContext;
    /**
     * Package-private and held by reference; null until setInfoList is called, and getItemCount
     * reports 0 until then.
     */
    ArrayList<TFlightHomeInfoDetailEntity> infoList;

    public TFlightHomeServerAdapter(Context context){
        mContext = context;
    }

    public void setInfoList(ArrayList<TFlightHomeInfoDetailEntity> list){
        infoList = list;
        notifyDataSetChanged();
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_flight_server,null,false);
        return new ServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        TFlightHomeInfoDetailEntity entity = infoList.get(position);
        if(entity != null){
            // Width is a third of the screen width minus 40dp, and height keeps a 107:60 ratio.
            // Multiplying by 60 before dividing by 107 stops integer division from truncating the
            // factor to zero. For example, a 1080px screen at 3x density gives (1080 − 120) / 3 =
            // 320, and the height is 320 × 60 / 107 = 19200 / 107 = 179.
            int width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40))/3;
            int height = width * 60/107;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            holder.rl_root.setLayoutParams(params);
            holder.civ_image.setRatio(1.0f);

            TImageDisplayUtils.displayImage(mContext, holder.civ_image, entity.getIconUrl(), 480, 0);
            holder.tv_title.setText(entity.getSubTitle());
            holder.tv_content.setText(entity.getText());

            // The last position hides its divider; the else branch shows it again on a recycled
            // view that was previously the last tile.
            if(position == infoList.size() - 1){
                holder.v_line.setVisibility(View.GONE);
            }else{
                holder.v_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return infoList != null ? infoList.size() : 0;
    }

    class ServerViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rl_root;
        public TCardImageView civ_image;
        public TextView tv_title;
        public TextView tv_content;
        public View v_line;

        public ServerViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            civ_image = (TCardImageView)itemView.findViewById(R.id.civ_image);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_content = (TextView)itemView.findViewById(R.id.tv_content);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
