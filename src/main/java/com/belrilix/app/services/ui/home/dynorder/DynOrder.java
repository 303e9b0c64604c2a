/*
 * Serializable wrapper that lets a list of DynOrderModel travel as one intent extra:
 * DynOrderViewBinder puts it under "dyn" and DynOrderMoreActivity reads it back.
 */
package com.belrilix.app.services.ui.home.dynorder;

import com.belrilix.app.services.data.model.DynOrderModel;

import java.io.Serializable;
import java.util.List;

public class DynOrder implements Serializable{
    private static final long serialVersionUID = -3526639297511714603L;
    List<DynOrderModel> orderModels;

    public List<DynOrderModel> getOrderModels() {
        return orderModels;
    }

    public void setOrderModels(List<DynOrderModel> orderModels) {
        this.orderModels = orderModels;
    }

    @Override
    public String toString() {
        return "DynOrder{" +
                "orderModels=" + orderModels +
                '}';
    }
}
