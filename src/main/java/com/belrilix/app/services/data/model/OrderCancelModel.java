package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * Why an order was cancelled; type is who cancelled it: N servicer, U orderer, A platform, H institution.
 */
public class OrderCancelModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String reason;
    private long ctime;

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public long getCtime() {
        return ctime;
    }
}
