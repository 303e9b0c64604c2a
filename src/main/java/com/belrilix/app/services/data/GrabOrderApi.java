package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.GrabOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 从服务端获取将抢的订单
 */

public interface GrabOrderApi {

    /**
     * 根据用户Id获取该护士可接订单的列表信息
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 页面类型
     */
    @GET("lnaorders.json?")
    Observable<GrabOrderResponse> fetchGrabOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);

    /**
     * 根据用户Id、区域Id获取该护士可接订单的列表信息
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 订单类型
     * @param area 城市Id
     */
    @GET("lborders.json?")
    Observable<GrabOrderResponse> fetchGrabOrdersByArea(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype, @Query("area") String area);

    /**
     * 根据条件获取指派的可接订单列表信息
     *
     * @param uid  用户Id
     * @param idx  页面索引
     * @param size 页面容量
     * @param otype 用户类型
     */
    @GET("lnasorders.json?")
    Observable<GrabOrderResponse> fetchAssignedGrabOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);
}
