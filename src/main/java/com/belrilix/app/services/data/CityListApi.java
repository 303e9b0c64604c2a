package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.CityListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取地址列表的数据请求
 */

public interface CityListApi {

    /**
     * 从服务端获取城市列表
     *
     * @param userId 用户的guid
     * @param uType  用户的类型
     * @param stat   用户当前定位的城市Id
     */
    @GET("lcity.json")
    Observable<CityListResponse> fetchCityList(@Query("uid") String userId, @Query("utype") int uType, @Query("stat") int stat);
}
