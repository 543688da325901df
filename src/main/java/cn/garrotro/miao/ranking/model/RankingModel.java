/*
 * Lazily created singleton that implements IRankingModel by forwarding each call to the MiaoApi
 * service taken from ApiFactory. Every method passes its arguments to the matching MiaoApi method
 * and hands the result, together with the subscriber, to ReClient.call. That call's Disposable is
 * returned unchanged. The only state is the one shared service reference.
 */
package cn.garrotro.miao.ranking.model;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.data.entity.departmentdetail.DeptDetailBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingBean;
import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class RankingModel implements IRankingModel {


    /**
     * volatile so that a thread reading a non-null instance also sees the object fully
     * constructed.
     */
    private static volatile RankingModel instance = null;
    private MiaoApi miaoApi;

    private RankingModel() {
        // Fetched once, so every call made through the singleton shares the same service.
        miaoApi = ApiFactory.getMiaoApi();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two racing threads from each building an instance.
     */
    public static RankingModel getInstance() {
        if (instance == null) {
            synchronized (RankingModel.class) {
                if (instance == null) {
                    instance = new RankingModel();
                }
            }
        }
        return instance;
    }

    @Override
    public Disposable getDeptDetailData(String deptId, String date, ProgressSuscriber<DeptDetailBean> sub) {
        return ReClient.call(miaoApi.getDeptDetailData(deptId, date), sub);
    }

    @Override
    public Disposable getRankingEnterprise(int sorttype, String date, int deptId, ProgressSuscriber<RankingEnterpriseBean> sub) {
        return ReClient.call(miaoApi.getRankingEnterprise(sorttype, date, deptId), sub);
    }

    @Override
    public Disposable getRemindList(ProgressSuscriber<List<RemindBean>> sub) {
        return ReClient.call(miaoApi.getRemindList(), sub);
    }

    @Override
    public Disposable getStaffRankingList(Map<String, String> map, ProgressSuscriber<StaffRankingBean> sub) {
        return ReClient.call(miaoApi.getStaffRankingList(map), sub);
    }

    @Override
    public Disposable praise(Map<String, String> map, ProgressSuscriber<StatusBean> sub) {
        return ReClient.call(miaoApi.praise(map), sub);
    }

    @Override
    public Disposable remindStaff(String Id, String remindType, ProgressSuscriber<StatusBean> sub) {
        return ReClient.call(miaoApi.remindStaff(Id, remindType), sub);
    }

    @Override
    public Disposable uploadLogo(Map<String, String> map, ProgressSuscriber<StatusBean> sub) {
        return ReClient.call(miaoApi.uploadLogo(map), sub);
    }

}
