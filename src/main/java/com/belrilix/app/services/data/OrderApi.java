package com.belrilix.app.services.data;

import com.belrilix.app.services.data.model.EstimateModel;
import com.belrilix.app.services.data.response.AlbumResponse;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.CommentDetailResponse;
import com.belrilix.app.services.data.response.CommentListResponse;
import com.belrilix.app.services.data.response.NurseInfoListResponse;
import com.belrilix.app.services.data.response.OrderResponse;
import com.belrilix.app.services.data.response.PushResponse;
import com.belrilix.app.services.data.response.UserCommentServiceResponse;
import com.belrilix.app.services.data.response.UserinfoResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 订单相关的接口(订单详情、订单完成、留言)
 */

public interface OrderApi {

    /**
     * 从服务端获取用户详情
     *
     * @param uId 用户Id
     * @return 用户详情
     */
    @GET("userinfo.json?")
    Observable<UserinfoResponse> fetchUserInfo(@Query("uid") String uId);

    /**
     * 从服务端获取订单详情
     *
     * @param oId 订单号
     * @return 订单详情
     */
    @GET("orderinfo.json?")
    Observable<OrderResponse> fetchOrderInfo(@Query("ono") String oId, @Query("otype") int type);

    /**
     * 从数据端获取留言
     *
     * @param uId    用户Id
     * @param utype  用户类型
     * @param akind  -1表示所有，2表示系统通知（如资金流水），3表示订单信息
     * @param index  页面索引
     * @param amount 页面容量
     * @return 返回留言
     */
    @GET("lmsg.json?")
    Observable<PushResponse> fetchPushMessages(@Query("uid") String uId, @Query("utype") int utype, @Query("akind") int akind, @Query("idx") String index, @Query("count") String amount);

    /**
     * 根据提供的条件获取需要的员工
     *  @param oId 修改订单的Id
     * @param type 组织类型(1,短期护士组织，2，长期护士组织，3，机构护士组织)
     * @param stat 状态(0,正常状态,1,在职，2,离职，3,废弃，4,删除，5,停诊，6,拒绝)
     * @param kw 关键字
     * @param swch 休班状态(ON,OFF)
     * @param idx 分页索引号
     * @param count 分页记录数
     * @param sort 排序列表字段(如,rate+,idx-)
     * @param t 标记此次发送数据的时间
     * @param sign 签名
     */
    @GET("lorgmem.json?")
    Observable<NurseInfoListResponse> fetchMemberList(@Query("oid") String oId,
                                             @Query("otype") int type,
                                             @Query("stat") int stat,
                                             @Query("kw") String kw,
                                             @Query("swch") String swch,
                                             @Query("idx") String idx,
                                             @Query("count") String count,
                                             @Query("sort") String sort,
                                             @Query("t") String t,
                                             @Query("sign") String sign);

    /**
     * 获取某个订单的评论详情
     *
     * @param uId  当前查阅订单评论的Id
     * @param uType  当前用户的类型(1，用户，3，护士)
     * @param oId 需要查询的订单Id
     */
    @GET("ordercommentinfo.json?")
    Observable<CommentDetailResponse> fetchOrderComments(@Query("uid") String uId,@Query("utype") int uType,@Query("cid") String oId);

    /**
     * 将订单分配给对应的护士
     *
     * @param uid 用户Id
     * @param utype 用户类型
     * @param oid 订单Id
     * @param otype 订单类型(短期，长期，机构)
     * @param mode 派单模式(1,抢单，2，指派抢单，3，指派)
     * @param rid 派单护士Id
     * @param rtype
     * @param t
     * @param sign
     */
    @POST("asorder.json?")
    @FormUrlEncoded
    Observable<BaseResponse> assignOrder(@Field("aid") String uid,
                                @Field("atype") int utype,
                                @Field("ono") String oid,
                                @Field("otype") int otype,
                                @Field("mode") int mode,
                                @Field("rid") String rid,
                                @Field("rtype") int rtype,
                                @Field("t") String t,
                                @Field("sign") String sign);

    /**
     * 将若干条消息状态修改为已读
     *
     * @param uId   用户Id
     * @param uType 用户类型
     * @param t     标记发送请求的时间戳
     * @param sign  签名
     * @return 返回是否修改成功
     */
    @FormUrlEncoded
    @POST("cmsg.json?")
    Observable<BaseResponse> sendMessages(@Field("uid") String uId, @Field("utype") int uType, @Field("t") String t, @Field("sign") String sign);

    /**
     * 将消息逻辑删除
     *
     * @param uId   用户Id
     * @param uType 用户类型
     * @param ids   消息Id
     * @param t     标记发送请求的时间戳
     * @param sign  签名
     * @return 返回是否删除成功
     */
    @FormUrlEncoded
    @POST("rmsg.json?")
    Observable<BaseResponse> removeMessages(@Field("uid") String uId, @Field("utype") int uType, @Field("ids") String ids, @Field("t") String t, @Field("sign") String sign);

    /**
     * 从服务端获取评论
     *
     * @param uId    用户Id
     * @param utype  用户类型
     * @param index  页面索引
     * @param amount 页面容量
     * @param oId    订单Id
     */
    @GET("lcomment.json?")
    Observable<CommentListResponse> fetchComments(@Query("uid") String uId, @Query("utype") String utype, @Query("idx") int index, @Query("count") int amount, @Query("rating") String oId);

