package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.NewsResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新闻相关的接口
 */

public interface NewsApi {

    /**
     * 根据条件获取受欢迎的文章
     *
     * @param uid   用户Id
     * @param utype 用户的类型
     * @param mode  数据类型
     * @param idx   分页索引页
     * @param count 单页记录数
     * @param kw    关键字
     * @param area  城市Id
     */
    @GET("news.json")
    Observable<NewsResponse> fetchNews(@Query("uid") String uid, @Query("utype") String utype, @Query("akind") int mode, @Query("idx") int idx,
                              @Query("count") int count, @Query("kw") String kw, @Query("area") String area);


}
