/*
 * Reports feedback for one AI question to the health repository by its id and relays the result:
 * the StatusVo from success is wrapped in Response, and the error code and message go to
 * useCaseCallback.onError.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.StatusVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthAiQuestionClick @Inject constructor(val healthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthAiQuestionClick.RequestParam, UseCaseHealthAiQuestionClick.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        // requestValues must not be null; otherwise the !! throws NullPointerException and the
        // repository is never called.
        addDisposable(healthReponsitory.upQuestionFeedback(requestValues!!.questionId, object : IImHealthReponsitory.Callback<StatusVo> {
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }
            override fun success(t: StatusVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }

    class Response(var statusVo: StatusVo) : UseCase.ResponseValue
    class RequestParam(val questionId: String) : UseCase.RequestValues
}
