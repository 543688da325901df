/*
 * Sends a class play-state update, given as a map of string parameters, to the health-class
 * repository. It relays the untyped success payload in a Response, or the error code and message,
 * to the use case callback.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.repository.IHealthClassRepository
import javax.inject.Inject

class UserCaseHealthUpdateClassPlayState @Inject constructor(private val iHealthClassRepository: IHealthClassRepository):UseCase<UserCaseHealthUpdateClassPlayState.Params,UserCaseHealthUpdateClassPlayState.Response>(){
    override fun executeUseCase(requestValues: Params?) {
        addDisposable(iHealthClassRepository.updateClassPlayState(requestValues!!.params,object :IHealthClassRepository.Callback<Any>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            override fun success(t: Any) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
    /**
     * The map is handed to updateClassPlayState as-is, and its keys and values are not checked
     * here.
     */
    class Params(var params:HashMap<String,String>) : RequestValues
    class Response(var data:Any) : ResponseValue
}
