/*
 * Backs a list view of domestic destinations whose rows are mixed objects: a String element
 * becomes a section title, a List element becomes a three-column grid of hot destinations, and any
 * other element is bound as a TSelectDestinationEntity row showing city and province.
 * getItemViewType classifies each element, and getView uses that type both to inflate or reuse the
 * matching holder and to bind it. Clicks from grid cells and from content rows both reach the
 * single ItemListener with the tapped entity. The pinned-header callbacks take a title from the
 * row at a position, either the title string or the entity's letter, and compare it with the
 * following row to choose the header state.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.view.PinnedHeaderListView;

import java.util.List;

/**
 * =======================================
 * <p/>
 * 国内目的地：列表
 * <p/>
 * =======================================
 */
public class TChinaDestinationAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderListener {

    private Context mContext;

    /**
     * Only the runtime class of each element decides its row kind, so callers build sections by
     * placing a title string before that section's entities.
     */
    private List<Object> mList;

    /**
     * These ids must stay between 0 and getViewTypeCount() - 1, because the list view uses them to
     * index its pools of recycled views.
     */
    private final int TYPE_HOT = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;

    private ItemListener itemListener;

    public TChinaDestinationAdapter(Context context, List<Object> list, ItemListener listener) {
        mContext = context;
        mList = list;
        itemListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
        Object object = mList.get(position);
        // For example, "A" gives TYPE_TITLE (1), an ArrayList gives TYPE_HOT (0), and an entity
        // gives TYPE_CONTENT (2); a null element is neither a String nor a List, so it is also
        // classed as content.
        return (object instanceof String) ? TYPE_TITLE : ((object instanceof List) ? TYPE_HOT : TYPE_CONTENT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HotHolder hotHolder = null;
        TitleHolder titleHolder = null;
        ContentHolder contentHolder = null;
        // A view is inflated only when there is none to recycle; a recycled convertView comes from
        // a row of the same view type, so its tag can be cast to the matching holder.
        if (convertView == null) {
            switch (type) {
                case TYPE_HOT:
                    convertView = View.inflate(mContext, R.layout.item_china_destination_hot, null);
                    hotHolder = new HotHolder(convertView);
                    convertView.setTag(hotHolder);
                    break;
                case TYPE_TITLE:
                    convertView = View.inflate(mContext, R.layout.item_china_destinaton_title, null);
                    titleHolder = new TitleHolder(convertView);
                    convertView.setTag(titleHolder);
                    break;
                case TYPE_CONTENT:
                    convertView = View.inflate(mContext, R.layout.item_china_destination_content, null);
                    contentHolder = new ContentHolder(convertView);
                    convertView.setTag(contentHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_HOT:
                    hotHolder = (HotHolder) convertView.getTag();
                    break;
                case TYPE_TITLE:
                    titleHolder = (TitleHolder) convertView.getTag();
                    break;
                case TYPE_CONTENT:
                    contentHolder = (ContentHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_HOT:
                // The click callback reads from this captured list, so the index reported by the
                // grid's adapter maps into the same list it was given. The callback is replaced on
                // each bind, which keeps a recycled grid row from reporting entities of an earlier
                // list.
                final List<TSelectDestinationEntity> list = (List<TSelectDestinationEntity>) mList.get(position);
                if (list != null) {
                    hotHolder.item_adapter.setData(list);
                    hotHolder.item_adapter.setOnItemClickCallback(new TSelectDestinationHotAdapter.OnItemClickCallback() {
                        @Override
                        public void onItemClick(int position) {
                            final TSelectDestinationEntity entity = list.get(position);
                            if (itemListener != null && entity != null) {
                                itemListener.itemClick(entity);
                            }
                        }
                    });
                }
                break;
            case TYPE_TITLE:
                String title = (String) mList.get(position);
                titleHolder.item_title.setText(title);
                break;
            case TYPE_CONTENT:
                // A null element reaches this branch through getItemViewType and is left unbound.
                final TSelectDestinationEntity entity = (TSelectDestinationEntity) mList.get(position);
                if (entity != null) {
                    contentHolder.item_city.setText(entity.getTitle());
                    contentHolder.item_province.setText(entity.getPtitle());
                    // The listener is set again on every bind and captures this row's entity, so a
                    // recycled row reports the entity it currently shows.
                    contentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.itemClick(entity);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 热门列表行不显示悬浮标题
        if (getCount() == 0 || position < 0 || getItem(position) instanceof List) {
            return 0;
        }

        // Every non-hot row returns 1 or 2. For example, with rows "A", an entity with letter "A",
        // and "B", position 1 compares "A" with "B" and returns 2, while position 0 compares "A"
        // with "A" and returns 1.
        if (isMove(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        String title;
        // For a title row the header uses the title itself; for an entity row it uses that
        // entity's letter, so the header names the section the given row belongs to.
        if (getItem(position) instanceof String) {
            title = (String) getItem(position);
        } else {
            TSelectDestinationEntity entity = (TSelectDestinationEntity) mList.get(position);
            title = entity.getLetter();
        }
        // When the title is null or empty, the header keeps whatever text it showed before.
        if (!TextUtils.isEmpty(title)) {
            TextView txt_select_title = (TextView) header.findViewById(R.id.txt_select_title);
            txt_select_title.setText(title);
        }
    }

    private boolean isMove(int position) {
        final String nowTitle;
        if (getItem(position) instanceof String) {
            nowTitle = (String) getItem(position);
        } else {
            TSelectDestinationEntity entity = (TSelectDestinationEntity) mList.get(position);
            nowTitle = entity.getLetter();
        }

        final String nextTitle;
        if (getItem(position + 1) instanceof String) {
            nextTitle = (String) getItem(position + 1);
        } else if (getItem(position + 1) instanceof List) {
            nextTitle = nowTitle;
        } else {
            TSelectDestinationEntity entity = (TSelectDestinationEntity) mList.get(position + 1);
            nextTitle = entity.getLetter();
        }

        // TextUtils.equals treats two nulls as equal, so two rows that both have a null letter do
        // not count as a change.
        if (!TextUtils.equals(nowTitle, nextTitle)) {
            return true;
        }
        return false;
    }

    class HotHolder {

        RecyclerView item_list;

        TSelectDestinationHotAdapter item_adapter;

        /**
         * This holder is not static because it needs mContext for the three-column
         * GridLayoutManager and the inner adapter. Each hot row builds its grid adapter once, and
         * later binds only call setData on it.
         */
        public HotHolder(View convertView) {
            item_list = (RecyclerView) convertView.findViewById(R.id.item_china_destination_hot_list);
            item_list.setLayoutManager(new GridLayoutManager(mContext, 3));
            item_adapter = new TSelectDestinationHotAdapter(mContext);
            item_list.setAdapter(item_adapter);
        }
    }

    static class TitleHolder {

        TextView item_title;

        public TitleHolder(View convertView) {
            item_title = (TextView) convertView.findViewById(R.id.txt_select_title);
        }
    }

    static class ContentHolder {

        View rootView;
        TextView item_city;
        TextView item_province;

        public ContentHolder(View convertView) {
            rootView = convertView;
            item_city = (TextView) convertView.findViewById(R.id.item_china_destination_content_city);
            item_province = (TextView) convertView.findViewById(R.id.item_china_destination_content_province);
        }
    }

    public interface ItemListener {
        void itemClick(TSelectDestinationEntity entity);
    }
}
