/*
 * Holds a DynOrderModel list that can be read and replaced through getData and setData. setData
 * keeps the given reference, so later changes to that list show through getData.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.DynOrderModel;

import java.io.Serializable;
import java.util.List;

public class DynOrderResponse extends BaseResponse implements Serializable {
    protected static final long serialVersionUID = -2200512343345649695L;

    private List<DynOrderModel> data;

    public List<DynOrderModel> getData() {
        return data;
    }

    public void setData(List<DynOrderModel> data) {
        this.data = data;
    }
}
