/*
 * Retrieves the health-class list for an app id and category id via getHealthClassData. The
 * success list is wrapped in a Response, and errors are relayed with their code and message to the
 * use case callback.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.domain.repository.IHealthClassRepository
import javax.inject.Inject

class UserCaseHealthClassData @Inject constructor(private val iHealthClassRepository: IHealthClassRepository): UseCase<UserCaseHealthClassData.Params,UserCaseHealthClassData.Response>(){
    override fun executeUseCase(requestValues: UserCaseHealthClassData.Params?) {
        addDisposable(iHealthClassRepository.getHealthClassData(requestValues!!.appid,requestValues.categoryId,object :IHealthClassRepository.Callback<List<HealthClassListVo>>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            // The list is stored in the Response as received, with no filtering, so an empty list
            // still counts as success.
            override fun success(t: List<HealthClassListVo>) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }
    class Params(var appid:String,var categoryId:String) : RequestValues
    class Response(var healthClassCategoryVos:List<HealthClassListVo>) : ResponseValue
}
