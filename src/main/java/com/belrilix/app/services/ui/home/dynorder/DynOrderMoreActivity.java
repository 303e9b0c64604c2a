/*
 * Full-screen list of orders. It takes the DynOrder passed under the "dyn" extra, sorts its models
 * by service time with the latest first, and shows them through a DynMoreAdapter in a vertical
 * RecyclerView. Without the extra, the activity finishes at once. The layout and toolbar title are
 * supplied to the YYActivity base through getLayoutId and getToolBarTitle.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.DynOrderModel;
import com.belrilix.app.services.ui.YYActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DynOrderMoreActivity extends YYActivity{
    DynOrder dynOrder;
    @BindView(R.id.rv_dynorder_more)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.home_dynorder_more_activity;
    }

    DynMoreAdapter adapter;
    @Override
    protected String getToolBarTitle() {
        return "订单动态";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish keeps the rest of onCreate from using a null dynOrder.
        if(getIntent().getSerializableExtra("dyn") != null) {
            dynOrder = (DynOrder) getIntent().getSerializableExtra("dyn");
        }else {
            finish();
            return;
        }
        adapter = new DynMoreAdapter();
        // Sorting is skipped for a null or empty list, and the adapter then starts empty.
        if (dynOrder.getOrderModels() != null && dynOrder.getOrderModels().size() > 0) {
            adapter.setList(sortListByTime(dynOrder.getOrderModels()));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }

    // Sorts by service time, latest first.
    List<DynOrderModel> sortListByTime(List<DynOrderModel> orderModels) {

        // Collections.sort reorders the passed list in place, so the DynOrder held here ends up
        // sorted too, and the same list object is returned.
        Collections.sort(orderModels, new Comparator<DynOrderModel>() {
            @Override
            public int compare(DynOrderModel arg0, DynOrderModel arg1) {
                int result = 0;
                // Service times must match "yyyy-MM-dd HH:mm". Items whose time fails to parse
                // sort after all others and compare as equal among themselves.
                SimpleDateFormat DATE_FORMAT_SHOW = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date1 = DATE_FORMAT_SHOW.parse(arg0.getServiceTime());
                    Date date2 = DATE_FORMAT_SHOW.parse(arg1.getServiceTime());
                    // The difference is reduced to -1, 0 or 1 and then negated, so later times
                    // sort first. If arg0 is later, lResult is positive, result becomes 1 and then
                    // -1, and arg0 goes before arg1.
                    long lResult = date1.getTime() - date2.getTime();
                    if (lResult > 0)
                        result = 1;
                    else if (lResult < 0)
                        result = -1;
                    else
                        result = 0;
                    result = -result;

                } catch (ParseException e) {
                    e.printStackTrace();
                    boolean ok0 = canParse(DATE_FORMAT_SHOW, arg0.getServiceTime());
                    boolean ok1 = canParse(DATE_FORMAT_SHOW, arg1.getServiceTime());
                    // Reached when at least one time fails to parse, so each time is tested on its
                    // own. A valid time against an invalid one gives -1 or 1 with the valid one
                    // first; two invalid times give 0.
                    result = ok0 == ok1 ? 0 : (ok0 ? -1 : 1);
                }

                return result;
            }
        });
        return orderModels;
    }

    /**
     * Reports whether the format accepts the string, swallowing the ParseException.
     */
    private static boolean canParse(SimpleDateFormat format, String time) {
        try {
            format.parse(time);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
