/*
 * Fetches one page of interaction replies for an attentionProfileId from the circle repository and
 * delivers the HudongVO through the use-case callback. executeUseCase passes attentionProfileId
 * and pageNo to interactionReply and registers the returned handle with addDisposable. It forwards
 * errors with their code and message and wraps a success in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * @description 互动消息查询
 */

public class UseCaseHudongComments extends UseCase<UseCaseHudongComments.RequestParams,UseCaseHudongComments.Response> {

    /**
     * Package-private rather than public, yet UseCaseHudongComments_MembersInjector can still set
     * it because it is in the same package.
     */
    @Inject
    ICircleRepository repository;

    @Inject
    public UseCaseHudongComments(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The request must not be null, since both of its fields are read here.
        addDisposable(repository.interactionReply(requestValues.attentionProfileId, requestValues.pageNo, new ICircleRepository.Callback<HudongVO>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code,message);
            }

            @Override
            public void success(HudongVO huDongVOList) {
                getUseCaseCallback().onSuccess(new Response(huDongVOList));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues{

        public int attentionProfileId;
        public int pageNo;
        /**
         * The page argument is stored as pageNo. For example, new RequestParams(12, 2) asks
         * interactionReply for page 2 with attentionProfileId 12.
         */
        public RequestParams(int attentionProfileId,int page) {
            this.attentionProfileId = attentionProfileId;
            this.pageNo = page;
        }

    }

    public static class Response implements UseCase.ResponseValue{
        public HudongVO huDongCommentListVO;

        public Response(HudongVO huDongCommentListVO) {
            this.huDongCommentListVO = huDongCommentListVO;
        }

    }

}
