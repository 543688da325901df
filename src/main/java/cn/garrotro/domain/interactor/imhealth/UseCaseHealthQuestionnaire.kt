/*
 * Requests a questionnaire from the health repository for a question id and an option id string,
 * then relays the QuestionnaireVo it returns in Response, or the error code and message to
 * useCaseCallback.onError.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.QuestionnaireVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthQuestionnaire @Inject constructor(val imHealthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthQuestionnaire.RequestParam, UseCaseHealthQuestionnaire.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        // A null requestValues makes the first !! throw NullPointerException before
        // getQuestionnaire is called.
        addDisposable(imHealthReponsitory.getQuestionnaire(requestValues!!.questionId,requestValues!!.optionIds,object :IImHealthReponsitory.Callback<QuestionnaireVo>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }
            override fun success(t: QuestionnaireVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }

    class Response(var questionVO: QuestionnaireVo) : UseCase.ResponseValue
    class RequestParam(val questionId: Long,val optionIds: String) : UseCase.RequestValues
}
