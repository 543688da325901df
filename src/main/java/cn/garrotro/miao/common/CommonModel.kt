/*
 * Runs CommonUseCase for a job code through UseCaseHandler and publishes the outcome to the
 * taskState LiveData, which observers watch for the result.
 */
package cn.garrotro.miao.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.garrotro.domain.interactor.CommonUseCase
import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.interactor.base.UseCaseHandler
import cn.garrotro.domain.model.common.TaskStateVo
import cn.garrotro.miao.di.DaggerViewModelComponent

import javax.inject.Inject

/**
 * 公用VM
 */
class CommonModel : ViewModel() {

    @Inject
    lateinit var commonUseCase: CommonUseCase

    val taskState: MutableLiveData<TaskStateVo> = MutableLiveData()

    /**
     * Injection runs on construction, so commonUseCase is set before any updateTaskState call.
     */
    init {
        DaggerViewModelComponent
            .builder()
            .build()
            .inject(this@CommonModel)
    }

    /**
     * 根据进度调用接口
     */
    fun updateTaskState(jobCode: String) {
        UseCaseHandler.exe(commonUseCase, CommonUseCase.Params(jobCode), object : UseCase.UseCaseCallback<CommonUseCase.Response?> {
            override fun onError(appErrorCode: Int, msg: String?) {
                // Errors also post a TaskStateVo, so observers get a value on either path;
                // postValue allows posting from a background thread.
                taskState.postValue(TaskStateVo("", 0))
            }

            override fun onSuccess(response: CommonUseCase.Response?) {
                // A null response posts null.
                taskState.postValue(response?.taskStateVo)
            }

        })
    }
}
