package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.CategoryListResponse;
import com.belrilix.app.services.data.response.ServicesListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 根据提供的城市Id获取上门服务的所有类别
 */

public interface ServiceCatalogApi {

    /**
     * 根据提供的对象从服务端获取所有的上门服务类别
     *
     * @param uid 用户Id
     * @param utype 用户类型
     * @param kind 数据大类
     * @param cate1 第一级分类
     * @param cate2 第二级分类
     * @param cate3 第三级分类
     * @param area 城市Id
     * @param oid 订单Id
     * @param kw 关键字
     * @return
     */
    @GET("lst-sp.json")
    Observable<ServicesListResponse> fetchServiceList(@Query("uid") String uid,
                                             @Query("utype") int utype,
                                             @Query("kind") int kind,
                                             @Query("cate1") int cate1,
                                             @Query("cate2") int cate2,
                                             @Query("cate3") int cate3,
                                             @Query("area") String area,
                                             @Query("oid") String oid,
                                             @Query("kw") String kw);

    /**
     * 根据提供的条件获取服务树
     * @param uid 用户id
     * @param utype 用户类型
     * @param hid 非空获取某个网点的服务
     * @param area 城市Id
     * @param oid 订单Id
     * @param lv 具体的服务等级(1,2,3)
     * @param kw 关键字
     * @param ext 附加的级别(父级Id)
     * @return
     */
    @GET("lst-city-sp-cate-tree.json")
    Observable<CategoryListResponse> fetchCategoryTree(@Query("uid")String uid,
                                              @Query("utype")int utype,
                                              @Query("kind")int hid,
                                              @Query("area")String area,
                                              @Query("oid")String oid,
                                              @Query("lv")int lv,
                                              @Query("kw")String kw,
                                              @Query("cate1")int ext);
}
