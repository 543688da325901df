/*
 * Adapts the remote API's authorization-state calls to callback style. Each method hands the API's
 * request to ReClient.async with a ProgressSuscriber subclass that forwards errors to
 * callback.error and each emitted item to callback.success. It returns the RxJava Disposable so
 * the caller can cancel the request.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.domain.model.authorized.AuthorizedBeanVo;
import cn.garrotro.domain.repository.IAuthorizedRepository;
import cn.garrotro.data.entity.StatusBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class AuthorizedRepository implements IAuthorizedRepository {
    /**
     * The field initializer runs when the repository is constructed, so each instance fetches its
     * API client once and reuses it for both calls.
     */
    public MiaoNewApi rsaApi =ApiFactory.getMiaoNewApi();
    @Inject
    public AuthorizedRepository() {
    }

    @Override
    public Disposable getAuthorizedState(String userId, String token, final Callback<AuthorizedBeanVo> callback) {
        return ReClient.async(rsaApi.getAuthorizedState(userId, token) ,new ProgressSuscriber<AuthorizedBeanVo>(){

            @Override
            protected void onErro(int code, String desc) {
                // The superclass handler runs before the caller's callback is notified.
                super.onErro(code, desc);
                callback.error(code, desc);
            }

            @Override
            public void onNext(AuthorizedBeanVo data) {
                super.onNext(data);
                callback.success(data);
            }
        });

    }

    @Override
    public Disposable uploadAuthorizedState(String userId,String token, final Callback<StatusBean> callback) {
        // Uploading calls the API's updateAuthorizedState and reports a StatusBean rather than the
        // authorization details.
        return ReClient.async(rsaApi.updateAuthorizedState(userId, token),new ProgressSuscriber<StatusBean>(){

            @Override
            protected void onErro(int code, String desc) {
                super.onErro(code, desc);
                callback.error(code, desc);
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                callback.success(data);
            }
        });

    }

}
