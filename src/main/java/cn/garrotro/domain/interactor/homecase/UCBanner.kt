/*
 * Loads the banners for one module type from the home repository. It delivers the list in a
 * Response, or forwards the repository's error code and message to the use case callback.
 */
package cn.garrotro.domain.interactor.homecase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.domain.repository.IHomeRepository

import javax.inject.Inject

class UCBanner @Inject constructor(private val homeRepository: IHomeRepository)
    : UseCase<UCBanner.Params, UCBanner.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // Params is required here: !! throws NullPointerException when it is null, before any
        // request starts.
        addDisposable(homeRepository.getBanner(requestValues!!.moduleType, object : IHomeRepository.Callback<List<BannerInfo>> {
            override fun success(t: List<BannerInfo>) {
                useCaseCallback.onSuccess(Response(t))
            }

            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

        }))
    }

    class Response(val bannerInfos: List<BannerInfo>) : ResponseValue
    class Params(val moduleType: String) : RequestValues
}
