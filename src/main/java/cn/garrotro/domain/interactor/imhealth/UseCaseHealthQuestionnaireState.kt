/*
 * Asks the health repository for the questionnaire collection state, which needs no input, and
 * relays it: the CollectStateVo goes to useCaseCallback in Response, and errors go to onError with
 * their code and message.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.CollectStateVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthQuestionnaireState @Inject constructor(val imHealthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthQuestionnaireState.RequestParam, UseCaseHealthQuestionnaireState.Response>() {
    /**
     * requestValues is never read, so a null value is accepted here.
     */
    override fun executeUseCase(requestValues: RequestParam?) {
        addDisposable(imHealthReponsitory.getQuestionnaireState(object :IImHealthReponsitory.Callback<CollectStateVo>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

            override fun success(t: CollectStateVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }

    class Response(var collectStateVo: CollectStateVo) : UseCase.ResponseValue
    class RequestParam : UseCase.RequestValues
}
