/*
 * Describes one cash-withdrawal record: the requesting user and user type, balances before and
 * after, amount and fee, the payout account, and audit and settlement details with timestamps.
 * Apart from handlingFee, which can be set, every field is read-only from outside, so its values
 * arrive through deserialization or reflection rather than setters. Money values are floats while
 * the fee is an int, and the times mix long values with a string for the audit time.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * Filename:    TakeCashInfoModel
 * Description: 提现infomodel
 */

public class TakeCashInfoModel implements Serializable {


    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -8694177912131244754L;

    /**
     * wid
     */
    private String wid;

    /**
     * user type
     */
    private String utype;
    /**
     * Uid
     */
    private String uid;

    /**
     * 当前余额
     */
    private float currBalance;
    /**
     * 之前余额
     */
    private float lastBalance;


    /**
     * amount
     */
    private float amount;

    /**
     * handling fee
     */
    private int handlingFee;

    /**
     * status
     */
    private int status;

    /**
     * account name
     */
    private String accountName;

    /**
     * account number
     */
    private String accountNo;

    /**
     * bank name
     */
    private String bankName;

    /**
     * auditor
     */
    private String auditor;

    /**
     * audit time
     */
    private String auditTime;

    /**
     * settlementClerk
     */
    private String settlementClerk;


    /**
     * settle time
     */
    private long settlementTime;


    /**
     * transaction No
     */
    private String tradeNo;


    /**
     * create time
     */
    private long ctime;


    /**
     * update time
     */
    private long utime;


    /**
     * remark
     */
    private String remark;

    /**
     * handlingFee is the only mutable field, and as an int it holds whole numbers only: a fee of 2
     * stays exactly 2, but 1.5 cannot be stored.
     */
    public int getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(int handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getWid() {
        return wid;
    }

    public String getUtype() {
        return utype;
    }

    public String getUid() {
        return uid;
    }


    /**
     * Balances and amount are binary floats: 0.1 has no exact float form, and above 16,777,216
     * whole numbers start to round, so 16,777,217 is stored as 16,777,216. Any sum built from
     * these getters inherits that rounding.
     */
    public float getCurrBalance() {
        return currBalance;
    }

    public float getLastBalance() {
        return lastBalance;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * status is a raw int; this class defines no labels or allowed values for it.
     */
    public int getStatus() {
        return status;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAuditor() {
        return auditor;
    }

    /**
     * auditTime comes back as a string while settlementTime, ctime and utime are longs, so
     * comparing audit time with the others needs a parse first.
     */
    public String getAuditTime() {
        return auditTime;
    }

    public String getSettlementClerk() {
        return settlementClerk;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public long getCtime() {
        return ctime;
    }

    public long getUtime() {
        return utime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Lists all nineteen fields; floats print via Float.toString, so an amount of 100 appears as
     * 100.0, and string fields stay quoted even when null.
     */
    @Override
    public String toString() {
        return "TakeCashInfoModel{" +
                "wid='" + wid + '\'' +
                ", utype='" + utype + '\'' +
                ", uid='" + uid + '\'' +
                ", currBalance=" + currBalance +
                ", lastBalance=" + lastBalance +
                ", amount=" + amount +
                ", handlingFee=" + handlingFee +
                ", status=" + status +
                ", accountName='" + accountName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", auditor='" + auditor + '\'' +
                ", auditTime='" + auditTime + '\'' +
                ", settlementClerk='" + settlementClerk + '\'' +
                ", settlementTime=" + settlementTime +
                ", tradeNo='" + tradeNo + '\'' +
                ", ctime=" + ctime +
                ", utime=" + utime +
                ", remark='" + remark + '\'' +
                '}';
    }
}
