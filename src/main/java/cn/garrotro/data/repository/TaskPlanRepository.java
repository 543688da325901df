/*
 * Uploads a dialog message to the remote API and reports back through OnSubmitNewUserInColection.
 * On success the status bean is converted by the injected mapper; on failure only the error
 * message is passed on. The mapper arrives by field injection after construction, so responses can
 * be mapped only on an instance whose mapper has been set.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.mapper.NewUserInfoColectionVOMapper;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.domain.repository.ITaskPlanRepository;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class TaskPlanRepository implements ITaskPlanRepository {
    /**
     * API client taken from ApiFactory in the constructor.
     */
    private MiaoApi miaoApi;

    @Inject
    public NewUserInfoColectionVOMapper mapper;

    @Inject
    public TaskPlanRepository(){
        this.miaoApi = ApiFactory.getMiaoApi();
    }

    @Override
    public Disposable submitNewUserColection(String dialogMsg, final OnSubmitNewUserInColection submitNewUserInColection) {
        return ReClient.async(miaoApi.newUserTagUpload(dialogMsg), new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                // The error code is dropped here, because the listener's error method receives
                // only the message.
                submitNewUserInColection.error(erroMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // Each response is converted by the injected mapper before it reaches the
                // listener.
                submitNewUserInColection.success(mapper.mapFromEntity(statusBean));
            }
        });
    }
}
