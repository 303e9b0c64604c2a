/*
 * Holds one OrderModel, not a list, after the inherited code and message.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.OrderModel;

import java.io.Serializable;

public class OrderResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer carries no data object.
     */
    private OrderModel data;

    public OrderModel getData() {
        return data;
    }
}
