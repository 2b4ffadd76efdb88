/*
 * Drives a RecyclerView of browsing history in which one untyped list mixes date headers (String)
 * and history entries (TBrowseHistoryEntity). getItemViewType picks the row kind from each
 * element's runtime class, and onCreateViewHolder inflates the matching layout. A shared isEditing
 * flag, changed through setIsEditing, decides whether rows show a selection column and whether a
 * tap selects or opens an entry. Taps are reported through OnItemClickListener with the item and
 * its position. The adapter never changes an entity's selected state itself, so a new selection
 * shows only after the entities are updated and the rows are rebound.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TBrowseHistoryEntity;

import java.util.ArrayList;

public class TBrowseHistoryAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType for String and TBrowseHistoryEntity elements
     * respectively.
     */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_FOOTPRINT = 1;


    private Context mContext;

    //绑定数据源
    private ArrayList<Object> dataList;

    //item点击监听
    private OnItemClickListener onItemClickListener;

    //是否是编辑状态
    private boolean isEditing;

    public TBrowseHistoryAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        onItemClickListener = listener;
    }

    /**
     * Keeps the caller's list itself; getDataList hands back the same instance, and edits made to
     * it show after the next notify.
     */
    public void setDataList(ArrayList<Object> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public ArrayList<Object> getDataList() {
        return dataList;
    }

    /**
     * Changing the mode rebinds every row, because both holder kinds read isEditing during binding
     * rather than keeping a copy.
     */
    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_DATE:
            {

                View view = LayoutInflater.from(mContext).inflate(R.layout.view_browse_history_date, null, false);
                viewHolder = new DateViewHolder(view);
                break;
            }

            case TYPE_FOOTPRINT:
            {

                View view = LayoutInflater.from(mContext).inflate(R.layout.view_browse_history, null, false);
                viewHolder = new BrowseHistoryHolder(view);

                break;
            }
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DateViewHolder) {
            // A date header's element is the header text itself, so this cast relies on
            // getItemViewType having chosen DateViewHolder only for String elements.
            final String date = (String) dataList.get(position);
            ((DateViewHolder) holder).tv_date.setText(date);

            if (isEditing) {
                //编辑状态
                ((DateViewHolder) holder).iv_date_edit.setVisibility(View.VISIBLE);
            } else {
                //非编辑状态
                ((DateViewHolder) holder).iv_date_edit.setVisibility(View.GONE);
            }

            ((DateViewHolder) holder).rl_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Header taps are ignored outside editing mode; the flag is read at tap time,
                    // not at bind time.
                    if (null != onItemClickListener && isEditing) {
                        onItemClickListener.onDateSelect(date, position);
                    }
                }
            });

        } else {
            final TBrowseHistoryEntity browseHistoryEntity = (TBrowseHistoryEntity) dataList.get(position);
            BrowseHistoryHolder browseHistoryHolder = (BrowseHistoryHolder) holder;

            if (null != browseHistoryEntity) {
                // Maps the entity's numeric type to a label prefix; types 20, 21 and 22 share one
                // label, and any other value leaves the prefix empty so tv_type shows nothing.
                String type = "";
                switch (browseHistoryEntity.getType()) {
                    case 0: {
                        type = "游　记：";
                        break;
                    }
                    case 5: {
                        type = "旅　摄：";
                        break;
                    }
                    case 9: {
                        type = "评　测：";
                        break;
                    }
                    case 20:
                    case 21:
                    case 22: {
                        type = "目的地：";
                        break;
                    }
                    case 30: {
                        type = "主　题：";
                        break;
                    }
                    default:
                        break;
                }

                //设置类型
                browseHistoryHolder.tv_type.setText(type);
                //设置标题
                browseHistoryHolder.tv_title.setText(browseHistoryEntity.getTitle());

                //rl_content params
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Fresh params are built on every bind, so margins from the previous mode never
                // carry over to a recycled row; the content is placed to the right of the select
                // column in both modes.
                contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_select);

                //v_line params
                RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPxInt(mContext, 0.5f));
                // The divider sits below the content with a 20dp gap and gets the same horizontal
                // rule and margins as the content, so the two line up in both modes.
                lineParam.addRule(RelativeLayout.BELOW, R.id.rl_content);
                lineParam.addRule(RelativeLayout.RIGHT_OF, R.id.rl_select);
                lineParam.topMargin = ScreenUtils.dpToPxInt(mContext, 20f);

                //编辑状态
                if (isEditing) {
                    // In editing mode the visible select column supplies the left offset, so the
                    // content's and divider's left margins drop to 0 while their right margins
                    // stay 20dp.
                    browseHistoryHolder.rl_select.setVisibility(View.VISIBLE);

                    if (browseHistoryEntity.isSelected()) {
                        browseHistoryHolder.iv_select.setImageResource(R.drawable.icon_checked);
                    } else {
                        browseHistoryHolder.iv_select.setImageResource(R.drawable.icon_uncheck);
                    }

                    contentParams.leftMargin = 0;
                    contentParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 20f);

                    lineParam.leftMargin = 0;
                    lineParam.rightMargin = ScreenUtils.dpToPxInt(mContext, 20f);

                } else {
                    // Outside editing the select column is hidden, and 20dp margins on both sides
                    // indent the content and the divider instead.
                    contentParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20f);
                    contentParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 20f);

                    lineParam.leftMargin = ScreenUtils.dpToPxInt(mContext, 20f);
                    lineParam.rightMargin = ScreenUtils.dpToPxInt(mContext, 20f);

                    browseHistoryHolder.rl_select.setVisibility(View.GONE);
                }

                browseHistoryHolder.rl_content.setLayoutParams(contentParams);
                browseHistoryHolder.v_line.setLayoutParams(lineParam);

                //设置点击事件
                //编辑选择点击
                browseHistoryHolder.rl_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The select column reports a selection in either mode, but it is visible,
                        // and so tappable, only while editing.
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemSelect(browseHistoryEntity, position);
                        }
                    }
                });

                //条目点击
                browseHistoryHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onItemClickListener) {
                            // The content area serves both modes: while editing a tap selects,
                            // just as the select column does, and otherwise it opens the entry.
                            if (isEditing) {
                                //编辑状态
                                onItemClickListener.onItemSelect(browseHistoryEntity, position);
                            } else {
                                //普通状态
                                onItemClickListener.onItemClick(browseHistoryEntity, position);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind depends only on the element's class, so headers and entries can be
        // interleaved in any order, e.g. [date, entry, entry, date, entry] gives types 0, 1, 1, 0,
        // 1.
        Object object = dataList.get(position);
        if (object instanceof String) {
            return TYPE_DATE;
        } else if (object instanceof TBrowseHistoryEntity) {
            return TYPE_FOOTPRINT;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setDataList, counts as empty.
        return dataList != null ? dataList.size() : 0;
    }


    /**
     * Each callback gets the position that was captured when the row was bound.
     */
    public interface OnItemClickListener {

        //日期点击条目
        void onDateSelect(String date, int position);

        //浏览历史条目点击
        void onItemClick(TBrowseHistoryEntity browseHistoryEntity, int position);

        //选择浏览历史条目
        void onItemSelect(TBrowseHistoryEntity browseHistoryEntity, int position);
    }


    //date viewHolder
    class DateViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_date;
        public ImageView iv_date_edit;
        public TextView tv_date;
        public View v_line;

        public DateViewHolder(View itemView) {
            super(itemView);
            rl_date = (RelativeLayout)itemView.findViewById(R.id.rl_date);
            iv_date_edit = (ImageView) itemView.findViewById(R.id.iv_date_edit);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }


    //footprint viewHolder
    class BrowseHistoryHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_select;
        public ImageView iv_select;
        public RelativeLayout rl_content;
        public TextView tv_type;
        public TextView tv_title;
        public View v_line;

        /**
         * Looks up the entry row's children once per created holder; binding dereferences each of
         * them without a null check, so the layout must contain every one of these ids.
         */
        public BrowseHistoryHolder(View itemView) {
            super(itemView);

            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
