/*
 * Backs a sectioned destination list whose rows are chosen by each element's runtime type: a List
 * becomes the hot block (a current-location row plus a four-column grid of popular destinations),
 * a String becomes a section title, and anything else is cast to a destination entity row. Taps on
 * the location row, the grid cells and the entity rows all go to the one ItemListener. The same
 * data list also drives the pinned header: getPinnedHeaderState and configurePinnedHeader read the
 * section label of a row and of the row after it. Replacing the list through updateData redraws
 * the rows and changes what the header calculations see.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;

import java.util.List;

public class TSelectDestinationAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderListener {
    
    /**
     * View type codes 0 to 2; they must stay below the 3 returned by getViewTypeCount, because
     * ListView uses them to pick a recycle bin.
     */
    private final int TYPE_HOT = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    
    private Context mContext;
    private List<Object> mData;
    private ItemListener itemListener;
    /**
     * When true, the hot block hides its current-location row entirely.
     */
    private boolean isAddOverseas;

    public TSelectDestinationAdapter(Context mContext, List<Object> mData,ItemListener listener,boolean isAddOverseas) {
        this.mContext = mContext;
        this.mData = mData;
        this.itemListener = listener;
        this.isAddOverseas = isAddOverseas;
    }

    /**
     * A null argument is ignored and the old list stays. Otherwise the caller's list object itself
     * is kept, so later changes to it show up on the next redraw.
     */
    public void updateData(List<Object> dataList) {
        if (dataList != null) {
            mData = dataList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Null-safe here only; getItem, getItemViewType and getView assume mData is set.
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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mData.get(position);
        // A String is tested first, then a List, and everything else falls through to content. For
        // example, data [hotList, "A", entity] yields types 0, 1 and 2.
        return obj instanceof String ? TYPE_TITLE : (obj instanceof List ? TYPE_HOT : TYPE_CONTENT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Only hot rows use a holder made in this block. Title and content holders are created
        // lazily from the view tag by their getHolder methods.
        HotHolder hotHolder = null;
        if (convertView == null) {
            switch (type) {
            case TYPE_HOT:
                convertView = View.inflate(mContext, R.layout.item_select_destination_hot, null);
                hotHolder = new HotHolder(convertView);
                convertView.setTag(hotHolder);
                break;
            case TYPE_TITLE:
                convertView = View.inflate(mContext, R.layout.item_select_destinaton_title, null);
                break;
            case TYPE_CONTENT:
                convertView = View.inflate(mContext, R.layout.item_select_destination_content, null);
                break;
            default:
                break;
            }
        } else {
            // ListView recycles views by type, so a recycled hot view always carries the HotHolder
            // tag set when it was inflated.
            switch (type) {
            case TYPE_HOT:
                hotHolder = (HotHolder) convertView.getTag();
                break;
            default:
                break;
            }
        }
        switch (type) {
        case TYPE_HOT:{
            if(isAddOverseas){
                hotHolder.item_location_layout.setVisibility(View.GONE);
            }else{
                hotHolder.item_location_layout.setVisibility(View.VISIBLE);
                // The city name is read again on every bind. An empty result hides the city text
                // and shows the not-open tip instead.
                String location = LocationHelper.getInstance().getCurrentCityName(false);
                if(TextUtils.isEmpty(location)){
                    hotHolder.item_location.setVisibility(View.GONE);
                    hotHolder.item_location_tip.setText(mContext.getString(R.string.text_location_no_open));
                }else{
                    hotHolder.item_location.setVisibility(View.VISIBLE);
                    hotHolder.item_location.setText(location);
                    hotHolder.item_location_tip.setText(mContext.getString(R.string.text_gps_location));
                    // The listener is attached again on each bind, which replaces the one from the
                    // previous bind.
                    hotHolder.item_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemListener != null){
                                itemListener.locationClick();
                            }
                        }
                    });
                }
            }
            
            // This cast holds because getItemViewType returns TYPE_HOT only for List elements. The
            // elements are then used as TSelectDestinationEntity.
            final List<TSelectDestinationEntity> list = (List<TSelectDestinationEntity>) mData.get(position);
            if (list != null && list.size() > 0) {
                hotHolder.item_hot_tip.setVisibility(View.VISIBLE);
                hotHolder.item_list.setVisibility(View.VISIBLE);
                hotHolder.item_adapter.setData(list);
                // The callback captures this bind's list, so the grid position it receives indexes
                // into the same list that was passed to setData.
                hotHolder.item_adapter.setOnItemClickCallback(new TSelectDestinationHotAdapter.OnItemClickCallback() {
                    @Override
                    public void onItemClick(int position) {
                        TSelectDestinationEntity entity = list.get(position);
                        if(itemListener != null && entity != null){
                            itemListener.itemClick(entity.getType(), entity.getCode(), entity.getZcode(), entity.getTitle());
                        }
                    }
                });
            }else{
                // With no hot items, only the tip and the grid are hidden; the location row above
                // keeps its own visibility.
                hotHolder.item_hot_tip.setVisibility(View.GONE);
                hotHolder.item_list.setVisibility(View.GONE);
            }
            
            break;
        }
        case TYPE_TITLE:{
            TitleHolder titleHolder = TitleHolder.getHolder(convertView);
            String title = (String) mData.get(position);
            titleHolder.item_title.setText(title);
            break;
        }
        case TYPE_CONTENT:{
            ContentHolder contentHolder = ContentHolder.getHolder(convertView);
            // The cast relies on TYPE_CONTENT being the fallback for any element that is neither a
            // String nor a List.
            final TSelectDestinationEntity entity = (TSelectDestinationEntity) mData.get(position);
            if(entity != null){
                if(!TextUtils.isEmpty(entity.getTitle())){
                    contentHolder.item_content.setText(entity.getTitle());
                }
                contentHolder.item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemListener != null){
                            itemListener.itemClick(entity.getType(), entity.getCode(), entity.getZcode(), entity.getTitle());
                        }
                    }
                });
            }
            break;
        }
        default:
            break;
        }
        return convertView;
    }
    
    /**
     * The holder is cached in the view tag, so findViewById runs once per inflated title view.
     */
    static class TitleHolder {
        
        TextView item_title;

        public TitleHolder(View convertView) {
            item_title = (TextView) convertView.findViewById(R.id.txt_select_title);
        }
        
        public static TitleHolder getHolder(View convertView){
            TitleHolder tag = (TitleHolder) convertView.getTag();
            if(tag == null){
                tag = new TitleHolder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }
    
     static class ContentHolder{
        TextView item_content;

        public ContentHolder(View convertView) {
            item_content = (TextView) convertView.findViewById(R.id.txt_content);
        }
        
        public static ContentHolder getHolder(View convertView){
            ContentHolder tag = (ContentHolder) convertView.getTag();
            if(tag == null){
                tag = new ContentHolder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }
    
    /**
     * An inner class rather than static because it needs mContext. It builds the four-column grid
     * and its adapter once per inflated view, and later binds only push new data into that
     * adapter.
     */
    class HotHolder {
        
        LinearLayout item_location_layout;
        TextView item_location;
        TextView item_location_tip;
        
        TextView item_hot_tip;
        RecyclerView item_list;
        TSelectDestinationHotAdapter item_adapter;

        public HotHolder(View convertView) {
            item_location_layout = (LinearLayout) convertView.findViewById(R.id.select_hot_location_layout);
            item_location = (TextView) convertView.findViewById(R.id.txt_select_hot_location);
            item_location_tip = (TextView) convertView.findViewById(R.id.txt_select_hot_location_tip);
            
            item_hot_tip = (TextView) convertView.findViewById(R.id.txt_select_hot_tip);
            item_list = (RecyclerView) convertView.findViewById(R.id.txt_select_hot_list);
            item_list.setLayoutManager(new GridLayoutManager(mContext, 4));
            item_adapter = new TSelectDestinationHotAdapter(mContext);
            item_list.setAdapter(item_adapter);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        if (getItem(position) instanceof List) {
            return 0;
        }
        if (isMove(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The label comes either from a title row or from an entity's letter. An empty label
        // leaves the header's current text unchanged.
        String title = "";
        if (getItem(position) instanceof String) {
            title = (String) getItem(position);
        } else {
            TSelectDestinationEntity entity = (TSelectDestinationEntity) mData.get(position);
            title = entity.getLetter();
        }
        if(!TextUtils.isEmpty(title)){
            // The header view must contain a txt_select_title TextView, the same id the title rows
            // use.
            TextView textView = (TextView) header.findViewById(R.id.txt_select_title);
            textView.setText(title);
        }
    }

    /**
     * Compares this row's section label with the next row's. For example, entity "Beijing" with
     * letter "B" followed by title "C" gives "B" versus "C", so it returns true. Two entities that
     * both have letter "B" give false.
     */
    private boolean isMove(int position) {
        String title1 = "";
        if (getItem(position) instanceof String) {
            title1 = (String) getItem(position);
        } else {
            TSelectDestinationEntity entity = (TSelectDestinationEntity) mData.get(position);
            title1 = entity.getLetter();
        }

        String title2 = "";
        if (getItem(position + 1) instanceof String) {
            title2 = (String) getItem(position + 1);
        } else {
            TSelectDestinationEntity entity = (TSelectDestinationEntity) mData.get(position + 1);
            title2 = entity.getLetter();
        }

        return !TextUtils.equals(title1, title2);
    }
    
    /**
     * itemClick passes the tapped entity's type, code, zcode and title, whether the tap came from
     * a grid cell or from a content row.
     */
    public interface ItemListener{
        void locationClick();

        void itemClick(int type, String code, String zcode, String title);
    }
}
