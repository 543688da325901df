/*
 * Sends an update of the authorization state for one module and group through the repository, and
 * reports the result to the use case callback. The request strings go to uploadAuthorizedState
 * unchanged. A success wraps the returned StatusBean in a Response, and an error passes its code
 * and message through untouched.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.IAuthorizedRepository;
import cn.garrotro.data.entity.StatusBean;

import javax.inject.Inject;

public class UseCaseAuthorizedUpdateStatus extends UseCase<UseCaseAuthorizedUpdateStatus.RequestParams,UseCaseAuthorizedUpdateStatus.Response>{
    /**
     * Assigned in the constructor and again by field injection, so executeUseCase uses the later
     * assignment.
     */
    @Inject
    public IAuthorizedRepository mRepository;

    @Inject
    public UseCaseAuthorizedUpdateStatus(IAuthorizedRepository repository) {
        this.mRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValue) {
        addDisposable(mRepository.uploadAuthorizedState(requestValue.moduleKey,requestValue.gid, new IAuthorizedRepository.Callback<StatusBean>() {
            @Override
            public void error(int errcode, String msg) {
                getUseCaseCallback().onError(errcode,msg);
            }

            @Override
            public void success(StatusBean bean) {
                getUseCaseCallback().onSuccess(new Response(bean));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues{
        public String moduleKey;
        public String gid;

        public RequestParams(String moduleKey,String gid) {
            this.moduleKey = moduleKey;
            this.gid=gid;
        }
    }

    public static class Response implements UseCase.ResponseValue {
        public StatusBean value;

        public Response(StatusBean value) {
            this.value = value;
        }
    }
}
