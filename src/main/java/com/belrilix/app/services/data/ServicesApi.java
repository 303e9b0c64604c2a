package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.ServicesResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 服务相关的网络请求
 */

public interface ServicesApi {

    /**
     * 获取服务列表数据请求
     *
     * @param userId 用户的Id
     * @param userType 用户的类型
     * @param kind 请求类型
     * @param type 返回的类型
     * @param area 区域Id
     */
    @GET("services.json?")
    Observable<ServicesResponse> fetchServices(@Query("uid") String userId,@Query("utype") int userType,@Query("kind") String kind,@Query("type") String type,@Query("area") String area);
}
