/*
 * Declares the home-screen reads: function entries, exercise actions, health tags, self-test
 * state, banners and a paged assessment list. getAssess is the only paged call. moduleType may be
 * null for the function, tag and self-test calls, but getBanner requires it. Each method returns a
 * non-null Disposable.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.health.HealthAssess
import cn.garrotro.domain.model.home.ActionInfo
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.domain.model.home.SelfTestVo
import cn.garrotro.domain.model.home.TagInfoVo
import io.reactivex.disposables.Disposable

/**
 * 首页
 */
interface IHomeRepository {
    /**
     * success receives the model typed by T; error receives a numeric code and a message that may
     * be null.
     */
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }

    //功能模块
    fun getFunction(moduleType: String?,callback: Callback<List<FunctionVo>>):Disposable
    //运动模块
    fun getAction(callback: Callback<List<ActionInfo>>):Disposable
    //健康标签
    fun getHomeHealthTag(moduleType: String?,callback: Callback<List<TagInfoVo>>):Disposable
    //查询评估状态
    fun getSelfTestState(moduleType: String?,callback: Callback<SelfTestVo>):Disposable
    //获取轮播图片
    fun getBanner(moduleType: String, callback: Callback<List<BannerInfo>>):Disposable
    //获取评估分页
    fun getAssess(type:Int, pageNom: Int, pageSize: Int, callback: Callback<HealthAssess>):Disposable
}
