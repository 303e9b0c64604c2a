package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A withdrawal's answer: the balance before it and the amount taken.
 */
public class TakeCashResponModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private float currBalance;
    private float amount;

    public float getCurrBalance() {
        return currBalance;
    }

    public float getAmount() {
        return amount;
    }
}
