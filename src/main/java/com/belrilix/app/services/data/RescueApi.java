package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.RescueDetailResponse;
import com.belrilix.app.services.data.response.RescueResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 向服务端发起请求，获取有关rescue
 */

public interface RescueApi {

    /**
     * Sends only the oid query parameter, with no uid, utype, t or sign. A null oId is left out of
     * the URL by Retrofit instead of being sent empty.
     */
    @GET("sos.json?")
    Observable<RescueDetailResponse> fetchRescueDetail(@Query("oid")String oId);

    /**
     *
     * @param uid 用户id
     * @param idx 分页索引号
     * @param count 每页的记录数
     * @param type 用户类型(2,用户，3，护士)
     * @param geo 用户所处的地理位置(没有城市则不可信)
     * @param area 城市代码
     * @return
     */
    @GET("lsos.json?")
    Observable<RescueResponse> fetchRescues(@Query("uid") String uid,
                                   @Query("idx") int idx,
                                   @Query("count") int count,
                                   @Query("utype") String type,
                                   @Query("geo") String geo,
                                   @Query("area") String area);
}
