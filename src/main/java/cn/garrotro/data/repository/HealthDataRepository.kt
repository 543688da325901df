/*
 * Loads the order of today's add-data items, sends a new order, and loads the add-window data
 * through one API instance. Each call subscribes a matching subscriber, which converts the
 * response and reports to the caller's callback.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.remote.MiaoNewApi
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.model.TodayAddwindowVO
import cn.garrotro.domain.repository.IHealthDataRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class HealthDataRepository @Inject constructor() : IHealthDataRepository {


    val miaoNewApi: MiaoNewApi

    /**
     * The API is built once per repository, so every call reuses the same object.
     */
    init {
        miaoNewApi = ApiFactory.getMiaoNewApi()
    }


    override fun getTodayAddOrder(callback: IHealthDataRepository.Callback<List<TodayAddDataVo>>): Disposable {
        return ReClient.async(miaoNewApi.todayPageAddDataOrder(), TodayAddOrderSubscriber(callback) )
    }

    override fun getTodayAddWindowData(callback: IHealthDataRepository.Callback<TodayAddwindowVO>): Disposable {
        return ReClient.async(miaoNewApi.todayAddWindowData(),TodayAddWindowSubscriber(callback))
    }

    /**
     * The order string is sent unchanged, and the reply is parsed into the resulting item list.
     */
    override fun setTodayAddOrder( order: String ,callback: IHealthDataRepository.Callback<List<TodayAddDataVo>>): Disposable {
        return ReClient.async(miaoNewApi.setTodayPageAddDataOrder(order),SetTodayAddOrderSubscriber(callback))
    }
}
