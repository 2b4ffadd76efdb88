/*
 * Backs a ViewPager with a caller-supplied list of fragments and a matching list of titles.
 * setData removes the old fragments from the FragmentManager and runs that removal at once before
 * it swaps the lists. getItemPosition always answers POSITION_NONE, so after notifyDataSetChanged
 * the ViewPager destroys every page and asks again for each one.
 */
package com.calbedor.plugin.tour.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class TFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<T> fragmentList;
    private ArrayList<String> titleList;

    public TFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public TFragmentPagerAdapter(FragmentManager fm, ArrayList<T> fragmentList, ArrayList<String> titleList) {
        super(fm);
        fragmentManager = fm;
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    /**
     * FragmentPagerAdapter finds fragments it already added by a tag built from the position.
     * Without this synchronous removal, the old fragment at a position would be reattached instead
     * of the new one. commitAllowingStateLoss lets the removal run even after state has been
     * saved.
     */
    public void setData(ArrayList<T> fragmentList, ArrayList<String> titleList) {
        if (this.fragmentList != null && this.fragmentList.size() > 0) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (T fragment : this.fragmentList) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragmentList = fragmentList;
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList != null ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList is read with the same index as fragmentList, so the two lists must line up
        // entry for entry.
        return titleList.get(position);
    }
}
