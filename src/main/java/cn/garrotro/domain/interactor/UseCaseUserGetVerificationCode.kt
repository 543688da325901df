/*
 * Requests a verification code for a mobile number through the user-center repository and relays
 * the outcome to the use case callback. A successful CancelAccountVo is wrapped in a Response, and
 * the error code and possibly null message pass straight through.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.usercenter.CancelAccountVo
import cn.garrotro.domain.repository.IUserCenterRespository
import javax.inject.Inject

class UseCaseUserGetVerificationCode @Inject constructor(val userCenterRespository: IUserCenterRespository) :UseCase<UseCaseUserGetVerificationCode.Params,UseCaseUserGetVerificationCode.Response>(){
    override fun executeUseCase(requestValues: Params?) {
        // requestValues must be non-null, because the !! throws NullPointerException before any
        // request is made.
        addDisposable(userCenterRespository.getVerificationCode(requestValues!!.mobile,object :IUserCenterRespository.Callback<CancelAccountVo>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            override fun success(t: CancelAccountVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
    class Params(var mobile:String) : RequestValues
    class Response(var verificationCode:CancelAccountVo) : ResponseValue
}
