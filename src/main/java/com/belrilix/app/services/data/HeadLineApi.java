package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.HeadLineResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * headline接口接连
 */

public interface HeadLineApi {
    /**
     * 从服务端获取头条列表
     *
     * @param uid
     * @param utype
     * @param idx
     * @param size
     * @param akind
     * @param area
     * @return 头条资讯列表
     */
    @GET("ldyninfo.json")
    Observable<HeadLineResponse> fetchHeadLines(@Query("uid") String uid, @Query("utype") int utype, @Query("idx") int idx, @Query("count") int size, @Query("akind") int akind, @Query("area") String area);
}
