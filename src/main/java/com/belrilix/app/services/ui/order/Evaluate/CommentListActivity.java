/*
 * Screen that hosts tabbed comment lists for a nurse, a house company or a user, picked by the
 * "FROM" intent extra. onCreate reads that extra and the matching serializable model, then builds
 * a ViewPager backed by CommentListPanelAdapter and links it to the TabLayout. Each tab gets a
 * custom view with a title and a count; the counts come from the model's good, medium and bad
 * comment totals. The fragments in the pager read the same intent extras through the host
 * activity.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.HouseCompanyModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.UserModel;
import com.belrilix.app.services.ui.YYActivity;

/**
 * 评价列表页面
 */
public class CommentListActivity extends YYActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private NurseModel nurse;
    private HouseCompanyModel house;
    private UserModel user;
    private String FROM = "";

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "评价列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        FROM = i.getStringExtra("FROM");
        // The match is case-sensitive; if FROM matches none of the three, no model is set and
        // getTabView shows no counts.
        if ("nurse".equals(i.getStringExtra("FROM"))) {
            nurse = (NurseModel)i.getSerializableExtra("nurse");
        } else if ("house".equals(i.getStringExtra("FROM"))) {
            house = (HouseCompanyModel)i.getSerializableExtra("house");
        } else if ("user".equals(i.getStringExtra("FROM"))) {
            user = (UserModel)i.getSerializableExtra("user");
        }
        Log.e(TAG, "  --> Activity  onCreate   FROM=" + FROM + " nurse=" + nurse + "  house=" + house);
        initViewPager();
    }

    private void initViewPager() {
        Log.e(TAG, "  --> UserHouseOrderPanelAdapter  user.getType()=");
        CommentListPanelAdapter adapter = new CommentListPanelAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // set after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // One custom view for each page the adapter reports.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
    }

    private View getTabView(int position) {
        // Holds four titles in the order all, good, medium, bad, so the adapter must not report
        // more than four pages or titles[position] would throw.
        int[] titles = new int[]{R.string.comment_tab0, R.string.comment_tab1, R.string.comment_tab2, R.string.comment_tab3};
        // Inflated without a parent because the tab takes ownership of the view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment_tab, null);
        TextView title = (TextView) view.findViewById(R.id.tab_name);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_comment_count);
        // The model used for the counts follows FROM; if none matches, the count view keeps its
        // layout text.
        if ("nurse".equals(FROM)) {
            Log.e(TAG, " getTabView    FROM=" + FROM + " nurse.getGoodComments()=" + nurse.getGoodComments() + "  nurse.getMediumComments()=" + nurse.getMediumComments() + " nurse.getBadComments()=" + nurse.getBadComments());
            switch (position) {
                case 0:
                    // Total for the first tab is the sum of the three counters, for example 8 good
                    // + 2 medium + 1 bad gives 11.
                    int total = nurse.getGoodComments() + nurse.getMediumComments() + nurse.getBadComments();
                    tv_count.setText("" + total);
                    break;

                case 1:
                    tv_count.setText("" + nurse.getGoodComments());
                    break;
                case 2:
                    tv_count.setText("" + nurse.getMediumComments());
                    break;
                case 3:
                    tv_count.setText("" + nurse.getBadComments());
                    break;
            }
        } else if ("house".equals(FROM)) {
            switch (position) {
                case 0:
                    int total = house.getGoodComments() + house.getMediumComments() + house.getBadComments();
                    tv_count.setText("" + total);
                    break;
                case 1:
                    tv_count.setText("" + house.getGoodComments());
                    break;
                case 2:
                    tv_count.setText("" + house.getMediumComments());
                    break;
                case 3:
                    tv_count.setText("" + house.getBadComments());
                    break;
            }
        } else if("user".equals(FROM)){
            switch (position) {
                case 0:
                    int total = user.getGoodComments() + user.getMediumComments() + user.getBadComments();
                    tv_count.setText("" + total);
                    break;
                case 1:
                    tv_count.setText("" + user.getGoodComments());
                    break;
                case 2:
                    tv_count.setText("" + user.getMediumComments());
                    break;
                case 3:
                    tv_count.setText("" + user.getBadComments());
                    break;
            }
        }
        title.setText(titles[position]);
        return view;
    }
}
