/*
 * Carries the authentication details a user submits. For a nurse that is name, certificate number,
 * avatar and identity-card images, and nurse type. For an organization it is name, address,
 * representative phone, representative identity card, and licence and permit images. Area,
 * department and title are shared by both. Each field has a plain getter and setter with no
 * checks, so nulls and empty strings pass straight through. It does not implement Serializable, so
 * unlike the other models here it cannot go through Java object serialization.
 */
package com.belrilix.app.services.data.model;

public class AuthInfoModel {

    private String uid;
    /**
     * A String, unlike the int type field and TYPE_* constants in BasePersonModel, so comparisons
     * must use string equality.
     */
    private String utype;
    private String name;//护士-姓名
    private String icd;//护士-证件号（护士编号）
    private String avatarPath;//护士-头像
    private String idCardPath;//护士-身份证正面
    private String idCardBackPath;//护士-身份证背面
    /**
     * Kept as text, so callers compare against "1" and "2" as strings rather than as numbers.
     */
    private String type;//护士-护士类型(护生1/护士2)
    private String co;//机构名称
    private String addr;//机构地址
    private String mb;//机构法人电话
    private String url;//机构法人身份证
    private String licensePath;//机构营业执照
    private String qualifyFirstPath;//机构医疗机构执业许可证正面
    private String qualifySecondPath;//机构医疗机构执业许可证背面
    /**
     * A single free-form string, whereas BasePersonModel builds its area from separate province
     * and city names.
     */
    private String area; //代表片区
    /**
     * Department and title are ints that default to 0, so a value that was never set cannot be
     * told apart from an explicit 0.
     */
    private int dep; // 科室
    private int title; // 职称

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getDep() {
        return dep;
    }

    public void setDep(int dep) {
        this.dep = dep;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcd() {
        return icd;
    }

    public void setIcd(String icd) {
        this.icd = icd;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }

    public String getIdCardBackPath() {
        return idCardBackPath;
    }

    public void setIdCardBackPath(String idCardBackPath) {
        this.idCardBackPath = idCardBackPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public void setLicensePath(String licensePath) {
        this.licensePath = licensePath;
    }

    public String getQualifyFirstPath() {
        return qualifyFirstPath;
    }

    public void setQualifyFirstPath(String qualifyFirstPath) {
        this.qualifyFirstPath = qualifyFirstPath;
    }

    public String getQualifySecondPath() {
        return qualifySecondPath;
    }

    public void setQualifySecondPath(String qualifySecondPath) {
        this.qualifySecondPath = qualifySecondPath;
    }

    /**
     * Concatenates every field, including the identity-card and licence paths, so logging this
     * object writes them all out. Null strings print as null inside quotes, and the int fields dep
     * and title are also wrapped in quotes.
     */
    @Override
    public String toString() {
        return "AuthInfoModel{" +
                "uid='" + uid + '\'' +
                ", utype='" + utype + '\'' +
                ", name='" + name + '\'' +
                ", icd='" + icd + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", idCardPath='" + idCardPath + '\'' +
                ", idCardBackPath='" + idCardBackPath + '\'' +
                ", type='" + type + '\'' +
                ", co='" + co + '\'' +
                ", addr='" + addr + '\'' +
                ", mb='" + mb + '\'' +
                ", url='" + url + '\'' +
                ", licensePath='" + licensePath + '\'' +
                ", qualifyFirstPath='" + qualifyFirstPath + '\'' +
                ", qualifySecondPath='" + qualifySecondPath + '\'' +
                ", area='" + area + '\'' +
                ", dep='" + dep + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
