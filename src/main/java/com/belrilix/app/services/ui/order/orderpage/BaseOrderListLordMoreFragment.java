/*
 * Base for order-list fragments that keep their adapter's data in step with order events from the
 * default EventBus and show or hide an empty-state text. The fragment registers on creation and
 * unregisters on destroy. Between those calls, each handler gets the list through the subclass's
 * adapter, finds the entry whose oid matches the event's order, and removes or replaces it.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.events.OrderHolder;
import com.belrilix.app.services.events.OrderPayloadHolder;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.ui.YYFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseOrderListLordMoreFragment extends YYFragment {

    @BindView(R.id.empty)
    TextView mEmpty;

    /**
     * Subclasses return the adapter whose getDatas list the handlers edit in place; it must be
     * non-null by the time an event arrives.
     */
    protected abstract BaseNurseOrderLordMoreAdapter getOrderListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Subscribe
    public void onEvent(OrderHolder event) {
        BaseNurseOrderLordMoreAdapter adapter = getOrderListAdapter();
        List<OrderModel> items = adapter.getDatas();
        if (items != null) {
            // 先删除
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                // Matching uses equals on the stored order's oid, so that oid must not be null;
                // only the first match is taken.
                if (items.get(i).getOid().equals(event.order.getOid())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                items.remove(index);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(OrderPayloadHolder event) {
        BaseNurseOrderLordMoreAdapter adapter = getOrderListAdapter();
        List<OrderModel> items = adapter.getDatas();
        if (items != null) {
            // 更新列表
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getOid().equals(event.order.getOid())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                items.set(index, event.order);
            }
            // The adapter is notified even when no entry matched, unlike the removal handler,
            // which notifies only after a removal.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * content is a string resource id, such as R.string.no_order.
     */
    public void showEmpty(int content) {
        mEmpty.setText(content);
        mEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mEmpty.setVisibility(View.GONE);
    }

}
