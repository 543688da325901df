/*
 * Loads the list of ActionInfo items from the home repository. It passes the list to the use case
 * callback in a Response, or forwards the error code and message.
 */
package cn.garrotro.domain.interactor.homecase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.home.ActionInfo
import cn.garrotro.domain.repository.IHomeRepository

import javax.inject.Inject

class UCAction @Inject constructor(private val homeRepository: IHomeRepository)
    : UseCase<UCAction.Params, UCAction.Response>() {

    /**
     * Params carries no data, so requestValues is never read and may be null.
     */
    override fun executeUseCase(requestValues: Params?) {
        addDisposable(homeRepository.getAction(object : IHomeRepository.Callback<List<ActionInfo>> {
            override fun success(t: List<ActionInfo>) {
                useCaseCallback.onSuccess(Response(t))
            }

            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

        }))
    }

    class Response(val actionInfos: List<ActionInfo>) : ResponseValue
    class Params : RequestValues

}
