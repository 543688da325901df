/*
 * Loads one page of like interactions through ICircleRepository.interactionLike, using the profile
 * id and page number held in RequestParams. executeUseCase passes both ints to the repository
 * along with a callback. That callback forwards errors to the use-case callback with their code
 * and message unchanged, and wraps a successful HudongVO in a Response. The constructor sets the
 * repository, and the public field can be reassigned later.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseHudongLikeList extends UseCase<UseCaseHudongLikeList.RequestParams, UseCaseHudongLikeList.Response> {


    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseHudongLikeList(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The ints are copied into the call when the request runs, so changing RequestParams
        // afterwards does not affect it. The handle interactionLike returns is passed to
        // addDisposable.
        addDisposable(repository.interactionLike(requestValues.attentionProfileId, requestValues.pageNo, new ICircleRepository.Callback<HudongVO>() {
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
         * Holds the repository's HudongVO by reference, with no null check.
         */
        public HudongVO huDongLikeListVO;

        public Response(HudongVO huDongLikeListVO){
            this.huDongLikeListVO = huDongLikeListVO;
        }

    }

    public static class RequestParams implements RequestValues{

        public int attentionProfileId; //被关注人profileId

        public int pageNo;//列表页码

        public RequestParams(int attentionProfileId,int pageNo){
            this.attentionProfileId = attentionProfileId;
            this.pageNo = pageNo;
        }
    }


}
