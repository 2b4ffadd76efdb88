/*
 * Lets a lazy-loading fragment save its own state when Android saves the instance state, and read
 * it back after re-creation, through two hooks that subclasses override.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * TLazyLoadFragment that keeps its state over a re-creation: onSaveState writes it into the saved
 * instance state, and onRestoreState gets it back once the re-created fragment's view and
 * activity exist. Both hooks do nothing by default.
 */
public abstract class TLazyLoadAndRestoreFragment extends TLazyLoadFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a first creation, so there is nothing to restore.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass has written its own state, so subclass keys go into the same
        // bundle.
        onSaveState(outState);
    }

    /**
     * Writes the fragment's state into outState.
     */
    protected void onSaveState(Bundle outState) {
    }

    /**
     * Reads back what onSaveState wrote; called only for a re-created fragment.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
    }
}
