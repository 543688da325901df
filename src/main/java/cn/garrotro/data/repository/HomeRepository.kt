/*
 * Serves the home screen's remote data. Each method builds a request on one shared API instance,
 * wraps the callback in the subscriber for that result type, and starts it through ReClient.call.
 * Results and errors reach the caller only through the callback. The returned Disposable lets the
 * caller dispose of the subscription.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.remote.MiaoApi
import cn.garrotro.domain.model.health.HealthAssess
import cn.garrotro.domain.model.home.ActionInfo
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.domain.model.home.SelfTestVo
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.domain.repository.IHomeRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class HomeRepository @Inject constructor() : IHomeRepository {

    private var miaoApi: MiaoApi

    /**
     * The API is created once when the repository is built, and all six methods use it.
     */
    init {
        miaoApi = ApiFactory.getMiaoApi()
    }

    override fun getAction(callback: IHomeRepository.Callback<List<ActionInfo>>): Disposable {
        return ReClient.call(miaoApi.action, ActionSubscriber(callback))
    }

    /**
     * The type and paging values are forwarded unchanged, and no range check is made here.
     */
    override fun getAssess(type: Int, pageNom: Int, pageSize: Int, callback: IHomeRepository.Callback<HealthAssess>): Disposable {
        return ReClient.call(miaoApi.getAssess(type, pageNom, pageSize), AssessSubscriber(callback))
    }

    override fun getBanner(moduleType: String, callback: IHomeRepository.Callback<List<BannerInfo>>): Disposable {
        return ReClient.call(miaoApi.getBanner(moduleType),BannerSubscriber(callback))
    }

    /**
     * moduleType may be null here and in the tag and self-test calls, unlike getBanner, which
     * requires a value.
     */
    override fun getFunction(moduleType: String?, callback: IHomeRepository.Callback<List<FunctionVo>>): Disposable {
        return ReClient.call(miaoApi.getFunctions(moduleType), FunctionSubscriber(callback))
    }

    override fun getHomeHealthTag(moduleType: String?, callback: IHomeRepository.Callback<List<TagInfoVo>>): Disposable{
        return ReClient.call(miaoApi.getHomeHealthTag(moduleType), HomeHealthTagSubscriber(callback))
    }

    override fun getSelfTestState(moduleType: String?, callback: IHomeRepository.Callback<SelfTestVo>): Disposable {
        return ReClient.call(miaoApi.getSelfTest(moduleType), SelfTestSubscriber(callback))
    }
}
