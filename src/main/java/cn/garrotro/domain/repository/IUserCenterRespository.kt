/*
 * Declares the account operations: reading account info, requesting a cancellation verification
 * code for a mobile number, and cancelling the account. cancelAccount passes isAdministrator as a
 * String together with the received code.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.usercenter.AccountInfoVo
import cn.garrotro.domain.model.usercenter.CancelAccountVo
import io.reactivex.disposables.Disposable

interface IUserCenterRespository {
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }

    //查询账户信息
    fun queryUserAccountInfo(callback: Callback<AccountInfoVo>):Disposable

    //获取注销验证码
    fun getVerificationCode(mobile: String,callback: Callback<CancelAccountVo>):Disposable

    //注销账户
    fun cancelAccount(isAdministrator:String,code:String,callback: Callback<CancelAccountVo>):Disposable
}
