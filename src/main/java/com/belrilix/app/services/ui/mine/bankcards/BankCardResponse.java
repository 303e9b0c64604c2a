/*
 * Response for the add-card call; getBankModel returns its data field, which the add screen checks
 * for null.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.response.BaseResponse;

import java.io.Serializable;

public class BankCardResponse extends BaseResponse implements Serializable {
    private BankModel data;

    public BankModel getBankModel() {
        return data;
    }


}
