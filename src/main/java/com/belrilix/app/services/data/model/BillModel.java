/*
 * Records one billing entry with cost, tip, ratio, amount, status, creation time, the related
 * order, an extra premium and a bill kind. It is Serializable with a fixed version id. Cost, tip,
 * ratio, amount, status, ctime and order have getters but no setters in this class, while premium
 * and billsKind can be set. BillsKind codes are spaced in tens.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

public class BillModel implements Serializable {
    private static final long serialVersionUID = -5731653563674894824L;

    /**
     * 账单类型（参见BillsKind.*）
     */
    public interface BillsKind {
        int UNKNOWN = 0;//未知
        int ORDER = 10; // 订单收入
        int REFUND = 20;// 取消订单款项退款
        int MATERIAL = 30;// 耗材收入
        int INVITATION_REWARD = 40;// 邀请好友奖励
    }

    private float cost;

    private float tip;

    private float ratio;

    private float amount;

    private int status;

    private long ctime;

    private OrderModel order;

    private float premium;//附加费用(取消费用)

    /**
     * Starts as UNKNOWN (0), so a bill whose kind was never supplied reads as unknown rather than
     * as an order income.
     */
    private int billsKind = BillsKind.UNKNOWN;// 账单类型BillsKind.*

    public int getBillsKind() {
        return billsKind;
    }

    public void setBillsKind(int billsKind) {
        this.billsKind = billsKind;
    }

    public float getPremium() {
        return premium;
    }

    public void setPremium(float premium) {
        this.premium = premium;
    }

    public float getCost() {
        return cost;
    }

    public float getTip() {
        return tip;
    }

    public float getRatio() {
        return ratio;
    }

    public float getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public long getCtime() {
        return ctime;
    }

    public OrderModel getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Prints only the first seven fields; premium and billsKind do not appear in the output.
        return "BillModel{" +
                "cost=" + cost +
                ", tip=" + tip +
                ", ratio=" + ratio +
                ", amount=" + amount +
                ", status=" + status +
                ", ctime=" + ctime +
                ", order=" + order +
                '}';
    }
}
