package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.OrderListInfosResponse;
import com.belrilix.app.services.data.response.OrderListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 订单列表的数据请求
 */

public interface OrderListApi {

    /**
     * 根据用户ID获取等待中的订单列表
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 订单类型
     * @param stat 订单状态
     */
    @GET("lnwaorders.json?")
    Observable<OrderListResponse> fetchWaitingOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") int otype, @Query("stat") int stat, @Query("sort") int sort);

    /**
     * 根据用户ID获取进行中的订单列表
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 订单类型
     */
    @GET("lnporders.json?")
    Observable<OrderListResponse> fetchPendingOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);

    /**
     * 根据用户ID获取订单数量的信息
     *
     * @param uid 用户Id
     * @param utype 用户类型
     * @param otype 订单类型
     */
    @GET("orderqty.json?")
    Observable<OrderListInfosResponse> fetchOrderQty(@Query("uid") String uid, @Query("utype") String utype, @Query("otype") String otype);

    /**
     * 根据用户Id获取完成订单详情的列表信息
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 页面类型
     */
    @GET("lncorders.json?")
    Observable<OrderListResponse> fetchCompletedOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);

    /**
     * 根据用户Id获取匹配详情的列表信息
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 订单类型
     */
    @GET("lnmorders.json?")
    Observable<OrderListResponse> fetchMatchedOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);

    /**
     * 根据用户Id获取未付款的订单列表的信息
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 订单类型
     */
    @GET("lnuorders.json?")
    Observable<OrderListResponse> fetchUnpaidOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);

    /**
     * 根据用户Id获取未付款的订单列表的信息
     *
     * @param uid 用户Id
     * @param idx 页面索引
     * @param size 页面容量
     * @param otype 订单类型
     */
    @GET("lndorders.json?")
    Observable<OrderListResponse> fetchDeclinedOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size, @Query("otype") String otype);
}
