package com.welroto.yiqiu.screen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ScreenPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public ScreenPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles){
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position at or past the end falls back to the first fragment; with an empty list,
        // get(0) throws.
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles array must be at least as long as the fragment list, or
        // titles[position] throws; null or empty gives no titles.
        if (titles != null && titles.length >0){
            return titles[position];
        }

        return null;
    }

}
