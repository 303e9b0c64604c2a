/*
 * Base profile shared by the account models, such as HouseCompanyModel, which inherits its
 * protected fields. It is Serializable with a fixed version id, and it defines nested constants
 * for account status codes and platform role bit flags. Most accessors pass values straight
 * through, but a few translate stored codes. Sex letters become Chinese labels, birthday text of
 * null or "null" becomes empty, push switches are stored as "T"/"F" text behind boolean setters
 * and checks, province and city names join into an area string, and title codes map to Chinese
 * title names.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * 个人基类
 */

public class BasePersonModel implements Serializable{

    /**
     * The fixed id keeps data serialized earlier readable while the field layout stays compatible;
     * changing it makes old stored instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -9095969735730862417L;
    /**
     * 用户状态
     */
    public interface UserStatus {

        /**
         * These status codes are plain values compared with ==, not bits: the negative codes are
         * review or removal states, 0 is normal, and 1 and 2 are separate states.
         */
        int CHECKING = -1;          // 待审核

        int CHECKED_FAIL = -2;      // 已拒绝

        int DELETED = -3;           // 已删除

        int AUDITING = 2;           // 已审核

        int BLACKLIST = 1;          // 已加入黑名单

        int NORMAL = 0;             // 正常

    }

    public interface PlatformRoleFlag {

        /**
         * Each role below is a single bit, so a person's roleFlag can hold several at once and is
         * tested with (roleFlag & BIT) != 0; NORMAL (0) means no bit is set.
         */
        int NORMAL = 0x00;             // 正常

        int BIT0_DEV = 0x0001;         // 研发人员

        int BIT1_TEST = 0x0002;        // 测试人员

        int BIT2_OP = 0x0004;          // 运营人员

        int BIT3_FINANCIAL = 0x0008;   // 财务人员

        int BIT7_SYS = 0x0080;         // 系统管理员

        int BIT8_SERVICE_POINTS_OP = 0x0100;//服务点运营人员

        int BIT10_ORG = 0x0400;         // 机构角色

        /**
         * The union of every role bit listed above:
         * 0x0001|0x0002|0x0004|0x0008|0x0080|0x0100|0x0400 = 0x058F, so (roleFlag & BIT_PLATFORM)
         * != 0 holds when the person has at least one of these roles.
         */
        int BIT_PLATFORM = BIT0_DEV | BIT1_TEST | BIT2_OP
                | BIT3_FINANCIAL | BIT8_SERVICE_POINTS_OP | BIT7_SYS | BIT10_ORG;          // 平台人员

    }

    protected String id;// 个人id

    /**
     * Defaults to 1, which equals TYPE_NORMAL declared near the end of the class.
     */
    protected int type = 1;// 1-普通个人用户，2-护士，4-机构（参见BasePersonModel.TYPE_*）

    protected String sex;

    protected String name;

    protected String logo;

    protected String phone;

    protected String biry;

    protected String geo;

    protected String mid;

    protected String platform;

    protected String ver;

    protected String cno;

    protected long ltime;

    protected String ota;

    /**
     * Defaults to 0, which matches UserStatus.NORMAL.
     */
    protected int status = 0;

    /**
     * Stored as text; the boolean setter writes "T" or "F", while the String overload stores any
     * value as given.
     */
    protected String pswitch;//是否接受个性化推送

    protected String appointmentSwitch;//是否接受预约推送信息

    protected float contribution;

    protected String scount;

    protected String idcard;//个人身份证号

    protected String profile;//个人简介

    protected String signature;//个人签名

    private int loginStatus;//用户的状态

    private String upgradeId;//升级编号

    private int upgradeStatus;//升级状态

    private int provinceCode;//省份的编号

    private String provinceName;//省份的名称

    private int cityCode;//城市的编号

    private String cityName;//城市的名称

    private int departmentCode;//归属科室的编号

    private int titleCode;//职称的编号

    /**
     * A bit set built from PlatformRoleFlag values; it defaults to 0, that is
     * PlatformRoleFlag.NORMAL.
     */
    private int roleFlag;//角色

    public int getRoleFlag() {
        return roleFlag;
    }

    public void setRoleFlag(final int roleFlag) {
        this.roleFlag = roleFlag;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(int departmentCode) {
        this.departmentCode = departmentCode;
    }

    public int getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }

    public String getUpgradeId() {
        return upgradeId;
    }

