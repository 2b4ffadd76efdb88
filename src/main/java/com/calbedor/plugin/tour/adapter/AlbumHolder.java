/*
 * Looks up the cover, selection marker, title and count views of one album row once, so
 * AlbumDirAdapter can fill them.
 */
package com.calbedor.plugin.tour.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.view.TCardImageView;

class AlbumHolder extends RecyclerView.ViewHolder {

    public TCardImageView logo;
    public ImageView tip;
    public TextView title;
    public TextView count;

    public AlbumHolder(View itemView) {
        super(itemView);
        logo = (TCardImageView) itemView.findViewById(R.id.item_choose_album_icon);
        tip = (ImageView) itemView.findViewById(R.id.item_album_selected_tip);
        title = (TextView) itemView.findViewById(R.id.item_choose_album_name);
        count = (TextView) itemView.findViewById(R.id.item_choose_album_count);
        // The view's own id is the tag key, which matches v.getTag(v.getId()) in AlbumDirAdapter's
        // click listener.
        itemView.setTag(itemView.getId(), this);
    }
}
