/*
 * Backs a ViewPager with fragments added in order, each paired with its tab title by position.
 * addFragment appends to both lists together, so position n in getItem and getPageTitle always
 * refers to the same page. Only the page on screen is resumed; the other pages are held at
 * started.
 */
package com.dorvivo.youreward.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, each a fragment with the title its tab shows.
 */
public class PagerAdapterSelection extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public PagerAdapterSelection(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the added pages makes the list throw IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
