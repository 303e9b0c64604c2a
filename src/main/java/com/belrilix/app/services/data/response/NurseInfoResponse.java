/*
 * Holds one NurseModel as the response payload, which can be read and replaced through getData and
 * setData on top of whatever BaseResponse carries. It also nests DataBean, a flat holder of dozens
 * of profile, rating, location and account fields, with a getter and a setter for each one.
 * DataBean in turn nests BankBean for card details. Neither nested class keeps any rule linking
 * its fields, so each setter overwrites exactly one value and touches nothing else.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.NurseModel;

import java.io.Serializable;
import java.util.List;

public class NurseInfoResponse extends BaseResponse implements Serializable {


    /**
     * Starts null, so getData returns null until setData assigns a value.
     */
    private NurseModel data;

    public NurseModel getData() {
        return data;
    }

    /**
     * Stores the given reference, so later changes to that NurseModel show through getData.
     * Passing null clears the payload.
     */
    public void setData(NurseModel data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built as new NurseInfoResponse.DataBean() without an outer
     * instance. It has only the default constructor, so String, Object, List and BankBean fields
     * start null and numeric fields start at 0.
     */
    public static class DataBean {

        private String id;
        /**
         * type and ntype are separate ints; setting one leaves the other unchanged.
         */
        private int type;
        private String sex;
        private String name;
        private String logo;
        private String phone;
        /**
         * A single String kept apart from the idcards list; updating one does not update the
         * other.
         */
        private String idcard;
        private String biry;
        private String geo;
        private String area;
        private String mid;
        private String platform;
        private String ver;
        private String cno;
        /**
         * The only long field here; the other time-like fields, such as authRealNameTime and
         * latestOrderTime, are int and cannot exceed 2147483647.
         */
        private long ltime;
        private String ota;
        private int status;
        private String pswitch;
        private int contribution;
        private int bratio;
        /**
         * totalIncome, withdrawalBalance and withdrawalTotal are ints, so they hold no fractional
         * part. A sum of them past Integer.MAX_VALUE wraps to a negative number without any error.
         */
        private int totalIncome;
        private int scount;
        private int cancelCount;
        private int sgrade;
        private int withdrawalBalance;
        private int withdrawalTotal;
        /**
         * An int rather than a boolean; nothing here gives meaning to its values, so callers
         * compare numbers themselves.
         */
        private int needSetPwd;
        private String url;
        private String address;
        private String contactNum;
        private String inviterId;
        private int inviterType;
        /**
         * Each auth flag has a matching Time int, for example authIdcard and authIdcardTime. They
         * are stored independently, so setting a flag does not stamp its time.
         */
        private int authRealName;
        private int authRealNameTime;
        private int authHeadImg;
        private int authHeadImgTime;
        private int authIdcard;
        private int authIdcardTime;
        private int authQualification;
        private int authQualificationTime;
        private int qualificationFlag;
        private int insuranceFlag;
        private String signature;
        private String nickname;
        private int level;
        private int points;
        private int goodComments;
        private int mediumComments;
        private int badComments;
        private int picComments;
        /**
         * Not derived from the comment counts above it. After setGoodComments(10), goodCommentRate
         * keeps whatever value it had until setGoodCommentRate is called.
         */
        private int goodCommentRate;
        /**
         * Typed Object, so any value can be stored. Callers must check with instanceof before
         * casting, unlike the String profile in NurseResumeResponse.
         */
        private Object profile;
        private int latestOrderTime;
        private int loginStatus;
        private int upgradeStatus;
        private String upgradeId;
        /**
         * Codes and names for province and city are separate fields. setCityCode(5) leaves
         * cityName as it was.
         */
        private int provinceCode;
        private String provinceName;
        private int cityCode;
        private String cityName;
        private int departmentCode;
        private int titleCode;
        private int invitationCount;
        private int ntype;
        private String company;
        /**
         * Null until setBank is called, so getBank().getCtime() on a fresh DataBean throws
         * NullPointerException.
         */
        private BankBean bank;
        /**
         * Plain int with no unit or range enforced here; the default is 0.
         */
        private int distance;
        /**
         * Unbounded wildcard lists, shared by idcards, qualifications and sps. Elements read out
         * as Object, and the compiler rejects add of anything but null through these references.
         */
        private List<?> idcards;
        private List<?> qualifications;
        private List<?> sps;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getBiry() {
            return biry;
        }

        public void setBiry(String biry) {
            this.biry = biry;
        }

        public String getGeo() {
            return geo;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getCno() {
            return cno;
        }

        public void setCno(String cno) {
            this.cno = cno;
        }

        /**
         * Returns the full long, so values above the int range survive the round trip with
         * setLtime.
         */
        public long getLtime() {
            return ltime;
        }

        public void setLtime(long ltime) {
            this.ltime = ltime;
        }

        public String getOta() {
            return ota;
        }

        public void setOta(String ota) {
            this.ota = ota;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPswitch() {
            return pswitch;
        }

        public void setPswitch(String pswitch) {
            this.pswitch = pswitch;
        }

        public int getContribution() {
            return contribution;
        }

        public void setContribution(int contribution) {
            this.contribution = contribution;
        }

        public int getBratio() {
            return bratio;
        }

        public void setBratio(int bratio) {
            this.bratio = bratio;
        }

        public int getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(int totalIncome) {
            this.totalIncome = totalIncome;
        }

        public int getScount() {
            return scount;
        }

        public void setScount(int scount) {
            this.scount = scount;
        }

        public int getCancelCount() {
            return cancelCount;
        }

        public void setCancelCount(int cancelCount) {
            this.cancelCount = cancelCount;
        }

        public int getSgrade() {
            return sgrade;
        }

        public void setSgrade(int sgrade) {
            this.sgrade = sgrade;
        }

        public int getWithdrawalBalance() {
            return withdrawalBalance;
        }

        public void setWithdrawalBalance(int withdrawalBalance) {
            this.withdrawalBalance = withdrawalBalance;
        }

        public int getWithdrawalTotal() {
            return withdrawalTotal;
        }

        public void setWithdrawalTotal(int withdrawalTotal) {
            this.withdrawalTotal = withdrawalTotal;
        }

        public int getNeedSetPwd() {
            return needSetPwd;
        }

        public void setNeedSetPwd(int needSetPwd) {
            this.needSetPwd = needSetPwd;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContactNum() {
            return contactNum;
        }

        public void setContactNum(String contactNum) {
            this.contactNum = contactNum;
        }

        public String getInviterId() {
            return inviterId;
        }

        public void setInviterId(String inviterId) {
            this.inviterId = inviterId;
        }

        public int getInviterType() {
            return inviterType;
        }

        public void setInviterType(int inviterType) {
            this.inviterType = inviterType;
        }

        public int getAuthRealName() {
            return authRealName;
        }

        public void setAuthRealName(int authRealName) {
            this.authRealName = authRealName;
        }

        public int getAuthRealNameTime() {
            return authRealNameTime;
        }

        public void setAuthRealNameTime(int authRealNameTime) {
            this.authRealNameTime = authRealNameTime;
        }

        public int getAuthHeadImg() {
            return authHeadImg;
        }

        public void setAuthHeadImg(int authHeadImg) {
            this.authHeadImg = authHeadImg;
        }

        public int getAuthHeadImgTime() {
            return authHeadImgTime;
        }

        public void setAuthHeadImgTime(int authHeadImgTime) {
            this.authHeadImgTime = authHeadImgTime;
        }

        public int getAuthIdcard() {
            return authIdcard;
        }

        public void setAuthIdcard(int authIdcard) {
            this.authIdcard = authIdcard;
        }

        public int getAuthIdcardTime() {
            return authIdcardTime;
        }

        public void setAuthIdcardTime(int authIdcardTime) {
            this.authIdcardTime = authIdcardTime;
        }

        public int getAuthQualification() {
            return authQualification;
        }

        public void setAuthQualification(int authQualification) {
            this.authQualification = authQualification;
        }

        public int getAuthQualificationTime() {
            return authQualificationTime;
        }

        public void setAuthQualificationTime(int authQualificationTime) {
            this.authQualificationTime = authQualificationTime;
        }

        public int getQualificationFlag() {
            return qualificationFlag;
        }

        public void setQualificationFlag(int qualificationFlag) {
            this.qualificationFlag = qualificationFlag;
        }

        public int getInsuranceFlag() {
            return insuranceFlag;
        }

        public void setInsuranceFlag(int insuranceFlag) {
            this.insuranceFlag = insuranceFlag;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public int getGoodCommentRate() {
            return goodCommentRate;
        }

        public void setGoodCommentRate(int goodCommentRate) {
            this.goodCommentRate = goodCommentRate;
        }

        /**
         * Returns the stored Object unchanged, or null while unset.
         */
        public Object getProfile() {
            return profile;
        }

        /**
         * Accepts any object, for example a String or a Map; no type check happens on the way in.
         */
        public void setProfile(Object profile) {
            this.profile = profile;
        }

        public int getLatestOrderTime() {
            return latestOrderTime;
        }

        /**
         * Takes an int, so a millisecond count from System.currentTimeMillis would have to be
         * narrowed and would lose its high bits.
         */
        public void setLatestOrderTime(int latestOrderTime) {
            this.latestOrderTime = latestOrderTime;
        }

        public int getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(int loginStatus) {
            this.loginStatus = loginStatus;
        }

        public int getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setUpgradeStatus(int upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }

        public String getUpgradeId() {
            return upgradeId;
        }

        public void setUpgradeId(String upgradeId) {
            this.upgradeId = upgradeId;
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

        /**
         * Returns the stored name even if cityCode has since been changed.
         */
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

        public int getInvitationCount() {
            return invitationCount;
        }

        public void setInvitationCount(int invitationCount) {
            this.invitationCount = invitationCount;
        }

        public int getNtype() {
            return ntype;
        }

        public void setNtype(int ntype) {
            this.ntype = ntype;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        /**
         * Returns the same BankBean instance that is stored here, so calling its setters changes
         * this DataBean's bank data.
         */
        public BankBean getBank() {
            return bank;
        }

        /**
         * Keeps the caller's reference rather than a copy; a later setBank(null) detaches it.
         */
        public void setBank(BankBean bank) {
            this.bank = bank;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         * A caller can iterate the result as Object elements; the list is null until setIdcards is
         * called.
         */
        public List<?> getIdcards() {
            return idcards;
        }

        /**
         * Accepts a list of any element type, for example List<String> or List<Integer>, because
         * the parameter is List<?>.
         */
        public void setIdcards(List<?> idcards) {
            this.idcards = idcards;
        }

        public List<?> getQualifications() {
            return qualifications;
        }

        public void setQualifications(List<?> qualifications) {
            this.qualifications = qualifications;
        }

        /**
         * Returns the stored sps list reference, or null while unset.
         */
        public List<?> getSps() {
            return sps;
        }

        public void setSps(List<?> sps) {
            this.sps = sps;
        }

        /**
         * Static nested inside DataBean and reached through DataBean.getBank. Four of its fields
         * are typed Object and two are int.
         */
        public static class BankBean {

            /**
             * nid, bank, name and card are Object, so the getters give no static type, and callers
             * must check before casting.
             */
            private Object nid;
            private Object bank;
            private Object name;
            private Object card;
            /**
             * ctime and utime are ints that default to 0 and are set independently; neither is
             * updated automatically.
             */
            private int ctime;
            private int utime;

            public Object getNid() {
                return nid;
            }

            public void setNid(Object nid) {
                this.nid = nid;
            }

            /**
             * Shares its name with DataBean.getBank but returns Object, so
             * dataBean.getBank().getBank() yields this Object field, not another BankBean.
             */
            public Object getBank() {
                return bank;
            }

            public void setBank(Object bank) {
                this.bank = bank;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getCard() {
                return card;
            }

            public void setCard(Object card) {
                this.card = card;
            }

            /**
             * Returns 0 until setCtime is called.
             */
            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public int getUtime() {
                return utime;
            }

            public void setUtime(int utime) {
                this.utime = utime;
            }
        }
    }
}
