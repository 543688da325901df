/*
 * Fetches and updates an authorization status for a diet id through two injected use cases and
 * exposes each result as LiveData. The constructor fills the use-case fields through the Dagger
 * component before any request method can run. Each request method starts an asynchronous call and
 * returns its LiveData field at once. That LiveData later receives the response value through
 * postValue.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.domain.interactor.UseCaseAuthorizedGetStatus;
import cn.garrotro.domain.interactor.UseCaseAuthorizedUpdateStatus;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.authorized.AuthorizedBeanVo;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.di.DaggerViewModelComponent;
import cn.garrotro.data.entity.StatusBean;

import javax.inject.Inject;

public class AuthorizedViewModule extends AndroidViewModel {

    @Inject
    public UseCaseAuthorizedGetStatus useCaseAuthorizedGetStatus;
    @Inject
    public UseCaseAuthorizedUpdateStatus useCaseAuthorizedUpdateStatus;

    public AuthorizedViewModule(@NonNull Application application) {
        super(application);
        DaggerViewModelComponent.builder().build().inject(this);
    }

    /**
     * Both fields are shared across calls, so repeated requests post into the same instance and
     * observers see the latest successful response.
     */
    public MutableLiveData<AuthorizedBeanVo> getStatusBean = new MutableLiveData<>();
    public MutableLiveData<StatusBean> updateStatusBean = new MutableLiveData<>();

    public MutableLiveData<AuthorizedBeanVo> getAuthorizedStatus(String diet_id) {
        // The request pairs the diet id with CommonCookieUtil's getGID(), turned into a string by
        // concatenating an empty string.
        UseCaseHandler.exe(useCaseAuthorizedGetStatus, new UseCaseAuthorizedGetStatus.RequestParams(diet_id, CommonCookieUtil.getCookieUtil().getGID()+""), new UseCase.UseCaseCallback<UseCaseAuthorizedGetStatus.Response>() {
            @Override
            public void onSuccess(UseCaseAuthorizedGetStatus.Response response) {
                // postValue hands the value to the main thread, so it can arrive after this method
                // has already returned the LiveData.
                getStatusBean.postValue(response.value);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        return getStatusBean;
    }

    public MutableLiveData<StatusBean> updateAuthorized(String diet_id) {
        // Same request shape as the status query; only the use case and the target LiveData
        // differ.
        UseCaseHandler.exe(useCaseAuthorizedUpdateStatus, new UseCaseAuthorizedUpdateStatus.RequestParams(diet_id, CommonCookieUtil.getCookieUtil().getGID()+""), new UseCase.UseCaseCallback<UseCaseAuthorizedUpdateStatus.Response>() {
            @Override
            public void onSuccess(UseCaseAuthorizedUpdateStatus.Response response) {
                updateStatusBean.postValue(response.value);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        return updateStatusBean;
    }
}
