/*
 * Fetches the basic information of one circle by its numeric id and passes the result to the use
 * case callback. The circleId from RequestParams goes straight to getCircleBaseInfo. A success
 * wraps the returned CircleVO in a Response; a failure forwards the error code and message
 * unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseCircleBaseInfo extends UseCase<UseCaseCircleBaseInfo.RequestParams,UseCaseCircleBaseInfo.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseCircleBaseInfo(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValue) {

        // requestValue must not be null, since its circleId is read with no check. The handle
        // returned by the repository is given to addDisposable.
        addDisposable(repository.getCircleBaseInfo(requestValue.circleId, new ICircleRepository.Callback<CircleVO>() {
            @Override
            public void error(int errcode, String msg) {
                getUseCaseCallback().onError(errcode,msg);
            }

            @Override
            public void success(CircleVO circleVO) {
                getUseCaseCallback().onSuccess(new Response(circleVO));
            }
        }));
    }



    public static class RequestParams implements UseCase.RequestValues{
        public int circleId;

        public RequestParams(int circleId) {
            this.circleId = circleId;
        }


    }

    public static class Response implements UseCase.ResponseValue{
        public CircleVO vo;

        public Response(CircleVO vo) {
            this.vo = vo;
        }
    }
}
