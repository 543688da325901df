/*
 * Starts the repository's sysCollectInfo call and registers what it returns through addDisposable;
 * it ignores requestValues and passes no callback, so this use case never calls useCaseCallback.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthCollectSync @Inject constructor(val imHealthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthCollectSync.RequestParam, UseCaseHealthCollectSync.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        addDisposable(imHealthReponsitory.sysCollectInfo())
    }

    class Response : UseCase.ResponseValue
    class RequestParam : UseCase.RequestValues
}
