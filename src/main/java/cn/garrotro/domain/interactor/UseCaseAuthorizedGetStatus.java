/*
 * Asks the authorization repository for the state of one module and group, and relays the outcome
 * to the use case callback. The two request strings go to getAuthorizedState unchanged, and the
 * returned handle is passed to addDisposable. A success is wrapped as a Response holding the bean;
 * an error's code and message are forwarded as they are.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.authorized.AuthorizedBeanVo;
import cn.garrotro.domain.repository.IAuthorizedRepository;

import javax.inject.Inject;

public class UseCaseAuthorizedGetStatus extends UseCase<UseCaseAuthorizedGetStatus.RequestParams,UseCaseAuthorizedGetStatus.Response> {
    /**
     * Set by the constructor and set again by field injection, so executeUseCase reads whichever
     * value was assigned last.
     */
    @Inject
    public IAuthorizedRepository mRepository;

    @Inject
    public UseCaseAuthorizedGetStatus(IAuthorizedRepository repository) {
        this.mRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValue) {
        addDisposable(mRepository.getAuthorizedState(requestValue.moduleKey,requestValue.gid, new IAuthorizedRepository.Callback<AuthorizedBeanVo>() {
            @Override
            public void error(int errcode, String msg) {
                getUseCaseCallback().onError(errcode,msg);
            }

            @Override
            public void success(AuthorizedBeanVo bean) {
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
        public AuthorizedBeanVo value;

        public Response(AuthorizedBeanVo value) {
            this.value = value;
        }
    }
}
