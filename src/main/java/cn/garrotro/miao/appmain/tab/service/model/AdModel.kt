/*
 * Gives screens a view model that reports ad events to the server. closeAd sends a close statistic
 * with its refusal type, and onAdClick reports a click. Each hands its use case and parameters to
 * UseCaseHandler.exe. Both callbacks are empty, so success and failure are ignored and nothing
 * reaches the caller.
 */
package cn.garrotro.miao.appmain.tab.service.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import cn.garrotro.data.repository.repository.AdRepository
import cn.garrotro.domain.interactor.adcase.UCAdClose
import cn.garrotro.domain.interactor.adcase.UCAdData
import cn.garrotro.domain.interactor.adcase.UCAdNoticeServer
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler

/**
 * function:广告视图模型
 */
class AdModel(application: Application) : AndroidViewModel(application) {

    lateinit var ucAdData: UCAdData

    /**
     * Each use case is built with its own AdRepository instance.
     */
    var ucClose: UCAdClose = UCAdClose(AdRepository())

    var ucNotice: UCAdNoticeServer = UCAdNoticeServer(AdRepository())

    //广告关闭统计
    fun closeAd(advertisementId: String, refuse_type: String) {
        // The response is discarded, so the call only sends the close statistic.
        UseCaseHandler.exe(ucClose, UCAdClose.Params(advertisementId, refuse_type), object : UseCase.UseCaseCallback<UCAdClose.Response> {
            override fun onSuccess(response: UCAdClose.Response) {


            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    //广告点击上报
    fun onAdClick(advertisementId: String) {
        UseCaseHandler.exe(ucNotice, UCAdNoticeServer.Params(advertisementId), object : UseCase.UseCaseCallback<UCAdNoticeServer.Response> {
            override fun onSuccess(response: UCAdNoticeServer.Response) {


            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }


}
