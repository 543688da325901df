/*
 * Loads the list of circles the user follows from the circle repository and reports it through the
 * base UseCase callback. The request carries no data. executeUseCase calls getMyFocusCircles with
 * a callback that wraps the list in a Response on success, and passes the error code and message
 * through unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * 获取关注过的圈子列表
 */

public class UseCaseGetMyFocusedCircle extends UseCase<UseCaseGetMyFocusedCircle.RequestParams, UseCaseGetMyFocusedCircle.Response> {
    /**
     * Package-private, so the generated members injector in this package can assign it.
     */
    @Inject
    ICircleRepository repository;

    @Inject
    public UseCaseGetMyFocusedCircle(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getMyFocusCircles(new ICircleRepository.Callback<List<CircleVO>>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(List<CircleVO> circleVOs) {
                // The list is wrapped as received, so a null or empty list reaches the caller as
                // is.
                getUseCaseCallback().onSuccess(new Response(circleVOs));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public Response(List<CircleVO> myFocusedCircles) {
            this.myFocusedCircles = myFocusedCircles;
        }

        public List<CircleVO> myFocusedCircles;
    }

    public static class RequestParams implements UseCase.RequestValues {
    }
}
