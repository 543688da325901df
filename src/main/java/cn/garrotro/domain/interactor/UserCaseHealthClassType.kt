/*
 * Fetches the health-class categories for an app id through getHealthClassType and reports them to
 * the use case callback. It wraps the category list in a Response on success and forwards the code
 * and message on failure.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.domain.repository.IHealthClassRepository
import javax.inject.Inject

class UserCaseHealthClassType @Inject constructor(private val iHealthClassRepository: IHealthClassRepository):UseCase<UserCaseHealthClassType.Params,UserCaseHealthClassType.Response>(){
    override fun executeUseCase(requestValues:Params?) {
        // The repository call's return value is registered through addDisposable, and its callback
        // is the only route by which this use case reports a result.
        addDisposable(iHealthClassRepository.getHealthClassType(requestValues!!.appid,object :IHealthClassRepository.Callback<List<HealthClassCategoryVo>>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            override fun success(t: List<HealthClassCategoryVo>) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }
    class Params(var appid:String) : RequestValues
    class Response(var healthClassCategoryVos:List<HealthClassCategoryVo>) : ResponseValue
}
