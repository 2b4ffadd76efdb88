/*
 * Defines the contract for one row type of a delegation adapter: claim positions, create a holder,
 * and bind it with the shared items and any partial-update payloads, which are empty for a full
 * bind.
 */
package com.calbedor.plugin.tour.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * One kind of row of an AbsDelegationAdapter: it claims the positions whose item it shows
 * (isForViewType), creates their view holders and binds them.
 */
public abstract class AdapterDelegate<T> {

    protected abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder,
                                             @NonNull List<Object> payloads);
}
