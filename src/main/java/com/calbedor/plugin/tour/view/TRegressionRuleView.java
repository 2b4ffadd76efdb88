/*
 * Renders a vertical list of rule sections, each with a title and its non-null rule rows. Each
 * call to initData with a non-null list replaces all sections, while a null list leaves the
 * current content alone.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TItemRegressionRuleEntity;
import com.calbedor.plugin.tour.entity.TRegressionRuleEntity;

import java.util.List;

public class TRegressionRuleView extends LinearLayout {


    private Context mContext;

    public TRegressionRuleView(Context context) {
        this(context, null);
    }

    public TRegressionRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRegressionRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    public void initData(List<TRegressionRuleEntity> list) {
        if (null == list) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TRegressionRuleEntity regressionRuleEntity = list.get(i);
            if (regressionRuleEntity != null) {
                // Inflated against this layout without attaching it, so its layout params come
                // from this LinearLayout; it is added only after its rows are filled.
                View view = LayoutInflater.from(mContext).inflate(R.layout.regression_rule_view, this, false);
                TextView title = (TextView) view.findViewById(R.id.regression_rule_view_title);
                LinearLayout ruleLayout = (LinearLayout) view.findViewById(R.id.regression_rule_view_content);
                View line = view.findViewById(R.id.regression_rule_view_line);
                // The divider is hidden only for the last list index, so if that entry is null
                // every section shown keeps its divider.
                if (i == list.size() - 1) {
                    line.setVisibility(GONE);
                }

                title.setText(regressionRuleEntity.getTitle());

                List<TItemRegressionRuleEntity> ruleList = regressionRuleEntity.getRuleList();
                ruleLayout.removeAllViews();
                // A null or empty rule list leaves the section with only its title.
                if (null != ruleList && ruleList.size() > 0) {
                    for (int j = 0; j < ruleList.size(); j++) {
                        TItemRegressionRuleEntity itemEntity = ruleList.get(j);
                        if (itemEntity != null) {
                            addItemView(itemEntity, ruleLayout);
                        }
                    }
                }
                addView(view);
            }

        }
    }


    /**
     * The first view shows the item's text and the second its title. A null or empty title hides
     * the second view, so the row shows the text alone.
     */
    private void addItemView(TItemRegressionRuleEntity entity, LinearLayout ruleLayout) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_regression_rule_view, null);
        TextView first = (TextView) view.findViewById(R.id.item_regression_rule_view_first);
        TextView second = (TextView) view.findViewById(R.id.item_regression_rule_view_second);
        first.setText(entity.getText());
        if (TextUtils.isEmpty(entity.getTitle())) {
            second.setVisibility(GONE);
        } else {
            second.setText(entity.getTitle());
        }
        ruleLayout.addView(view);
    }
}
