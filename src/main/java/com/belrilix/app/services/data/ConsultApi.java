package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.ChatListResponse;
import com.belrilix.app.services.data.response.ConsultRoomResponse;
import com.belrilix.app.services.data.response.SocketResponse;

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
 * 频道相关的网络请求
 */

public interface ConsultApi {
    /**
     * 获取服务端的socket
     *
     * @param userId 用户Id
     * @param uType  用户类型
     */
    @GET("list-consult-socket.json?")
    Observable<SocketResponse> fetchConsultSocket(
            @Query("uid") String userId,
            @Query("utype") int uType);

    /**
     * 获取频道
     *
     * @param userId 用户Id
     * @param uType  用户类型
     */
    @GET("consult-room.json?")
    Observable<ConsultRoomResponse> fetchConsultRoom(
            @Query("uid") String userId,
            @Query("utype") int uType,
            @Query("id") String id);

    /**
     * 获取聊天记录
     *
     * @param userId 用户Id
     * @param uType  用户类型
     */
    @GET("list-consult-log.json?")
    Observable<ChatListResponse> fetchChatLog(
            @Query("uid") String userId,
            @Query("utype") int uType,
            @Query("id") String rid,
            @Query("idx") int idx,
            @Query("count") int count,
            @Query("t") String t,
            @Query("sign") String sign,
            @Query("stime")long stime,
            @Query("ver") String type
    );

    /**
     * 结束咨询
     *
     * @param userId 用户Id
     * @param uType  用户类型
     */
    @POST("end-consult.json?")
    @FormUrlEncoded
    Observable<BaseResponse> endConsult(
            @Field("uid") String userId,
            @Field("utype") int uType,
            @Field("id") String rid,
            @Field("t") String t,
            @Field("sign") String sign);

    /**
     * 发送文本消息
     *
     * @param userId 用户Id
     * @param uType  用户类型
     * @param data   消息数据
     * @param t      标记
     * @param sign   签名
     */
    @POST("send-txt-msg.json?")
    @FormUrlEncoded
    Observable<BaseResponse> sendTextMessage(
            @Field("uid") String userId,
            @Field("utype") int uType,
            @Field("id") String rid,
            @Field("data") String data,
            @Field("t") String t,
            @Field("sign") String sign);

    /**
     * 发送图片消息
     *
     * @param bodyParts 图片
     */
    @POST("send-img-msg.json?")
    @Multipart
    Observable<BaseResponse> sendImageMessage(@Part MultipartBody.Part[] bodyParts);

    /**
     * 发送语音消息
     *
     * @param bodyParts 语音
     */
    @POST("send-voc-msg.json?")
    @Multipart
    Observable<BaseResponse> sendVoiceMessage(@Part MultipartBody.Part[] bodyParts);
}
