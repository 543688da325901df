/*
 * Asks the health-class repository for the last-played class of an app id. It passes the
 * LastPlayVo wrapped in a Response, or else the error code and message, on to the use case
 * callback.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthclass.LastPlayVo
import cn.garrotro.domain.repository.IHealthClassRepository
import javax.inject.Inject

class UserCaseHealthClassPlayFinal @Inject constructor(private val iHealthClassRepository: IHealthClassRepository):UseCase<UserCaseHealthClassPlayFinal.Params,UserCaseHealthClassPlayFinal.Response>(){
    override fun executeUseCase(requestValues: Params?) {
        // Only appid is read from Params, and a null requestValues throws at the !! before the
        // call.
        addDisposable(iHealthClassRepository.getClassPlayFinal(requestValues!!.appid,object :IHealthClassRepository.Callback<LastPlayVo>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            override fun success(t: LastPlayVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
    class Params(var appid:String) : RequestValues
    class Response(var data:LastPlayVo) : ResponseValue
}
