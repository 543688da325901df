/*
 * Loads the today add-window data without any input, since Params has no fields, and delivers the
 * TodayAddwindowVO through Response. The repository call's disposable is kept through
 * addDisposable. A failure passes its code and message straight to useCaseCallback.onError.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.TodayAddwindowVO
import cn.garrotro.domain.repository.IHealthDataRepository
import javax.inject.Inject

class UseCaseTodayAddWindow  @Inject constructor(val healthDataRepository: IHealthDataRepository) : UseCase<UseCaseTodayAddWindow.Params, UseCaseTodayAddWindow.Response>() {
    class Params : RequestValues
    class Response(var vo:TodayAddwindowVO) : ResponseValue
    override fun executeUseCase(requestValues: Params?) {
        addDisposable(healthDataRepository.getTodayAddWindowData(object : IHealthDataRepository.Callback<TodayAddwindowVO> {
            override fun error(code: Int, errorMsg: String?) {
                useCaseCallback.onError(code,errorMsg)
            }

            override fun success(t: TodayAddwindowVO) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
}
