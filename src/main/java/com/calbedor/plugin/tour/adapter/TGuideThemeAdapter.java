/*
 * Delegate that turns a TGuideHomeThemeEntity in the mixed feed into one row holding a nested
 * two-column grid of theme cards. Each bind builds a fresh TGuideThemeItemAdapter over the
 * entity's theme list and a new GridLayoutManager. The view pool and the item decoration are
 * created once per delegate and shared by every nested grid it binds.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TGuideHomeThemeEntity;
import com.calbedor.plugin.tour.view.itemdecoration.TGuideThemesDecoration;

import java.util.List;

/**
 *  主题
 */
public class TGuideThemeAdapter extends AdapterDelegate<List<Object>> {
    /**
     * Shared by all nested grids. With setRecycleChildrenOnDetach(true), children of a detached
     * grid return to this pool and another grid can reuse them.
     */
    private RecyclerView.RecycledViewPool mSharedPool = new RecyclerView.RecycledViewPool();
    private TGuideThemesDecoration decoration;
    private Context mContext;

    public TGuideThemeAdapter(Context mContext) {
        this.mContext = mContext;
        // Spacing values of 10, 5 and 5 dp are converted to pixels once and reused by every grid.
        decoration = new TGuideThemesDecoration(ScreenUtils.dpToPxInt(mContext, 10),
                ScreenUtils.dpToPxInt(mContext, 5), ScreenUtils.dpToPxInt(mContext, 5));
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.size() > position ? items.get(position) instanceof TGuideHomeThemeEntity : false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_guide_home_theme, parent, false);
        return new ThemesViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        if (items.size() > position && (items.get(position) instanceof TGuideHomeThemeEntity)) {
            ThemesViewHolder themesViewHolder = (ThemesViewHolder) holder;
            TGuideHomeThemeEntity entity = (TGuideHomeThemeEntity) items.get(position);
            TGuideThemeItemAdapter itemAdapter = new TGuideThemeItemAdapter(mContext, entity.getZhuti());
            // A new manager and adapter replace the previous ones on every bind, so a recycled row
            // always shows the current entity's themes.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            manager.setRecycleChildrenOnDetach(true);
            themesViewHolder.rv_theme.setLayoutManager(manager);
            themesViewHolder.rv_theme.setRecycledViewPool(mSharedPool);
            themesViewHolder.rv_theme.setAdapter(itemAdapter);

            // The same holder can be bound many times; adding the decoration only when none is
            // present keeps its spacing from being applied again on each rebind.
            if (themesViewHolder.rv_theme.getItemDecorationCount() == 0) {
                themesViewHolder.rv_theme.addItemDecoration(decoration);
            }
        }
    }


    class ThemesViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_theme;

        public ThemesViewHolder(View itemView) {
            super(itemView);
            rv_theme = itemView.findViewById(R.id.rv_theme);
        }
    }
}
