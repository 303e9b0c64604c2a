/*
 * Supplies four comment-list fragments to a ViewPager by position. FragmentPagerAdapter calls
 * getItem only when it holds no fragment for a position, and after that it reuses the one created
 * here.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 评价列表的四个分页：全部、好评、中评、差评
 */
public class CommentListPanelAdapter extends FragmentPagerAdapter {

    public CommentListPanelAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, and any position outside 1 to 3, gets CommentListAllFragment.
        switch (position) {
            case 1:
                return new CommentListGoodFragment();
            case 2:
                return new CommentListMiddleFragment();
            case 3:
                return new CommentListBadFragment();
            default:
                return new CommentListAllFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
