/*
 * Extends BasePersonModel with review counts, a good-review rate, level, points, score, default
 * address and location, and a list of patients, each with a getter and setter. Every value is
 * stored exactly as passed, and none is computed from another here. The serialVersionUID is
 * protected, which serialization accepts because it finds the field by name and type whatever its
 * access.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Filename:     UserModel
 * Package:     com.belrilix.app.services.data.model
 * Description: 用户信息infos
 */

public class UserModel extends BasePersonModel implements Serializable {


    /**
     * Serial version UID
     */
    protected static final long serialVersionUID = -2200519714345649695L;

    /**
     * 好评数
     */
    private int goodComments;

    /**
     * 中评数
     */
    private int mediumComments;

    /***
     * 差评数
     */
    private int badComments;

    /**
     * 图评数
     */
    private int picComments;

    /**
     * 好评率
     */
    private float goodCommentRate;


    /**
     * latest order time
     */
    private long latestOrderTime;

    /**
     * Lv
     */
    private int level;

    /**
     * points
     */
    private int points;


    /**
     * score
     */
    private float sgrade;


    /**
     * default address
     */
    private String defaultAddress;


    /**
     * default place
     */
    private String defaultGeo;

    /**
     * patients
     */
    protected List<PatientModel> patients;


    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getDefaultGeo() {
        return defaultGeo;
    }

    public void setDefaultGeo(String defaultGeo) {
        this.defaultGeo = defaultGeo;
    }

    public float getSgrade() {
        return sgrade;
    }

    public void setSgrade(float sgrade) {
        this.sgrade = sgrade;
    }

    public int getGoodComments() {
        return goodComments;
    }

    public void setGoodComments(int goodComments) {
        this.goodComments = goodComments;
    }

    public int getMediumComments() {
        return mediumComments;
    }

    public void setMediumComments(int mediumComments) {
        this.mediumComments = mediumComments;
    }

    public int getBadComments() {
        return badComments;
    }

    public void setBadComments(int badComments) {
        this.badComments = badComments;
    }

    public int getPicComments() {
        return picComments;
    }

    public void setPicComments(int picComments) {
        this.picComments = picComments;
    }

    /**
     * The rate is set on its own and never derived from the four counts, so keeping it consistent
     * with them is left to the caller.
     */
    public float getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(float goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    /**
     * latestOrderTime is a long with no unit fixed here, and it reads 0 until set.
     */
    public long getLatestOrderTime() {
        return latestOrderTime;
    }

    public void setLatestOrderTime(long latestOrderTime) {
        this.latestOrderTime = latestOrderTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Stores the caller's list reference, and getPatients returns that same list, so changes made
     * through either side are shared; the field is protected, so subclasses can reach it directly.
     */
    public void setPatients(List<PatientModel> patients) {
        this.patients = patients;
    }

    public List<PatientModel> getPatients() {
        return patients;
    }

    /**
     * Prints only the fields declared in this class and does not call super.toString, so nothing
     * inherited from BasePersonModel appears. String fields are quoted, and the patients list
     * prints through its own toString.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "goodComments=" + goodComments +
                ", mediumComments=" + mediumComments +
                ", badComments=" + badComments +
                ", picComments=" + picComments +
                ", goodCommentRate=" + goodCommentRate +
                ", latestOrderTime=" + latestOrderTime +
                ", level=" + level +
                ", points=" + points +
                ", sgrade=" + sgrade +
                ", defaultAddress='" + defaultAddress + '\'' +
                ", defaultGeo='" + defaultGeo + '\'' +
                ", patients=" + patients +
                '}';
    }
}
