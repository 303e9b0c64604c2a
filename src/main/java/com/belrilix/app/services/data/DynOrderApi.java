package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.DynOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Sends only uid and paging; size goes out under the query name count.
 */
public interface DynOrderApi {
    /**
     * 从服务端获取最新的动态订单
     *
     * @param uid  用户Id
     * @param idx  当前页
     * @param size 页面容量
     */
    @GET("ldynorders.json")
    Observable<DynOrderResponse> fetchDynOrders(@Query("uid") String uid, @Query("idx") int idx, @Query("count") int size);
}
