/*
 * Takes an order but stores nothing, so instances carry no data.
 */
package com.belrilix.app.services.events;

import com.belrilix.app.services.data.model.OrderModel;

/**
 *    desc   : 工单类型
 */
public class OrderArgHolder {
    public OrderArgHolder(OrderModel order) {
    }
}
