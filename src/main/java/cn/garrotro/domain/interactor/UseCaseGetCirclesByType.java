/*
 * Loads the list of circles of a given type from the repository and delivers it through the use
 * case callback. executeUseCase passes the integer type unchanged to getCirclesByType and hands
 * the returned handle to addDisposable. It then wraps the delivered list in a Response, or
 * forwards the error code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseGetCirclesByType extends UseCase<UseCaseGetCirclesByType.RequestParams, UseCaseGetCirclesByType.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetCirclesByType(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getCirclesByType(requestValues.type, new ICircleRepository.Callback<List<CircleVO>>() {
            @Override
            public void error(int errorCode, String message) {
                getUseCaseCallback().onError(errorCode, message);
            }

            @Override
            public void success(List<CircleVO> circleVOs) {
                // The repository's list is stored by reference, not copied, so later changes to it
                // show in the Response.
                getUseCaseCallback().onSuccess(new Response(circleVOs));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public List<CircleVO> list;

        public Response(List<CircleVO> list) {
            this.list = list;
        }
    }

    public static class RequestParams implements UseCase.RequestValues {

        public int type;

        public RequestParams(int type) {
            this.type = type;
        }
    }
}