    /**
     * 在订单详情中点击取消订单
     *
     * @param uId  用户Id
     * @param oId  订单Id
     * @param type 订单类型（1,普通订单，2，
     * @param rsn  取消原因（目前为空值，即NULL）
     * @param mode 订单状态
     * @param t    标记发送数据的时间戳
     * @param sign 签名
     * @return 返回取消订单后的订单详情
     */
    @POST("orderabort.json?")
    @FormUrlEncoded
    Observable<OrderResponse> abortOrder(@Field("uid") String uId, @Field("ono") String oId, @Field("otype") int type, @Field("rsn") String rsn, @Field("mode") String mode, @Field("t") String t, @Field("sign") String sign);

    /**
     * 在订单进行中时候点击完成订单
     *
     * @param uId  用户Id
     * @param oId  订单Id
     * @param mk   执行服务的护士编号，如果是其他人完成该订单，则填写其他人的用户Id
     * @param sftm 服务时长
     * @param t    标记发送数据的时间戳
     * @param sign 签名
     * @param otype 订单类型(短期，长期，机构)
     * @return 返回完成订单后的订单详情
     */
    @FormUrlEncoded
    @POST("orderdone.json?")
    Observable<OrderResponse> completeOrder(@Field("uid") String uId, @Field("ono") String oId, @Field("mk") String mk, @Field("sftm") long sftm, @Field("t") String t, @Field("sign") String sign, @Field("otype") int otype);

    /**
     * 在订单详情中点击确认订单
     *
     * @param uId  用户Id
     * @param oId  订单Id
     * @param t    标记发送数据的时间戳
     * @param sign 签名
     * @param otype 订单类型(短期，长期，机构)
     * @return BaseResponse 返回确认订单后的订单详情
     */
    @POST("border.json?")
    @FormUrlEncoded
    Observable<BaseResponse> confirmOrder(@Field("uid") String uId, @Field("ono") String oId, @Field("t") String t, @Field("sign") String sign, @Field("otype") int otype);

    /**
     * 在订单详情中点击取消订单，而且需要该方法额提示取消订单再次确认框是否显示
     *
     * @param uId  用户Id
     * @param oId  订单Id
     * @param t    标记发送数据的时间戳
     * @param sign 签名
     * @param otype 订单类型(短期，长期，机构)
     * @param rsn 请求取消的理由
     * @return BaseResponse 取消的结果（成功等）
     */
    @POST("orderabort.json?")
    @FormUrlEncoded
    Observable<BaseResponse> abortOrderBase(@Field("uid") String uId, @Field("ono") String oId, @Field("t") String t, @Field("sign") String sign, @Field("otype") int otype,@Field("rsn") String rsn);

    /**
     * 提交订单评论信息
     *
     * @param uid  用户Id
     * @param oid  订单Id
     * @param t    标记发送数据的时间戳
     * @param sign 签名
     * @param data 图片列表
     * @param comment 评论内容
     * @param tag 评论标签Id
     * @param otype 订单类型
     * @return UserCommentServiceResponse 返回该次评论状态的结果信息
     */
    @FormUrlEncoded
    @POST("updorderugrade.json?")
    Observable<UserCommentServiceResponse> upgradeOrderComment(@Field("uid") String uid,
                                                      @Field("ono") String oid,
                                                      @Field("t") String t,
                                                      @Field("sign") String sign,
                                                      @Field("data") String data,
                                                      @Field("comment") String comment,
                                                      @Field("tag") String tag,
                                                      @Field("otype") int otype);


    /**
     * 添加图片,上传照片
     *
     * @param bodyParts 图片
     */
    @POST("addphoto.json?")
    @Multipart
    Observable<EstimateModel> uploadPhoto(@Part MultipartBody.Part[] bodyParts);

    /**
     * 获取图片显示列表
     * @param uid 用户id
     * @param utype 用户类型
     * @param id 检查订单id或者套餐id，设置该参数
     * @return AlbumResponse 回调数据模型
     */
    @GET("album.json?")
    Observable<AlbumResponse> fetchAlbum(@Query("uid") String uid,
                                @Query("utype") int utype,
                                @Query("id") String id);

    /**
     * 删除相片
     * @param uid 用户id
     * @param utype  用户类型
     * @param id 照片id
     * @param t 时间戳
     * @param sign 签名信息
     * @return BaseResponse 删除状态回调
     */
    @POST("delphoto.json?")
    @FormUrlEncoded
    Observable<BaseResponse> deletePhoto(@Field("uid") String uid,
                                @Field("utype") int utype,
                                @Field("id") String id,
                                @Field("t") String t,
                                @Field("sign") String sign);


    /**
     * 将一条消息彻底删除(不可恢复)
     * @param uid 用户id
     * @param utype 用户类型
     * @param ids 删除消息的id
     * @param t 删除时间戳
     * @param sign  签名信息
     * @return BaseResponse 该消息删除状态回调
     */
    @POST("delmsg.json?")
    @FormUrlEncoded
    Observable<BaseResponse> deleteMessages(@Field("uid") String uid,
                                   @Field("utype") int utype,
                                   @Field("ids") String ids,
                                   @Field("t") String t,
                                   @Field("sign") String sign);
}
