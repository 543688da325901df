/*
 * Fetches the home health tag list of TagInfoVo items for a module type from the home repository.
 * It delivers the list to the use case callback in a Response, or passes on the error code and
 * message.
 */
package cn.garrotro.domain.interactor.homecase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.domain.repository.IHomeRepository

import javax.inject.Inject

class UCText @Inject constructor(private val homeRepository: IHomeRepository)
    : UseCase<UCText.Params, UCText.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // A null Params turns into a null module type, since nothing here checks for it.
        addDisposable(homeRepository.getHomeHealthTag(requestValues?.moduleType,
                object : IHomeRepository.Callback<List<TagInfoVo>> {
                    override fun success(t: List<TagInfoVo>) {
                        useCaseCallback.onSuccess(Response(t))
                    }

                    override fun error(code: Int, msg: String?) {
                        useCaseCallback.onError(code, msg)
                    }

                }))
    }

    class Response(val tagInfoVos: List<TagInfoVo>) : ResponseValue
    class Params(val moduleType: String) : RequestValues

}
