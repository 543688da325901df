/*
 * Loads a paged HudongVO list from ICircleRepository.myCommentToOthers for a given
 * respondProfileId. executeUseCase sends the profile id and page number with a callback. A
 * successful result is wrapped in a Response. Errors pass to the use-case callback with their code
 * and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 类描述：我评论的其他用户的列表
 */
public class UseCaseMyCommentToOthers extends UseCase<UseCaseMyCommentToOthers.RequestParams, UseCaseMyCommentToOthers.Response> {


    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseMyCommentToOthers(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The profile id comes first and the page number second, the same order as interactionLike
        // in UseCaseHudongLikeList. Swapping the two ints would still compile, so the order must
        // be kept by hand.
        addDisposable(repository.myCommentToOthers(requestValues.respondProfileId, requestValues.pageNo, new ICircleRepository.Callback<HudongVO>() {
            @Override
            public void error(int code, String error) {
                getUseCaseCallback().onError(code, error);
            }

            @Override
            public void success(HudongVO data) {
                getUseCaseCallback().onSuccess(new Response(data));
            }
        }));
    }


    public static class Response implements ResponseValue {


        /**
         * Holds the repository result by reference, with no null check.
         */
        public HudongVO vo;

        public Response(HudongVO vo) {
            this.vo = vo;
        }
    }

    /**
     * Both fields are public and mutable, and executeUseCase reads them only when the request
     * runs.
     */
    public static class RequestParams implements RequestValues {
        public int respondProfileId;
        public int pageNo;

        public RequestParams(int respondProfileId, int pageNo) {

            this.respondProfileId = respondProfileId;
            this.pageNo = pageNo;
        }
    }


}
