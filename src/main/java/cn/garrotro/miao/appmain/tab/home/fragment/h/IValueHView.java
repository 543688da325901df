/*
 * Callbacks that ValueHPresenter delivers to the health-value home view. They carry the health
 * value detail and the health plan, each with an rvalue string, plus recommended goods, the health
 * question list with a has-data flag and share text, and whether the user's info gathering is
 * complete.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import cn.garrotro.domain.model.today.FirstLookEntity;
import cn.garrotro.domain.model.today.HealthPlanEntity;
import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.domain.model.today.IsCompleteEntity;
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public interface IValueHView extends BaseMvpView<ValueHPresenter> {

    void onGetHealthValueDetail(HealthValueDetailEntity healthValueDetailEntity, String rvalue);

    void onGetUserHealthPlanInfoSuccess(HealthPlanEntity healthPlanEntity, String rvalue);

    void onGetRecommendGoodsSuccess(ValueHRecommendGoodsEntity valueHRecommendGoodsEntity);

    void onGetUserHealthQuestionListSuccess(boolean hasData, List<FirstLookEntity> list, String shareDes);

    void onGetUserInfoGatherIsComplete(IsCompleteEntity entity);
}
