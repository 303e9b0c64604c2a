/*
 * Records one order status change: order id, previous and new status codes, who made it and when.
 * With no setters or constructor, the private fields keep their defaults unless filled
 * reflectively, as deserialization does.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

public class OrderChangeModel implements Serializable {
    private static final long serialVersionUID = 2952232912547445467L;
    private long ctime;//变更时的时间戳
    private int from;//原状态
    private String oid;//订单id
    private String opt;//变更人
    private int to;//新状态

    public String getOid() {
        return oid;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public String getOpt() {
        return opt;
    }

    public long getCtime() {
        return ctime;
    }
}
