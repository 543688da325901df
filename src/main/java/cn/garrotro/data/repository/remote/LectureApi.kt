/*
 * Retrofit service for the health-class endpoints. The four GET calls send the app id as a query
 * parameter, adding category id and page number and size where needed. The two POST calls are
 * form-encoded: one sends a field map built by the caller, the other sends the course id and the
 * collect flag. Both POST calls carry a secret_level header with value 2. Each call returns an
 * RxJava Observable of HttpResult, so no request is sent until the Observable is subscribed.
 */
package cn.garrotro.data.repository.remote

import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.domain.model.healthclass.HealthClassVo
import cn.garrotro.domain.model.healthclass.LastPlayVo

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

const val SECRET_LEVEL = "secret_level"

/**
 * 健康课堂http接口
 */
interface LectureApi {

    /**
     * 获取课程类别
     */
    @GET("/mjk/course/category")
    fun getCourseTypes(@Query("appid") appid: String
    ): Observable<HttpResult<List<HealthClassCategoryVo>>>

    /**
     * 获取课程推荐列表
     */
    @GET("/mjk/course/recommend")
    fun getCourseRecommend(@Query("appid") appid: String,
                           @Query("categoryId") categoryId: String
    ): Observable<HttpResult<ArrayList<HealthClassListVo>>>

    /**
     * 获取某个类别下的课程
     */
    @GET("/mjk/course/category/page/course")
    fun getCourseData(@Query("appid") appid: String,
                      @Query("page_num") pageNum: Int,
                      @Query("page_size") pageSize: Int,
                      @Query("categoryId") categoryId: String
    ): Observable<HttpResult<HealthClassVo>>

    /**
     * 获取最后一次播放，播放进度
     */
    @GET("/mjk/course/play/last/record")
    fun getCoursePlayFinal(@Query("appid") appid: String
    ): Observable<HttpResult<LastPlayVo>>

    /**
     * 上传视频播放状态
     */
    @Headers("$SECRET_LEVEL:2")
    @FormUrlEncoded
    @POST("/mjk/course/upload/play")
    fun updateClassPlayState(@FieldMap params: Map<String, String>
    ): Observable<HttpResult<Any>>

    /**
     * 视频收藏
     */
    @Headers("$SECRET_LEVEL:2")
    @FormUrlEncoded
    @POST("/mjk/course/collect")
    fun updateCollect(@Field("courseId") courseId: String,
                      @Field("collect") collect: Boolean
    ): Observable<HttpResult<Any>>
}
