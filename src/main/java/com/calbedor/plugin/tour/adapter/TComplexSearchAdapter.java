/*
 * Shows search suggestions as RecyclerView rows, each with a name and a category label, and
 * reports taps back by adapter position. The caller supplies the list and the ItemClick listener
 * at construction. The adapter reads that list directly, so changes to it appear only after the
 * caller triggers a refresh. Rows are inflated from item_complex_search, and their views are
 * looked up once in ViewHolder.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TComplexSearchSuggestEntity;

import java.util.List;

public class TComplexSearchAdapter extends RecyclerView.Adapter<TComplexSearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Can be null, in which case getItemCount reports zero rows.
     */
    private List<TComplexSearchSuggestEntity> mList;
    private ItemClick mItemClick;

    public TComplexSearchAdapter(Context context, List<TComplexSearchSuggestEntity> list, ItemClick itemClick) {
        mContext = context;
        mList = list;
        mItemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without a parent, so root layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_complex_search, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        TComplexSearchSuggestEntity suggestEntity = mList.get(position);
        if (suggestEntity != null) {
            // A non-empty highlighted name is treated as HTML markup and rendered with
            // Html.fromHtml. Otherwise the plain name is shown.
            if (!TextUtils.isEmpty(suggestEntity.getNameLight()))
                viewHolder.item_name.setText(Html.fromHtml(suggestEntity.getNameLight()));
            else
                viewHolder.item_name.setText(suggestEntity.getName());

            // Codes 103, 11, 10 and 100 map to fixed string resources, and 104 to 106 show the
            // entity's own code as the label. Any other type leaves item_type unchanged.
            switch (suggestEntity.getType()) {
                case 103:
                    viewHolder.item_type.setText(mContext.getString(R.string.text_hotel));
                    break;
                case 11:
                    viewHolder.item_type.setText(mContext.getString(R.string.text_city_town));
                    break;
                case 10:
                    viewHolder.item_type.setText(mContext.getString(R.string.text_province_town));
                    break;
                case 100:
                    viewHolder.item_type.setText(mContext.getString(R.string.text_attractions));
                    break;
                case 104:
                case 105:
                case 106:
                    viewHolder.item_type.setText(suggestEntity.getCode());
                    break;
            }

            // The listener passes the bound position rather than the entity, so the receiver must
            // index into the same list to find the tapped suggestion.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null)
                        mItemClick.onItemClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_name, item_type;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_name = (TextView) itemView.findViewById(R.id.item_complex_search_name);
            // Bold is set on the paint once per holder, so it stays on across rebinds.
            item_name.getPaint().setFakeBoldText(true);
            item_type = (TextView) itemView.findViewById(R.id.item_complex_search_type);
        }
    }

    public interface ItemClick {
        void onItemClick(int position);
    }
}
