/*
 * Declares a nested interface through which a list item reports its row kind as an int.
 */
package com.calbedor.plugin.tour.adapter;

/**
 * Shared adapter types.
 */
public class TBaseAdapter {

    /**
     * A list item that tells its row kind.
     */
    public interface AdapterItem {
        int getItemType();
    }
}
