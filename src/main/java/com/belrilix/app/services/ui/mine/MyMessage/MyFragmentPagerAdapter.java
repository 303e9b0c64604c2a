/*
 * Serves a fixed list of fragments to a ViewPager by position. getTabView builds a separate tab
 * view whose label comes from the titles array at the same position.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrilix.app.services.R;

import java.util.List;

/**
 * Message pages with their titles; getTabView gives a tab's custom view (title and red dot).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;
    /**
     * Parallel to fragments. getCount uses only the fragment list, so titles needs an entry for
     * every page or getTabView throws.
     */
    private final String[] titles;

    public MyFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        // Inflated fresh on every call and without a parent; the caller attaches it to its tab.
        View tab = LayoutInflater.from(context).inflate(R.layout.mine_push_tab, null, false);
        ((TextView) tab.findViewById(R.id.tv_tab)).setText(titles[position]);
        return tab;
    }
}
