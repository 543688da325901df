/*
 * A ViewModel that fetches health-management data through lunchOnlyResult and publishes each
 * result into a MutableLiveData field for the UI to observe. Most request methods send one call
 * and post the returned data, or only log a failure. getHealthHome is the exception: it runs two
 * requests together and may fetch the h-value separately. It then merges today's blood-pressure,
 * blood-sugar and weight status into the HealthVo before posting it. loadHealthHistory builds its
 * list locally from tabName without any request.
 */
package cn.garrotro.miao.appmain.tab.health.model

import androidx.lifecycle.MutableLiveData
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.appmian.health.HealthHistoryComplianceVo
import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.domain.appmian.health.HealthItem
import cn.garrotro.domain.appmian.health.HealthVo
import cn.garrotro.domain.appmian.health.ReportDetailVo
import cn.garrotro.domain.appmian.health.ReportHomeDataVo
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.home.model.HomeHealthApi
import cn.garrotro.miao.base.BaseCoroutineViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.async

class HealthModel : BaseCoroutineViewModel() {

    /**
     * The ITEM_BLOODPRESS and ITEM_BLOODGLUCE keys are written into HealthItem.itemType by
     * getHealthHome, so a consumer can tell those entries apart.
     */
    companion object {
        const val ITEM_WEIGHT = "item_weight"
        const val ITEM_BMI = "item_bmi"
        const val ITEM_BLOODPRESS = "item_bloodpress"
        const val ITEM_BLOODGLUCE = "item_bloodgluce"
        const val ITEM_H_VALUE = "ITEM_HVALUE"

        const val MODULE_COMPLIANCE_H = "compliance_h"

        const val MODULE_COMPLIANCE_M = "compliance_m"

        const val MODULE_DIET = "diet"

        const val MODULE_SPORT_STEP = "sport_step"

        const val MODULE_SPORT_CONSUME = "sport_consume"

        const val MODULE_SPORT_WEIGHT = "sport_weight"

        const val MODULE_BLOODPRESS = "bloodpress"

        const val MODULE_BLOODGLUCOSE = "bloodsugar"

        const val MODULE_SLEEP = "sleep"

        const val MODULE_HEART = "heart"

        const val MODULE_MOOD = "mood"
    }


    /**
     * Filled only by loadHealthHistory, with one entry per tab.
     */
    var healthHistory = MutableLiveData<List<HealthHistoryVo>>()

    //报告详情页面
    var reportDetailData = MutableLiveData<ReportDetailVo>()

    //报告首页
    var homeReportData = MutableLiveData<ReportHomeDataVo>()

    //首页数据
    var homeData = MutableLiveData<HealthVo>()

    //完成度
    var complianceLiveData = MutableLiveData<HealthHistoryComplianceVo>()

    /**
     * Seven labels whose positions match the TAB_MODULE_TYPE indices 0 to 6. loadHealthHistory
     * reads indices 0..6, so the array must keep at least seven entries.
     */
    var tabName= arrayOf("依从性","饮食","运动","血压","血糖","睡眠","心情")

    /**
     * Posted by getTodayData with the raw today-content response.
     */
    var todayContent = MutableLiveData<HomeTodayContentEntity>()

