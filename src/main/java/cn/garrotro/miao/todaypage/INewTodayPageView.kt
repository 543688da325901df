/*
 * View side of an MVP contract for the new today page: the presenter delivers the result of each
 * request through one callback here. Every callback has the same shape: a nullable success flag, a
 * nullable error message and a nullable payload entity. An implementation should check the success
 * flag and handle a null payload rather than trust the "Success" in the method names. The day and
 * today mission callbacks both carry a TodayMissionEntity, so a shared handler must tell them
 * apart by which callback fired.
 */
package cn.garrotro.miao.todaypage

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean
import cn.garrotro.data.entity.newtodaypage.BoxAwardEntity
import cn.garrotro.data.entity.newtodaypage.CreateOrderEntity
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity
import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView

/**
 * The presenter type argument is nullable, so an implementation cannot assume a presenter is
 * bound.
 */
interface INewTodayPageView : BaseMvpView<NewTodayPagePresenter?> {
    /**
     * 获取某一天任务数据
     */
    fun onGetSomeDayMissionSuccess(
        success: Boolean?,
        err: String?,
        todayMissionEntity: TodayMissionEntity?
    )

    /**
     * 获取盒子星级信息
     */
    fun onGetStartInfoSuccess(
        success: Boolean?,
        err: String?,
        homeBoxStarInfoBean: HomeBoxStarInfoBean?
    )

    /**
     * 获取今日任务数据
     */
    fun onGetTodayMissionSuccess(
        success: Boolean?,
        err: String?,
        todayMissionEntity: TodayMissionEntity?
    )

    /**
     * 获取周和月任务数据
     */
    fun onGetWeekAndMonthSuccess(
        success: Boolean?,
        err: String?,
        response: WeekAndMonthMissionEntity?
    )

    /**
     * 获取累计奖励内容
     */
    fun onGetLeiJiAwardInfoSuccess(success: Boolean?, err: String?, response: MLeiJiAwardEntity?)

    /**
     * 获取推荐计划列表
     */
    fun onGetRecommendPlanSuccess(success: Boolean?, err: String?, response: RecommendPlanEntity?)

    /**
     * 获取盒子的奖励信息
     */
    fun onGetBoxAwardInfoSuccess(success: Boolean?, err: String?, response: BoxAwardEntity?)

    /**
     * 创建订单
     */
    fun onCreateOrderSuccess(success: Boolean?, err: String?, response: CreateOrderEntity?)
}
