/*
 * An album value fixed at construction: there are no setters, and count is stored as given rather
 * than taken from the size of bitList.
 */
package com.calbedor.plugin.tour.data;

import com.calbedor.plugin.tour.entity.TPhotoItem;

import java.util.ArrayList;

/**
 * A folder of local photos: its name, the number of photos and the photos themselves.
 */
public class TPhotoAlbum {
    private String name;
    private int count;
    private ArrayList<TPhotoItem> bitList;

    public TPhotoAlbum(String name, int count, ArrayList<TPhotoItem> bitList) {
        this.name = name;
        this.count = count;
        this.bitList = bitList;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the list object itself, so changes made through it show up in this album.
     */
    public ArrayList<TPhotoItem> getBitList() {
        return bitList;
    }
}
