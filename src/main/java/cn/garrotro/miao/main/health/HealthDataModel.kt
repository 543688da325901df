/*
 * Fetches, deletes and prepares health-module data for a screen, and publishes each result through
 * its own LiveData field. Each network method passes a third-party API call, with app id, open id
 * and access token from Constants, to ReClient.call together with a ProgressSuscriber. The
 * subscriber posts the response, or on failure an empty placeholder, to the matching field. The
 * method returns that same field at once, before the response arrives, so repeated calls share and
 * overwrite one stream. Legend rows for a module's status scale are built locally from paired text
 * and colour arrays.
 */
package cn.garrotro.miao.main.health

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.health.DietIntakeVo
import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.domain.model.health.HealthHeartDataVo
import cn.garrotro.domain.model.home.ProgressVo
import cn.garrotro.miao.base.BaseCoroutineViewModel
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.diet._model.DietModel
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.jalvovio.core.lib.commons.Constants

class HealthDataModel constructor(application: Application) : BaseCoroutineViewModel(application) {
    //按照模块天数查询的健康数据
    var healthDataByFrequency: MutableLiveData<List<HealthDataVo>> = MutableLiveData()

    //按照时间查询模块详情
    var healthDataByTime: MutableLiveData<List<HealthDataVo>> = MutableLiveData()
    //按照时间查询心率详情
    var healthDataByTimeHeart: MutableLiveData<HealthHeartDataVo> = MutableLiveData()

    //健康数据删除结果
    var healthDataDeleteStatus: MutableLiveData<StatusBean> = MutableLiveData()

    //进度条数据
    var mProgressData: MutableLiveData<List<ProgressVo>> = MutableLiveData()

    //饮食摄入数据
    var mDietIntakeData: MutableLiveData<DietIntakeVo> = MutableLiveData()

    // 当前选中的位置
    val selectPositionData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Module keys that getProgressData matches on; MODULE_SPORT and MODULE_DIET have no branch
     * there, so they yield an empty list.
     */
    companion object {
        const val MODULE_BLOODGLUCOSE = "bloodglucose"
        const val MODULE_BLOODPRESS = "bloodpress"
        const val MODULE_HEART = "heart"
        const val MODULE_WEIGHT = "weight"
        const val MODULE_TEMPERATURE = "temperature"
        const val MODULE_SPORT = "sport"
        const val MODULE_DIET = "diet"
        const val MODULE_SLEEP = "sleep"
    }

    /**
     * Text and colour arrays are parallel: entry i of one pairs with entry i of the other. The
     * loops walk the text indices and index the colour array with them, so a colour array shorter
     * than its text array would throw.
     */
    var pressText = arrayOf("低血压", "正常", "临界值", "轻度", "中度", "重度")
    var pressColor = arrayOf("#8299FF", "#4FD2C2", "#FFBA00", "#E75320", "#C43B09", "#9B2702")

    var gluceText = arrayOf("低血糖", "血糖正常", "糖尿病前期", "高血糖")
    var gluceColor = arrayOf("#8299FF", "#4FD2C2", "#FFBA00", "#C43B09")

    var heartText = arrayOf("心动过缓", "正常", "心动过速")
    var heartColor = arrayOf("#8299FF", "#4FD2C2", "#C43B09")

    var weightText = arrayOf("体重过低", "正常", "超重", "肥胖")
    var weightColor = arrayOf("#8299FF", "#4FD2C2", "#FFBA00", "#C43B09")

    var temperatureText = arrayOf("体温低", "正常", "低热", "中度热", "高热", "超高热")
    var temperatureColor = arrayOf("#8299FF", "#4FD2C2", "#FFBA00", "#E75320", "#C43B09", "#9B2702")

    /**
     * Sleep uses its own palette, unlike the other scales, which share their first colours.
     */
    var sleepText = arrayOf("差", "尚可", "良好", "睡多了")
    var sleepColor = arrayOf("#88cbf2", "#a4e074", "#f4c677", "#f79654")

