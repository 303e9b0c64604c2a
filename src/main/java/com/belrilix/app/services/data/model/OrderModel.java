/*
 * A read-only Serializable view of one order. It holds identity and type, status and assignment
 * status with their display text, money amounts, time and place, view count and distance, the ids
 * of both sides' reviews, and nested records for the user, nurse, patient, sps, cancellation and
 * consult room. Every private field has only a getter, so an instance is filled from data and then
 * only read. The one exception is consultInfo, a public field with a public roomId that is read
 * directly rather than through a getter. RoomInfo and ConsultInfo are Serializable, so serializing
 * an order also carries them when they are set.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * An order; otype 60 is a consult order, whose time is its expiry time and which has a chat room.
 */
public class OrderModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    private int otype;
    private int status;
    /**
     * Display text that travels alongside status; it is taken from the data, not derived from
     * status here, so the two can only match if the data keeps them matched.
     */
    private String statusChinese;
    private int assignStatus;
    /**
     * Same pairing for the assignment state: the int holds the value and the string holds its
     * display text.
     */
    private String assignStatusChinese;
    private int issueMode;
    private int serviceWay;
    /**
     * Two separate amounts; nothing here computes one from the other.
     */
    private float cost;
    private float serviceCost;
    /**
     * Kept as text, so comparing or sorting by it needs parsing first. For otype 60 it is the
     * expiry time rather than the service time.
     */
    private String time;
    private String area;
    /**
     * A single string, not two numbers, so any use as coordinates means splitting it first.
     */
    private String geo;
    private String community;
    private String communityName;
    private int pageview;
    /**
     * A primitive double, so it reads 0.0 when absent, which cannot be told apart from a real zero
     * distance.
     */
    private double distance;
    /**
     * Reviews are referenced by id, not embedded; each id is null when the data has none.
     */
    private String userCommentId;
    private String servicerCommentId;
    private UserModel user;
    private NurseModel nurse;
    private PatientModel patient;
    private List<PsModel> sps;
    /**
     * Holds who cancelled and why; it stays null when the data carries no cancellation, so check
     * before reading type or reason.
     */
    private OrderCancelModel oc;
    /**
     * Null unless the data includes room times; read it before comparing lastMsgTime with
     * servicerLastReadTime.
     */
    private RoomInfo roomInfo;
    /**
     * Public and without a getter; order.consultInfo.roomId throws NullPointerException when the
     * data has no consultInfo object.
     */
    public ConsultInfo consultInfo;
    private String auser;
    private String auserUrl;
    private String falt;
    private String book_time;
    private String create_time;
    private String gName;
    private String serviceName;
    private String serviceSubName;
    private String address;
    private String remark;
    /**
     * Separate float amounts; nothing here ties realPay to cost, coupon or subsidy, so each is
     * only what the data says.
     */
    private float coupon;
    private float subsidy;
    private float realPay;

    public String getOid() {
        return oid;
    }

    public int getOtype() {
        return otype;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusChinese() {
        return statusChinese;
    }

    public int getAssignStatus() {
        return assignStatus;
    }

    public String getAssignStatusChinese() {
        return assignStatusChinese;
    }

    public int getIssueMode() {
        return issueMode;
    }

    public int getServiceWay() {
        return serviceWay;
    }

    public float getCost() {
        return cost;
    }

    public float getServiceCost() {
        return serviceCost;
    }

    public String getTime() {
        return time;
    }

    public String getArea() {
        return area;
    }

    public String getGeo() {
        return geo;
    }

    public String getCommunity() {
        return community;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getPageview() {
        return pageview;
    }

    public double getDistance() {
        return distance;
    }

    public String getUserCommentId() {
        return userCommentId;
    }

    public String getServicerCommentId() {
        return servicerCommentId;
    }

    public UserModel getUser() {
        return user;
    }

    public NurseModel getNurse() {
        return nurse;
    }

    public PatientModel getPatient() {
        return patient;
    }

    public List<PsModel> getSps() {
        return sps;
    }

    public OrderCancelModel getOc() {
        return oc;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getAuser() {
        return auser;
    }

    public String getAuserUrl() {
        return auserUrl;
    }

    public String getFalt() {
        return falt;
    }

    public String getBook_time() {
        return book_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGName() {
        return gName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceSubName() {
        return serviceSubName;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public float getCoupon() {
        return coupon;
    }

    public float getSubsidy() {
        return subsidy;
    }

    public float getRealPay() {
        return realPay;
    }

    /**
     * The consult chat room's message times, to tell whether the servicer has unread messages.
     */
    public static class RoomInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private long lastMsgTime;
        private long servicerLastReadTime;

        public long getLastMsgTime() {
            return lastMsgTime;
        }

        public long getServicerLastReadTime() {
            return servicerLastReadTime;
        }
    }

    /**
     * Holds only the public roomId, reached as a plain field.
     */
    public static class ConsultInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String roomId;
    }
}
