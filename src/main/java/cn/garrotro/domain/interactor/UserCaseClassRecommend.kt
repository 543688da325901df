/*
 * Loads recommended health classes for an app id and category id from the health-class repository.
 * The list is delivered in a Response on success, or the repository's error code and message are
 * forwarded to the use case callback.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.domain.repository.IHealthClassRepository
import javax.inject.Inject

class UserCaseClassRecommend @Inject constructor(private val iHealthClassRepository: IHealthClassRepository): UseCase<UserCaseClassRecommend.Params,UserCaseClassRecommend.Response>(){
    override fun executeUseCase(requestValues: UserCaseClassRecommend.Params?) {
        // Both ids come from Params, which must be non-null, and the value returned by
        // getClassRecommend is handed to addDisposable.
        addDisposable(iHealthClassRepository.getClassRecommend(requestValues!!.appid,requestValues.categoryId,object :IHealthClassRepository.Callback<List<HealthClassListVo>>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            override fun success(t: List<HealthClassListVo>) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }
    class Params(var appid:String,var categoryId:String) : RequestValues
    class Response(var healthClassCategoryVos:List<HealthClassListVo>) : ResponseValue
}