    /**
     * 删除健康数据
     */
    fun deleteHealthData(
        id: String,
        profileId: String,
        measure_time: String,
        reqType: String
    ): MutableLiveData<StatusBean> {
        // The delete call carries the record id, profile, measure time and request type plus the
        // account credentials.
        ReClient.call(
            ApiFactory.getThirdApi().deleteHealthData(
                id,
                profileId,
                measure_time,
                reqType,
                Constants.getOpenAppId(),
                Constants.getOpenId(),
                Constants.getAccessToken()
            ),
            object : ProgressSuscriber<StatusBean>() {
                override fun onNext(t: StatusBean) {
                    super.onNext(t)
                    healthDataDeleteStatus.postValue(t)

                }

                // On failure a default StatusBean is posted, so observers still get a callback;
                // telling success from failure rests on that bean's default fields.
                override fun onErro(code: Int, msg: String?) {
                    super.onErro(code, msg)
                    healthDataDeleteStatus.postValue(StatusBean())

                }
            })
        // Returned before the request completes; callers must observe it rather than read its
        // value.
        return healthDataDeleteStatus
    }

    /**
     * 获取饮食摄入
     */
    fun getDietIntakeData(relateProfileId: String) {
        // The request covers diet types 1 to 4, sent as one comma-separated string, and only
        // today's date from CommonTimeUtil.
        val map = HashMap<String, String>()
        map["dietTypes"] = "1,2,3,4"
        val todayDate = CommonTimeUtil.getTodayDate()
        map["dietDate"] = todayDate
        map["relateProfileId"] = relateProfileId
        DietModel.getInstance().getNewUserIntake(map, object : ProgressSuscriber<DietIntakeVo>() {
            override fun onNext(foodIntakeBean: DietIntakeVo) {
                super.onNext(foodIntakeBean)
                mDietIntakeData.postValue(foodIntakeBean)
            }

            // Unlike the other loaders, nothing is posted on error: mDietIntakeData keeps its
            // previous value and only a toast is shown.
            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                MToast.showToast(msg)
            }
        })
    }

    /**
     * 获取进度条数据
     */
    fun getProgressData(type: String): MutableLiveData<List<ProgressVo>> {
        // A fresh list is built on every call, so no rows carry over between modules.
        val mList = ArrayList<ProgressVo>()
        // A type that matches no branch leaves mList empty, and an empty list is still posted.
        when (type) {
            MODULE_BLOODPRESS -> {
                //血压
                for (i in pressText.indices) {
                    mList.add(ProgressVo(pressText[i], pressColor[i], false))
                }
            }
            MODULE_BLOODGLUCOSE -> {
                //血糖
                for (i in gluceText.indices) {
                    mList.add(ProgressVo(gluceText[i], gluceColor[i], false))
                }
            }
            MODULE_HEART -> {
                //心率
                for (i in heartText.indices) {
                    // Example: MODULE_HEART gives three rows, 心动过缓 with #8299FF, 正常 with #4FD2C2
                    // and 心动过速 with #C43B09, each with the flag set to false.
                    mList.add(ProgressVo(heartText[i], heartColor[i], false))
                }
            }
            MODULE_WEIGHT -> {
                //体重
                for (i in weightText.indices) {
                    mList.add(ProgressVo(weightText[i], weightColor[i], false))
                }
            }
            MODULE_TEMPERATURE -> {
                //体温
                for (i in temperatureText.indices) {
                    mList.add(ProgressVo(temperatureText[i], temperatureColor[i], false))
                }
            }
            MODULE_SLEEP -> {
                //睡眠
                for (i in sleepText.indices) {
                    mList.add(ProgressVo(sleepText[i], sleepColor[i], false))
                }

            }
        }
        // The list is complete at this point, but postValue delivers it to observers later on the
        // main thread.
        mProgressData.postValue(mList)
        return mProgressData
    }

    /**
     * 根据模块类型和天数查询健康详情
     */
    fun getHealthDataByFrequency(
        moduleType: String, rlProfileId: String, times: String,
        explain: String
    ): MutableLiveData<List<HealthDataVo>> {
        // Queries a module's records over a span given by times, together with the explain
        // argument.
        ReClient.call(
            ApiFactory.getThirdApi().getHealthDataByFrequency(
                moduleType,
                rlProfileId, times, explain, Constants.getOpenAppId(),
                Constants.getOpenId(), Constants.getAccessToken()
            ),
            object : ProgressSuscriber<List<HealthDataVo>>() {
                override fun onNext(t: List<HealthDataVo>) {
                    super.onNext(t)
                    healthDataByFrequency.postValue(t)

                }

                override fun onErro(code: Int, msg: String?) {
                    super.onErro(code, msg)
                    // An empty list is posted on failure, so observers clear their display rather
                    // than keep stale data.
                    healthDataByFrequency.postValue(ArrayList())

                }
            })
        return healthDataByFrequency
    }

    /**
     * 根据模块类型和时间段查询健康列表详情
     */
    fun getHealthDataByTime(
        moduleType: String,
        rlProfileId: String,
        starTime: String,
        endTime: String,
        explain: String,
        pageNo: Int,
        pageSize: Int
    ): MutableLiveData<List<HealthDataVo>> {
        // Paged time-range query; its results replace whatever healthDataByTime held before,
        // including results of an earlier page.
        ReClient.call(
            ApiFactory.getThirdApi().getHealthDataByTime(
                moduleType,
                rlProfileId,
                starTime,
                endTime,
                explain,
                pageNo,
                pageSize,
                Constants.getOpenAppId(),
                Constants.getOpenId(),
                Constants.getAccessToken()
            ),
            object : ProgressSuscriber<List<HealthDataVo>>() {
                override fun onNext(t: List<HealthDataVo>) {
                    super.onNext(t)
                    healthDataByTime.postValue(t)

                }

                override fun onErro(code: Int, msg: String?) {
                    super.onErro(code, msg)
                    // The empty list on error follows the same rule as the frequency query.
                    healthDataByTime.postValue(ArrayList())

                }
            })

        return healthDataByTime
    }

    /**
     * 根据模块类型和时间段查询心率健康列表详情
     */
    fun getHealthDataByTimeHeart(
        moduleType: String,
        rlProfileId: String,
        starTime: String,
        endTime: String,
        explain: String,
        pageNo: Int,
        pageSize: Int
    ): MutableLiveData<HealthHeartDataVo> {
        // The heart query posts a single HealthHeartDataVo rather than a list, so it has its own
        // LiveData.
        ReClient.call(
            ApiFactory.getThirdApi().getHealthDataByTimeHeart(
                moduleType,
                rlProfileId,
                starTime,
                endTime,
                explain,
                pageNo,
                pageSize,
                Constants.getOpenAppId(),
                Constants.getOpenId(),
                Constants.getAccessToken()
            ),
            object : ProgressSuscriber<HealthHeartDataVo>() {
                override fun onNext(t: HealthHeartDataVo) {
                    super.onNext(t)
                    healthDataByTimeHeart.postValue(t)

                }

                override fun onErro(code: Int, msg: String?) {
                    super.onErro(code, msg)
                    // The failure placeholder holds an empty list and four zeros, so observers
                    // always receive a non-null object.
                    healthDataByTimeHeart.postValue(HealthHeartDataVo(ArrayList(), 0, 0, 0, 0))

                }
            })
        return healthDataByTimeHeart
    }

    /**
     * This overload without paging delegates with pageNo and pageSize both 0 and feeds the same
     * healthDataByTime stream as the paged version.
     */
    fun getHealthDataByTime(
        moduleType: String,
        rlProfileId: String,
        starTime: String,
        endTime: String,
        explain: String
    ): MutableLiveData<List<HealthDataVo>> {
        // The delegate's return value is ignored because it is the same healthDataByTime instance
        // returned on the next line.
        getHealthDataByTime(moduleType, rlProfileId, starTime, endTime, explain, 0, 0)
        return healthDataByTime
    }
}
