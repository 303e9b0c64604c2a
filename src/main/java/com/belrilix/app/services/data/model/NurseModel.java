/*
 * Holds one care worker's profile as a serializable bean built on BasePersonModel, which supplies
 * the id and name that toString prints. It covers settlement ratio, bank and payout state,
 * identity and qualification documents, real-name verification results, review tallies, membership
 * level and points, and income. Every accessor reads or writes one field directly, with no
 * validation and no derived values. Fields that belong together, such as the review counts and the
 * good-review rate, therefore agree only if callers update them together. The nested SubjectType
 * enum maps numeric subject codes to constant names and Chinese labels by scanning its constants.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 护士模型
 */
public class NurseModel extends BasePersonModel implements Serializable {
    /**
     * Fixed stream identifier: Java serialization rejects a stream whose stored value differs from
     * this one, so changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 2943121709282482440L;
    /**
     * Has only a getter in this class; being protected, it can be assigned by subclasses or
     * same-package code, and otherwise keeps its default.
     */
    protected float bratio;//分成比例
    /**
     * Defaults to 0, which is neither listed category, so an unset profile matches neither a check
     * for 1 nor one for 2; like bratio it has no setter here.
     */
    protected int ntype = 0;//类别 1：普通护士 2：院前护士
    protected BankModel bank;//银行信息
    /**
     * Whole metres as an int with a 0 default, so a distance of 0 cannot be told apart from an
     * unset one; getter only.
     */
    protected int distance = 0;//距离（米）
    protected int eval = 0;//评分
    protected int sgrade = 0;//等级
    /**
     * Both document lists start null and have getters only, so callers must null-check before
     * iterating.
     */
    protected List<IdCardModel> idcards;//身份证信息
    protected List<IdCardModel> qualifications;//工作资质证照信息
    protected List<PsModel> sps;//主营业务
    /**
     * Kept as text rather than a boolean, so callers compare the strings "true" and "false"; it is
     * null until setNeedSetPwd is called.
     */
    protected String needSetPwd;//是否需要设置提现密码 true：需要；false：不需要
    /**
     * A float keeps about seven significant digits: above 131072, adjacent float values are more
     * than 0.01 apart, so not every cent amount can be held exactly. withdrawalBalance has a
     * setter, while withdrawalTotal below has only a getter.
     */
    protected float withdrawalBalance = 0f;//可提现金额
    protected float withdrawalTotal = 0f;//总收入
    protected String company;//所属机构
    protected String authRealName;//实名认证-姓名
    protected String authHeadImg;//实名认证-头像
    protected String authIdcard;//实名认证-身份证
    protected String authQualification;//实名认证-执业资格证
    /**
     * The status is a digit held as a String, so comparisons must be against "0" to "3" as text,
     * not as ints.
     */
    protected String qualificationFlag;//资质证照审核结果（0：未上传；1：审核中；2：审核通过；3：审核失败 ）
    protected String insuranceFlag;
    protected String contactNum;//联系方式
    protected String address;//地址
    protected String url;//用户头像
    /**
     * The fields from here on are private, unlike the protected ones above, so subclasses reach
     * them only through the accessors.
     */
    private int goodComments;//好评数
    private int mediumComments;//中评数
    private int badComments;//差评数
    private int picComments;//图片评论数
    /**
     * Stored independently of the three comment counts; nothing in this class recomputes it, so
     * setting goodComments leaves the rate unchanged.
     */
    private float goodCommentRate;//好评率
    private long latestOrderTime;//最近一次接单时间
    /**
     * Kept apart from serviceCategory below; the id and the object are set by separate setters,
     * and nothing here keeps them in agreement.
     */
    private int serviceCategoryId;//最近一次接单时ServiceCategoryId
    private int level;//会员等级
    private int points;//会员积分
    private ServiceCategoryModel serviceCategory;//服务品类，专业护士：1，工护：2
    private float totalIncome;//累计收入
    public int getServiceCategoryId() {
        return serviceCategoryId;
    }

    public void setServiceCategoryId(int serviceCategoryId) {
        this.serviceCategoryId = serviceCategoryId;
    }

