/*
 * Holds a HeadlineModel list with a paired getter and setter. The field has no initialiser, so
 * getData returns null until setData or some outside assignment fills it.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.HeadlineModel;

import java.io.Serializable;
import java.util.List;

public class HeadLineResponse extends BaseResponse implements Serializable {
    protected static final long serialVersionUID = -2200519763345649695L;
    private List<HeadlineModel> data;

    public List<HeadlineModel> getData() {
        return data;
    }

    public void setData(List<HeadlineModel> data) {
        this.data = data;
    }
}
