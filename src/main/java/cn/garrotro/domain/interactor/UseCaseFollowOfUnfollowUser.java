/*
 * Asks the circle repository to follow or unfollow one user and reports the result through the use
 * case callback. executeUseCase hands the request's CircleUserVO to followOrUnfollowUser and
 * passes the returned handle to addDisposable. On success the anonymous callback wraps the
 * CircleUserVO the repository delivers in a Response; on error it forwards the code and message
 * unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseFollowOfUnfollowUser extends UseCase<UseCaseFollowOfUnfollowUser.RequestParams, UseCaseFollowOfUnfollowUser.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseFollowOfUnfollowUser(ICircleRepository repository) {
        this.repository = repository;

    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.followOrUnfollowUser(requestValues.circleUserVO, new ICircleRepository.Callback<CircleUserVO>() {
            @Override
            public void error(int errorCode, String message) {
                getUseCaseCallback().onError(errorCode, message);
            }

            @Override
            public void success(CircleUserVO circleUserVO) {
                getUseCaseCallback().onSuccess(new Response(circleUserVO));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public CircleUserVO circleUserVO;

        public Response(CircleUserVO circleUserVO) {
            this.circleUserVO = circleUserVO;
        }
    }

    public static class RequestParams implements UseCase.RequestValues {
        public CircleUserVO circleUserVO;

        public RequestParams(CircleUserVO circleUserVO) {
            this.circleUserVO = circleUserVO;
        }
    }
}
