/*
 * Describes one service item or product as a serializable bean. It holds prices, stock and
 * purchase limits, three levels of category code, the owning organisation, spec entries and SKU
 * keys, plus display data such as tag, images and counts. Accessors read and write fields directly
 * with no checks, so limits such as minCount, maxCount and stock are enforced, if at all, by
 * callers. The nested constant interfaces give the int fields their meaning: spTag for tag,
 * RuleBit for rule, FlagBit for flag and ServiceWay for serviceWay. No serialVersionUID is
 * declared, so the runtime derives one from the class structure and any member change alters it.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目
 */
public class PsModel implements Serializable {

    /**
     * String fields start as "" rather than null, except groupName, which starts null; numeric
     * fields default to 0.
     */
    private int id = 0;
    //服务项目名称（如：护工服务）
    private String name = "";
    private float price = 0;
    private float marketPrice = 0;//市场价
    /**
     * Starts at -1 while the other prices start at 0, so an unset promotion price can be told
     * apart from a promotion price of 0; test for a negative value rather than for 0.
     */
    private float promotionPrice = -1;//推广价
    private String unit = "";
    private String desc = "";
    private int quantity = 0;
    private int type = 0;
    /**
     * No initializer, so an unset value is 0, outside the listed 1 to 3.
     */
    private int fieldType;//领域类别：1：居家 2：驻院 3：机构
    private String url = "";
    private int seq;//服务项目本次数量，查询时为0
    /**
     * Compared with FlagBit constants; GOVERNMENT_SUBSIDY is 1, the lowest bit.
     */
    private int flag;
    private int stock;//库存
    private long utime = 0;
    private float materialCost = 0;//材料费
    private float premium = 0;//品牌溢价
    /**
     * The listed codes equal the spTag constants below, so compare against those names; an unset
     * tag is 0, which is spTag.ALL.
     */
    private int tag;//PsModelTag:tag：普通1；热门：11；新品：12；推荐：13；促销：14
    private int serviceCount;//服务人数
    private int serviceGroupId;//服务分组id
    private String serviceGroupName ="";//服务分组名称
    private String imgUrl = "";//图片链接
    /**
     * A second group-name field next to serviceGroupName; the two are set by separate setters, and
     * nothing keeps them equal.
     */
    private String groupName;//服务分组名称
    private int pageview;//访问量
    private String orgId = "";
    private String orgName = "";
    private String orgPhone = "";//机构电话
    private int kind;//产品类型：1：服务 2：物品
    /**
     * A bit mask tested with RuleBit: (rule & RuleBit.BIT1) != 0 checks the second rule, and a
     * value of 3 has both BIT0 and BIT1 set.
     */
    private int rule;//规则：1<<0：政府事先预支费用、1<<1：政府事后补贴费用
    private String subTitle = "";//副标题
    private String sn = "";//国家统一编码
    private String icoUrl = "";//图标链接
    private int categoryCodeOne = 0;
    private int categoryCodeTwo = 0;
    private int categoryCodeThree = 0;
    /**
     * Starts as an empty ArrayList, so getSpecInfos returns a usable list until setSpecInfos is
     * given null.
     */
    private List<ServiceItemAttrModel> specInfos = new ArrayList<>();//规格信息
    /**
     * Each non-zero ServiceWay constant is a distinct power of two, so values can be tested with
     * &: 17 carries both HOME (1) and APPOINTMENT (16).
     */
    private int serviceWay = 0;//服务方式，取值见 ServiceWay
    /**
     * Both limits default to 0, and nothing here checks that minCount <= maxCount or that quantity
     * lies between them.
     */
    private int minCount=0;//购买时起始数量
    private int maxCount=0;//购买时最多数量
    private long skuId = 0;//库存主键
    private String skuCode = "";//库存类型

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public float getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(float promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public List<ServiceItemAttrModel> getSpecInfos() {
        return specInfos;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list appear in
     * this model.
     */
    public void setSpecInfos(List<ServiceItemAttrModel> specInfos) {
        this.specInfos = specInfos;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public int getCategoryCodeOne() {
        return categoryCodeOne;
    }

    public void setCategoryCodeOne(int categoryCodeOne) {
        this.categoryCodeOne = categoryCodeOne;
    }

    public int getCategoryCodeTwo() {
        return categoryCodeTwo;
    }

    public void setCategoryCodeTwo(int categoryCodeTwo) {
        this.categoryCodeTwo = categoryCodeTwo;
    }

    public int getCategoryCodeThree() {
        return categoryCodeThree;
    }

    public void setCategoryCodeThree(int categoryCodeThree) {
        this.categoryCodeThree = categoryCodeThree;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(int serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPageview() {
        return pageview;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public float getMaterialCost() {
        return materialCost;
    }

    public void setMaterialCost(float materialCost) {
        this.materialCost = materialCost;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getKind() {
        return kind;
    }

    public int getType() {
        return type;
    }

    public int getFieldType() {
        return fieldType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getDesc() {
        return desc;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSeq() {
        return seq;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public int getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(int serviceWay) {
        this.serviceWay = serviceWay;
    }

    public float getPremium() {
        return premium;
    }

    public void setPremium(float premium) {
        this.premium = premium;
    }

    @Override
    public String toString() {
        // Covers a subset of the fields: fieldType, premium, rule, orgName, subTitle, sn, icoUrl,
        // minCount and maxCount are not printed, so log output built from it will not show them.
        return "PsModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", marketPrice=" + marketPrice +
                ", promotionPrice=" + promotionPrice +
                ", unit='" + unit + '\'' +
                ", desc='" + desc + '\'' +
                ", quantity='" + quantity + '\'' +
                ", seq='" + seq + '\'' +
                ", kind=" + kind +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", flag=" + flag +
                ", utime=" + utime +
                ", materialCost=" + materialCost +
                ", tag=" + tag +
                ", serviceCount=" + serviceCount +
                ", serviceGroupId='" + serviceGroupId + '\'' +
                ", serviceGroupName='" + serviceGroupName + '\'' +
                ", groupName=" + groupName +
                ", imgUrl='" + imgUrl + '\'' +
                ", pageview='" + pageview + '\'' +
                ", orgId='" + orgId + '\'' +
                ", orgPhone='" + orgPhone + '\'' +
                ", stock=" + stock +
                ", serviceWay=" + serviceWay +
                ", categoryCodeOne=" + categoryCodeOne +
                ", categoryCodeTwo=" + categoryCodeTwo +
                ", categoryCodeThree=" + categoryCodeThree +
                ", skuId=" + skuId +
                ", skuCode='" + skuCode + '\'' +
                ", specInfos=" + specInfos +
                '}';
    }

    /**
     * 服务项目、商品的推荐等级
     */
    public interface spTag {
        /**
         * ALL (0) is also the default of an unset tag field, so a PsModel with no tag compares
         * equal to ALL.
         */
        int ALL = 0;//不限类别
        int NORMAL = 1;
        int HOT = 11;//热门
        int NEW_ARRIVAL = 12;//新品
        int RECOMMEND = 13;//推荐
        int FAVORABLE = 14;//促销
    }

    /**
     * 规则位
     */
    public interface RuleBit {
        int UNKNOWN = 0;
        /**
         * BIT0 is 1 and BIT1 is 2; combine them with | and test with &, since comparing rule with
         * == against either bit misses the combined value 3.
         */
        int BIT0 = 1 << 0;//规则1：政府事先预支费用
        int BIT1 = 1 << 1;//规则2：政府事后补贴费用
    }

    /**
     * 标志位
     */
    public interface FlagBit {
        int UNKNOWN = 0;
        int GOVERNMENT_SUBSIDY = 1;//是否为政府补贴项目
    }

    /**
     * 服务方式
     */
    public interface ServiceWay {
        /**
         * Zero means no bit is set; the other codes run 1, 2, 4 up to 64, one bit each.
         */
        int UNKONW = 0;//未定义
        int HOME = 1;//家政服务
        int STORE = 2;//店铺服务
        int CONSULT = 4;//资询
        int PRICE = 8;//价格
        int APPOINTMENT = 16;//到院服务
        int GOODS_REAL = 32;//实物商品
        int GOODS_VIRTUAL = 64;//虚拟商品
    }

}
