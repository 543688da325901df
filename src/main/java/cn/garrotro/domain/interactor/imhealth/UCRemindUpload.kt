/*
 * Forwards a remind payload to the health repository's uploadRemind call and relays the outcome:
 * the error code and message go to useCaseCallback.onError, and whatever success value arrives is
 * wrapped unchanged in Response.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.UploadRemind
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UCRemindUpload @Inject constructor(val healthReponsitory: IImHealthReponsitory) : UseCase<UCRemindUpload.Params, UCRemindUpload.Response>() {


    override fun executeUseCase(requestValues: Params) {
        addDisposable(healthReponsitory.uploadRemind(requestValues.uploadRemind, callback = object : IImHealthReponsitory.Callback<Any> {
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

            override fun success(t: Any) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }

    /**
     * uploadRemind may be null and is passed on without a check.
     */
    class Params(val uploadRemind: UploadRemind?) : UseCase.RequestValues
    class Response(val value: Any) : UseCase.ResponseValue
}
