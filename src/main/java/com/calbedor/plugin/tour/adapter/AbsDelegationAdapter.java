/*
 * Routes every RecyclerView callback to pluggable row types. The manager asks each registered
 * delegate in turn whether it handles a position, and the index of the first one that says yes
 * becomes the view type. That same index later picks the delegate that creates and binds the
 * holder. All delegates share one items object, which they read by position.
 */
package com.calbedor.plugin.tour.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter whose rows are made by the AdapterDelegates registered with
 * delegatesManager: a row's view type is the index of the first delegate that claims its item.
 * Subclasses give the item count.
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected AdapterDelegatesManager<T> delegatesManager = new AdapterDelegatesManager<T>();
    /**
     * Shared by all delegates. setItems does not notify the adapter, so the caller must do it.
     */
    protected T items;

    public void setItems(T items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.getDelegate(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used rather than a recomputed one, so the holder is bound
        // by the delegate that created it.
        delegatesManager.getDelegate(holder.getItemViewType()).onBindViewHolder(items, position, holder,
                Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegatesManager.getDelegate(holder.getItemViewType()).onBindViewHolder(items, position, holder, payloads);
    }

    /**
     * The registered delegates, in the order they are asked about a position.
     */
    public static class AdapterDelegatesManager<T> {

        private final List<AdapterDelegate<T>> delegates = new ArrayList<AdapterDelegate<T>>();

        public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
            delegates.add(delegate);
            return this;
        }

        int getItemViewType(T items, int position) {
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.get(i).isForViewType(items, position)) {
                    // Registration order sets priority: an earlier delegate wins a position that
                    // both claim. Types are list indices, e.g. the second delegate added gives
                    // type 1.
                    return i;
                }
            }
            throw new IllegalStateException("No AdapterDelegate for the item at position " + position);
        }

        AdapterDelegate<T> getDelegate(int viewType) {
            // A view type that is not an index returned by getItemViewType throws
            // IndexOutOfBoundsException.
            return delegates.get(viewType);
        }
    }
}
