/*
 * Loads health-service data for the UI through injected use cases and exposes each result as
 * LiveData. Each public getter runs one use case through UseCaseHandler.exe, and its callback
 * posts the response field into a matching LiveData or shows the error message as a toast. The
 * use-case fields must be injected before any getter or onCleared runs, and onCleared disposes all
 * six of them when the ViewModel goes away.
 */
package cn.garrotro.miao.ui.healthmanager.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.garrotro.domain.interactor.HealthManagerInserveListUseCase
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthBuyRecord
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthCollectSync
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthServiceInfo
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthUserInfo
import cn.garrotro.domain.interactor.imhealth.UseCaseImHealth
import cn.garrotro.domain.model.healthmanager.HealthBuyRecordBeanVo
import cn.garrotro.domain.model.healthmanager.HealthCommodityVo
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo
import cn.garrotro.domain.model.healthmanager.HealthUserInfoVo
import cn.garrotro.domain.model.healthmanager.ServiceStatusVO
import cn.garrotro.miao.baseview.MToast
import javax.inject.Inject

class IMHealthModel :ViewModel(){

    /**
     * Filled only by getHealthCommdityList with type "1", while the field below takes type "2", so
     * observers pick the list by service type.
     */
    val imHealthData = MutableLiveData<List<HealthCommodityVo?>>()
    val imHealthGrouData = MutableLiveData<List<HealthCommodityVo?>>()
    val healthBuyRecord = MutableLiveData<HealthBuyRecordBeanVo?>()
    val userInfo = MutableLiveData<HealthUserInfoVo?>()
    /**
     * A null post here means the response or its field was null, not that the call failed;
     * failures leave the previous value untouched.
     */
    val healthServiceInfo = MutableLiveData<List<HealthServiceInfoVo?>?>()
    val inServeListData = MutableLiveData<List<ServiceStatusVO?>?>()

    /**
     * Dagger-style field injection happens outside the constructor, so calling any method before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var useCaseImHealth: UseCaseImHealth

    @Inject
    lateinit var healthManagerInserveListUseCase: HealthManagerInserveListUseCase

    @Inject
    lateinit var useCaseHealthUserInfo: UseCaseHealthUserInfo

    @Inject
    lateinit var useCaseCollectState: UseCaseHealthCollectSync

    @Inject
    lateinit var useCaseHealthBuyRecord: UseCaseHealthBuyRecord

    @Inject
    lateinit var useCaseHealthServiceInfo: UseCaseHealthServiceInfo

    /**
     * For example, "1" goes to imHealthData and "2" goes to imHealthGrouData. Any other type still
     * sends the request, but its result is discarded.
     */
    fun getHealthCommdityList(healthServiceType: String){
        UseCaseHandler.exe(useCaseImHealth, UseCaseImHealth.RequestParam(healthServiceType), object : UseCase.UseCaseCallback<UseCaseImHealth.Response> {
            override fun onError(code: Int, msg: String?) {
                MToast.showToast(msg)
            }

            override fun onSuccess(response: UseCaseImHealth.Response?) {
                if (healthServiceType == "1") {
                    // postValue works from a background callback thread. If several posts arrive
                    // before the main thread runs, only the last value reaches observers.
                    imHealthData.postValue(response?.healthCommodityListVo)
                } else if (healthServiceType == "2") {
                    imHealthGrouData.postValue(response?.healthCommodityListVo)
                }
            }
        })
    }

    fun getHealthUserInfo(){
        UseCaseHandler.exe(useCaseHealthUserInfo, UseCaseHealthUserInfo.RequestParam(), object: UseCase.UseCaseCallback<UseCaseHealthUserInfo.Response>{
            override fun onError(code: Int, msg: String?) {
                MToast.showToast(msg)
            }

            override fun onSuccess(response: UseCaseHealthUserInfo.Response?) {
                userInfo.postValue(response?.healthUserInfoVo)
            }
        })
    }

    fun getInServeList() {
        // Unlike the other getters, a failure here is not shown to the user. inServeListData keeps
        // its last value.
        UseCaseHandler.exe(healthManagerInserveListUseCase, HealthManagerInserveListUseCase.RequestParams(), object :UseCase.UseCaseCallback<HealthManagerInserveListUseCase.Response>{
            override fun onSuccess(response: HealthManagerInserveListUseCase.Response?) {
                this@IMHealthModel.inServeListData.postValue(response?.serviceStatusVOList)
            }
            override fun onError(code: Int, msg: String?) {

            }
        })
    }

    /**
     * Disposing releases work still running in each use case so callbacks do not post into a
     * cleared ViewModel. It assumes every lateinit field was injected.
     */
    override fun onCleared() {
        super.onCleared()
        useCaseImHealth.dispose()
        healthManagerInserveListUseCase.dispose()
        useCaseHealthUserInfo.dispose()
        useCaseCollectState.dispose()
        useCaseHealthBuyRecord.dispose()
        useCaseHealthServiceInfo.dispose()
    }

    /**
     * Both results are ignored, so callers get no signal of success or failure from this call.
     */
    fun syncUserInfo(){
        UseCaseHandler.exe(useCaseCollectState, UseCaseHealthCollectSync.RequestParam(), object : UseCase.UseCaseCallback<UseCaseHealthCollectSync.Response> {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess(response: UseCaseHealthCollectSync.Response?) {
            }
        })
    }

    fun getHealthBuyRecord(pageNum: Int){
        // The page size is fixed at 20, so pageNum alone selects the page; for example, pageNum 2
        // asks for the second block of 20 records.
        UseCaseHandler.exe(useCaseHealthBuyRecord, UseCaseHealthBuyRecord.RequestParam(pageNum, 20), object : UseCase.UseCaseCallback<UseCaseHealthBuyRecord.Response> {
            override fun onError(code: Int, msg: String?) {
                MToast.showToast(msg)
            }

            override fun onSuccess(response: UseCaseHealthBuyRecord.Response?) {
                healthBuyRecord.postValue(response?.healthBuyRecordBeanVo)
            }
        })
    }

    /**
     * The type string is passed straight through, and the result lands in one shared LiveData, so
     * two requests with different types overwrite each other in arrival order.
     */
    fun getHealthServiceInfo(healthServiceType: String) {
        UseCaseHandler.exe(useCaseHealthServiceInfo, UseCaseHealthServiceInfo.RequestParam(healthServiceType), object : UseCase.UseCaseCallback<UseCaseHealthServiceInfo.Response> {
            override fun onError(code: Int, msg: String?) {
                MToast.showToast(msg)
            }

            override fun onSuccess(response: UseCaseHealthServiceInfo.Response?) {
                healthServiceInfo.postValue(response?.healthServiceInfoVo)
            }
        })
    }
}
