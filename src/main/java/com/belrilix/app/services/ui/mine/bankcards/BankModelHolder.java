package com.belrilix.app.services.ui.mine.bankcards;

import com.belrilix.app.services.data.model.BankModel;

/**
 * Event: a card was added; CardListActivity appends it.
 */
public class BankModelHolder {
    public BankModel bankModel;

    public BankModelHolder(BankModel bankModel) {
        this.bankModel = bankModel;
    }
}
