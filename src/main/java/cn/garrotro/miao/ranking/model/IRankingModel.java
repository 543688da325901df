/*
 * Contract for the ranking network calls. Each method starts one request and reports its result
 * through the given ProgressSuscriber. It returns a Disposable so the caller, for example through
 * the list kept by BasePresent, can cancel the request later.
 */
package cn.garrotro.miao.ranking.model;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.data.entity.departmentdetail.DeptDetailBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingBean;
import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface IRankingModel {

    //获取部门排行榜
    Disposable getRankingEnterprise(int sorttype, String date, int deptId, ProgressSuscriber<RankingEnterpriseBean> sub);

    //根据部门id获取部门数据
    Disposable getDeptDetailData(String deptId, String date, ProgressSuscriber<DeptDetailBean> sub);

    //获取员工排行榜
    Disposable getStaffRankingList(Map<String, String> map, ProgressSuscriber<StaffRankingBean> sub);

    //点赞
    Disposable praise(Map<String, String> map, ProgressSuscriber<StatusBean> sub);

    //催一催
    Disposable remindStaff(String Id, String remindType, ProgressSuscriber<StatusBean> sub);

    //获取提醒列表
    Disposable getRemindList(ProgressSuscriber<List<RemindBean>> sub);

    /**
     * Follows the same pattern, with the request fields passed as a string map.
     */
    Disposable uploadLogo(Map<String, String> map, ProgressSuscriber<StatusBean> sub);
}
