/*
 * Backs a pinned-header destination list in which each entry of mData is a String title, a List of
 * hot-city entities, or a single TicketDestinationEntity. getItemViewType maps that runtime class,
 * plus three known title strings, to one of four row layouts. getView inflates the layout for that
 * type and binds it through a holder cached in the view's tag. Every city the user taps, whether
 * from the location row, the hot-city grid or a plain row, reaches the single ItemListener as a
 * TicketDestinationEntity. The hot grid is a nested RecyclerView whose TicketDestinationHotAdapter
 * reports only an index, which getView maps back into the list it bound.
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
import com.calbedor.plugin.tour.entity.TicketDestinationEntity;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;

import java.util.List;

/*
 * 选择目的地Adapter
 * */
public class TicketDestinationAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderListener {

    /**
     * Used both to inflate rows and to read the three title strings that getItemViewType compares
     * against.
     */
    private Context mContext;
    /**
     * A null list gives zero rows; getItem and getItemViewType index it directly, so they are only
     * valid for positions below getCount.
     */
    private List<Object> mData;
    /**
     * May be null; every click path checks it before calling.
     */
    private ItemListener itemListener;

    /**
     * Type ids start at 1, not 0; getViewTypeCount returns 5 so that 4, the largest id, still
     * falls below the count.
     */
    private final int TYPE_HOT_TITLE = 1;
    private final int TYPE_HOT = 2;
    private final int TYPE_TITLE = 3;
    private final int TYPE_CONTENT = 4;

    public TicketDestinationAdapter(Context context, List<Object> list, ItemListener itemListener) {
        this.mContext = context;
        this.mData = list;
        this.itemListener = itemListener;
    }

