/*
 * Carries the fields of a registration request as plain strings, plus a list of PsModel entries,
 * with a getter and setter for each. Nothing here validates, trims or converts a value: each
 * setter stores exactly what it is given, null included, and each getter returns it unchanged.
 * Because the class is Serializable, it can be written with Java serialization, which also
 * requires the list and PsModel instances held in sidModels to be serializable.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Filename:    RegisterModel
 * Package:     com.belrilix.app.services.data.model
 * Description:  注册实体
 */


public class RegisterModel implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes;
     * altering it makes Java serialization reject older streams with an InvalidClassException.
     */
    private static final long serialVersionUID = 6898674562155489736L;

    /**
     * mobile number
     */
    private String mb;
    /**
     * verification code
     */
    private String scd;
    /**
     * token
     */
    private String t;
    /**
     * signature string
     */
    private String sign;
    /**
     * card number
     */
    private String icd;
    /**
     * password
     */
    private String pwd;
    /**
     * sex
     */
    private String sex;
    /**
     * company
     */
    private String co;
    /**
     * birthday
     */
    private String bir;
    /**
     * name
     */
    private String name;

    /**
     * avatar path
     */
    private String avatarPath;
    /**
     * qualification path
     */
    private String qualificationPath;
    /**
     * id path  front
     */
    private String idPath;
    /**
     * address
     */
    private String address;
    /**
     * official website
     */
    private String website;

    /**
     * id path of the opposite of the cards
     */
    private String idOppositePath;

    /**
     * user type
     */
    private String utype;


    /**
     * merchant key
     */
    private String mk;

    /**
     * imb and itype have a getter and setter like the other fields but are the only two left out
     * of toString.
     */
    private String imb;

    private String itype;

    public String getImb() {
        return imb;
    }

    public void setImb(String imb) {
        this.imb = imb;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdOppositePath() {
        return idOppositePath;
    }

    public void setIdOppositePath(String idOppositePath) {
        this.idOppositePath = idOppositePath;
    }


    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getMk() {
        return mk;
    }

    public void setMk(String mk) {
        this.mk = mk;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    /**
     * 专家资质信息
     */

    private List<PsModel> sidModels;

    /**
     * Returns the stored list itself, so adding or removing entries on the result changes this
     * model's contents.
     */
    public List<PsModel> getSidModels() {
        return sidModels;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here; passing null leaves the field null.
     */
    public void setSidModels(List<PsModel> sidModels) {
        this.sidModels = sidModels;
    }


    /**
     * 类型
     */
    private String type;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getScd() {
        return scd;
    }

    public void setScd(String scd) {
        this.scd = scd;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIcd() {
        return icd;
    }

    public void setIcd(String icd) {
        this.icd = icd;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * The password is held here as the plain string given and is also part of the toString output.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBir() {
        return bir;
    }

    public void setBir(String bir) {
        this.bir = bir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The three path setters are grouped apart from their getters further down; each path is an
     * opaque string that is not checked for format or existence.
     */
    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setQualificationPath(String qualificationPath) {
        this.qualificationPath = qualificationPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getQualificationPath() {
        return qualificationPath;
    }

    public String getIdPath() {
        return idPath;
    }

    /**
     * Joins each field name with its value, with string fields wrapped in single quotes; a null
     * string concatenates as the text null, so an unset mb prints as mb='null'. sidModels is not
     * quoted and renders through the list's own toString, which calls toString on each PsModel.
     */
    @Override
    public String toString() {
        return "RegisterModel{" +
                "mb='" + mb + '\'' +
                ", scd='" + scd + '\'' +
                ", t='" + t + '\'' +
                ", sign='" + sign + '\'' +
                ", icd='" + icd + '\'' +
                ", pwd='" + pwd + '\'' +
                ", sex='" + sex + '\'' +
                ", co='" + co + '\'' +
                ", bir='" + bir + '\'' +
                ", name='" + name + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", qualificationPath='" + qualificationPath + '\'' +
                ", idPath='" + idPath + '\'' +
                ", idOppositePath='" + idOppositePath + '\'' +
                ", utype='" + utype + '\'' +
                ", mk='" + mk + '\'' +
                ", address='" + address + '\'' +
                ", website='" + website + '\'' +
                ", sidModels=" + sidModels +
                ", type='" + type + '\'' +
                '}';
    }
}
