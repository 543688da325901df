/*
 * Declares the ranking screens' HTTP endpoints for Retrofit, and each call returns its decoded
 * body wrapped in HttpResult inside e_2. Reads use GET with query parameters, and writes send
 * form-encoded POST bodies. Every path starts with a slash, so Retrofit resolves it from the host
 * root and drops any path segment in the base URL.
 */
package cn.garrotro.miao.ranking.model;

import cn.garrotro.miao.net.HttpResult;
import cn.garrotro.miao.ranking.bean.StatusBean;
import cn.garrotro.miao.ranking.bean.department.RankingEnterpriseBean;
import cn.garrotro.miao.ranking.bean.departmentdetail.DeptDetailBean;
import cn.garrotro.miao.ranking.bean.departmentdetail.StaffRankingBean;
import cn.garrotro.miao.ranking.bean.remind.RemindBean;

import io.reactivex.e_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RankingApi {

    /**
     * 获取部门排名情况
     * @param enterpriseId
     * @param deptId
     * @return
     */
    @GET("/v1/ent/dept/home")
    e_2<HttpResult<DeptDetailBean>> getDeptDetailData(@Query("enterprise_id") String enterpriseId,
                                                    @Query("dept_id") String deptId);

    /**
     * 部门排名列表
     * @param rank_year
     * @param rank_day
     * @param type
     * @return
     */
    @GET("/v1/ent/m/deptrank")
    e_2<HttpResult<RankingEnterpriseBean>> getRankingEnterprise(@Query("rank_year") int rank_year,
                                                        @Query("rank_day") String rank_day,
                                                        @Query("type") int type);

    /**
     * 修改部门LOGO
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/ent/dept/upload/logo")
    e_2<HttpResult<StatusBean>> uploadLogo(@FieldMap Map<String, String> params);

    /**
     * 获取员工排名列表
     * @param params
     * @return
     */
    @GET("/v1/ent/m/userrank")
    e_2<HttpResult<StaffRankingBean>> getStaffRankingList(@QueryMap Map<String, String> params);

    /**
     * 点赞和取消点赞
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/ent/praise")
    e_2<HttpResult<StatusBean>> praise(@FieldMap Map<String, String> params);

    /**
     * 责令改善
     * @param remind_id
     * @param dept_id
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/ent/remind")
    e_2<HttpResult<StatusBean>> remindStaff(@Field("remind_id") String remind_id,
                                                 @Field("dept_id") String dept_id);

    /**
     * 责令改善的页面数据
     * @return
     */
    @GET("/v1/ent/remind/list")
    e_2<HttpResult<List<RemindBean>>> getRemindList();
}
