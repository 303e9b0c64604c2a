package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.NavItemListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页导航条数据接口
 */

public interface NavItemApi {

    /**
     * 从服务端获取数据
     *
     * @param uid  用户Id
     * @param utype 用户类型
     * @param akind 数据的具体类型
     * @param area  城市Id
     * @param code  当前请求携带的code
     * @return
     */
    @GET("lst-nav-item.json")
    Observable<NavItemListResponse> fetchNavItems(@Query("uid") String uid, @Query("utype") int utype, @Query("akind") int akind, @Query("area") String area, @Query("code") String code);
}