    public void setUpgradeId(String upgradeId) {
        this.upgradeId = upgradeId;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getScount() {
        return scount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    /**
     * Declared among the methods but an ordinary instance field; it starts at 0 and is included in
     * toString.
     */
    private int invitationCount = 0;//邀请的人数

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored code untranslated, for callers that need the raw value that getSex turns
     * into a label.
     */
    public String getOriginSex() {
        return sex;
    }

    /**
     * Matches case-insensitively, so "m" gives 男 and "f" gives 女; null or any other value gives
     * 未知, so this never returns null.
     */
    public String getSex() {
        if ("M".equalsIgnoreCase(sex)) {
            return "男";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "女";
        } else {
            return "未知";
        }
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Has a side effect: a null or literal "null" value is replaced in the field itself by "", so
     * after the first call toString also shows an empty birthday.
     */
    public String getBiry() {
        if (biry == null || "null".equals(biry)) {
            biry = "";// FIXME 暂时解决为空的问题
        }
        return biry;
    }

    public String getGeo() {
        return geo;
    }

    public String getMid() {
        return mid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVer() {
        return ver;
    }

    public String getCno() {
        return cno;
    }

    public long getLtime() {
        return ltime;
    }

    public String getOta() {
        return ota;
    }

    public int getStatus() {
        return status;
    }

    public String getPswitch() {
        return pswitch;
    }

    /**
     * Only "T" in either case counts as on; null, "F" or any other text reads as off. It goes
     * through getPswitch, so a subclass override of that getter is respected.
     */
    public boolean isPswitchOn() {
        if ("T".equalsIgnoreCase(getPswitch())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overloaded with setPswitch(String) further down; this version always stores exactly "T" or
     * "F", which isPswitchOn reads back reliably.
     */
    public void setPswitch(boolean pswitch) {
        if (pswitch) {
            this.pswitch = "T";
        } else {
            this.pswitch = "F";
        }
    }

    public String getAppointmentSwitch() {
        return appointmentSwitch;
    }

    /**
     * The field starts as null, which isBswitchOn treats as off until this setter is called.
     */
    public void setAppointmentSwitch(boolean appointmentSwitch) {
        if (appointmentSwitch) {
            this.appointmentSwitch = "T";
        } else {
            this.appointmentSwitch = "F";
        }
    }

    /**
     * Reads appointmentSwitch, the value written by setAppointmentSwitch, and treats only "T" in
     * either case as on.
     */
    public boolean isBswitchOn() {
        if ("T".equalsIgnoreCase(getAppointmentSwitch())) {
            return true;
        } else {
            return false;
        }
    }

    public float getContribution() {
        return contribution;
    }

    public void setContribution(float contribution) {
        this.contribution = contribution;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBiry(String biry) {
        // Applies the same null or "null" to empty normalisation as getBiry, so a value set here
        // never needs the getter's rewrite.
        this.biry = (biry == null || "null".equals(biry)) ? "" : biry;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setLtime(long ltime) {
        this.ltime = ltime;
    }

    public void setOta(String ota) {
        this.ota = ota;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the text unchanged, so a value such as "Y" would make isPswitchOn return false.
     */
    public void setPswitch(String pswitch) {
        this.pswitch = pswitch;
    }

    /**
     * 获取活动区域
     */
    public String getArea() {
        // Both names must be non-null, otherwise the result is ""; for example provinceName "A"
        // and cityName "B" give "A,B", and two empty names give ",".
        String area = "";
        if (provinceName != null && cityName != null) {
            area = provinceName + "," + cityName;
        }
        return area;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    /**
     * 用户类型
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * These are the values the type field holds; the default of 1 makes a new instance an ordinary
     * user.
     */
    public static final int TYPE_NURSE = 2;
    public static final int TYPE_INSTITUTION = 4;

    /**
     * 职称Code码转换
     */
    public String getTitleCodeChinese() {
        // The codes are grouped by tens: 11-13 are caregiver levels, 21-25 nursing ranks, 31-34
        // physician ranks, and 41-43 housekeeper levels. Code 0 means not set and gives "". Any
        // other value, such as 14 or 26, gives 未知.
        String cnTitleCode = "";
        if (titleCode == 11) {
            cnTitleCode = "初级护工";
        } else if (titleCode == 12) {
            cnTitleCode = "中级护工";
        } else if (titleCode == 13) {
            cnTitleCode = "高级护工";
        } else if (titleCode == 21) {
            cnTitleCode = "护士";
        } else if (titleCode == 22) {
            cnTitleCode = "护师";
        } else if (titleCode == 23) {
            cnTitleCode = "主管护师";
        } else if (titleCode == 24) {
            cnTitleCode = "副主任护师";
        } else if (titleCode == 25) {
            cnTitleCode = "主任护师";
        } else if (titleCode == 31) {
            cnTitleCode = "医师";
        } else if (titleCode == 32) {
            cnTitleCode = "主治医师";
        } else if (titleCode == 33) {
            cnTitleCode = "副主任医师";
        } else if (titleCode == 34) {
            cnTitleCode = "主任医师";
        } else if (titleCode == 41) {
            cnTitleCode = "初级家政员";
        } else if (titleCode == 42) {
            cnTitleCode = "中级家政员";
        } else if (titleCode == 43) {
            cnTitleCode = "高级家政员";
        } else if (titleCode == 0) {
            cnTitleCode = "";
        } else {
            cnTitleCode = "未知";
        }
        return cnTitleCode;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the translated getters, so sex shows its stored code
        // and biry can still show null if getBiry was never called.
        return "BasePersonModel{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", sex='" + sex + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", phone='" + phone + '\'' +
                ", biry='" + biry + '\'' +
                ", geo='" + geo + '\'' +
                ", mid='" + mid + '\'' +
                ", platform='" + platform + '\'' +
                ", ver='" + ver + '\'' +
                ", cno='" + cno + '\'' +
                ", ltime=" + ltime +
                ", ota='" + ota + '\'' +
                ", status=" + status +
                ", pswitch='" + pswitch + '\'' +
                ", appointmentSwitch='" + appointmentSwitch + '\'' +
                ", contribution=" + contribution +
                ", scount='" + scount + '\'' +
                ", idcard='" + idcard + '\'' +
                ", profile='" + profile + '\'' +
                ", signature='" + signature + '\'' +
                ", loginStatus=" + loginStatus +
                ", upgradeId='" + upgradeId + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", provinceCode=" + provinceCode +
                ", provinceName='" + provinceName + '\'' +
                ", cityCode=" + cityCode +
                ", cityName='" + cityName + '\'' +
                ", departmentCode=" + departmentCode +
                ", titleCode=" + titleCode +
                ", roleFlag=" + roleFlag +
                ", invitationCount=" + invitationCount +
                '}';
    }
}
