/*
 * Delegate that renders each TGuideBtnEntity in the mixed feed as one text button. The label is
 * the entity's button name, and a click opens TOGCListActivity with no extras.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TOGCListActivity;
import com.calbedor.plugin.tour.entity.TGuideBtnEntity;

import java.util.List;

public class TGuideOGCBtnAdapter extends AdapterDelegate<List<Object>> {

    private Context mContext;

    public TGuideOGCBtnAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // The bounds check runs first, so a position past the end returns false.
        return items.size() > position ? items.get(position) instanceof TGuideBtnEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_home_ogc_btn, parent, false);
        return new OGCBtnViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        // Repeats the type check before the cast, so a non-button item at this position is skipped
        // instead of throwing ClassCastException.
        if (items.size() > position && (items.get(position) instanceof TGuideBtnEntity)) {
            String btnName = ((TGuideBtnEntity) items.get(position)).getBtnName();
            OGCBtnViewHolder btnViewHolder = (OGCBtnViewHolder) holder;
            btnViewHolder.tv_ocg_more.setText(btnName);
            // A new listener is set on every bind. It carries no per-item data, so every button of
            // this type opens the same list screen.
            btnViewHolder.tv_ocg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TOGCListActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    class OGCBtnViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ocg_more;

        public OGCBtnViewHolder(View itemView) {
            super(itemView);
            tv_ocg_more = itemView.findViewById(R.id.tv_ocg_more);
        }
    }
}
