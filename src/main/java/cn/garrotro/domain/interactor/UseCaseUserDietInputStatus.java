/*
 * Asks the diet repository whether the current user has uploaded diet data, and passes the answer
 * to the base use case callback. executeUseCase registers a repository callback. Its error path
 * forwards the code and message unchanged, and its success path wraps the HasUploadInfoVO in a
 * Response. The repository comes in through the constructor, and the public injected field can
 * replace it afterwards.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.HasUploadInfoVO;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

/**
 * 用于获取当前用户是不是有饮食数据
 */
public class UseCaseUserDietInputStatus
        extends
        UseCase<UseCaseUserDietInputStatus.RequestParams, UseCaseUserDietInputStatus.Response> {

    @Inject
    public IDeitRepository repository;

    /**
     * Carries the result to onSuccess, holding the status object exactly as the repository
     * delivered it.
     */
    public static class Response implements UseCase.ResponseValue {
        public HasUploadInfoVO hasUploadInfoVO;

        public Response(HasUploadInfoVO hasUploadInfoVO) {
            this.hasUploadInfoVO = hasUploadInfoVO;
        }
    }


    /**
     * Has no fields because getUploadInfoStatus takes only the callback.
     */
    public static class RequestParams implements UseCase.RequestValues {

    }

    @Inject
    public UseCaseUserDietInputStatus(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestParams) {
        // The handle that getUploadInfoStatus returns is passed to addDisposable in the base
        // class.
        addDisposable(repository.getUploadInfoStatus(new IDeitRepository.Callback<HasUploadInfoVO>() {
            @Override
            public void error(int errCode, String errMsg) {
                getUseCaseCallback().onError(errCode, errMsg);
            }

            @Override
            public void success(HasUploadInfoVO hasUploadInfoVO) {
                Response response = new Response(hasUploadInfoVO);
                getUseCaseCallback().onSuccess(response);
            }
        }));
    }
}
