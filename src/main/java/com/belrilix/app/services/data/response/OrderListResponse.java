/*
 * Holds a list of OrderModel orders after the inherited code and message.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.OrderModel;

import java.io.Serializable;
import java.util.List;

public class OrderListResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no data key; an empty array gives an empty list.
     */
    private List<OrderModel> data;

    public List<OrderModel> getData() {
        return data;
    }
}
