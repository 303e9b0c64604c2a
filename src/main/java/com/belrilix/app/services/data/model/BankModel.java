/*
 * Holds one bank card as a Serializable record. The id has only a getter, while bank name, account
 * name, account number and status have setters, so an existing card can be edited or re-marked
 * without changing its id.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A bank card; status 2 marks the default card, 1 any other.
 */
public class BankModel implements Serializable {
    /**
     * Java serialization compares this id when reading back; changing it makes earlier serialized
     * cards fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String bankName;
    private String accountName;
    private String accountNo;
    /**
     * An int left unset stays 0, which is neither the default-card value 2 nor the other value 1.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
