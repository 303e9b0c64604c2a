package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.ParaConfigListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 参数配置的数据获取接口
 */

public interface ParaConfigApi {
    /**
     * 根据提供的条件筛选获取参数
     * @param uid 用户id
     * @param utype 用户类型
     * @param akind 对应的数据情况码(对应system.data_dict中的code)
     * @param area 城市代码
     * @param key 参数名
     * @return ParaConfigListResponse 参数配置表中的数据模型
     */
    @GET("lst-para-config.json")
    Observable<ParaConfigListResponse> fetchParaConfigs(@Query("uid") String uid, @Query("utype")int utype, @Query("akind")int akind,
                                               @Query("area") String area, @Query("key")String key);

}
