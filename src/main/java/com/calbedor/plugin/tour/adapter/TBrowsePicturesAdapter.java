/*
 * Supplies a view pager with one fragment per image, each built from the image at that position
 * and the edit flag given at construction. The state-pager base class can destroy off-screen
 * fragments and rebuild them later through getItem.
 */
package com.calbedor.plugin.tour.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.plugin.tour.activitys.TBrowsePicturesFragment;
import com.calbedor.plugin.tour.entity.TImageEntity;

import java.util.ArrayList;

/**
 * 浏览图片的有左右滑动效果的FragmentAdapter
 */
public class TBrowsePicturesAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TImageEntity> images;
    private boolean isEdit;

    public TBrowsePicturesAdapter(FragmentManager supportFragmentManager, ArrayList<TImageEntity> images,
            boolean isEdit) {
        super(supportFragmentManager);
        this.images = images;
        this.isEdit = isEdit;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = TBrowsePicturesFragment.newInstance(images.get(position), isEdit);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a crash.
        return images == null ? 0 : images.size();
    }

}
