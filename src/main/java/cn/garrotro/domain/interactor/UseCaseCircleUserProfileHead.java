/*
 * Loads the header information of a user's circle profile and reports it to the use case callback.
 * executeUseCase chooses between two repository calls by the request id and wraps whichever
 * CircleUserVO comes back in a Response. Both branches forward errors with their code and message
 * unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseCircleUserProfileHead extends UseCase<UseCaseCircleUserProfileHead.RequestParams,UseCaseCircleUserProfileHead.Response> {
    @Inject
    public ICircleRepository repository;


    @Inject
    public UseCaseCircleUserProfileHead(ICircleRepository repository) {
        this.repository = repository;
    }

    /**
     * requestValue must not be null, because its id is read with no check before either repository
     * call is made.
     */
    @Override
    protected void executeUseCase(RequestParams requestValue) {
        // id 0 means the current user's own profile
        if(requestValue.id==0){
        addDisposable(repository.getMyhomeHeadInfo(new ICircleRepository.Callback<CircleUserVO>() {
            @Override
            public void error(int errcode, String msg) {
                getUseCaseCallback().onError(errcode,msg);
            }

            @Override
            public void success(CircleUserVO circleUserVO) {
                getUseCaseCallback().onSuccess(new Response(circleUserVO));
            }
        }));
        }else{
            // Any non-zero id takes this branch, negative ones included, and is converted to text
            // by string concatenation. For example, id 42 is sent as "42" and -5 as "-5".
            addDisposable(repository.getOtherHomeHeadInfo(requestValue.id+"", new ICircleRepository.Callback<CircleUserVO>() {
                @Override
                public void error(int errcode, String msg) {
                    getUseCaseCallback().onError(errcode,msg);
                }

                @Override
                public void success(CircleUserVO circleUserVO) {
                    getUseCaseCallback().onSuccess(new Response(circleUserVO));
                }
            }));
        }
    }

    public static class RequestParams implements UseCase.RequestValues{
        public int id;

        /**
         * Leaves id at its default of 0, so a request built this way always takes the own-profile
         * branch.
         */
        public RequestParams() {
        }

        public RequestParams(int id) {
            this.id = id;
        }
    }

    public static class Response implements UseCase.ResponseValue {
        public CircleUserVO vo;

        public Response(cn.garrotro.domain.model.circle.CircleUserVO vo) {
            this.vo = vo;
        }
    }
}
