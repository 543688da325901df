/*
 * Sends one string of collected user information to the task-plan repository and reports the
 * outcome through the use case callback. Repository success becomes a Response holding the
 * returned value object, and failure becomes onError.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.NewUserInfoColectionVO;
import cn.garrotro.domain.repository.ITaskPlanRepository;

import javax.inject.Inject;

/**
 * 收集用户信息
 */
public class ColectionUserInfoUseCase extends UseCase<ColectionUserInfoUseCase.RequestParams, ColectionUserInfoUseCase.Response> {


    /**
     * Set by the constructor and again by Dagger field injection; executeUseCase dereferences it,
     * so it must be non-null first.
     */
    @Inject
    public ITaskPlanRepository repository;

    @Inject
    public ColectionUserInfoUseCase(ITaskPlanRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestParams) {

        // The disposable returned by the repository is handed to the base class through
        // addDisposable.
        addDisposable(repository.submitNewUserColection(requestParams.requestValues, new ITaskPlanRepository.OnSubmitNewUserInColection() {
            @Override
            public void error(String message) {
                // The repository callback supplies only a message, so the error code reported here
                // is always 0.
                getUseCaseCallback().onError(0, message);
            }

            @Override
            public void success(NewUserInfoColectionVO vo) {

                getUseCaseCallback().onSuccess(new Response(vo));

            }
        }));
    }

    public static class RequestParams implements RequestValues {

        public String requestValues;

        public RequestParams(String requestValues) {
            this.requestValues = requestValues;
        }
    }

    public static class Response implements ResponseValue {

        private NewUserInfoColectionVO vo;

        public Response(NewUserInfoColectionVO vo) {
            this.vo = vo;
        }

        public NewUserInfoColectionVO getVo() {
            return vo;
        }
    }

}
