/*
 * Holds one operation log entry as a serializable bean: the id of the object acted on, an int
 * operation code, a free-text remark and the time as a string. The nested AllVisitType interface
 * lists the operation codes for type, grouped into numeric ranges by area, such as orders,
 * payment, messages, comments and service objects. Accessors store values directly with no checks.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

public class RecordModel implements Serializable {
    private static final long serialVersionUID = -6540916130211779502L;

    /**
     * The String fields start as "" rather than null, so toString prints '' for an unset field
     * unless a setter was given null.
     */
    protected String id = "";//操作对象id
    protected int type = 0;//操作分类
    protected String remark = "";//标志：具体操作说明，方便翻日志
    /**
     * Kept as text and never parsed here, so its format is whatever the caller supplies.
     */
    protected String time = "";//交易时间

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "RecordModel{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", remark='" + remark + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Interface fields are implicitly public static final. Every code below is distinct, so type
     * alone identifies the operation. ORDER_FINISH (150) lies outside the 10 to 19 order block,
     * and the album and media codes (70 to 76) sit between other ranges, so a range test such as
     * 10 <= type < 20 does not catch every order code. A login can be recorded as USER_LOGIN (3)
     * or as APP_EVENT_LOGIN (1001); these are different codes, so queries by type must name the
     * right one.
     */
    public interface AllVisitType {

        //未知
        int UNKNOWN = 0;

        //系统前台事件
        int APP_EVENT = 1000;
        //用户登录
        int APP_EVENT_LOGIN = 1001;
        //用户登出
        int APP_EVENT_LOGOUT = 1002;


        //发送短信验证码
        int SMS_CODE = 1;
        //用户注册
        int USER_REGISTER = 2;
        //用户登录
        int USER_LOGIN = 3;
        //认证身份证号码
        int AUTH_IDCARD = 4;
        //认证有效证照
        int AUTH_QUALIFICATION = 5;


        //浏览订单
        int ORDER_VIEW = 10;
        //浏览紧急求助
        int SOS_VIEW = 11;
        //新建订单
        int ORDER_NEW = 12;
        //修改订单
        int ORDER_MODIFY = 13;
        //取消订单
        int ORDER_CANCEL = 14;
        //删除订单
        int ORDER_DELETE = 15;
        //进入待服务
        int ORDER_INTO_NEW = 16;
        //退出待服务
        int ORDER_EXIT_NEW = 17;
        //同意订单
        int ORDER_ACCEPT = 18;
        //拒绝（退回订单）
        int ORDER_DECLINE = 19;
        //完成订单
        int ORDER_FINISH = 150;

        //浏览服务人员信息
        int VIEW_SERVICER = 20;
        //浏览服务项目信息
        int VIEW_SERVICE_PROJECT = 21;
        //浏览服务类别信息
        int VIEW_SERVICE_KIND = 22;
        //浏览服务分组信息
        int VIEW_CATEGORY = 23;

        //浏览动态
        int VIEW_DYNAMIC = 30;
        //浏览文章
        int VIEW_ARTICLE = 31;

        //浏览取消信息
        int VIEW_CANCEL = 40;
        //浏览退款信息
        int VIEW_REFUND = 41;

        //浏览广告信息
        int VIEW_ADVERTISEMENT = 50;

        //浏览护工社区言论信息
        int VIEW_NURSE_COMMUNITY = 60;
        //浏览护工商城信息
        int VIEW_SHOPPING_MALL = 61;

        //添加地址
        int ADDRESS_ADD = 90;
        //修改地址
        int ADDRESS_MODIFY = 91;
        //去除地址
        int ADDRESS_DELETE = 92;
        //删除地址
        int ADDRESS_REMOVE = 93;

        //进入支付
        int PAY_INTO = 100;
        //退出支付
        int PAY_EXIT = 110;
        //完成支付
        int PAY_FINISH = 120;

        //阅读消息
        int MESSAGE_READ = 200;
        //删除消息
        int MESSAGE_DELETE = 210;
        //清空消息
        int MESSAGE_CLEAR = 220;

        //添加评论
        int COMMENT_ADD = 300;
        //修改评论
        int COMMENT_MODIFY = 301;
        //浏览评论
        int COMMENT_VIEW = 302;
        //回复评论
        int COMMENT_REPLY = 303;
        //删除评论
        int COMMENT_DELETE = 304;

        //点赞
        int LIKES = 350;
        //取消点赞
        int LIKES_CANCEL = 351;
        //点踩
        int DISLIKES = 360;
        //取消点踩
        int DISLIKES_CANCEL = 361;
        //分享
        int SHARE = 370;

        //添加服务对象信息
        int SERVICE_OBJECT_ADD = 500;
        //修改服务对象信息
        int SERVICE_OBJECT_MODIFY = 501;
        //去除服务对象信息
        int SERVICE_OBJECT_DELETE = 502;
        //删除服务对象信息
        int SERVICE_OBJECT_REMOVE = 503;
        //浏览服务对象信息
        int SERVICE_OBJECT_VIEW = 504;

        //发放优惠券
        int COUPON_ISSUE = 520;

        //结算
        int SETTLEMENT = 600;

        //添加护工护理图集信息
        int ALBUM_ADD = 70;
        //删除护工护理图集信息
        int ALBUM_DELETE = 71;
        //添加护工护理视频信息
        int MEDIA_ADD = 75;
        //删除护工护理视频信息
        int MEDIA_DELETE = 76;


        //记录错误
        int APP_ERROR = 9999;

        //后台事件
        int BACKGROUD_EVENT = 100000;

    }
}
