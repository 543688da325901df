/*
 * Toggles the follow state of a circle through the repository and updates the circle from the
 * reply. The circle id goes out as a string. On success the reply sets hasFocus and moves
 * attentions by one, and the same CircleVO from the request, changed in place, comes back in the
 * Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseFollowOrUnFollowCircle extends UseCase<UseCaseFollowOrUnFollowCircle.RequestParams, UseCaseFollowOrUnFollowCircle.Response> {

    @Inject
    ICircleRepository repository;

    @Inject
    public UseCaseFollowOrUnFollowCircle(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(final RequestParams requestValues) {
        addDisposable(repository.followOrunFollow("" + requestValues.circleVO.id, new ICircleRepository.Callback<String>() {


            @Override
            public void success(String s) {
                try {
                    // A reply of "1" sets hasFocus and raises attentions, e.g. from 10 to 11. A
                    // reply of "0" or a negative number clears it and lowers attentions, e.g. from
                    // 10 to 9. Non-numeric text throws and lands in the catch.
                    requestValues.circleVO.hasFocus = Integer.parseInt(s) > 0 ? true : false;
                    if(requestValues.circleVO.hasFocus)
                        requestValues.circleVO.attentions ++;
                    else
                        requestValues.circleVO.attentions --;
                    getUseCaseCallback().onSuccess(new Response(requestValues.circleVO));
                } catch (Exception e) {
                    // The try also covers onSuccess, so an exception thrown there is reported as
                    // error 400 too.
                    getUseCaseCallback().onError(400, "接口返回数据异常");
                }

            }

            @Override
            public void error(int errorCode, String message) {
                getUseCaseCallback().onError(errorCode, message);
            }
        }));

    }

    public static class Response implements UseCase.ResponseValue {
        public CircleVO circleVO;

        public Response(CircleVO circleVO) {
            this.circleVO = circleVO;
        }
    }

    public static class RequestParams implements UseCase.RequestValues {

        public CircleVO circleVO;

        public RequestParams(CircleVO circleVO) {
            this.circleVO = circleVO;
        }
    }
}
