/*
 * Builds the five-entry bottom tab list and issues network calls through ReClient for device
 * goods, health coins, abnormal weight, blood-pressure and blood-sugar alerts, health reports,
 * related users and the user's manager. Results reach the caller in one of three ways. Some
 * methods return the Disposable to a caller-supplied subscriber. The alert, report, relevance and
 * manager methods push into LiveData fields. The update methods hand the response to a lambda. Tab
 * building depends on tabName, tabImage and the TAB_TYPE indexes staying aligned position by
 * position.
 */
package cn.garrotro.miao.appmain.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.garrotro.miao.home.bean.ApplicationInitBean
import cn.garrotro.data.entity.DeviceCommodityBean
import cn.garrotro.data.entity.RelevanceUserBean
import cn.garrotro.data.entity.im.ImConversationListInfo
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.MiaoApi
import cn.garrotro.data.repository.remote.MiaoNewApi
import cn.garrotro.domain.appmian.TabVo
import cn.garrotro.domain.appmian.coin.HealthCoin
import cn.garrotro.domain.appmian.coin.HealthCoinExchangeState
import cn.garrotro.domain.appmian.dialog.ErrorBGBean
import cn.garrotro.domain.appmian.dialog.ErrorBPBean
import cn.garrotro.domain.appmian.dialog.ErrorConfirmBean
import cn.garrotro.domain.appmian.dialog.ErrorWeightNBean
import cn.garrotro.domain.appmian.dialog.HealthReportBean
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable

class ContainerModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both fields hold the same kind of list, built the same way, so observers of the notify path
     * stay separate from observers of the normal path.
     */
    var tabData = MutableLiveData<List<TabVo>>()
    var tabDataByNotify = MutableLiveData<List<TabVo>>()

    var mErrorWeight = MutableLiveData<ErrorWeightNBean>()
    var mErrorBP = MutableLiveData<ErrorBPBean>()
    var mErrorBG = MutableLiveData<ErrorBGBean>()
    var reportNotify = MutableLiveData<HealthReportBean>()
    var mRelevanceUserBean = MutableLiveData<RelevanceUserBean>()

    var miaoApi: MiaoApi = ApiFactory.getMiaoApi()
    var miaoNewApi: MiaoNewApi = ApiFactory.getMiaoNewApi()

    /**
     * The two label arrays differ only in their third entry, the one at TAB_CONSULT.
     */
    var tabNamePlanning = arrayOf("服务", "健康", "今日", "商城", "我的")
    var tabNameWillPlan = arrayOf("服务", "健康", "首页", "商城", "我的")
    /**
     * tabName is mutable, so pointing it at tabNamePlanning changes the labels of every later
     * getTabData or getTabDataByNotify call. Any array assigned here needs no more entries than
     * tabImage.
     */
    var tabName = tabNameWillPlan
    /**
     * Icon order follows the TAB_TYPE indexes 0 to 4 and the label order in tabName.
     */
    var tabImage = arrayOf(
        R.drawable.main_tab_home_selector,
        R.drawable.main_tab_health_selector,
        R.drawable.main_tab_consult_selector,
        R.drawable.main_tab_mall_selector,
        R.drawable.main_tab_mine_selector
    )


    /**
     * 获取设备商品列表
     */
    fun getDeviceCommodityList(
        id: Long,
        listener: ProgressSuscriber<List<DeviceCommodityBean>>
    ): Disposable {
        // The Disposable is returned so the caller can cancel the request. The listener receives
        // the list or the error.
        return ReClient.call(miaoNewApi.getDeviceCommodityList(id), listener)
    }

    /**
     * 获取健康币弹框
     */
    fun getHealthCoin(listener: ProgressSuscriber<HealthCoin>): Disposable {
        return ReClient.call(miaoNewApi.getHealthCoinPop(), listener)
    }

    /**
     * 兑换健康币
     */
    fun exchangeCoin(
        num: String,
        listener: ProgressSuscriber<HealthCoinExchangeState>
    ): Disposable {
        return ReClient.call(miaoNewApi.exchangeCoin(num), listener)
    }


    /**
     * The default id of -1 is forwarded unchanged to getErrorWeight. postValue is used so the
     * result can be delivered off the main thread. super.onNext keeps whatever handling the base
     * subscriber does.
     */
    fun errorWeightAlert(id: Long = -1) {
        ReClient.call(
            ApiFactory.getMiaoNewApi().getErrorWeight(id),
            object : ProgressSuscriber<ErrorWeightNBean>() {
                override fun onNext(t: ErrorWeightNBean) {
                    super.onNext(t)
                    mErrorWeight.postValue(t)
                }
            }
        )
    }


    fun errorBPAlert(id: Long = -1) {
        ReClient.call(
            ApiFactory.getMiaoNewApi().getErrorBP(id),
            object : ProgressSuscriber<ErrorBPBean>() {
                override fun onNext(t: ErrorBPBean) {
                    super.onNext(t)
                    mErrorBP.postValue(t)
                }
            }
        )
    }


    fun errorBGAlert(id: Long = -1) {
        ReClient.call(
            ApiFactory.getMiaoNewApi().getErrorBG(id),
            object : ProgressSuscriber<ErrorBGBean>() {
                override fun onNext(t: ErrorBGBean) {
                    super.onNext(t)
                    mErrorBG.postValue(t)
                }
            }
        )
    }

    /**
     * These update calls leave all LiveData untouched and pass the confirmation only to block.
     * Unlike the alert methods, they do not call super.onNext.
     */
    fun updateErrorWeight(id: Long, value: Int, block: (ErrorConfirmBean) -> Unit) {
        ReClient.call(
            ApiFactory.getMiaoNewApi().selectWeightState(
                id, value
            ),
            object : ProgressSuscriber<ErrorConfirmBean>() {
                override fun onNext(t: ErrorConfirmBean) {
                    block(t)
                }
            }
        )
    }


    /**
     * When clockinItemCode is omitted, an empty string is sent to selectBPState as is.
     */
    fun updateErrorBP(
        id: Long,
        value: Int,
        clockinItemCode: String = "",
        block: (ErrorConfirmBean) -> Unit
    ) {
        ReClient.call(
            ApiFactory.getMiaoNewApi().selectBPState(
                id, value, clockinItemCode
            ),
            object : ProgressSuscriber<ErrorConfirmBean>() {
                override fun onNext(t: ErrorConfirmBean) {
                    block(t)
                }
            }
        )
    }

    fun updateErrorBG(
        id: Long, value: Int,
        clockinItemCode: String = "",
        block: (ErrorConfirmBean) -> Unit
    ) {
        // This mirrors updateErrorBP but calls selectBGState. Both forward the empty default code
        // unchanged.
        ReClient.call(
            ApiFactory.getMiaoNewApi().selectBGState(
                id, value,
                clockinItemCode
            ),
            object : ProgressSuscriber<ErrorConfirmBean>() {
                override fun onNext(t: ErrorConfirmBean) {
                    block(t)
                }
            }
        )
    }

    /**
     * The response is posted to reportNotify without calling super.onNext.
     */
    fun getHealthReport() {
        ReClient.call(
            ApiFactory.getMiaoNewApi().getReportNotify(),
            object : ProgressSuscriber<HealthReportBean>() {
                override fun onNext(t: HealthReportBean) {
                    reportNotify.postValue(t)
                }
            }
        )
    }

    /**
     * The related-user result is posted to mRelevanceUserBean after the base handling in
     * super.onNext.
     */
    fun relevanceUser() {
        ReClient.call(
            ApiFactory.getMiaoNewApi().relevanceUser(),
            object : ProgressSuscriber<RelevanceUserBean>() {
                override fun onNext(t: RelevanceUserBean) {
                    super.onNext(t)
                    mRelevanceUserBean.postValue(t)
                }
            }
        )
    }


    /**
     * With SOURCE retention, the annotation only marks defaultSelect parameters. Nothing checks at
     * runtime that the argument is one of the listed indexes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TAB_TYPE {
        /**
         * The indexes are mutable vars rather than constants, so reassigning one changes which tab
         * a default argument selects.
         */
        companion object {
            var TAB_HOME = 0
            var TAB_HEALTH = 1
            var TAB_CONSULT = 2
            var TAB_MALL = 3
            var TAB_MINE = 4
        }
    }


    var managerInfo =  MutableLiveData<ImConversationListInfo>()

    /**
     * 获取用户管家信息
     */
    fun getManagerInfo_2(){
        // The request body carries the current user's profile_id and queryChatType 0.
        var jsonObject = JsonObject()
        var userManager = UserManager.getInstance(Utils.getApp())
        jsonObject.addProperty("profileId",userManager.profile_id)
        jsonObject.addProperty("queryChatType",0)
        ReClient.call(ApiFactory.getImApi().getImHistoryConversationListInfo(jsonObject), object :ProgressSuscriber<List<ImConversationListInfo>>(){
           override fun onNext(it: List<ImConversationListInfo>) {
               super.onNext(it)
               // An empty list returns early and leaves managerInfo at its previous value.
               if (it.isEmpty()){
                return
               }
               var imConversationListInfo = ImConversationListInfo()
               var size = it.size
               // The loop takes the first conversation with mgrIdentityType 1, serviceStatus 1 and
               // a non-empty faceUrl, then returns, so later matches are ignored. If nothing
               // matches, managerInfo is unchanged.
               for (index in 0..(size-1)){
                 if (it[index].mgrIdentityType ==1
                     && it[index].serviceStatus == 1
                     && !TextUtils.isEmpty(it[index].faceUrl)){
                       // This uses setValue rather than postValue, which LiveData accepts only on
                       // the main thread, so it depends on onNext being delivered there.
                       managerInfo.value = it[index]
                       return
                   }
               }
            }
        })
    }


    /**
     * The subscriber is supplied by the caller. The result may be null as declared.
     */
    fun getApplicationInit(progressSuscriber: ProgressSuscriber<ApplicationInitBean>): Disposable? {
        return ReClient.call(miaoApi.applicationInit(), progressSuscriber)
    }

    /**
     * 获取首页tab数据
     * {TAB_TYPE.TAB_HOME}
     *
     */
    fun getTabData(@TAB_TYPE defaultSelect: Int = TAB_TYPE.TAB_HOME) {
        LogUtils.d("getTabData start ${System.currentTimeMillis()}")
        // The loop length comes from tabName, so tabImage needs at least as many entries or
        // tabImage[index] throws.
        val size = tabName.size
        val tabVoList = ArrayList<TabVo>()
        // Only the entry whose index equals defaultSelect is marked selected. For example,
        // defaultSelect 1 gives flags false, true, false, false, false. A value outside 0 to 4
        // selects no tab.
        for (index in 0 until size) {
            tabVoList.add(
                TabVo(
                    R.drawable.main_tab_text_selector,
                    tabName[index],
                    tabImage[index],
                    defaultSelect == index,
                    index
                )
            )
        }
        LogUtils.d("getTabData end ${System.currentTimeMillis()}")
        // postValue hands the list to the main thread. If several posts happen before it runs,
        // observers may see only the last one.
        tabData.postValue(tabVoList)
    }

    /**
     * 获取首页tab数据
     * {TAB_TYPE.TAB_HOME}
     *
     */
    fun getTabDataByNotify(@TAB_TYPE defaultSelect: Int = TAB_TYPE.TAB_HOME) {
        LogUtils.d("getTabData start ${System.currentTimeMillis()}")
        val size = tabName.size
        val tabVoList = ArrayList<TabVo>()
        for (index in 0 until size) {
            tabVoList.add(
                TabVo(
                    R.drawable.main_tab_text_selector,
                    tabName[index],
                    tabImage[index],
                    defaultSelect == index,
                    index
                )
            )
        }
        LogUtils.d("getTabData end ${System.currentTimeMillis()}")
        tabDataByNotify.postValue(tabVoList)
    }


}
