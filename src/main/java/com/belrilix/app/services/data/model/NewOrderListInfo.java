/*
 * Wraps a list of OrderListInfo under orderQtys for Serializable transport. The getter returns the
 * stored list itself, null until set, and toString delegates to the list's own toString.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

public class NewOrderListInfo implements Serializable {
    private static final long serialVersionUID = 5559468777757477442L;
    private List<OrderListInfo> orderQtys;

    public List<OrderListInfo> getOrderQtys() {
        return orderQtys;
    }

    public void setOrderQtys(List<OrderListInfo> orderQtys) {
        this.orderQtys = orderQtys;
    }

    @Override
    public String toString() {
        return "NewOrderListInfo{" +
                "orderQtys=" + orderQtys +
                '}';
    }
}
