/*
 * Extends BasePersonModel with an organization or service-provider profile. It holds a commission
 * percentage, bank details, distance, evaluation and grade, and lists of identity-card images,
 * qualification images and services. It also holds a withdrawable balance, verification results
 * and Y/N flags, contact and address data, and review counts and good-review rate. Level, points,
 * total income and a set-password prompt complete it. Each accessor stores or returns the value
 * unchanged, so the list getters hand back the model's own list and changes made through them
 * change the model.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits every BasePersonModel field and helper, so getSex, getArea, the switch checks and
 * getTitleCodeChinese work unchanged on this type.
 */
public class HouseCompanyModel extends BasePersonModel implements Serializable{

	/**
	 * Versioned separately from BasePersonModel's id; Java serialization checks each class in the
	 * hierarchy against its own serialVersionUID.
	 */
	private static final long serialVersionUID = 6544041996695778421L;

	/**
	 * 结算点提成百分比
	 */
	protected float bratio;

	protected BankModel bank;

	protected int distance;

	protected int eval;
	
	protected int sgrade;

	/**
	 * Identity cards and qualifications share the IdCardModel type and are told apart only by
	 * which list holds them. Both lists stay null until a setter supplies one.
	 */
	protected List<IdCardModel> idcards;

	protected List<IdCardModel> qualifications;

	protected List<PsModel> sps;

	protected float withdrawalBalance;

    protected String company;//机构（化服）名称

    protected String authRealName;//已认证真实姓名

    protected String authHeadImg;//已认证头像审核结果

    protected String authIdcard;//已认证身份证审核结果

    protected String authQualification;//已认证资格证审核结果

    /**
     * Held as "Y"/"N" text with no boolean helper, unlike the "T"/"F" switches in BasePersonModel,
     * so callers compare the string directly.
     */
    protected String qualificationFlag;//资格证审核结果的标志是否通过 Y/N

    protected String insuranceFlag;//保险单审核结果的标志是否通过 Y/N

    protected String contactNum;//联系方式，个人电话

    protected String address;//化服地址

    protected String url;//机构营业执照

    /**
     * Defaults to 0, the first of the two values listed in the comment, until it is set.
     */
    protected int ntype;//机构性质,0-营业机构 1-非营业机构

    private int goodComments;//服务好评

    private int mediumComments;//服务中评

    private int badComments;//服务差评

    private int picComments;//有图评价

    /**
     * Stored as supplied; this class does not compute it from the good, medium and bad comment
     * counts.
     */
    private float goodCommentRate;//好评率

    private long latestOrderTime;//最新的订单的创建时间

    private int level;//等级

    private int points; //积分

    private float totalIncome;//总收入

    /**
     * A string, not a boolean, so callers compare its text to decide whether to prompt for a
     * password.
     */
    private String needSetPwd;//是否需要设置密码 若为TRUE,提示立即设置应给密码，引导用户去设置密码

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

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAuthRealName() {
        return authRealName;
    }

    public void setAuthRealName(String authRealName) {
        this.authRealName = authRealName;
    }

    public String getAuthHeadImg() {
        return authHeadImg;
    }

    public void setAuthHeadImg(String authHeadImg) {
        this.authHeadImg = authHeadImg;
    }

    public String getAuthIdcard() {
        return authIdcard;
    }

    public void setAuthIdcard(String authIdcard) {
        this.authIdcard = authIdcard;
    }

    public String getAuthQualification() {
        return authQualification;
    }

    public void setAuthQualification(String authQualification) {
        this.authQualification = authQualification;
    }

    public String getQualificationFlag() {
        return qualificationFlag;
    }

    public void setQualificationFlag(String qualificationFlag) {
        this.qualificationFlag = qualificationFlag;
    }

    public String getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(String insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

	public String getNeedSetPwd() {
		return needSetPwd;
	}

	public void setNeedSetPwd(String needSetPwd) {
		this.needSetPwd = needSetPwd;
	}

	public float getWithdrawalBalance() {
		return withdrawalBalance;
	}

	public void setWithdrawalBalance(float withdrawalBalance) {
		this.withdrawalBalance = withdrawalBalance;
	}

	/**
	 * Returns the stored list itself, which is null if setSps was never called.
	 */
	public List<PsModel> getSps() {
		return sps;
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

	public List<IdCardModel> getIdcards() {
		return idcards;
	}

	public List<IdCardModel> getQualifications() {
		return qualifications;
	}

	public void setBank(BankModel bank) {
		this.bank = bank;
	}

	public void setBratio(float bratio) {
		this.bratio = bratio;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setEval(int eval) {
		this.eval = eval;
	}

	public void setIdcards(List<IdCardModel> idcards) {
		this.idcards = idcards;
	}

	public void setQualifications(List<IdCardModel> qualifications) {
		this.qualifications = qualifications;
	}

	public void setSps(List<PsModel> sps) {
		this.sps = sps;
	}

	@Override
	public String toString() {
		// Prints only the fields declared in this class; it does not call super.toString, so
		// inherited fields such as id, name and status are absent.
		return "HouseCompanyModel{"
				+ "bratio=" + bratio + ", bank=" + bank + ", distance=" + distance + ", eval=" + eval + ", sgrade=" + sgrade + ", idcards=" + idcards + ", qualifications=" + qualifications
				+ ", sps=" + sps + ", withdrawalBalance=" + withdrawalBalance + ", company='" + company + '\'' + ", authRealName='" + authRealName + '\'' + ", authHeadImg='" + authHeadImg + '\''
				+ ", authIdcard='" + authIdcard + '\'' + ", authQualification='" + authQualification + '\'' + ", qualificationFlag='" + qualificationFlag + '\'' + ", insuranceFlag='" + insuranceFlag
				+ '\'' + ", contactNum='" + contactNum + '\'' + ", address='" + address + '\'' + ", url='" + url + '\'' + ", ntype=" + ntype + ", goodComments=" + goodComments + ", mediumComments="
				+ mediumComments + ", badComments=" + badComments + ", picComments=" + picComments + ", goodCommentRate=" + goodCommentRate + ", latestOrderTime=" + latestOrderTime + ", level=" + level
				+ ", points=" + points + ", totalIncome=" + totalIncome + ", needSetPwd='" + needSetPwd + '\'' + '}';
	}
}
