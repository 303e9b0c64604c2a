package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.LoginResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.data.response.UpgradeResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 账户相关的网络服务请求
 */

public interface AccountApi {

    /**
     * 从服务端获取广告信息
     *
     * @param uid   用户ID
     * @param utype 用户类型
     * @param akind 广告所放的位置
     * @return 广告数据
     */
    @GET("list-ad.json?")
    Observable<AdvResponse> fetchAds(@Query("uid") String uid, @Query("utype") int utype, @Query("akind") int akind, @Query("area") String area);

    /**
     * 从服务端获取护士个人信息
     *
     * @param userId
     * @param userType
     * @return
     */
    @GET("nurseinfo.json?")
    Observable<NurseInfoResponse> fetchNurseInfo(@Query("uid") String userId, @Query("utype") String userType);

    /**
     * 发送验证码到服务端
     *
     * @param mobile 被用来发送的电话
     * @param t      发送的时间戳
     * @param sign   签名
     * @return 验证码发送成功、失败的提示
     */
    @GET("smscode.json?")
    Observable<BaseResponse> sendSmsCode(@Query("mb") String mobile, @Query("t") String t, @Query("sign") String sign);

    /**
     * 发送请求告诉服务端更新用户的位置信息
     *
     * @param userId  用户Id
     * @param userType 用户类型(1,3)
     * @param geo 用户逆地址定位信息
     * @param area   用户选择的城市区域
     */
    @POST("updgeo.json?")
    @FormUrlEncoded
    Observable<BaseResponse> updateGeo(@Field("uid") String userId,
                              @Field("utype") String userType,
                              @Field("geo") String geo,
                              @Field("area") String area);

    /**
     * 将需要重置的手机号、短信验证码，新密码及用户类型等信息发送到服务端，由服务端进行处理
     *
     * @param mb    需要重置密码的手机号
     * @param scd   短信验证码
     * @param utype 用户类型(1,3)
     * @param pwd   密码
     * @param t     标记时间戳
     * @param sign  签名
     * @param type  用户类型(用于区分是护士或者用户(1,3))
     */
    @POST("forgotpwd.json?")
    @FormUrlEncoded
    Observable<BaseResponse> resetPassword(@Field("mb") String mb, @Field("scd") String scd,
                                  @Field("utype") String utype, @Field("pwd") String pwd,
                                  @Field("t") String t, @Field("sign") String sign, @Field("type") int type);

    /**
     * 从服务端获取软件更新信息
     *
     * @param uid   用户ID
     * @param utype 用户类型
     * @param cno   渠道号
     * @param ver   版本号
     * @param pl    平台
     * @param kind
     * @param area  当前用户选择的城市，不在本地定位页
     * @return 更新信息数据
     */
    @GET("upgrade.json?")
    Observable<UpgradeResponse> checkUpgrade(@Query("uid") String uid, @Query("utype") String utype, @Query("cno") String cno, @Query("ver") String ver, @Query("pl") String pl, @Query("kind") String kind, @Query("area") String area);

    /**
     * 根据提供的信息去服务端注册新的账号
     *
     * @param mb    用户使用的手机号
     * @param pwd   用户提供的密码
     * @param scd   短信验证码
     * @param utype 该账号的用户类型(护士或用户)
     * @param t     标记该次请求的时间戳
     * @param sign  签名信息
     * @param pl    该请求到达服务端时，所携带的用户的平台信息
     * @param cno   所携带的渠道信息
     * @param ver   该请求来源的app版本号
     * @return 表明用户注册成功或失败
     */
    @POST("regappuser.json?")
    @FormUrlEncoded
    Observable<BaseResponse> register(@Field("mb") String mb, @Field("pwd") String pwd, @Field("scd") String scd,
                             @Field("utype") String utype, @Field("pl") String pl,
                             @Field("ver") String ver, @Field("cno") String cno, @Field("t") String t, @Field("sign") String sign);

