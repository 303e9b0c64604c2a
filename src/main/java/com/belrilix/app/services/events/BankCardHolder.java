/*
 * Carries one bank card in a public, mutable field, giving it its own class type.
 */
package com.belrilix.app.services.events;

import com.belrilix.app.services.data.model.BankModel;

/**
 *    desc   : 银行卡持有者
 */
public class BankCardHolder {
    public BankModel bankCard;

    public BankCardHolder(BankModel bankCard) {
        this.bankCard = bankCard;
    }
}