    /**
     * Replaces the list reference and redraws; each hot-city grid gets its new sublist on the next
     * getView.
     */
    public void updateData(List<Object> list) {
        mData = list;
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
        // The position doubles as the id, so ids do not stay tied to an item across updateData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView keeps one recycle pool per type and needs each type below this count; with
        // ids 1 to 4, the value 5 covers them and leaves 0 unused.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mData.get(position);
        // Default case: anything that is neither a String nor a List, null included, is treated as
        // a city row and later cast to TicketDestinationEntity.
        int type = TYPE_CONTENT;
        if (obj instanceof String) {
            String str = (String) obj;
            // Only the history, hot-city and GPS-location strings get the hot-title layout; any
            // other string is a plain section title. Example: a list of [hot-city text, List of 8
            // entities, some other string, entity] yields types 1, 2, 3, 4.
            if (TextUtils.equals(mContext.getString(R.string.text_history), str) || TextUtils.equals(mContext.getString(R.string.text_hot_city), str) || TextUtils.equals(mContext.getString(R.string.text_gps_location), str)) {
                type = TYPE_HOT_TITLE;
            } else {
                type = TYPE_TITLE;
            }
        } else if (obj instanceof List) {
            type = TYPE_HOT;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Stays null for every type except TYPE_HOT; the other holders are fetched lazily from the
        // tag in the binding switch below.
        HotHolder hotHolder = null;
        // Recycled views come from the pool for the same view type, so a non-null convertView
        // already has the layout this type needs.
        if (null == convertView) {
            switch (viewType) {
                case TYPE_HOT_TITLE:
                    convertView = View.inflate(mContext, R.layout.item_ticket_destinaton_hot_title, null);
                    break;
                case TYPE_HOT:
                    convertView = View.inflate(mContext, R.layout.item_ticket_destination_hot, null);
                    // The hot holder is built at inflation because its nested RecyclerView must
                    // get a layout manager and adapter once per view, not on each bind.
                    hotHolder = new HotHolder(convertView);
                    convertView.setTag(hotHolder);
                    break;
                case TYPE_TITLE:
                    convertView = View.inflate(mContext, R.layout.item_select_destinaton_title, null);
                    break;
                case TYPE_CONTENT:
                    convertView = View.inflate(mContext, R.layout.item_select_destination_content, null);
                    break;
            }
        } else {
            // Only the hot row is pulled from the tag here; the other types call their getHolder,
            // which also handles this reuse case.
            switch (viewType) {
                case TYPE_HOT:
                    hotHolder = (HotHolder) convertView.getTag();
                    break;

            }
        }
        switch (viewType) {
            case TYPE_HOT_TITLE:
                HotTitleHolder hotTitleHolder = HotTitleHolder.getHolder(convertView);
                final String hotTitle = (String) mData.get(position);
                // The GPS title row swaps the plain title for the location layout; visibility is
                // set on both branches so a recycled row never keeps the other branch's state.
                if (TextUtils.equals(mContext.getString(R.string.text_gps_location), hotTitle)) {
                    hotTitleHolder.item_gps_layout.setVisibility(View.VISIBLE);
                    hotTitleHolder.item_hot_title.setVisibility(View.GONE);
                    // With no current city name, the row shows the location-failed text and the
                    // click below does nothing.
                    if (TextUtils.isEmpty(LocationHelper.getInstance().getCurrentCityName())) {
                        hotTitleHolder.item_gps.setText(mContext.getString(R.string.text_location_fail));
                    } else {
                        hotTitleHolder.item_gps.setText(LocationHelper.getInstance().getCurrentCityName());
                    }
                    hotTitleHolder.item_gps_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The city name is read again at click time, so a location found after
                            // binding is used without rebinding.
                            if (null != itemListener && !TextUtils.isEmpty(LocationHelper.getInstance().getCurrentCityName())) {
                                TicketDestinationEntity entity = new TicketDestinationEntity();
                                entity.setCityName(LocationHelper.getInstance().getCurrentCityName());
                                itemListener.itemClick(entity);
                            }
                        }
                    });
                } else {
                    hotTitleHolder.item_gps_layout.setVisibility(View.GONE);
                    hotTitleHolder.item_hot_title.setVisibility(View.VISIBLE);
                    hotTitleHolder.item_hot_title.setText(hotTitle);
                }
                break;
            case TYPE_HOT:
                // Unchecked cast: a List row is assumed to hold only TicketDestinationEntity
                // items.
                final List<TicketDestinationEntity> list = (List<TicketDestinationEntity>) mData.get(position);
                if (null != list) {
                    hotHolder.item_adapter.setData(list);
                    // The callback is replaced on every bind so the captured list is the one now
                    // shown; the grid's index points into that same list.
                    hotHolder.item_adapter.setOnItemClickCallback(new TicketDestinationHotAdapter.OnItemClickCallback() {
                        @Override
                        public void onItemClick(int index) {
                            TicketDestinationEntity entity = list.get(index);
                            if (null != itemListener && null != entity) {
                                itemListener.itemClick(entity);
                            }
                        }
                    });
                }
                break;
            case TYPE_TITLE:
                TitleHolder titleHolder = TitleHolder.getHolder(convertView);
                String title = (String) mData.get(position);
                titleHolder.item_title.setText(title);
                break;
            case TYPE_CONTENT:
                final ContentHolder contentHolder = ContentHolder.getHolder(convertView);
                final TicketDestinationEntity entity = (TicketDestinationEntity) mData.get(position);
                if (null != entity) {
                    if (!TextUtils.isEmpty(entity.getCityName())) {
                        contentHolder.item_content.setText(entity.getCityName());
                    }
                    // The listener is set on each bind, so a recycled row reports the entity at
                    // its current position.
                    contentHolder.item_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != itemListener) {
                                itemListener.itemClick(entity);
                            }
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: gone, 1: visible, 2: pushed up
        if (getCount() == 0 || position < 0 || getItem(position) instanceof List) {
            return 0;
        } else {
            // isMove returns false, so every other row gives 1.
            return isMove(position) ? 2 : 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    private boolean isMove(int position) {
        return false;
    }

    /*
     * 每一个地址
     * */
    static class ContentHolder {

        TextView item_content;

        public ContentHolder(View view) {
            item_content = (TextView) view.findViewById(R.id.txt_content);
        }

        /**
         * Creates the holder on first use and stores it in the tag; later calls on the same view
         * return it without repeating findViewById.
         */
        public static ContentHolder getHolder(View view) {
            ContentHolder holder = (ContentHolder) view.getTag();
            if (null == holder) {
                holder = new ContentHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

    }

    /*
     * 每一个组的地址的标题
     * */
    static class TitleHolder {

        TextView item_title;

        public TitleHolder(View view) {
            item_title = (TextView) view.findViewById(R.id.txt_select_title);
        }

        public static TitleHolder getHolder(View view) {
            TitleHolder holder = (TitleHolder) view.getTag();
            if (null == holder) {
                holder = new TitleHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

    }

    /*
     * 热门城市布局
     * */
    class HotHolder {

        TicketDestinationHotAdapter item_adapter;
        RecyclerView item_list;

        /**
         * Not static because it needs the outer mContext.
         */
        public HotHolder(View view) {
            item_list = (RecyclerView) view.findViewById(R.id.txt_ticket_hot_list);
            // Four cells per row in the hot-city grid.
            item_list.setLayoutManager(new GridLayoutManager(mContext, 4));
            // One TicketDestinationHotAdapter per inflated hot row; setData on each bind swaps its
            // list.
            item_adapter = new TicketDestinationHotAdapter(mContext);
            item_list.setAdapter(item_adapter);
        }

    }

    /*
     * 热门城市标题布局
     * */
    static class HotTitleHolder {

        LinearLayout item_gps_layout;
        TextView item_gps;
        TextView item_hot_title;

        public HotTitleHolder(View view) {
            item_gps_layout = (LinearLayout) view.findViewById(R.id.txt_ticket_hot_gps_layout);
            item_gps = (TextView) view.findViewById(R.id.txt_ticket_hot_gps);
            item_hot_title = (TextView) view.findViewById(R.id.txt_ticket_hot_title);
        }

        public static HotTitleHolder getHolder(View view) {
            // These views are inflated with no tag, so the first call here sets it and later calls
            // reuse it.
            HotTitleHolder holder = (HotTitleHolder) view.getTag();
            if (null == holder) {
                holder = new HotTitleHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Single sink for all three kinds of city tap; GPS taps arrive as a new entity with only the
     * city name set.
     */
    public interface ItemListener {
        public void itemClick(TicketDestinationEntity entity);
    }

}
