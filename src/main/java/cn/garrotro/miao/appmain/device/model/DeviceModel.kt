/*
 * Holds the device screen's network calls. A health report detail request runs through the base
 * class's lunchOnlyResult helper. Personal archive updates use Rx through ReClient. Health history
 * reaches observers through LiveData.
 */
package cn.garrotro.miao.appmain.device.model

import androidx.lifecycle.MutableLiveData

import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.MiaoApi
import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.miao.base.BaseCoroutineViewModel

import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject

import io.reactivex.disposables.Disposable

class DeviceModel : BaseCoroutineViewModel() {

    var miaoApi: MiaoApi

    /**
     * miaoApi is created once here and serves only updateUserInfo; the report request fetches
     * getMiaoNewApi on each call.
     */
    init {
        miaoApi = ApiFactory.getMiaoApi()
    }

    var healthHistory = MutableLiveData<List<HealthHistoryVo>>()

    /**
     * 获取健康报告详情
     */
    fun getReportDetailData(orderId: String) {
        // The first lambda builds the request, sending orderId as a JSON body; the third lambda
        // logs the throwable and message on failure.
        lunchOnlyResult(
                {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("orderId", orderId)
                    ApiFactory.getMiaoNewApi().getHealthReportDetail(jsonObject)
                }
                , {

        }, {
                    LogUtils.v("error:${it.throwable.toString()}msg:${it.message}")

                })
    }

    /**
     * The caller keeps the returned Disposable so it can cancel the request.
     */
    fun updateUserInfo(params: HashMap<String, String>, suscriber: ProgressSuscriber<StatusBean>): Disposable {
        return ReClient.call(miaoApi.updateArchivesPersonal(params) ,suscriber)
    }

    fun getHealthHistory_2() {
        val list: MutableList<HealthHistoryVo> = ArrayList()
        for (i in 0..6) {
        }
        // postValue lets this run off the main thread; observers receive the list on the main
        // thread.
        healthHistory.postValue(list)
    }
}
