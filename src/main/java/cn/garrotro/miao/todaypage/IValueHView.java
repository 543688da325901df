/*
 * Callback contract through which ValueHPresenter hands network results to the health-value
 * screen. Most callbacks pair a nullable entity with a message: on success the message is null, on
 * failure the entity is null. The question-list callback also returns the clickAble flag the
 * request was made with.
 */
package cn.garrotro.miao.todaypage;

import cn.garrotro.domain.model.today.FirstLookEntity;
import cn.garrotro.domain.model.today.HealthPlanEntity;
import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.domain.model.today.IsCompleteEntity;
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public interface IValueHView extends BaseMvpView<ValueHPresenter> {
    void onGetHealthValueDetail(HealthValueDetailEntity healthValueDetail, String errorMsg);
    void onGetUserHealthPlanInfoSuccess(HealthPlanEntity data, String errorMsg);
    void onGetUserHealthQuestionListSuccess(boolean clickAble, List<FirstLookEntity> data, String errorMsg);
    void onGetUserInfoGatherIsComplete(IsCompleteEntity isComplete);
    void onGetRecommendGoodsSuccess(ValueHRecommendGoodsEntity entity);


}
