/*
 * Fetches the AppraiseVo report for one assessment id and returns it wrapped in Response. The
 * repository call's disposable is registered through addDisposable, and its success or error goes
 * straight to useCaseCallback.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.AppraiseVo
import cn.garrotro.domain.repository.IImHealthReponsitory
import javax.inject.Inject

class UCGetAppraiseReport @Inject constructor(val healthReponsitory: IImHealthReponsitory) :UseCase<UCGetAppraiseReport.Params, UCGetAppraiseReport.Response>() {
    class Params(val usrAssessmentId: Long) : UseCase.RequestValues
    class Response(val appraiseVo: AppraiseVo) : UseCase.ResponseValue

    /**
     * Params is declared non-null here, so usrAssessmentId is read without a null check.
     */
    override fun executeUseCase(requestValues: Params) {
        addDisposable(healthReponsitory.getAppraiseReport(requestValues.usrAssessmentId,object :IImHealthReponsitory.Callback<AppraiseVo>{
            override fun error(code: Int, errorMsg: String?) {
                useCaseCallback.onError(code,errorMsg)
            }

            override fun success(t: AppraiseVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
}
