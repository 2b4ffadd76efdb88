/*
 * Shows filter categories as rows, each with a title and up to eight tappable label slots, and
 * keeps at most one label checked across all categories. getView binds a new or recycled row
 * through the shared holder field, then useSwitch recurses down from the label count so each slot
 * from the first up to that count is shown, filled, wired to OnClick and styled by setBg. OnClick
 * clears every other label via setCheckedFail, tells the listener, then toggles the tapped label
 * and redraws. The checked flags live on the entity objects of the caller's list, which the
 * adapter keeps by reference.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.data.TFilterCategoryEntity;
import com.calbedor.plugin.tour.data.TFilterLabelEntity;

import java.util.ArrayList;
import java.util.List;

public class TAllFilterAdapter extends BaseAdapter {
    private Context activity;
    /**
     * Category list, replaced by the constructor and resetInfos; the checked flags on its labels
     * are the only selection state.
     */
    private List<TFilterCategoryEntity> infos = new ArrayList<>();
    /**
     * Holder of the row most recently bound by getView; useSwitch reads this field, so it is only
     * valid right after getView has set it for the same row.
     */
    private ViewHolder holder;
    /**
     * Receives each tapped label; when null, taps still toggle selection but no one is told.
     */
    private OnCallBack listener;

    public TAllFilterAdapter(Context activity, OnCallBack listener, List<TFilterCategoryEntity> infos) {
        this.activity = activity;
        this.listener = listener;
        this.infos = infos;
    }

    // 初始化
    public void setStartStatus(TFilterLabelEntity info) {
        // Checks every label whose content and code both equal those of info. The break leaves
        // only the inner loop, so each category gets at most its first match, but several
        // categories can each get one. Other labels keep their current flags.
        for (int p = 0; p < infos.size(); p++) {
            for (int s = 0; s < infos.get(p).getLabels().size(); s++) {
                if (TextUtils.equals(info.getContent(), infos.get(p).getLabels().get(s).getContent())
                        && TextUtils.equals(info.getCode(), infos.get(p).getLabels().get(s).getCode())) {
                    infos.get(p).getLabels().get(s).setChecked(true);
                    // Redraws once per match found.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Swaps in the new list without clearing anything, so checked flags already set on its
     * entities show as they are.
     */
    public void resetInfos(List<TFilterCategoryEntity> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    public int getCount() {
        return infos.size();
    }

    public TFilterCategoryEntity getItem(int position) {
        return infos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A new row is inflated with a null parent and its views are cached in a ViewHolder tag; a
        // recycled row reuses the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_filter_all, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.fristTv = (TextView) convertView.findViewById(R.id.tv_frist);
            holder.secondTv = (TextView) convertView.findViewById(R.id.tv_second);
            holder.threeTv = (TextView) convertView.findViewById(R.id.tv_three);
            holder.fourTv = (TextView) convertView.findViewById(R.id.tv_four);
            holder.fiveTv = (TextView) convertView.findViewById(R.id.tv_five);
            holder.sixTv = (TextView) convertView.findViewById(R.id.tv_six);
            holder.sevenTv = (TextView) convertView.findViewById(R.id.tv_seven);
            holder.eightTv = (TextView) convertView.findViewById(R.id.tv_eighth);
            holder.secondLl = (LinearLayout) convertView.findViewById(R.id.ll_second);
            holder.fristLl = (LinearLayout) convertView.findViewById(R.id.ll_frist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(infos.get(position).getContent());
        final ArrayList<TFilterLabelEntity> items = infos.get(position).getLabels();
        // Every slot is reset first because a recycled row may still show another category's
        // labels; INVISIBLE rather than GONE keeps each hidden slot's space, so shown labels keep
        // their positions.
        holder.fristTv.setVisibility(View.INVISIBLE);
        holder.secondTv.setVisibility(View.INVISIBLE);
        holder.threeTv.setVisibility(View.INVISIBLE);
        holder.fourTv.setVisibility(View.INVISIBLE);
        holder.fiveTv.setVisibility(View.INVISIBLE);
        holder.sixTv.setVisibility(View.INVISIBLE);
        holder.sevenTv.setVisibility(View.INVISIBLE);
        holder.eightTv.setVisibility(View.INVISIBLE);
        // The second container starts hidden and the first shown; useSwitch opens the second for
        // five or more labels and hides the first for zero.
        holder.secondLl.setVisibility(View.GONE);
        holder.fristLl.setVisibility(View.VISIBLE);
        useSwitch(position, items.size());
        return convertView;
    }

    /**
     * Tap handler for label index size of category position. setCheckedFail must run first to
     * clear all other labels and learn the old state; the listener then sees the label before it
     * is toggled, and only after that is the flag flipped.
     */
    public void OnClick(final int position, final int size, View v) {
        // True when the tapped label was already checked before this tap, meaning the tap
        // unselects it.
        boolean isChooseOne = setCheckedFail(position, size);
        if (null != listener) {
            listener.onItemBack(infos.get(position).getLabels().get(size), isChooseOne);
        }
        // Example: tap an unchecked label while another category has a checked one; that other
        // label is cleared, the listener gets false, and the tapped label becomes checked. Tapping
        // it again gives true and leaves nothing checked.
        infos.get(position).getLabels().get(size).setChecked(!infos.get(position).getLabels().get(size).isChecked());
        notifyDataSetChanged();
    }

    /**
     * Checked labels get color01 and the core button selector, unchecked ones color04 and the
     * label selector; both branches set both values so a recycled view never keeps the other
     * state's look.
     */
    private void setBg(TextView v, boolean isCheck) {
        if (!isCheck) {
            v.setTextColor(activity.getResources().getColor(R.color.color04));
            v.setBackgroundResource(R.drawable.t_choose_label_btn_selector);
        } else {
            v.setTextColor(activity.getResources().getColor(R.color.color01));
            v.setBackgroundResource(R.drawable.t_core_btn_selector);
        }
    }

    /**
     * Unchecks every label except the one at category position and index size, and reports whether
     * that one is checked without changing it. Passing -1, -1 matches nothing, so every label is
     * cleared.
     */
    private boolean setCheckedFail(int position, int size) {
        boolean isCheckOne = false;
        for (int p = 0; p < infos.size(); p++) {
            for (int s = 0; s < infos.get(p).getLabels().size(); s++) {
                if (p == position && s == size) {
                    if (infos.get(p).getLabels().get(s).isChecked()) {
                        isCheckOne = true;
                    }
                } else {
                    infos.get(p).getLabels().get(s).setChecked(false);
                }
            }
        }
        return isCheckOne;
    }

    /**
     * Fills the first size label slots of row position; each case first recurses with size minus
     * one to fill the lower slots and then fills its own. Example: size 3 runs case 3, which calls
     * case 2, which calls case 1, so the first, second and third slots are filled in that order.
     */
    private void useSwitch(final int position, int size) {
        switch (size) {
            case 8:
                useSwitch(position, 7);
                holder.eightTv.setVisibility(View.VISIBLE);
                holder.eightTv.setText(infos.get(position).getLabels().get(7).getContent());
                holder.eightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 7, v);
                    }
                });
                setBg(holder.eightTv, infos.get(position).getLabels().get(7).isChecked());
                break;
            case 7:
                useSwitch(position, 6);
                holder.sevenTv.setVisibility(View.VISIBLE);
                holder.sevenTv.setText(infos.get(position).getLabels().get(6).getContent());
                holder.sevenTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 6, v);
                    }
                });
                setBg(holder.sevenTv, infos.get(position).getLabels().get(6).isChecked());
                break;
            case 6:
                useSwitch(position, 5);
                holder.sixTv.setVisibility(View.VISIBLE);
                holder.sixTv.setText(infos.get(position).getLabels().get(5).getContent());
                holder.sixTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 5, v);
                    }
                });
                setBg(holder.sixTv, infos.get(position).getLabels().get(5).isChecked());
                break;
            case 5:
                useSwitch(position, 4);
                // Every count from five to eight passes through here, so the second container is
                // shown whenever there are five or more labels.
                holder.secondLl.setVisibility(View.VISIBLE);
                holder.fiveTv.setVisibility(View.VISIBLE);
                holder.fiveTv.setText(infos.get(position).getLabels().get(4).getContent());
                holder.fiveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 4, v);
                    }
                });
                setBg(holder.fiveTv, infos.get(position).getLabels().get(4).isChecked());
                break;
            case 4:
                useSwitch(position, 3);
                holder.fourTv.setVisibility(View.VISIBLE);
                holder.fourTv.setText(infos.get(position).getLabels().get(3).getContent());
                holder.fourTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 3, v);
                    }
                });
                setBg(holder.fourTv, infos.get(position).getLabels().get(3).isChecked());
                break;
            case 3:
                useSwitch(position, 2);
                holder.threeTv.setVisibility(View.VISIBLE);
                holder.threeTv.setText(infos.get(position).getLabels().get(2).getContent());
                holder.threeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 2, v);
                    }
                });
                setBg(holder.threeTv, infos.get(position).getLabels().get(2).isChecked());
                break;
            case 2:
                useSwitch(position, 1);
                holder.secondTv.setVisibility(View.VISIBLE);
                holder.secondTv.setText(infos.get(position).getLabels().get(1).getContent());
                holder.secondTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 1, v);
                    }
                });
                setBg(holder.secondTv, infos.get(position).getLabels().get(1).isChecked());
                break;
            case 1:
                holder.fristTv.setVisibility(View.VISIBLE);
                holder.fristTv.setText(infos.get(position).getLabels().get(0).getContent());
                holder.fristTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(position, 0, v);
                    }
                });
                setBg(holder.fristTv, infos.get(position).getLabels().get(0).isChecked());
                break;
            // No labels: the first container is removed, leaving only the title.
            case 0:
                holder.fristLl.setVisibility(View.GONE);
                break;
            // More than eight labels lands here without recursing, so every label slot stays
            // hidden.
            default:
                break;
        }
    }

    /**
     * 重置选择
     */
    public void reSetChoose() {
        // No label has index -1, so this clears every checked flag in every category.
        setCheckedFail(-1, -1);
        notifyDataSetChanged();
    }

    /**
     * Cached views of one row: the title, eight label slots in order, and the two containers that
     * useSwitch shows or hides as groups.
     */
    public static class ViewHolder {
        public TextView titleTv;
        public TextView fristTv;
        public TextView secondTv;
        public TextView threeTv;
        public TextView fourTv;
        public TextView fiveTv;
        public TextView sixTv;
        public TextView sevenTv;
        public TextView eightTv;
        public LinearLayout fristLl;
        public LinearLayout secondLl;
    }

    public interface OnCallBack {

        /**
         * label is the tapped entry before its flag flips; isChooseOne is true when that label was
         * already checked, so this tap deselects it.
         */
        void onItemBack(TFilterLabelEntity label, boolean isChooseOne);
    }
}
