/*
 * Declares the callbacks NewTodayPagePresenter uses to hand results back to the today page view,
 * one for each kind of request: today's and another day's missions, star info, week and month
 * missions, recommended plans, box and accumulated awards, and order creation.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean
import cn.garrotro.data.entity.newtodaypage.BoxAwardEntity
import cn.garrotro.data.entity.newtodaypage.CreateOrderEntity
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity
import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView

interface INewTodayPageView : BaseMvpView<NewTodayPagePresenter> {

    /**
     * Each callback carries a nullable success flag, an error text and a nullable entity, so
     * implementers check the flag and handle a null entity instead of trusting the Success in the
     * name.
     */
    fun onGetTodayMissionSuccess(success: Boolean?, err: String?, todayMissionEntity: TodayMissionEntity?)

    fun onGetSomeDayMissionSuccess(success: Boolean?, err: String?, todayMissionEntity: TodayMissionEntity?)

    fun onGetStartInfoSuccess(success: Boolean?, err: String?, homeBoxStarInfoBean: HomeBoxStarInfoBean?)

    fun onGetWeekAndMonthSuccess(success: Boolean?, err: String?, response: WeekAndMonthMissionEntity?)

    fun onGetRecommendPlanSuccess(success: Boolean?, err: String?, response: RecommendPlanEntity?)

    fun onGetBoxAwardInfoSuccess(success: Boolean?, err: String?, response: BoxAwardEntity?)

    fun onGetLeiJiAwardInfoSuccess(success: Boolean?, err: String?, response: MLeiJiAwardEntity?)

    fun onCreateOrderSuccess(success: Boolean?, err: String?, response: CreateOrderEntity?)
}
