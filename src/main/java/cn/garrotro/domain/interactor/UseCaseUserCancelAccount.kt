/*
 * Asks the user-center repository to cancel the account and returns its CancelAccountVo wrapped in
 * Response. The administrator flag and the code from Params are passed on as given. Errors reach
 * useCaseCallback with their code and message unchanged.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.usercenter.CancelAccountVo
import cn.garrotro.domain.repository.IUserCenterRespository
import javax.inject.Inject

class UseCaseUserCancelAccount  @Inject constructor(val userCenterRespository: IUserCenterRespository) : UseCase<UseCaseUserCancelAccount.Params, UseCaseUserCancelAccount.Response>(){
    class Params(var  isAdministrator:String,var code:String) : RequestValues
    class Response(var cancelAccountVo:CancelAccountVo) : ResponseValue

    override fun executeUseCase(requestValues: Params?) {
        // requestValues must be non-null, because !! throws a NullPointerException before any
        // request is made.
        addDisposable(userCenterRespository.cancelAccount(requestValues!!.isAdministrator,requestValues.code, object : IUserCenterRespository.Callback<CancelAccountVo> {
            override fun error(code: Int, errorMsg: String?) {
                useCaseCallback.onError(code, errorMsg)
            }

            override fun success(t: CancelAccountVo) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }
}
