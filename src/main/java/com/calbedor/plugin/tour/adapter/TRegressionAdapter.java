/*
 * Binds a list of TItemRegressionEntity items into RecyclerView cards with a title, a description,
 * a city tip line and a rule tag view. Each section is shown only when its value is present and is
 * hidden otherwise, so a recycled card does not keep old content there. The last card gets extra
 * side and bottom padding, and the adapter has no click handling.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TItemRegressionEntity;
import com.calbedor.plugin.tour.view.TRegressionRuleView;

import java.util.List;

public class TRegressionAdapter extends RecyclerView.Adapter<TRegressionAdapter.ViewHolder> {
    private Context mContext;
    private List<TItemRegressionEntity> mList;

    public TRegressionAdapter(Context mContext, List<TItemRegressionEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the RecyclerView resolve the root's
        // layout params from the XML.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_regression_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        TItemRegressionEntity model = mList.get(position);
        if (model != null) {
            /**
             * 标题
             * 描述
             * 线路
             * 规则
             */
            if (TextUtils.isEmpty(model.getTitle())) {
                // TextUtils.isEmpty is true for both null and an empty string, so either one hides
                // the title. The description and city tip follow the same rule below.
                viewHolder.item_title.setVisibility(View.GONE);
            } else {
                viewHolder.item_title.setVisibility(View.VISIBLE);
                viewHolder.item_title.setText(model.getTitle());
            }

            if (TextUtils.isEmpty(model.getDescription())) {
                viewHolder.item_description.setVisibility(View.GONE);
            } else {
                viewHolder.item_description.setVisibility(View.VISIBLE);
                viewHolder.item_description.setText(model.getDescription());
            }

            if (TextUtils.isEmpty(model.getCityTip())) {
                viewHolder.item_route.setVisibility(View.GONE);
            } else {
                viewHolder.item_route.setVisibility(View.VISIBLE);
                viewHolder.item_route.setText(model.getCityTip());
            }

            // On every bind, initData fills the rule view with the entity's tag rules. A null or
            // empty list hides the view instead.
            if (model.getTagRules() != null && model.getTagRules().size() > 0) {
                viewHolder.item_rule.setVisibility(View.VISIBLE);
                viewHolder.item_rule.initData(model.getTagRules());
            } else {
                viewHolder.item_rule.setVisibility(View.GONE);
            }

            // Only the last item gets padding set here: sides from the 40px dimension, bottom from
            // the 20px dimension and a zero top. The int cast truncates each value to whole
            // pixels.
            if (position == mList.size() - 1) {
                viewHolder.rootView.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.ahtm_view_40px),
                                0,
                        (int) mContext.getResources().getDimension(R.dimen.ahtm_view_40px),
                        (int) mContext.getResources().getDimension(R.dimen.ahtm_view_20px));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the card's four views, so each bind only sets text, visibility and rule data.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView item_title;
        private TextView item_description;
        private TextView item_route;
        private TRegressionRuleView item_rule;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_title = (TextView) itemView.findViewById(R.id.item_regression_title);
            item_description = (TextView) itemView.findViewById(R.id.item_regression_description);
            item_route = (TextView) itemView.findViewById(R.id.item_regression_route);
            item_rule = (TRegressionRuleView)itemView.findViewById(R.id.item_regression_rule);
        }
    }
}
