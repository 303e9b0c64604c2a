/*
 * Holds one order in a public field; the constructor stores the reference it is given, with no
 * copy.
 */
package com.belrilix.app.services.events;

import com.belrilix.app.services.data.model.OrderModel;

/**
 *    desc   : Order Holder
 */
public class OrderPayloadHolder {
    public OrderModel order;

    public OrderPayloadHolder(OrderModel order) {
        this.order = order;
    }
}
