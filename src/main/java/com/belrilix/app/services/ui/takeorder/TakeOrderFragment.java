/*
 * Take-order tab that holds three child fragments in a swipeable pager tied to a tab strip.
 * onCreateView inflates the layout, and onViewCreated builds the pages, gives the pager an adapter
 * backed by a fixed array and links pager and tabs in both directions. A swipe moves the tab
 * highlight and a tab tap moves the page. The presenter comes from createPresenter through the
 * MvpFragment base.
 */
package com.belrilix.app.services.ui.takeorder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrilix.app.services.R;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.ui.takeorder.booking.BookingFragment;
import com.belrilix.app.services.ui.takeorder.dispatch.DispatchFragment;
import com.belrilix.app.services.ui.takeorder.grab.GrabFragment;

/**
 * The main screen's take-order tab: grab, booking and dispatched orders, one page each. The tab
 * texts are in take_order_fragment.
 */
public class TakeOrderFragment extends MvpFragment<TakeOrderView, TakeOrderPresenter> implements TakeOrderView {

    public static TakeOrderFragment getInstance() {
        return new TakeOrderFragment();
    }

    @Override
    public TakeOrderPresenter createPresenter() {
        return new TakeOrderPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes are ignored and the view is not
        // attached here; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.take_order_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tab tap selects the page with the tab's index, so this order has to follow the tab
        // order: index 0 grab, 1 booking, 2 dispatch.
        final Fragment[] pages = {new GrabFragment(), new BookingFragment(), new DispatchFragment()};
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // The child fragment manager keeps the pages nested under this fragment. getCount comes
        // from the array, so adding a page only means adding it here and adding a matching tab.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Pager to tabs: a swipe moves the tab indicator along with the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tabs to pager: a tap switches the page. Without both listeners the two would drift
        // apart.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public void closeRefreshing() {
    }
}
