/*
 * ViewModel that runs three user-center use cases through UseCaseHandler and publishes their
 * results on LiveData for the UI to observe. Dagger injects the use cases in init, and each public
 * method starts one request. The callbacks post into the matching LiveData with postValue, which
 * accepts calls from any thread.
 */
package cn.garrotro.miao.business.usercenter.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.garrotro.domain.interactor.UseCaseUserCancelAccount
import cn.garrotro.domain.interactor.UseCaseUserCenterAccountInfo
import cn.garrotro.domain.interactor.UseCaseUserGetVerificationCode
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler
import cn.garrotro.domain.model.usercenter.AccountInfoVo
import cn.garrotro.domain.model.usercenter.CancelAccountVo
import cn.garrotro.miao.di.DaggerViewModelComponent

import javax.inject.Inject

class UserCenterModelNew (application: Application) : AndroidViewModel(application) {
    @Inject
    lateinit var  useCaseCancelAccount: UseCaseUserCancelAccount
    @Inject
    lateinit var  useCaseUserCenterAccountInfo: UseCaseUserCenterAccountInfo
    @Inject
    lateinit var  useCaseUserGetVerificationCode: UseCaseUserGetVerificationCode


    /**
     * Runs during construction, so the lateinit use cases are injected before any public method
     * can use them.
     */
    init {
        DaggerViewModelComponent.builder().build().inject(this)

    }

    /**
     * Each LiveData keeps only its latest posted value; an observer that attaches later receives
     * that one.
     */
    var userAccountLiveData : MutableLiveData<AccountInfoVo> = MutableLiveData<AccountInfoVo>()
    var verificationCodeLiveData : MutableLiveData<CancelAccountVo> = MutableLiveData<CancelAccountVo>()
    var userCancelAccountLiveData : MutableLiveData<CancelAccountVo> = MutableLiveData<CancelAccountVo>()

    fun cancleAccount(code: String) {
        UseCaseHandler.exe(useCaseCancelAccount,
            UseCaseUserCancelAccount.Params("2", code),
            object : UseCase.UseCaseCallback<UseCaseUserCancelAccount.Response> {
                override fun onError(code: Int, msg: String?) {
                    // Failures are posted as CancelAccountVo(false, msg), so observers see success
                    // and failure on one LiveData. A null error message is posted as an empty string.
                    userCancelAccountLiveData.postValue(CancelAccountVo(false, msg ?: ""))
                }

                override fun onSuccess(response: UseCaseUserCancelAccount.Response?) {
                    // A null response posts null, so observers of userCancelAccountLiveData must
                    // accept null as well as success and failure values.
                    userCancelAccountLiveData.postValue(response?.cancelAccountVo)
                }
            })
    }

    fun getUserAccountInfo() {
        UseCaseHandler.exe(useCaseUserCenterAccountInfo,
            UseCaseUserCenterAccountInfo.Params(),
            object : UseCase.UseCaseCallback<UseCaseUserCenterAccountInfo.Response> {
                // Errors post nothing, so userAccountLiveData keeps its previous value, or none,
                // after a failed request.
                override fun onError(code: Int, msg: String?) {

                }

                override fun onSuccess(response: UseCaseUserCenterAccountInfo.Response?) {
                    userAccountLiveData.postValue(response?.accountInfo)
                }
            })
    }

    fun getVerificationCode(mobile: String) {
        UseCaseHandler.exe(useCaseUserGetVerificationCode,
            UseCaseUserGetVerificationCode.Params(mobile),
            object : UseCase.UseCaseCallback<UseCaseUserGetVerificationCode.Response> {
                override fun onError(code: Int, msg: String?) {
                    // Verification-code results reuse CancelAccountVo, so success and failure
                    // share one LiveData as in cancleAccount.
                    verificationCodeLiveData.postValue(CancelAccountVo(false, msg ?: ""))
                }

                override fun onSuccess(response: UseCaseUserGetVerificationCode.Response?) {
                    // A null response posts null here too.
                    verificationCodeLiveData.postValue(response?.verificationCode)
                }
            })
    }

}
