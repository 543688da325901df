/*
 * Fetches the SelfTestVo state for a module type from the home repository. It hands the state to
 * the use case callback in a Response, or forwards the error code and message.
 */
package cn.garrotro.domain.interactor.homecase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.home.SelfTestVo
import cn.garrotro.domain.repository.IHomeRepository

import javax.inject.Inject

class UCSelfTest @Inject constructor(private val homeRepository: IHomeRepository)
    : UseCase<UCSelfTest.Params, UCSelfTest.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // A null Params becomes a null module type argument.
        addDisposable(homeRepository.getSelfTestState(requestValues?.moduleType, object : IHomeRepository.Callback<SelfTestVo> {
            override fun success(t: SelfTestVo) {
                useCaseCallback.onSuccess(Response(t))
            }

            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

        }))
    }

    class Response(val selfTestVo: SelfTestVo) : ResponseValue
    class Params(val moduleType: String) : RequestValues

}
