package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.BillListResponse;
import com.belrilix.app.services.data.response.CardListResponce;
import com.belrilix.app.services.data.response.InviteRecordResponse;
import com.belrilix.app.services.data.response.TakeCashListResponse;
import com.belrilix.app.services.data.response.TakeCashResponse;
import com.belrilix.app.services.ui.mine.bankcards.BankCardResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 钱包相关的接口，用于用户绑定自己的银行卡，同意发出提现申请
 */
public interface WalletApi {
    /**
     * 提现，生成提现记录
     *
     * @param uid          用户的Id
     * @param utype        用户类型(2,用户)
     * @param curr_balance 此时的账户余额
     * @param amount       添加的提现余额
     * @param channel      渠道(默认为10，即线下转账，后台放款)
     * @param account_name 开户行
     * @param account_no   银行账户
     * @param name         账户户主姓名
     * @param pwd          当前用户的登录密码
     * @param t            标记时间戳
     * @param sign         签名
     * @return TakeCashResponse 返回的提现信息对象
     */
    @POST("addwithdrawal.json?")
    @FormUrlEncoded
    Observable<TakeCashResponse> addWithdrawal(@Field("uid") String uid,
                                      @Field("utype") int utype,
                                      @Field("curr_balance") float curr_balance,
                                      @Field("amount") String amount,
                                      @Field("channel") String channel,
                                      @Field("account_name") String account_name,
                                      @Field("account_no") String account_no,
                                      @Field("bname") String name,//开户姓名
                                      @Field("pwd") String pwd,
                                      @Field("t") String t,
                                      @Field("sign") String sign
    );

    /**
     * 获取该用户提供其他人注册的记录( 邀请好友)
     *
     * @param uid    用户Id
     * @param utype  用户类型(1,2)
     * @param idx    分页索引号
     * @param count  分页记录数
     * @return InviteRecordResponse 该用户目前邀请注册的记录
     */
    @GET("myinvitations.json")
    Observable<InviteRecordResponse> fetchInviteRecords(@Query("uid") String uid,
                                               @Query("utype") int utype,
                                               @Query("idx") int idx,
                                               @Query("count") int count);

    /**
     * 获取提现列表
     * @param uid 用户id
     * @param utype 用户类型
     * @param stat 提现状态(0,申请中，1，已申请，9,被拒绝，-1，全部)
     * @param idx 分页索引页
     * @param count 单页记录数
     * @return
     */
    @GET("lwithdrawal.json")
    Observable<TakeCashListResponse> fetchWithdrawalList(@Query("uid") String uid,
                                                @Query("utype") int utype,
                                                @Query("stat") int stat,
                                                @Query("idx") int idx,
                                                @Query("count") int count);
    /**
     * 根据提供的条件获取余额记录
     * @param uid 用户Id
     * @param idx 分页索引号
     * @param count 分页记录数
     * @param t 标记本次请求的时间戳
     * @param sign 签名
     * @return BillListResponse 获取的余额记录
     */
    @GET("nbalance.json")
    Observable<BillListResponse> fetchBalanceBills(@Query("uid") String uid,
                                          @Query("idx") int idx,
                                          @Query("count") int count,
                                          @Query("t") String t,
                                          @Query("sign") String sign);

    /**
     * 注册后的消息开关（用户侧），与订单消息开关是并集关系，即只要是被打开了，都可以收到该类型的推送
     *
     * @param userId 用户Id
     * @param uType  用户类型(1,护士，2用户)
     * @param swch   开关(ON，OFF)
     * @return BaseResponse 当前开关的状态
     */
    @GET("pswitch.json")
    Observable<BaseResponse> switchPush(@Query("uid") String userId,
                               @Query("utype")int uType,
                               @Query("swch")String swch);

