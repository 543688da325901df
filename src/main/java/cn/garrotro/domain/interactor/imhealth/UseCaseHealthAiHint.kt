/*
 * Fetches a page of AI hints for a query from the health repository, copies the query text onto
 * the returned hint object, and passes it to useCaseCallback in Response; errors go straight to
 * onError.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.AiHintVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthAiHint @Inject constructor(val healthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthAiHint.RequestParam, UseCaseHealthAiHint.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        // A null requestValues makes the !! throw NullPointerException before the repository is
        // called.
        addDisposable(healthReponsitory.getAiHint(requestValues?.queryName, requestValues!!.pageNum, requestValues.pageSize, object : IImHealthReponsitory.Callback<AiHintVo> {
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }
            override fun success(t: AiHintVo) {
                // A null queryName becomes the text "null" through toString(), so queryWord is
                // never left null.
                t.queryWord = requestValues.queryName.toString();
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }

    class Response(var aiHintVo: AiHintVo) : UseCase.ResponseValue
    class RequestParam(val queryName: String?,val pageNum: Int?,val pageSize: Int?) : UseCase.RequestValues
}
