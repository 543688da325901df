/*
 * Callbacks the presenter invokes, one per request. Each receives data with a null message on
 * success, or null data with the error message on failure, so implementations must null-check the
 * data before using it.
 */
package cn.garrotro.miao.main.health.mvp;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity;
import cn.garrotro.domain.model.health.HighBloodCourseEntity;
import cn.garrotro.domain.model.health.RemindTimeEntity;
import cn.garrotro.domain.model.health.TodayRecommendEntity;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 血糖血压管理页面
 */
public interface HighBloodView extends BaseMvpView {
    /**
     * list is null exactly when the request failed and message is set.
     */
    void onUseMedicineHistoryRequestSuccess(List<DrugRemindBean> list, String message);

    void onNewsRequestSuccess(NewsBean newsEntity, String message);

    void onTodayRecommendRequestSuccess(ArrayList<TodayRecommendEntity> entity, String message);
    void onRequestBetterPlanSuccess(ArrayList<HighBloodBetterPlanEntity> bean,String message );
    void onCourseRequestSuccess(List<HighBloodCourseEntity> cardModelList, String message);
    void onGetRemindTimeSuccess(RemindTimeEntity data,String message);
    /**
     * 获取智能提醒操作
     */
    void onPlanRequestSuccess(BloodSugarPlanBean data,String message);
}
