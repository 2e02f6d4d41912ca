/*
 * Pager adapter that serves a list of base fragments by position, with optional page titles.
 * getItem and getCount read the list directly. Positions past the end of the title array get a
 * null title.
 */
package com.dorvolio.doucitybusiness.core.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvolio.doucitybusiness.core.fragment.MyFragment;

import java.util.ArrayList;

/**
 * fragment 分页
 */
public class DetailsAdapter extends FragmentPagerAdapter {

    private ArrayList<MyFragment> fragments;
    private CharSequence[] titles;

    public DetailsAdapter(FragmentManager fm, ArrayList<MyFragment> fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public DetailsAdapter(FragmentManager fm, ArrayList<MyFragment> fragments) {
        // An empty title array makes every getPageTitle call return null.
        this(fm, fragments, new CharSequence[0]);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //没有标题时返回 null
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