    public ServiceCategoryModel getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(ServiceCategoryModel serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getSgrade() {
        return sgrade;
    }

    public void setSgrade(int sgrade) {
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

    public float getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(float goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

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

    /**
     * Stores the caller's list reference as is, so later changes to that list are seen through
     * getSps; null is accepted.
     */
    public void setSps(List<PsModel> sps) {
        this.sps = sps;
    }

    public List<PsModel> getSps() {
        return sps;
    }

    public int getNtype() {
        return ntype;
    }

    public float getBratio() {
        return bratio;
    }

    public BankModel getBank() {
        return bank;
    }

    public int getDistance() {
        return distance;
    }

    public int getEval() {
        return eval;
    }

    /**
     * Returns the internal list itself, which may be null; changes made through it alter this
     * model.
     */
    public List<IdCardModel> getIdcards() {
        return idcards;
    }

    public List<IdCardModel> getQualifications() {
        return qualifications;
    }

    public float getWithdrawalTotal() {
        return withdrawalTotal;
    }

    public float getWithdrawalBalance() {
        return withdrawalBalance;
    }

    public void setWithdrawalBalance(float withdrawalBalance) {
        this.withdrawalBalance = withdrawalBalance;
    }

    public void setBank(BankModel bank) {
        this.bank = bank;
    }

    public String getNeedSetPwd() {
        return needSetPwd;
    }

    public void setNeedSetPwd(String needSetPwd) {
        this.needSetPwd = needSetPwd;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(String insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public String getQualificationFlag() {
        return qualificationFlag;
    }

    public void setQualificationFlag(String qualificationFlag) {
        this.qualificationFlag = qualificationFlag;
    }

    public String getAuthQualification() {
        return authQualification;
    }

    public void setAuthQualification(String authQualification) {
        this.authQualification = authQualification;
    }

    public String getAuthIdcard() {
        return authIdcard;
    }

    public void setAuthIdcard(String authIdcard) {
        this.authIdcard = authIdcard;
    }

    public String getAuthHeadImg() {
        return authHeadImg;
    }

    public void setAuthHeadImg(String authHeadImg) {
        this.authHeadImg = authHeadImg;
    }

    public String getAuthRealName() {
        return authRealName;
    }

    public void setAuthRealName(String authRealName) {
        this.authRealName = authRealName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public String toString() {
        // Starts with id and name from the base class, then this class's fields. String fields are
        // wrapped in single quotes, nested models and lists print through their own toString, and
        // null prints as null. serviceCategoryId is not included.
        return "NurseModel{" +
                "id=" + id +
                ", name=" + name +
                ", bratio=" + bratio +
                ", ntype=" + ntype +
                ", bank=" + bank +
                ", distance=" + distance +
                ", eval=" + eval +
                ", sgrade=" + sgrade +
                ", idcards=" + idcards +
                ", qualifications=" + qualifications +
                ", sps=" + sps +
                ", withdrawalBalance=" + withdrawalBalance +
                ", needSetPwd='" + needSetPwd + '\'' +
                ", withdrawalTotal=" + withdrawalTotal +
                ", company='" + company + '\'' +
                ", authRealName='" + authRealName + '\'' +
                ", authHeadImg='" + authHeadImg + '\'' +
                ", authIdcard='" + authIdcard + '\'' +
                ", authQualification='" + authQualification + '\'' +
                ", qualificationFlag='" + qualificationFlag + '\'' +
                ", insuranceFlag='" + insuranceFlag + '\'' +
                ", contactNum='" + contactNum + '\'' +
                ", address='" + address + '\'' +
                ", url='" + url + '\'' +
                ", goodComments=" + goodComments +
                ", mediumComments=" + mediumComments +
                ", badComments=" + badComments +
                ", picComments=" + picComments +
                ", goodCommentRate=" + goodCommentRate +
                ", latestOrderTime=" + latestOrderTime +
                ", level=" + level +
                ", points=" + points +
                ", serviceCategory=" + serviceCategory +
                ", totalIncome=" + totalIncome +
                '}';
    }

    /**
     * 护士类型
     */
    public enum SubjectType {
        /**
         * The codes are not consecutive, so lookups must go through getValue rather than
         * ordinal(): PLATFORM has ordinal 8 but value 128.
         */
        UNKNOWN(0, "未知"),
        NURSING_ASSISTANT(1, "护工"),
        NURSE(2, "护士"),
        DOCTOR(3, "医生"),
        HOUSEKEEPING(4, "家政人员"),
        ORG_HOSPITAL(20, "医疗机构"),
        ORG_HOUSEKEEPING(30, "家政机构"),
        ORG_REST_HOMES(50, "养老机构"),
        PLATFORM(128, "平台人员");
        /**
         * Every constant passes both arguments, so these initial values are always replaced by the
         * constructor.
         */
        private int value = 0;
        private String cnDesc = "";

        SubjectType(int value, String cnDesc) {
            this.value = value;
            this.cnDesc = cnDesc;
        }

        public int getValue() {
            return value;
        }

        public String getCnDesc() {
            return cnDesc;
        }

        /**
         * Scans values() in declaration order and returns name() of the first constant whose value
         * matches, or "" if none does: getEnName(20) gives "ORG_HOSPITAL", while getEnName(5)
         * falls through to "". values() returns a fresh array on every call, so each lookup
         * allocates.
         */
        public static String getEnName(int value) {
            String ret = "";
            for (SubjectType subjectType : values()) {
                if (subjectType.getValue() == value) {
                    ret = subjectType.name();
                    break;
                }
            }
            return ret;
        }

        /**
         * Same linear scan as getEnName, but returns the Chinese label. It overloads the instance
         * getCnDesc() by its int parameter, and an unknown code such as 10 yields "".
         */
        public static String getCnDesc(int value) {
            String ret = "";
            for (SubjectType subjectType : values()) {
                if (subjectType.getValue() == value) {
                    ret = subjectType.getCnDesc();
                    break;
                }
            }
            return ret;
        }
    }

}
