/*
 * Ad repository that implements IAdRepository over the MiaoApi service. Each of its three methods
 * (close an ad, fetch ad data, notify the server) builds the matching request and runs it through
 * ReClient.call with an anonymous ProgressSuscriber. It returns the Disposable so the caller can
 * cancel the request. The subscriber runs its base onNext or onErro first, then passes the value,
 * or the error code and message, to the caller's callback.
 */
package cn.garrotro.data.repository.repository

import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.MiaoApi
import cn.garrotro.domain.model.adData.AdVo
import cn.garrotro.domain.repository.IAdRepository

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AdRepository @Inject
constructor():IAdRepository{
    // Fetched once per instance from ApiFactory and reused for all calls.
    private val api: MiaoApi = ApiFactory.getMiaoApi()

    override fun closeAdData(advertisementId: String?, refuse_type: String?, callback: IAdRepository.Callback<Any>): Disposable {
        return ReClient.call(api.closeAdData(advertisementId, refuse_type), object : ProgressSuscriber<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
                callback.success(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }
        })
    }

    // The map goes to the request unchanged and may be null.
    override fun getAdData(hashMap: Map<String, String>?, callback: IAdRepository.Callback<AdVo>): Disposable {
        return ReClient.call(api.getAdData(hashMap), object : ProgressSuscriber<AdVo>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: AdVo) {
                super.onNext(t)
                callback.success(t)
            }
        })
    }

    override fun noticeServer(advertisementId: String?, callback: IAdRepository.Callback<Any>): Disposable {
        return ReClient.call(api.adNoticeService(advertisementId), object : ProgressSuscriber<Any>() {
            override fun onNext(t : Any) {
                super.onNext(t)
                callback.success(t)
            }

            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }
        })
    }
}
