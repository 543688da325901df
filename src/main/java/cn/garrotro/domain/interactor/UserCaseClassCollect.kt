/*
 * Sets or clears a course's collect flag through the health-class repository and reports the
 * result to the use case callback. The untyped success payload is wrapped as-is in a Response, and
 * errors pass through with their code and message.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.repository.IHealthClassRepository
import javax.inject.Inject

class UserCaseClassCollect @Inject constructor(private val iHealthClassRepository: IHealthClassRepository): UseCase<UserCaseClassCollect.Params,UserCaseClassCollect.Response>(){
    override fun executeUseCase(requestValues: Params?) {
        // A null requestValues makes the !! throw before the repository is called; courseId and
        // collect are passed on unchanged.
        addDisposable(iHealthClassRepository.updateClassCollect(requestValues!!.courseId,requestValues.collect,
                object : IHealthClassRepository.Callback<Any> {
                    override fun error(code: Int, msg: String?) {
                        useCaseCallback.onError(code,msg)
                    }

                    override fun success(t: Any) {
                        useCaseCallback.onSuccess(Response(t))
                    }
                }))
    }
    class Params(var courseId:String,var collect:Boolean) : RequestValues
    class Response(var healthClassCategoryVos:Any) : ResponseValue
}
