package com.belrilix.app.services.ui.mine.bankcards;

import com.belrilix.app.services.data.model.BankModel;

/**
 * Sticky event: the card CardInfoActivity shows.
 */
public class BankModelWrapper {
    public BankModel bankModel;

    public BankModelWrapper(BankModel bankModel) {
        this.bankModel = bankModel;
    }
}
