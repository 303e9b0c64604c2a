package com.belrilix.app.services.data;

import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.CommentWallResponse;
import com.belrilix.app.services.data.response.TagDictListResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 与评论相关的网络数据请求
 */

public interface CommentApi {
    /**
     * 根据标签类型获取标签列表
     *
     * @param userId 用户id
     * @param uType  用户类型
     * @param kind   数据类型(2，服务评论)
     * @param cate1  服务的一级类型id
     * @param scene  评论的场景(1:派单,2:接单,3:完单)
     * @param count  获取的数量(服务评论可以为空，获取全部)
     */
    @GET("lst-tag-dict.json")
    Observable<TagDictListResponse> fetchTagDictList(@Query("uid") String userId,
                                            @Query("utype") int uType,
                                            @Query("kind") int kind,
                                            @Query("cate1") int cate1,
                                            @Query("scene") int scene,
                                            @Query("count") int count);

    /**
     * 获取用户评论墙数据
     *
     * @param userId 用户id
     * @param uType  用户类型
     * @param type   用户类型(1,用户,护士)
     */
    @GET("lwcomment.json")
    Observable<CommentWallResponse> fetchCommentWall(@Query("uid") String userId,
                                            @Query("utype") String uType,
                                            @Query("kind") int type,
                                            @Query("idx") int idx,
                                            @Query("count") int count);

    /**
     * 评论点赞/取消赞
     *
     * @param userId 用户Id
     * @param uType  当前用户的类型(1，护士,2用户)
     * @param id     如果给用户点赞,传过来的是orderId;如果给护士点赞，传过来的id是cmtId,序列化Id
     * @param type   标记点赞的用户类型(1，护士,2用户)
     * @param kind   标记传过来的id类型(1,订单id，2=评论表的id)
     * @param mode   标记的模式(1,护士,2用户)
     * @param t      标记的时间戳
     * @param sign   签名
     */
    @POST("likes.json?")
    @FormUrlEncoded
    Observable<BaseResponse> likeComment(@Field("uid") String userId,
                                @Field("utype") String uType,
                                @Field("kind") String kind,
                                @Field("id") String id,
                                @Field("type") String type,
                                @Field("mode") String mode,
                                @Field("t") String t,
                                @Field("sign") String sign);

}
