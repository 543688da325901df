/*
 * Loads the FunctionVo list for one module type from the home repository and reports it through
 * the use case callback. On success the list is wrapped in a Response; on failure the error code
 * and message are passed on unchanged.
 */
package cn.garrotro.domain.interactor.homecase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.domain.repository.IHomeRepository

import javax.inject.Inject

class UCFunction @Inject constructor(val homeRepository: IHomeRepository)
    : UseCase<UCFunction.Params, UCFunction.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // Because of the safe call, a null Params reaches the repository as a null module type.
        addDisposable(homeRepository.getFunction(requestValues?.moduleType,
                object : IHomeRepository.Callback<List<FunctionVo>> {
                    override fun success(t: List<FunctionVo>) {
                        useCaseCallback.onSuccess(Response(t))
                    }

                    override fun error(code: Int, msg: String?) {
                        useCaseCallback.onError(code, msg)
                    }

                }))
    }

    class Response(val functionVo: List<FunctionVo>) : ResponseValue
    class Params(val moduleType: String) : RequestValues

}