    /**
     * 获取银行卡列表的数据
     *
     * @param uid 用户id
     * @param utype 用户类型(1,护士,2用户)
     * @param t 标记时间戳
     * @param sign 签名
     * @return CardListResponce 用户所绑定的银行卡对象的实体类
     */
    @GET("lbankcard.json")
    Observable<CardListResponce> fetchBankCards(@Query("uid")String uid,
                                       @Query("utype")int utype,
                                       @Query("t")String t,
                                       @Query("sign")String sign);

    /**
     * 修改用户个性签名
     *
     * @param userId  用户Id
     * @param userType 用户类型(1,3)
     * @param signature    个性签名
     * @param t      时间戳
     * @param sign   签名
     * @return BaseResponse  签名修改的状态
     */
    @POST("updsignature.json?")
    @FormUrlEncoded
    Observable<BaseResponse> updateSignature(@Field("uid") String userId,
                                    @Field("utype") int userType,
                                    @Field("data") String signature,
                                    @Field("t") String t,
                                    @Field("sign") String sign);

    /**
     * 添加用户的银行卡信息
     *
     * @param uid 用户id
     * @param utype 用户类型
     * @param bname 开户行
     * @param bco 银行账户
     * @param bcd 银行账户户主姓名
     * @param scd 短信验证码
     * @param stat 银行卡状态(只能用于传0，添加的都是新的)
     * @param t 时间戳
     * @param sign 签名
     * @return BankCardResponse 添加银行卡状态的实体类
     */
    @POST("addbankcard.json?")
    @FormUrlEncoded
    Observable<BankCardResponse> addBankCard(@Field("uid")String uid,
                                    @Field("utype") int utype,
                                    @Field("bname") String bname,
                                    @Field("bco") String bco,
                                    @Field("bcd") String bcd,
                                    @Field("scd") String scd,
                                    @Field("stat") int stat,
                                    @Field("t") String t,
                                    @Field("sign") String sign);

    /**
     * 发送验证码到服务端
     *
     * @param mobile 被用来发送的电话
     * @param t      发送的时间戳
     * @param sign   签名
     * @return 验证码发送成功、失败的提示
     */
    @GET("smscode.json")
    Observable<BaseResponse> sendSmsCodeForWallet(@Query("mb") String mobile,
                                         @Query("t") String t,
                                         @Query("sign") String sign);

    /**
     * 是否接受订单后的消息通知开关设置
     *
     * @param userId 用户Id
     * @param uType  用户类型(1,护士，2用户)
     * @param swch   开关的状态(ON,OFF)
     * @return BaseResponse 当前的开关的状态
     */
    @GET("oswitch.json")
    Observable<BaseResponse> switchOrder(@Query("uid") String userId,
                                @Query("utype") int uType,
                                @Query("swch") String swch);

    /**
     * 删除用户与服务端相匹配的银行卡记录
     * @param uid 用户Id
     * @param utype 用户类型
     * @param id 待删记录Id
     * @param t 时间戳
     * @param sign 签名
     * @return
     */
    @POST("rmbankcard.json?")
    @FormUrlEncoded
    Observable<BaseResponse> removeBankCard(@Field("uid") String uid,
                                   @Field("utype") int utype,
                                   @Field("id") String id,
                                   @Field("t") String t,
                                   @Field("sign") String sign );

    @POST("defaultbankcard.json?")
    @FormUrlEncoded
    Observable<BaseResponse> setDefaultBankCard(@Field("uid") String uid,
                                         @Field("utype") int utype,
                                         @Field("id") String id,
                                         @Field("t") String t,
                                         @Field("sign") String sign);
    /**
     * 修改用户个人信息
     *
     * @param userId  用户Id
     * @param userType 用户类型(1,3)
     * @param pro    性别、生日
     * @param t      时间戳
     * @param sign   签名
     * @return BaseResponse  个人信息修改的状态
     */
    @POST("updprofile.json?")
    @FormUrlEncoded
    Observable<BaseResponse> updateProfile(@Field("uid") String userId,
                                  @Field("utype") int userType,
                                  @Field("profile") String pro,
                                  @Field("t") String t,
                                  @Field("sign") String sign);

}
