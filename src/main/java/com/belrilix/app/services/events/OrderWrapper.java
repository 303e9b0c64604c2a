/*
 * Holds the order passed to its constructor in a public field that callers read directly.
 */
package com.belrilix.app.services.events;

import com.belrilix.app.services.data.model.OrderModel;

/**
 *    desc   : 工单包装类
 */
public class OrderWrapper {
    public OrderModel order;//订单

    public OrderWrapper(OrderModel order) {
        this.order = order;
    }
}
