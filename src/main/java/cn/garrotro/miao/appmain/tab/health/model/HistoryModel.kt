/*
 * Fetches health history for several record kinds and publishes each result to its own LiveData
 * for observers. Every request method builds a JSON body from its arguments, hands a request
 * lambda plus success and error callbacks to lunchOnlyResult from BaseCoroutineViewModel, and on
 * success posts the decoded response to the matching field. The methods share no state besides
 * these LiveData fields, so they can be called in any order and any number of times.
 */
package cn.garrotro.miao.appmain.tab.health.model

import androidx.lifecycle.MutableLiveData
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.domain.appmian.health.HealthHistoryBgVo
import cn.garrotro.domain.appmian.health.HealthHistoryBpVo
import cn.garrotro.domain.appmian.health.HealthHistoryComplianceVo
import cn.garrotro.domain.appmian.health.HealthHistoryMoodVo
import cn.garrotro.domain.appmian.health.HealthHistoryNutritionVo
import cn.garrotro.domain.appmian.health.HealthHistorySleepVo
import cn.garrotro.domain.appmian.health.HealthHistorySportVo
import cn.garrotro.miao.base.BaseCoroutineViewModel
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject

class HistoryModel : BaseCoroutineViewModel() {

    /**
     * Each field is written only by its own request method; postValue lets the callback run off
     * the main thread, and if two values are posted before the main thread handles them, observers
     * see only the later one.
     */
    var historyBpLiveData: MutableLiveData<HealthHistoryBpVo> =
        MutableLiveData<HealthHistoryBpVo>()
    var historyBgLiveData: MutableLiveData<ArrayList<HealthHistoryBgVo>> =
        MutableLiveData<ArrayList<HealthHistoryBgVo>>()
    var complianceLiveData: MutableLiveData<HealthHistoryComplianceVo> =
        MutableLiveData<HealthHistoryComplianceVo>()

    var sportLiveData: MutableLiveData<HealthHistorySportVo> =
        MutableLiveData<HealthHistorySportVo>()
    var dietLiveData: MutableLiveData<HealthHistoryNutritionVo> =
        MutableLiveData<HealthHistoryNutritionVo>()
    var sleepLineData: MutableLiveData<HealthHistorySleepVo> =
        MutableLiveData<HealthHistorySleepVo>()
    var moodLiveData: MutableLiveData<ArrayList<HealthHistoryMoodVo>> =
        MutableLiveData<ArrayList<HealthHistoryMoodVo>>()

    companion object {
        private val units: ArrayList<String> = arrayListOf("1", "2", "3")
        // Returns the same mutable list instance on every call, so a caller that changes it
        // changes what every other caller sees.
        val unit: ArrayList<String>
            get() = units

        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        const val oneDayMillSeconds: Long = 86400000L
    }

    /**
     * The body has four string properties, clockDateStart, clockDateEnd, itemName and timeUnit;
     * getHealthBp, getHealthDiet, getHealthMood, getHealthSleep and getHealthSport build the same
     * body and differ only in the endpoint and target LiveData.
     */
    fun getHealthBg(start: String, end: String, itemName: String, unit: String) {
        val `object` = JsonObject()
        `object`.addProperty("clockDateStart", start)
        `object`.addProperty("clockDateEnd", end)
        `object`.addProperty("itemName", itemName)
        `object`.addProperty("timeUnit", unit)
        // On error the failure is only logged and nothing is posted, so historyBgLiveData keeps
        // its previous value and observers are not notified.
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthBg(`object`)
        }, success = {
            historyBgLiveData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    fun getHealthBp(start: String, end: String, itemName: String, unit: String) {
        val `object` = JsonObject()
        `object`.addProperty("clockDateStart", start)
        `object`.addProperty("clockDateEnd", end)
        `object`.addProperty("itemName", itemName)
        `object`.addProperty("timeUnit", unit)
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthBp(`object`)
        }, success = {
            historyBpLiveData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    /**
     * Unlike the other requests, this body uses startDateTime, endDateTime and orderId and has no
     * itemName or timeUnit.
     */
    fun getHealthCompliance(start: String, end: String, orderId: String) {
        val `object` = JsonObject()
        `object`.addProperty("startDateTime", start)
        `object`.addProperty("endDateTime", end)
        `object`.addProperty("orderId", orderId)
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthCompliance(`object`)
        }, success = {
            complianceLiveData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    fun getHealthDiet(start: String, end: String, itemName: String, unit: String) {
        val `object` = JsonObject()
        `object`.addProperty("clockDateStart", start)
        `object`.addProperty("clockDateEnd", end)
        `object`.addProperty("itemName", itemName)
        `object`.addProperty("timeUnit", unit)
        // The response goes to dietLiveData, so observers of that field receive the nutrition
        // data.
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthNutrition(`object`)
        }, success = {
            dietLiveData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    fun getHealthMood(start: String, end: String, itemName: String, unit: String) {
        val `object` = JsonObject()
        `object`.addProperty("clockDateStart", start)
        `object`.addProperty("clockDateEnd", end)
        `object`.addProperty("itemName", itemName)
        `object`.addProperty("timeUnit", unit)
        // Unlike the other error paths, this one posts a value, so mood observers are notified on
        // failure as well as on success.
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthMood(`object`)
        }, success = {
            moodLiveData.postValue(it)
        }, error = {
            // on failure, publish an empty list so observers can clear the chart
            moodLiveData.postValue(arrayListOf())
        })
    }


    fun getHealthSleep(start: String, end: String, itemName: String, unit: String) {
        val `object` = JsonObject()
        `object`.addProperty("clockDateStart", start)
        `object`.addProperty("clockDateEnd", end)
        `object`.addProperty("itemName", itemName)
        `object`.addProperty("timeUnit", unit)
        // The result is posted to sleepLineData, which is a LiveData despite its name.
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthSleep(`object`)
        }, success = {
            sleepLineData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    fun getHealthSport(start: String, end: String, itemName: String, unit: String) {
        val `object` = JsonObject()
        `object`.addProperty("clockDateStart", start)
        `object`.addProperty("clockDateEnd", end)
        `object`.addProperty("itemName", itemName)
        `object`.addProperty("timeUnit", unit)
        // A failed sport request is only logged at verbose level, so the last posted sport value
        // stays in place.
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthSport(`object`)
        }, success = {
            sportLiveData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    fun getReportHomeData() {
    }

}
