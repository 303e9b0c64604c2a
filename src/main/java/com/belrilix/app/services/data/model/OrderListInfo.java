/*
 * Carries the order counts for one order category, one count per status, as a serializable bean.
 * Every field is an int defaulting to 0, so a count the source never sets reads as zero rather
 * than being absent. The today and tomorrow splits are independent fields, and nothing here makes
 * them add up to their overall working or assigned counts.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * 首页护工端订单数量等信息
 */
public class OrderListInfo implements Serializable {

    private static final long serialVersionUID = 7825438452442904411L;
    /**
     * Zero is the default and is none of the listed categories, so an instance whose type was
     * never set belongs to no category.
     */
    private int otype = 0;//类别：1：居家 2：到院 3：资源转介
    private int published = 0;//已发布
    private int working = 0;//服务中
    /**
     * Separate from working: setting workingToday or workingTomorrow does not change working, so
     * callers fill all three explicitly.
     */
    private int workingToday = 0;//服务中（今天）
    private int workingTomorrow = 0;//服务中（到明天）
    private int onpaying = 0;//支付中
    private int intransit = 0;//在途中
    private int notcomment = 0;//未评价
    private int done = 0;//已完成
    private int cancel = 0;//已取消
    private int appointment = 0;//预约
    private int assigned = 0;//已分配(待服务）
    /**
     * Same as the working split: assigned, assignedToday and assignedTomorrow are set one by one
     * and are not checked against each other.
     */
    private int assignedToday = 0;//已分配（今天）
    private int assignedTomorrow = 0;//已分配（次日）


    public int getWorkingToday() {
        return workingToday;
    }

    public void setWorkingToday(int workingToday) {
        this.workingToday = workingToday;
    }

    public int getWorkingTomorrow() {
        return workingTomorrow;
    }

    public void setWorkingTomorrow(int workingTomorrow) {
        this.workingTomorrow = workingTomorrow;
    }

    public int getAssignedToday() {
        return assignedToday;
    }

    public void setAssignedToday(int assignedToday) {
        this.assignedToday = assignedToday;
    }

    public int getAssignedTomorrow() {
        return assignedTomorrow;
    }

    public void setAssignedTomorrow(int assignedTomorrow) {
        this.assignedTomorrow = assignedTomorrow;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public int getOnpaying() {
        return onpaying;
    }

    public void setOnpaying(int onpaying) {
        this.onpaying = onpaying;
    }

    public int getIntransit() {
        return intransit;
    }

    public void setIntransit(int intransit) {
        this.intransit = intransit;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public int getNotcomment() {
        return notcomment;
    }

    public void setNotcomment(int notcomment) {
        this.notcomment = notcomment;
    }

    public int getAssigned() {
        return assigned;
    }

    public void setAssigned(int assigned) {
        this.assigned = assigned;
    }

    @Override
    public String toString() {
        // Prints the type followed by every counter as a plain unquoted number, in field
        // declaration order.
        return "OrderListInfo{" +
                "otype=" + otype +
                ", published=" + published +
                ", working=" + working +
                ", workingToday=" + workingToday +
                ", workingTomorrow=" + workingTomorrow +
                ", onpaying=" + onpaying +
                ", intransit=" + intransit +
                ", notcomment=" + notcomment +
                ", done=" + done +
                ", cancel=" + cancel +
                ", appointment=" + appointment +
                ", assigned=" + assigned +
                ", assignedToday=" + assignedToday +
                ", assignedTomorrow=" + assignedTomorrow +
                '}';
    }
}