    //健康管理的header
    fun getHealthHeader() {
        // The start and end are both today's date in yyyy-MM-dd form, so the compliance query
        // covers a single day.
        val json = JsonObject()
        json.addProperty("startDateTime", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"))
        json.addProperty("endDateTime", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"))
        // On success the result replaces complianceLiveData. On error it is only logged, so
        // observers keep the previous value.
        lunchOnlyResult(
                block = {
                    ApiFactory.getMiaoNewApi().getHealthCompliance(json)
                },
                success = {
                    complianceLiveData.postValue(it)
                },
                error = {
                    LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
                }
        )
    }


    /**
     * 请求健康管理首页的数据
     */
    fun getHealthHome(){
        // The block runs in a coroutine scope, so both async calls start before either is awaited
        // and the two requests overlap. Unlike the other loaders, a failure posts null to
        // homeData, so observers must handle a null value.
        lunchOnlyResult(block = {
            val async = async {
                // The argument "2" is passed through unchanged to the home request.
                ApiFactory.getMiaoNewApi().getHealthHome("2")
            }

            //当日内容
            val async2 = async {
                HomeHealthApi.getInstance().mService.getTodayContent()
            }

            val awaitTodo= async2.await()
            val await: HttpResult<HealthVo> =  async.await()
            val healthVo = await.data
            val todayBean= awaitTodo.data

            LogUtils.d("getHealthHomeData?.hValue : " + healthVo?.hValue)
            if (healthVo?.hValue == null) {
                // This call only happens when the home data has no hValue. It is awaited at once,
                // so it runs after the first two requests finish.
                val mHValueDetailAsyncCall = async {
                    HomeHealthApi.getInstance().mService.hValueDetail()
                }.await()

                val hvalueDetailEntity: HealthValueDetailEntity?  = mHValueDetailAsyncCall.data
                if (hvalueDetailEntity  != null){
                    // A placeholder item that carries only the detail's hvalue, set in two
                    // positional slots, with every other field empty or 0.
                    var vo= HealthItem("",0,"",
                            "","","","",
                            "",0,hvalueDetailEntity.hvalue,hvalueDetailEntity.hvalue,"","","","")
                    healthVo!!.hValue = vo
                }
            }
            todayBean!!.let {
                //判断血压是否测量过
                if(it.bloodPressure!=null && it.bloodPressure.has){
                    // Runs only when today's content reports a blood-pressure measurement. With no
                    // server items, a single entry is built from today's clock-ins. Otherwise the
                    // existing first entry is adjusted in place.
                    if(healthVo!!.bloodPressure.isNullOrEmpty()){
                        var list= ArrayList<HealthItem>()
                        // Builds the single blood-pressure entry from today's content. The last
                        // clock-in's text is used when there is at least one clock-in; with
                        // none it stays empty.
                        list.add(HealthItem(ITEM_BLOODPRESS, R.mipmap.health_item_bloodpress,
                                "", "","","","","",
                                0, 0,0,"",
                                if (it.bloodPressure.clockinList.size > 0) it.bloodPressure.clockinList[it.bloodPressure.clockinList.size - 1].content else ""))
                        healthVo!!.bloodPressure = list
                    }else{
                        // The first entry gets the icon and item type. When a second entry exists,
                        // its clock_result_json is copied into the first entry's item_value. For
                        // example, with entries [a, b], a.item_value becomes b.clock_result_json.
                        healthVo!!.bloodPressure!!.get(0).icon=R.mipmap.health_item_bloodpress
                        healthVo!!.bloodPressure!!.get(0).itemType=ITEM_BLOODPRESS
                        if (healthVo!!.bloodPressure!!.size > 1) {
                            healthVo!!.bloodPressure!!.get(0).item_value = healthVo!!.bloodPressure!!.get(1).clock_result_json
                        }
                    }
                }
                //判断血糖是否测量过
                if(it.bloodSugar!=null && it.bloodSugar.has){
                    if(healthVo!!.bloodSugar.isNullOrEmpty()){
                        var list= ArrayList<HealthItem>()
                        // The content comes from the last bloodSugarList entry, or is empty when
                        // the list has none.
                        list.add(HealthItem(ITEM_BLOODGLUCE, R.mipmap.health_item_bloodgluce,
                                 "","", "","","","",
                                0, 0,0,"",
                                if (it.bloodSugar.bloodSugarList.size > 0) it.bloodSugar.bloodSugarList[it.bloodSugar.bloodSugarList.size - 1].content else ""))
                        healthVo!!.bloodSugar=list
                    }else{
                        // This mirrors the blood-pressure branch, except the second entry's
                        // clock_result_json goes into item_value02 rather than item_value.
                        healthVo!!.bloodSugar!!.get(0).icon=R.mipmap.health_item_bloodgluce
                        healthVo!!.bloodSugar!!.get(0).itemType= ITEM_BLOODGLUCE
                        if (healthVo!!.bloodSugar!!.size > 1) {
                            healthVo!!.bloodSugar!!.get(0).item_value02 = healthVo!!.bloodSugar!!.get(1).clock_result_json
                        }
                    }
                }

                // Only ensures weight is a non-null list when today's content has weight. The
                // merged HealthVo is then wrapped in a new HttpResult with status 200, and that
                // result is handed to success.
                if (it.weight!=null){
                    if (healthVo!!.weight.isNullOrEmpty()) {
                        healthVo!!.weight = ArrayList<HealthItem>()
                    }
                }


            }

            var httpResult =HttpResult<HealthVo>()
            httpResult.data = healthVo
            httpResult.status = 200
            httpResult
        },success = {
            homeData.postValue(it)
        }, error ={
            homeData.postValue(null)
        })
    }

    /**
     * The first argument is fixed at 10, while pageNum and pageSize are forwarded as given.
     */
    fun getReportHomeData(pageNum:Int, pageSize:Int){
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getHealthReportHome(10,pageNum, pageSize)
        },success ={
            homeReportData.postValue(it)
        } ,error ={
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }


    /**
     * Uses the today-content call from the new API factory, not the HomeHealthApi service that
     * getHealthHome uses.
     */
    fun getTodayData(){
        lunchOnlyResult(block = {
            ApiFactory.getMiaoNewApi().getTodayContent()
        },success = {
            todayContent.postValue(it)
        }, error ={
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }

    /**
     * Builds HealthHistoryVo(index, label) for indices 0 to 6. Posting with postValue lets this
     * run off the main thread.
     */
    fun loadHealthHistory(){
        val list = ArrayList<HealthHistoryVo>()
        for( index in 0..6){
            list.add(HealthHistoryVo(index, tabName[index]))
        }
        healthHistory.postValue(list)
    }

    /**
     * 请求报告详情数据
     */
    fun getReportDetailData(orderId:String){
        // The orderId is sent as the only property of a JSON body. Errors are logged, and
        // reportDetailData stays unchanged.
        lunchOnlyResult(block = {
            val json = JsonObject()
            json.addProperty("orderId",orderId)
            ApiFactory.getMiaoNewApi().getHealthReportDetail(json)
        }, success = {
            reportDetailData.postValue(it)
        }, error = {
            LogUtils.v("error:" + it.throwable.toString() + "msg:" + it.message)
        })
    }


    /**
     * A source-retention marker whose companion holds the tab indices 0 to 6. These line up with
     * the tabName positions and the HealthHistoryVo indices.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TAB_MODULE_TYPE {

        companion object {

            var TAB_COMPLIANCE = 0
            var TAB_DIET = 1
            var TAB_SPORT = 2
            var TAB_BLOOD_PRESS = 3
            var TAB_BLOOD_SUGAR = 4
            var TAB_SLEEP = 5
            var TAB_MOOD = 6
        }
    }

    /**
     * A source-retention marker whose companion holds the two page-type string keys.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PAGE_TYPE {

        companion object {

            var HEALTH_DATA = "health_data"
            var HEALTH_REPORT = "health_report"
        }
    }
}
