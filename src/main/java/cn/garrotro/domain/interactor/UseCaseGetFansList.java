/*
 * Loads one page of either the fans list or the follow list of a profile from the circle
 * repository. executeUseCase picks the repository call from RequestParams.type and hands the
 * returned handle to addDisposable. Both branches wrap the delivered CircleUserListVo in a
 * Response, or forward the error code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleUserListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseGetFansList extends UseCase<UseCaseGetFansList.RequestParams, UseCaseGetFansList.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetFansList(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {

        // Only equality with TYPE_FANS is tested. Type 0 calls fans with attentionProfileId, while
        // any other value, 1 or e.g. 7 alike, calls focusS with profileId.
        if(requestValues.type == RequestParams.TYPE_FANS){
            addDisposable(repository.fans(requestValues.self,requestValues.attentionProfileId, requestValues.pageNo, new ICircleRepository.Callback<CircleUserListVo>() {
                @Override
                public void error(int errorCode, String message) {
                    getUseCaseCallback().onError(errorCode, message);
                }

                @Override
                public void success(CircleUserListVo circleUserListVo) {
                    getUseCaseCallback().onSuccess(new Response(circleUserListVo));
                }
            }));
        }else {
            addDisposable(repository.focusS(requestValues.self,requestValues.profileId,requestValues.pageNo,new ICircleRepository.Callback<CircleUserListVo>() {
                @Override
                public void error(int errorCode, String message) {
                    getUseCaseCallback().onError(errorCode, message);
                }

                @Override
                public void success(CircleUserListVo circleUserListVo) {
                    getUseCaseCallback().onSuccess(new Response(circleUserListVo));
                }
            }));
        }
    }

    public static class Response implements UseCase.ResponseValue {
        public CircleUserListVo circleUserListVo;

        public Response(CircleUserListVo circleUserListVo) {
            this.circleUserListVo = circleUserListVo;
        }
    }

    public static class RequestParams implements UseCase.RequestValues {

        public static int TYPE_FANS = 0;
        public static int TYPE_FOCUS = 1;

        /**
         * Read only by the fans branch; profileId is read only by the focusS branch.
         */
        public String attentionProfileId;
        public boolean self;
        public int pageNo;
        public String profileId;
        public int type;

        /**
         * The two String ids sit next to each other in this parameter list, so passing them in
         * swapped order still compiles; attentionProfileId comes first.
         */
        public RequestParams(String attentionProfileId, String profileId, int pageNo, boolean self,int type) {
            this.attentionProfileId = attentionProfileId;
            this.profileId = profileId;
            this.pageNo = pageNo;
            this.self = self;
            this.type = type;
        }
    }
}
