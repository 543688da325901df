/*
 * Fetches the user's account info through the injected user-center repository and reports it to
 * the base use case's callback. On success the AccountInfoVo is wrapped in a Response; on failure
 * the code and message are forwarded unchanged.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.usercenter.AccountInfoVo
import cn.garrotro.domain.repository.IUserCenterRespository
import javax.inject.Inject

class UseCaseUserCenterAccountInfo @Inject constructor(val userCenterRespository:IUserCenterRespository): UseCase<UseCaseUserCenterAccountInfo.Params,UseCaseUserCenterAccountInfo.Response>(){
    override fun executeUseCase(requestValues: Params?) {
        addDisposable(userCenterRespository.queryUserAccountInfo(object :IUserCenterRespository.Callback<AccountInfoVo>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

            override fun success(t: AccountInfoVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
    class Params : RequestValues
    /**
     * Holds the AccountInfoVo exactly as the repository delivered it.
     */
    class Response(var accountInfo:AccountInfoVo) : ResponseValue
}
