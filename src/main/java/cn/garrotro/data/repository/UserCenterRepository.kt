/*
 * Cancels an account, requests a verification code and loads account information through the
 * remote API. Each method puts its request parameters into a string HashMap, gets an observable
 * from the API and runs it with ReClient.async and a ProgressSuscriber subclass. On success, a
 * newly created mapper turns the entity into a domain Vo, which goes to callback.success. On
 * failure, the superclass handler runs first and then callback.error gets the code and message.
 * getVerificationCode reuses the CancelAccount entity and its mapper, so the caller receives a
 * CancelAccountVo.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.usercenter.CancelAccount
import cn.garrotro.data.entity.usercenter.UserAccountInfo
import cn.garrotro.data.mapper.usercenter.UserAccountInfoMapper
import cn.garrotro.data.mapper.usercenter.UserCancleAccountMapper
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.data.repository.remote.MiaoNewApi
import cn.garrotro.domain.model.usercenter.AccountInfoVo
import cn.garrotro.domain.model.usercenter.CancelAccountVo
import cn.garrotro.domain.repository.IUserCenterRespository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class UserCenterRepository @Inject constructor() : IUserCenterRespository {
    /**
     * Obtained once when the repository is constructed and used by all three methods.
     */
    val mNewApi: MiaoNewApi = ApiFactory.getMiaoNewApi()

    override fun cancelAccount(isAdministrator: String, code: String, callback: IUserCenterRespository.Callback<CancelAccountVo>): Disposable {
        val map = HashMap<String, String>()
        // The map keys are the parameter names sent with the request; the code argument goes out
        // under "smsVerifCode".
        map.put("isAdministrator", isAdministrator)
        map.put("smsVerifCode", code)
        val observer = mNewApi.cancleAccount(map)
        return ReClient.async(observer, object : ProgressSuscriber<CancelAccount>() {
            // Here code is the error code given to onErro, which shadows the method's own code
            // argument.
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: CancelAccount) {
                super.onNext(t)
                // A new mapper instance is created for each response to convert the entity.
                callback.success(UserCancleAccountMapper().mapFromEntity(t))
            }
        })
    }

    override fun getVerificationCode(mobile: String, callback: IUserCenterRespository.Callback<CancelAccountVo>): Disposable {
        val map = HashMap<String, String>()
        // Only the mobile number is sent; there are no other parameters.
        map.put("mobile", mobile)
        val observer = mNewApi.getVerificationCode(map)
        return ReClient.async(observer, object : ProgressSuscriber<CancelAccount>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: CancelAccount) {
                super.onNext(t)
                // The same entity type and mapper as in cancelAccount, so the result is also a
                // CancelAccountVo.
                callback.success(UserCancleAccountMapper().mapFromEntity(t))
            }
        })
    }

    override fun queryUserAccountInfo(callback: IUserCenterRespository.Callback<AccountInfoVo>): Disposable {
        // The map is left empty, so this code adds no parameters to the request.
        val map = HashMap<String, String>()
        val observer = mNewApi.getUserAccountInfo(map)
        return ReClient.async(observer, object : ProgressSuscriber<UserAccountInfo>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback.error(code, msg)
            }

            override fun onNext(t: UserAccountInfo) {
                super.onNext(t)
                // UserAccountInfoMapper converts the entity into the AccountInfoVo that the
                // callback expects.
                callback.success(UserAccountInfoMapper().mapFromEntity(t))
            }
        })
    }
}
