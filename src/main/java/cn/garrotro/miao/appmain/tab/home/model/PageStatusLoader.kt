/*
 * Loads the home page status on the IO dispatcher by running three requests concurrently: page
 * status, current plan info, and the service list for "1". It writes each response's data into the
 * PageAllStatus held by the Ref. If the page-status call failed, it posts to HOME_LOADING and
 * throws. Otherwise it publishes the filled object through getPageStatusByFlow.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.PageAllStatus
import cn.garrotro.data.repository.net.exception.ExceptionHandle
import cn.garrotro.miao.dataswap.bus.LiveEventBus

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

internal suspend fun HomeModel.loadPageStatus(pageAllStatus: Ref.ObjectRef<PageAllStatus>) =
    withContext(Dispatchers.IO) {
        // All three async calls start at once, so the total wait is set by the slowest request.
        val pageStatusAwait = async { HomeHealthApi.instance.mService.getPageStatus() }
        val currentPlanInfoAwait = async { HomeHealthApi.instance.mService.getCurrentPlanInfo() }
        val userServiceList = async { HomeHealthApi.instance.mService.getServiceList("1") }

        val pageStatusResult = pageStatusAwait.await()
        val serviceListResult = userServiceList.await()
        val currentPlanInfoResult = currentPlanInfoAwait.await()

        LogUtils.d("getPageStatusByFlow  pageStatusEntity start")
        pageAllStatus.element.pageStatusEntity = pageStatusResult.data
        LogUtils.d("getPageStatusByFlow  pageStatusEntity end pageAllStatus.pageStatusEntity : ${pageAllStatus.element.pageStatusEntity} pageStatusAwait : $pageStatusResult")
        // The service and plan data are stored before the success check, so the Ref holds them
        // even when the method throws.
        pageAllStatus.element.userServiceEntity = serviceListResult.data
        pageAllStatus.element.currentPlanInfoEntity = currentPlanInfoResult.data
        // Only the page-status result decides failure; it posts an empty string on HOME_LOADING
        // and throws with its status and msg, skipping getPageStatusByFlow.
        if (!pageStatusResult.isSuccess) {
            LiveEventBus.get().with("HOME_LOADING").post("")
            throw ExceptionHandle.ResponeThrowable(null, pageStatusResult.status).apply {
                setMessage(pageStatusResult.msg)
            }
        }
        LogUtils.d("pageAllStatus ${pageAllStatus.element}")
        getPageStatusByFlow.postValue(pageAllStatus.element)
    }
