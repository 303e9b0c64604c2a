package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.data.response.RegionResponse;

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
 * 与城市更新相关的接口
 */

public interface RegionApi {

    /**
     * 从服务端获取区域列表
     *
     * @param uid   用户Id
     * @param utype 用户类型
     * @param code  城市Id
     * @return 区域列表
     */
    @GET("lregoin.json?")
    Observable<RegionResponse> fetchRegions(@Query("uid") String uid, @Query("utype") int utype, @Query("code") int code);

    /**
     * 将修改的城市信息传递到服务端
     *
     * @param uid   用户Id
     * @param utype 用户类型
     * @param area  城市编号
     * @param t     标记时间戳
     * @param sign  签名信息
     * @return 返回对应的响应体
     */
    @POST("updcity.json?")
    @FormUrlEncoded
    Observable<BaseResponse> updateCity(@Field("uid") String uid,
                               @Field("utype") int utype,
                               @Field("area") String area,
                               @Field("t") String t,
                               @Field("sign") String sign);

    /**
     * 认证
     * @param bodyParts body
     * @return
     */
    @POST("auth.json?")
    @Multipart
    Observable<NurseInfoResponse> uploadAuth(@Part MultipartBody.Part[] bodyParts);

    /**
     * 上传资质相片
     * @param bodyParts body
     * @return
     */
    @POST("qualification.json?")
    @Multipart
    Observable<NurseInfoResponse> uploadQualification(@Part MultipartBody.Part[] bodyParts);
}
