/*
 * Pairs the department ranking view with its presenter: the presenter's getEnterpriseDetail
 * delivers its result to onRnterpriseDetailDataCallback, with null on failure.
 */
package cn.garrotro.miao.ranking.mvp.department;

import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.base.IBaseView;

public class IDepartmentRankingContract {
    interface IDepartmentRankingView extends IBaseView{
        void onRnterpriseDetailDataCallback(RankingEnterpriseBean data);
    }
    interface IDepartmentRankngPresent extends IBasePresent<IDepartmentRankingView>{
        void getEnterpriseDetail(int enterprise_id, String day, int type);
    }
}
