/*
 * Feeds a list view with a fixed-shape home screen: a search header with four filter labels, an
 * original header and card built from the first recommend entry, a recommend header with five
 * cards from the remaining recommend entries, a popular header, then one row per popular entry.
 * getItemViewType maps each position to one of seven row types. getView inflates views per type,
 * caches their children in a tag-held holder, and then binds data and click listeners on every
 * call. Clicks go to the OnClickCallBack with indexes into the recommend, popular or filter label
 * list. The two reset methods swap a list and trigger a refresh.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TFilterLabelEntity;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.data.TRecommendEntity;
import com.calbedor.plugin.tour.util.CacheUtils;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;

public class TMainAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Reassigned at the start of every getView call, either freshly built or taken from the
     * recycled view's tag, so during binding it always refers to the holder of the row being
     * bound.
     */
    private ViewHolder holder;
    /**
     * Row type ids returned by getItemViewType, all within 0 to getViewTypeCount()-1. They are
     * final fields initialised with literals, so they are compile-time constants, which lets
     * getView use them as switch labels.
     */
    public final int SEARCH_TYPE = 0;
    public final int RECOMMEND_TITLE_TYPE = 1;
    public final int RECOMMEND_ITEM_TYPE = 2;
    public final int POPULAR_TITLE_TYPE = 3;
    public final int POPULAR_ITEM_TYPE = 4;
    public final int ORIGINAL_TITLE_TYPE = 5;
    public final int ORIGINAL_ITEM_TYPE = 6;
    /**
     * The list must hold exactly six entries for anything to show: index 0 feeds the original
     * block and indexes 1 to 5 feed the recommend cards.
     */
    private ArrayList<TRecommendEntity> recommends = new ArrayList<>();
    private ArrayList<TPopularEntity> populars = new ArrayList<>();
    /**
     * The search row reads indexes 0 to 3, so at least four entries are needed once that row is
     * bound.
     */
    private ArrayList<TFilterLabelEntity> filterLabels = new ArrayList<>();

    private OnClickCallBack onClickCallBack;

    /**
     * Width in pixels of the recommend and original card images: the screen width minus the 60px
     * dimension resource. Their height is derived from it at 9:16.
     */
    private int pWidth;

    public TMainAdapter(Activity activity, OnClickCallBack onClickCallBack, ArrayList<TRecommendEntity> recommends, ArrayList<TPopularEntity> populars, ArrayList<TFilterLabelEntity> filterLabels) {
        this.activity = activity;
        this.onClickCallBack = onClickCallBack;
        // The lists are stored by reference, so later changes the caller makes to them show up on
        // the next refresh.
        this.recommends = recommends;
        this.populars = populars;
        this.filterLabels = filterLabels;
        pWidth = ScreenUtils.getScreenWidth(activity) - this.activity.getResources().getDimensionPixelSize(R.dimen.ahtm_view_60px);
    }

    /**
     * A replacement list whose size is not six makes getCount return zero, which empties the whole
     * list, headers included.
     */
    public void resetRecommend(ArrayList<TRecommendEntity> r) {
        recommends = r;
        notifyDataSetChanged();
    }

    /**
     * The count, and the popular rows from position 10 on, follow the new list's size.
     */
    public void resetPopulars(ArrayList<TPopularEntity> r) {
        populars = r;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // One per type id 0 to 6; the list view needs every getItemViewType result to be below
        // this count.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Positions 0 to 9 are fixed header and card slots, and every position from 10 on is a
        // popular row. For example, position 6 is a recommend card showing recommends index 3, and
        // position 12 is a popular row showing populars index 2.
        if (position == 0) {
            type = SEARCH_TYPE;
        } else if (position == 1) {
            type = ORIGINAL_TITLE_TYPE;
        } else if (position == 2) {
            type = ORIGINAL_ITEM_TYPE;
        } else if (position == 3) {
            type = RECOMMEND_TITLE_TYPE;
        } else if (position >= 4 && position <= 8) {
            type = RECOMMEND_ITEM_TYPE;
        } else if (position == 9) {
            type = POPULAR_TITLE_TYPE;
        } else {
            type = POPULAR_ITEM_TYPE;
        }
        return type;
    }

    @Override
    public int getCount() {
        // Six recommend entries fill positions 2 and 4 to 8; with any other size nothing is shown
        // at all. Ten fixed rows come before the popular rows, so 4 popular entries give a count
        // of 14.
        if (recommends.size() == 6) {
            return populars.size() + 10;
        } else {
            return 0;
        }
    }

    @Override
    public TPopularEntity getItem(int position) {
        // Valid only for popular rows: position 10 maps to index 0, and positions below 10 give a
        // negative index and throw.
        return populars.get(position - 10);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not tied to the entities.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The list view recycles views per getItemViewType, so a non-null convertView comes from a
        // row of the same type and its tag holds the fields this type needs.
        if (convertView == null) {
            // Only the fields for this row's type are looked up; every other field stays null in
            // this holder.
            holder = new ViewHolder();
            switch (type) {
                case SEARCH_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_view_home_search, null);
                    holder.searchTv = (TextView) convertView.findViewById(R.id.search_tv);
                    holder.label_a = (TextView) convertView.findViewById(R.id.label_a);
                    holder.label_b = (TextView) convertView.findViewById(R.id.label_b);
                    holder.label_c = (TextView) convertView.findViewById(R.id.label_c);
                    holder.label_d = (TextView) convertView.findViewById(R.id.label_d);
                    holder.label_more = (TextView) convertView.findViewById(R.id.label_more);
                    break;
                case RECOMMEND_TITLE_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_view_home_recommend_title, null);
                    holder.recommend_all_btn = (TextView) convertView.findViewById(R.id.all_btn);
                    // The recommend header shares the original header's layout but hides its
                    // author text, which only the original header fills.
                    convertView.findViewById(R.id.author_tv).setVisibility(View.GONE);
                    break;
                case RECOMMEND_ITEM_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_home_recommend, null);
                    holder.r_image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                    holder.r_title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                    holder.r_read_tv = (TextView) convertView.findViewById(R.id.read_tv);
                    holder.r_date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                    holder.r_root_layout = convertView.findViewById(R.id.root_layout);
                    // The image spans the card width at 16:9. For a pWidth of 1020 px, the height
                    // is 1020*9/16 = 573 px after integer division.
                    LinearLayout.LayoutParams r_params = new LinearLayout.LayoutParams(pWidth, pWidth * 9 / 16);
                    r_params.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px), 0, activity.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px), 0);
                    holder.r_image_iv.setLayoutParams(r_params);
                    break;
                case POPULAR_TITLE_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_view_home_popular_title, null);
                    holder.p_all_btn = (TextView) convertView.findViewById(R.id.all_btn);
                    break;
                case POPULAR_ITEM_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_home_popular, null);
                    holder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                    holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                    holder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
                    holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                    holder.item_layout = convertView.findViewById(R.id.item_layout);
                    break;
                case ORIGINAL_TITLE_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_view_home_recommend_title, null);
                    holder.author_tv = (TextView) convertView.findViewById(R.id.author_tv);
                    holder.o_all_btn = (TextView) convertView.findViewById(R.id.all_btn);
                    holder.original_title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                    break;
                case ORIGINAL_ITEM_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_home_recommend, null);
                    holder.o_image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                    holder.o_title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                    holder.o_read_tv = (TextView) convertView.findViewById(R.id.read_tv);
                    holder.o_date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                    holder.o_root_layout = convertView.findViewById(R.id.root_layout);
                    LinearLayout.LayoutParams o_params = new LinearLayout.LayoutParams(pWidth, pWidth * 9 / 16);
                    o_params.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px), 0, activity.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px), 0);
                    holder.o_image_iv.setLayoutParams(o_params);
                    break;
            }
            // Tagging the holder lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled views alike, so every value, visibility and listener
        // is set again here rather than only in the inflate branch.
        switch (type) {
            case SEARCH_TYPE:
                holder.searchTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onSearchClick();
                        }
                    }
                });
                // Labels a to d show the first four filter labels and report indexes 0 to 3 on
                // click; the more label reports no index.
                holder.label_a.setText(filterLabels.get(0).getContent());
                holder.label_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onLabelClick(0);
                        }
                    }
                });
                holder.label_b.setText(filterLabels.get(1).getContent());
                holder.label_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onLabelClick(1);
                        }
                    }
                });
                holder.label_c.setText(filterLabels.get(2).getContent());
                holder.label_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onLabelClick(2);
                        }
                    }
                });
                holder.label_d.setText(filterLabels.get(3).getContent());
                holder.label_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onLabelClick(3);
                        }
                    }
                });
                holder.label_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onLabelMoreClick();
                        }
                    }
                });
                break;
            case RECOMMEND_TITLE_TYPE:
                holder.recommend_all_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onRecommendAllClick();
                        }
                    }
                });
                break;
            case RECOMMEND_ITEM_TYPE:
                // Positions 4 to 8 minus 3 give recommends indexes 1 to 5, skipping index 0, which
                // the original card shows.
                holder.r_title_tv.setText(recommends.get(position - 3).getTitle());
                holder.r_read_tv.setText(TCommon.formatInt(recommends.get(position - 3).getReadCount()) + "浏览");
                holder.r_date_tv.setText(TCommon.FormateDateString(recommends.get(position - 3).getDate()));
                displayImage(TCommon.replaceHttp(recommends.get(position - 3).getImageUrl()), holder.r_image_iv);
                holder.r_root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            // position is final, so each listener keeps the index of the row it
                            // was bound for.
                            onClickCallBack.onRecommendClick(position - 3);
                        }
                    }
                });
                break;
            case POPULAR_TITLE_TYPE:
                holder.p_all_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onAllPopularClick();
                        }
                    }
                });
                break;
            case POPULAR_ITEM_TYPE:
                // Entries whose type is neither article nor travel take the first branch; article
                // and travel entries show view count, date and read state instead.
                if (getItem(position).getType() != TPopularEntity.TYPE_ARTICLE && getItem(position).getType() != TPopularEntity.TYPE_TRAVEL) {
                    // advert entry: hidden when there is no ad
                    if (getItem(position).getIshavead().equals("0")) {
                        // Only the four content views are hidden; item_layout still gets its click
                        // listener below.
                        holder.title_tv.setVisibility(View.GONE);
                        holder.date_tv.setVisibility(View.GONE);
                        holder.browse_tv.setVisibility(View.GONE);
                        holder.image_iv.setVisibility(View.GONE);

                    } else {
                        // Visibility is set back explicitly because a recycled view may come from
                        // an entry that hid these views.
                        holder.title_tv.setVisibility(View.VISIBLE);
                        holder.date_tv.setVisibility(View.VISIBLE);
                        holder.browse_tv.setVisibility(View.VISIBLE);
                        holder.image_iv.setVisibility(View.VISIBLE);
                        holder.title_tv.setText(TCommon.getRightString(getItem(position).getTitle()));
                        holder.date_tv.setText(TCommon.FormateDateString(getItem(position).getPubtime()));
                        holder.browse_tv.setText(activity.getString(R.string.advert));
                        // The article branch clears this background again with a transparent
                        // color, since both branches bind the same recycled views.
                        holder.browse_tv.setBackgroundResource(R.drawable.advert_bg);
                        // imgpath2 is used when present; imgpath is used only when imgpath2 is
                        // empty.
                        if (!TextUtils.isEmpty(getItem(position).getImgpath2())) {
                            displayImage(TCommon.replaceHttp(getItem(position).getImgpath2()), holder.image_iv);
                        } else if (!TextUtils.isEmpty(getItem(position).getImgpath())) {
                            displayImage(TCommon.replaceHttp(getItem(position).getImgpath()), holder.image_iv);
                        }
                    }
                } else {
                    // These are reset because the recycled view may have been hidden by an ad
                    // entry with no ad.
                    holder.title_tv.setVisibility(View.VISIBLE);
                    holder.date_tv.setVisibility(View.VISIBLE);
                    holder.browse_tv.setVisibility(View.VISIBLE);
                    holder.image_iv.setVisibility(View.VISIBLE);
                    holder.title_tv.setText(TCommon.getRightString(getItem(position).getTitle()));
                    holder.browse_tv.setText(TCommon.formatInt(getItem(position).getViewCount()) + "浏览");
                    holder.browse_tv.setBackgroundColor(activity.getResources().getColor(R.color.color_transparent));
                    holder.date_tv.setText(TCommon.FormateDateString(getItem(position).getDate()));
                    displayImage(TCommon.replaceHttp(getItem(position).getImageUrl()), holder.image_iv);
                    // The stored id string is searched for the text of the topic id. A match greys
                    // the title, and the else branch sets black, so a recycled grey title is
                    // reset.
                    String readArrayId = CacheUtils.getString(activity, "read_array_id");
                    if (readArrayId.contains(populars.get(position - 10).getTopicId() + "")) {
                        holder.title_tv.setTextColor(Color.GRAY);
                    } else {
                        holder.title_tv.setTextColor(Color.BLACK);
                    }
                }

                holder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            // Reports the index into populars, the same index getItem uses.
                            onClickCallBack.onPopularClick(position - 10);
                        }
                    }
                });
                break;
            case ORIGINAL_TITLE_TYPE:
                holder.original_title_tv.setText(activity.getResources().getString(R.string.t_home_original_title));
                // The author comes from the first recommend entry, the same entry shown by the
                // card at position 2.
                holder.author_tv.setText(recommends.get(0).getAuthor() + "原创");
                holder.o_all_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onOriginalAllClick();
                        }
                    }
                });
                holder.author_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onOriginalAuthorClick();
                        }
                    }
                });
                break;
            case ORIGINAL_ITEM_TYPE:

                // The original card always shows recommends index 0, whatever its position.
                holder.o_title_tv.setText(recommends.get(0).getTitle());
                holder.o_read_tv.setText(TCommon.formatInt(recommends.get(0).getReadCount()) + "浏览");
                holder.o_date_tv.setText(TCommon.FormateDateString(recommends.get(0).getDate()));
                displayImage(TCommon.replaceHttp(recommends.get(0).getImageUrl()), holder.o_image_iv);
                holder.o_root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            // The original card reports recommends index 0 through the same
                            // callback as the recommend cards, so the receiver can resolve both
                            // against one list.
                            onClickCallBack.onRecommendClick(0);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    private void displayImage(String url, ImageView imageView) {
        // Every image load goes through the shared ImageLoader instance, using the small display
        // options built from the activity.
        ImageLoader.getInstance().displayImage(TCommon.replaceHttp(url), imageView, TUIUtil.getSmallOptions(activity));
    }

    /**
     * Field groups mirror the row types; each instance fills only the group for the layout it was
     * created with.
     */
    private static class ViewHolder {
        //搜索头部视图
        public TextView searchTv;
        public TextView label_a, label_b, label_c, label_d, label_more;
        // 推荐头部视图
        public TextView recommend_all_btn;

        //推荐视图
        public View r_root_layout;
        public ImageView r_image_iv;
        public TextView r_title_tv;
        public TextView r_read_tv;
        public TextView r_date_tv;

        //人气头部视图
        public TextView p_all_btn;

        //人气视图
        public View item_layout;
        public ImageView image_iv;
        public TextView title_tv;
        public TextView browse_tv;
        public TextView date_tv;


        //原创头部
        public TextView author_tv, o_all_btn, original_title_tv;

        // 原创视图
        public View o_root_layout;
        public ImageView o_image_iv;
        public TextView o_title_tv;
        public TextView o_read_tv;
        public TextView o_date_tv;

    }

    /**
     * Each call is made from a listener set in getView, and only when the callback passed to the
     * constructor is not null.
     */
    public interface OnClickCallBack {
        void onSearchClick();

        /**
         * The index is 0 to 3, pointing into the filter label list.
         */
        void onLabelClick(int position);

        void onLabelMoreClick();

        void onRecommendAllClick();

        /**
         * Index 0 is the original card and 1 to 5 are the recommend cards, all pointing into the
         * recommend list.
         */
        void onRecommendClick(int position);

        void onAllPopularClick();

        /**
         * The index points into the popular list: row position minus 10.
         */
        void onPopularClick(int position);

        void onOriginalAllClick();

        void onOriginalAuthorClick();
    }
}