    /**
     * 保存用户反馈意见
     *
     * @param uid   用户Id
     * @param type  用户类型(1,2,3,4)
     * @param mb    用户手机号
     * @param ver   app版本号
     * @param pl    上传平台(1,苹果，2，安卓)
     * @param dt    设备类型(自己区分苹果、安卓，1，苹果，2，安卓)
     * @param os    系统型号
     * @param imei  设备的唯一标记
     * @param wl    设备所在的网络环境(ap,gprs等)
     * @param data  反馈意见
     * @param ftype 订单id或者咨询id
     * @return BaseResponse 返回判断意见是否反馈成功
     */
    @GET("addfeedback.json?")
    Observable<BaseResponse> addFeedback(@Query("uid") String uid,
                                @Query("type") String type,
                                @Query("mb") String mb,
                                @Query("ver") String ver,
                                @Query("pl") String pl,
                                @Query("dt") String dt,
                                @Query("os") String os,
                                @Query("imei") String imei,
                                @Query("wl") String wl,
                                @Query("data") String data,
                                @Query("ftype") String ftype);

    /**
     * 保存用户访问地址
     *
     * @param uid   用户Id
     * @param type  用户类型(1,2,3,4)
     * @param vl    访问的地址
     * @param t     标签时间戳
     * @param sign  签名
     * @param pl    上传平台(1,苹果，2，安卓)
     * @param ver   app版本号
     * @param cno   渠道号
     * @param dt    设备类型(自己区分苹果、安卓，1，苹果，2，安卓)
     * @param os    系统型号
     * @param wl    设备所在的网络环境(ap,gprs等)
     * @param mid   设备的唯一标记
     * @param area  用户此刻选择的城市，不在本地定位页，则使用古哥得定位的经纬度
     * @param cm    标记当前地址的备注信息
     * @return BaseResponse 返回访问地址信息是否保存成功
     */
    @POST("addvisit.json?")
    @FormUrlEncoded
    Observable<BaseResponse> addVisit(@Field("uid") String uid,
                             @Field("utype") String type,
                             @Field("vl") String vl,
                             @Field("t") String t,
                             @Field("sign") String sign,
                             @Field("pl") String pl,
                             @Field("ver") String ver,
                             @Field("cno") String cno,
                             @Field("dt") String dt,
                             @Field("os") String os,
                             @Field("wl") String wl,
                             @Field("mid") String mid,
                             @Field("area") String area,
                             @Field("cm") String cm);

    /**
     * 根据提供的信息去服务端登录
     *
     * @param mb    用户使用的手机号
     * @param pwd   用户提供的密码
     * @param sign  签名信息
     * @param utype 该账号的用户类型(护士或用户)
     * @param t     标记该次请求的时间戳
     * @param pl    该请求到达服务端时，所携带的用户的平台信息
     * @param ver   该请求来源的app版本号
     * @param cno   所携带的渠道信息
     * @param mid   当前手机的唯一标识id
     * @param dt    1表示苹果设备，2表示安卓设备
     * @param os    当前手机的厂商版本信息
     * @param wl    当前使用的网络类型 ap表示wifi,gprs表示2g或3g
     * @param scd   标识短信验证码登录，非空则不需要密码
     * @param mode  登录模式 jpush 表示推送给的registration_id ，gcm表示推送给google的registration_id
     * @return LoginResponse 用户登录成功或失败信息
     */
    @POST("login.json?")
    @FormUrlEncoded
    Observable<LoginResponse> login(@Field("mb") String mb, @Field("pwd") String pwd, @Field("sign") String sign,
                           @Field("utype") String utype, @Field("t") String t, @Field("pl") String pl,
                           @Field("ver") String ver, @Field("cno") String cno, @Field("mid") String mid,
                           @Field("dt") String dt, @Field("os") String os, @Field("wl") String wl, @Field("scd") String scd, @Field("mode") String mode);
}
