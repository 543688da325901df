/*
 * Declares the view and presenter pair for a task container screen: the presenter refreshes data,
 * fetches crash back and tells the server to raise stars, while the view receives task target
 * data, error text, or a couple of views to show an in-progress plan.
 */
package cn.garrotro.miao.task.vp.homepage.contract;

import cn.garrotro.data.entity.homepage.HomeTaskViewCouple;
import cn.garrotro.domain.model.task.HealthTargetDataVo;
import cn.garrotro.miao.task.base.IBasePresenter;
import cn.garrotro.miao.task.base.IBaseView;

import java.util.List;

public interface IContainerContract {


    interface IContainerView extends IBaseView<IContainerPresenter> {

        void onTaskDataBack(List<HealthTargetDataVo> dataBeanList);

        void onErrorShow(String errMsg);
        /**
         * 显示健康计划Fragment
         * **/
        void showPlanInprocess(HomeTaskViewCouple couple);

    }


    /**
     * Extends IBasePresenter without a type argument, unlike the view side, so the presenter is
     * not tied to IContainerView by type.
     */
    interface IContainerPresenter extends IBasePresenter {

        void getCrashBack();

        void refreshData();

        void noticeServerRiseStars();
    }


}
