/*
 * Lists identity-document types given as integer codes. Each code is shown under its localized
 * name, and the code is reported through SelectIdTypeCallback when either the check image or its
 * row is tapped. The adapter copies the codes into its own list. It does not store which type is
 * selected: every bind resets the check image, and a tap marks only the tapped row's image.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;

import java.util.ArrayList;

public class TSelectIDTypeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Integer> mData;
    private SelectIdTypeCallback selectIdTypeCallback;

    public TSelectIDTypeAdapter(Context mContext, SelectIdTypeCallback selectIdTypeCallback) {
        mData = new ArrayList<>();
        this.mContext = mContext;
        this.selectIdTypeCallback = selectIdTypeCallback;
    }

    /**
     * The contents are copied into the adapter's own list, so the caller's list can change
     * afterwards without affecting it. The argument must be non-null, because ArrayList.addAll
     * throws on null.
     */
    public void updateData(ArrayList<Integer> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_id_type, null);
        }
        final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        viewHolder.txt_name.setText(getIDName(mData.get(position)));
        // Recycled views may carry the selected state from another row, so it is cleared here. As
        // a result, scrolling a row away and back also clears its check.
        viewHolder.img_check.setSelected(false);
        // The image and the row get the same behaviour; the final position captured here decides
        // which code is reported.
        viewHolder.img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.img_check.setSelected(true);
                if (selectIdTypeCallback != null) {
                    selectIdTypeCallback.onSelectIdType(mData.get(position));
                }
            }
        });
        viewHolder.rlt_add_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.img_check.setSelected(true);
                if (selectIdTypeCallback != null) {
                    selectIdTypeCallback.onSelectIdType(mData.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Maps codes 1 through 7 to names. Any other code keeps the initial identity-card name, so
     * both 0 and 8 display as an identity card.
     */
    private String getIDName(int idType) {
        String idName = mContext.getString(R.string.text_identity_card);
        switch (idType) {
            case 1:
                idName = mContext.getString(R.string.text_identity_card);
                break;
            case 2:
                idName = mContext.getString(R.string.text_passport);
                break;
            case 3:
                idName = mContext.getString(R.string.text_taiwan_compatriots);
                break;
            case 4:
                idName = mContext.getString(R.string.text_hometown_card);
                break;
            case 5:
                idName = mContext.getString(R.string.text_military_card);
                break;
            case 6:
                idName = mContext.getString(R.string.text_hk_macao_card);
                break;
            case 7:
                idName = mContext.getString(R.string.text_other_card);
                break;
        }
        return idName;
    }

    public static class ViewHolder {

        private TextView txt_name;
        private RelativeLayout rlt_add_id;
        private ImageView img_check;

        private ViewHolder(View view) {
            rlt_add_id = (RelativeLayout) view.findViewById(R.id.rlt_add_id);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            img_check = (ImageView) view.findViewById(R.id.img_check);
        }

        /**
         * The holder is cached in the view tag, so the lookups in the constructor run once per
         * inflated row.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    public interface SelectIdTypeCallback {
        void onSelectIdType(int type);
    }
}
