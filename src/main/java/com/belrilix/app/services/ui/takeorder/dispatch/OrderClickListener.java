/*
 * Opens OrderDetailActivity for one order when its row is tapped. The order goes in under
 * "order_model", and "takeorder" is set to false.
 */
package com.belrilix.app.services.ui.takeorder.dispatch;

import android.content.Intent;
import android.view.View;

import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.ui.order.OrderDetailActivity;

class OrderClickListener implements View.OnClickListener {
    final DispatchOrderViewBinder binder;
    final OrderModel bookOrder;

    OrderClickListener(DispatchOrderViewBinder binder,OrderModel bookOrder){
        this.binder =binder;
        this.bookOrder = bookOrder;
    }

    @Override
    public void onClick(View view) {
        // A null order makes the tap do nothing, instead of starting the detail screen without
        // data.
        if (bookOrder != null) {
            Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
            // The extra is put as the OrderModel itself, so OrderModel must match one of Intent's
            // putExtra types, such as Serializable or Parcelable.
            intent.putExtra("order_model", bookOrder);
            intent.putExtra("takeorder", false);
            view.getContext().startActivity(intent);
        }
    }
}
