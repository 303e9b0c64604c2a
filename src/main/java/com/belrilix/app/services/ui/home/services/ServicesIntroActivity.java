/*
 * Shows a toolbar with a back button over six tabbed pages, one per service category. TITLES gives
 * both the tab labels and the page count, and the switch in getItem builds the fragment for each
 * position. The two must stay in the same order. The presenter is built from the services API, and
 * closeRefreshing is left empty.
 */
package com.belrilix.app.services.ui.home.services;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belrilix.app.services.R;
import com.belrilix.app.services.mvp.MvpActivity;

/**
 * 服务介绍: one tab per service category, each showing that category's service list.
 */
public class ServicesIntroActivity extends MvpActivity<ServicesIntroView, ServicesIntroPresenter> implements ServicesIntroView {
    /**
     * Index i labels the page that getItem returns for position i.
     */
    private static final String[] TITLES = {"护理", "医生", "康复", "护工", "家政", "养老"};

    @Override
    public ServicesIntroPresenter createPresenter() {
        return new ServicesIntroPresenter(apiManager.getServicesApi());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_services_intro);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("服务介绍");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = findViewById(R.id.vp_services_intro);
        // A limit equal to the page count keeps all six fragments alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new NurseFragment();
                    case 1:
                        return new DoctorFragment();
                    case 2:
                        return new PhysioFragment();
                    case 3:
                        return new CareworkFragment();
                    case 4:
                        return new HousekeepFragment();
                    default:
                        // Position 5, the last tab, lands here; getCount keeps positions from
                        // going beyond it.
                        return new BeadHouseFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tl_services_intro);
        // Creates one tab per adapter page, labelled from getPageTitle, and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void closeRefreshing() {
    }
}
