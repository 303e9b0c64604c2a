/*
 * Wraps a single order; the field is public and can be reassigned after construction.
 */
package com.belrilix.app.services.events;

import com.belrilix.app.services.data.model.OrderModel;

/**
 *    desc   : 工单实体
 */
public class OrderHolder {
    public OrderModel order;

    public OrderHolder(OrderModel order) {
        this.order = order;
    }
}
