/*
 * Feeds a ListView with journey entries for editing. Each row shows the entry's start time,
 * optional title and content, address and up to three picture thumbnails, plus edit and delete
 * buttons. The list is held by reference from the constructor or setEntities, and getView reads it
 * by position on every bind. Rows are recycled through a ViewHolder stored as the view's tag, so
 * thumbnail sizes are set once per inflated row while text, visibility and listeners are reset on
 * each bind. Button taps are passed to an OnClickCallBack with the row position, and the caller
 * does the actual edit or delete.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TTourAllEntity;
import com.calbedor.plugin.tour.util.TCommon;
import com.calbedor.plugin.tour.util.TUIUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TReviseTourAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so a recycled convertView skips findViewById; one instance is
     * created per inflated row and attached with setTag.
     */
    public static class ViewHolder {
        public View root_layout;
        public TextView date_tv;
        public TextView title_tv;
        public TextView read_tv;
        public TextView positive_tv;
        public TextView comment_tv;
        public TextView content_tv;
        public View image_layout;
        public ImageView image_a;
        public ImageView image_b;
        public ImageView image_c;
        public TextView image_count_tv;
        public TextView location_tv;
        public View tv_chapter_revise;
        public View v_safe;
        public TextView delete;
    }

    /**
     * Backing list, replaced as a whole by the constructor or setEntities; the field holds the
     * caller's list itself, so the caller's later changes show only after notifyDataSetChanged.
     */
    private List<TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean>
            infos = new ArrayList<>();

    private Context context;
    private OnClickCallBack mOnClickCallBack;

    /**
     * Receives row button taps; both methods get the adapter position of the tapped row, which
     * indexes the same list the adapter displays.
     */
    public interface OnClickCallBack {

        void onEditClick(int position);

        void onDeleteClick(int position);

    }

    /**
     * The callback may be null, in which case taps do nothing; the context is used later for the
     * screen width, the dimension resource and the image options.
     */
    public TReviseTourAdapter(Context context, OnClickCallBack onClickCallBack,
                              List<TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean>
                                      entities) {
        this.infos = entities;
        this.mOnClickCallBack = onClickCallBack;
        this.context = context;
    }

    /**
     * Swaps in a new list and asks attached views to rebind; a null list makes getCount return 0.
     */
    public void setEntities(List<TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean>
                                    mEntities) {
        infos = mEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    /**
     * Builds or rebinds one row; visibility is set in every branch below because a recycled row
     * still carries the state of the entry it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.t_item_revise_cover, null);
            holder.root_layout = convertView.findViewById(R.id.root_layout);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
            holder.positive_tv = (TextView) convertView.findViewById(R.id.positive_tv);
            holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.image_layout = convertView.findViewById(R.id.image_layout);
            holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
            holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
            holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
            holder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
            holder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
            holder.tv_chapter_revise = convertView.findViewById(R.id.tv_chapter_revise);
            holder.v_safe = convertView.findViewById(R.id.v_safe);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_chapter_delete);

            // Three square thumbnails share the screen width minus the dimension's pixels, and
            // integer division drops the remainder, e.g. a 1080 px screen and a 90 px dimension
            // give (1080 - 90) / 3 = 330 px per side. This runs only on inflation because recycled
            // rows keep these params.
            int vWidth = (ScreenUtils.getScreenWidth(context) - context.getResources().
                    getDimensionPixelSize(R.dimen.ahtm_view_100px)) / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image_a.getLayoutParams();
            params.height = vWidth;
            params.width = vWidth;
            holder.image_a.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.image_b.getLayoutParams();
            params1.height = vWidth;
            params1.width = vWidth;
            holder.image_b.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.image_c.getLayoutParams();
            params2.height = vWidth;
            params2.width = vWidth;
            holder.image_c.setLayoutParams(params2);

            convertView.setTag(holder);
        }
        final TTourAllEntity.ResultBean.ParagraphInfoBean.JourneyListBean info = infos.get(position);


        // Shows the first 16 characters of the start time; the string must be non-null and at
        // least 16 characters long, otherwise substring throws.
        holder.date_tv.setText(info.getStartTime().substring(0, 16));
        if (!TextUtils.isEmpty(info.getJourneyTitle())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(TCommon.getRightString(info.getJourneyTitle()));
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        holder.location_tv.setText(info.getAddress());

        // The count text is the total number of pictures and is set on every bind, but the next
        // check shows it only when there are more than three, i.e. when some pictures have no
        // thumbnail slot.
        holder.image_count_tv.setText(info.getPicInfoList() == null ? "" : info.getPicInfoList().size() + "");
        if (info.getJourneyContent() != null && !info.getJourneyContent().equals("")) {
            holder.content_tv.setVisibility(View.VISIBLE);
            holder.content_tv.setText(TCommon.getRightString(info.getJourneyContent()));
        } else {
            holder.content_tv.setVisibility(View.GONE);
        }
        if (info.getPicInfoList() != null && info.getPicInfoList().size() > 3) {
            holder.image_count_tv.setVisibility(View.VISIBLE);
        } else {
            holder.image_count_tv.setVisibility(View.GONE);
        }
        // A null or empty picture list hides the whole image area; the visibility of its three
        // image views is left as it was.
        if (info.getPicInfoList() == null || info.getPicInfoList().size() <= 0) {
            holder.image_layout.setVisibility(View.GONE);
        } else {
            holder.image_layout.setVisibility(View.VISIBLE);
            // Three or more pictures fill all slots with the first three URLs, while one or two
            // hide the unused slots; each URL goes through TCommon.replaceHttp before loading.
            if (info.getPicInfoList().size() >= 3) {
                holder.image_a.setVisibility(View.VISIBLE);
                holder.image_b.setVisibility(View.VISIBLE);
                holder.image_c.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(TCommon.replaceHttp(info.getPicInfoList().get(0).getPicUrl()), holder.image_a, TUIUtil.getPhotoOptions(context));
                ImageLoader.getInstance().displayImage(TCommon.replaceHttp(info.getPicInfoList().get(1).getPicUrl()), holder.image_b, TUIUtil.getPhotoOptions(context));
                ImageLoader.getInstance().displayImage(TCommon.replaceHttp(info.getPicInfoList().get(2).getPicUrl()), holder.image_c, TUIUtil.getPhotoOptions(context));
            } else if (info.getPicInfoList().size() == 1) {
                ImageLoader.getInstance().displayImage(TCommon.replaceHttp(info.getPicInfoList().get(0).getPicUrl()), holder.image_a, TUIUtil.getPhotoOptions(context));
                holder.image_a.setVisibility(View.VISIBLE);
                holder.image_b.setVisibility(View.GONE);
                holder.image_c.setVisibility(View.GONE);
            } else if (info.getPicInfoList().size() == 2) {
                ImageLoader.getInstance().displayImage(TCommon.replaceHttp(info.getPicInfoList().get(0).getPicUrl()), holder.image_a, TUIUtil.getPhotoOptions(context));
                ImageLoader.getInstance().displayImage(TCommon.replaceHttp(info.getPicInfoList().get(1).getPicUrl()), holder.image_b, TUIUtil.getPhotoOptions(context));
                holder.image_a.setVisibility(View.VISIBLE);
                holder.image_b.setVisibility(View.VISIBLE);
                holder.image_c.setVisibility(View.GONE);
            }
        }


        // Listeners are set again on every bind so a recycled row reports its current position,
        // which the anonymous classes capture through the final parameter.
        holder.tv_chapter_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onEditClick(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onDeleteClick(position);
                }
            }
        });


        return convertView;
    }


}
