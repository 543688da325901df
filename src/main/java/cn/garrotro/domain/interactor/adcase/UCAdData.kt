/*
 * Fetches ad data for a caller-built key/value map and reports it through the use case callback.
 * On success the repository's AdVo is wrapped in a Response; on failure the error code and message
 * are forwarded as given.
 */
package cn.garrotro.domain.interactor.adcase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.adData.AdVo
import cn.garrotro.domain.repository.IAdRepository

import java.util.HashMap

import javax.inject.Inject

/**
 * 获取广告数据
 *
 */
class UCAdData @Inject constructor(val adRepository: IAdRepository)
    : UseCase<UCAdData.Params, UCAdData.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // A null Params sends a null map to the repository.
        addDisposable(adRepository.getAdData(requestValues?.map, object : IAdRepository.Callback<AdVo> {
            override fun success(t: AdVo) {
                useCaseCallback.onSuccess(Response(t))
            }

            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

        }))
    }

    class Params(val map: HashMap<String, String>) : RequestValues

    class Response(val adVo: AdVo) : ResponseValue
}
