/*
 * Asks the diet repository for an AI chat reply about a food name for a profile and returns that
 * single message through the use-case callback. executeUseCase passes the profile id and food name
 * to getAIChatMsgs and registers the returned handle with addDisposable. It forwards errors
 * unchanged and wraps a success in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

public class UseCaseGetVoiceRegize extends UseCase<UseCaseGetVoiceRegize.RequestParams,UseCaseGetVoiceRegize.Response> {

    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseGetVoiceRegize(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The request must not be null, since both of its fields are read here.
        addDisposable(repository.getAIChatMsgs(requestValues.profileId, requestValues.foodName, new IDeitRepository.Callback<AIChatMsgVO>() {
            @Override
            public void success(AIChatMsgVO aiChatMsgVO) {
                getUseCaseCallback().onSuccess(new Response(aiChatMsgVO));
            }

            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }
        }));
    }

    public static class Response implements ResponseValue{

        public AIChatMsgVO aiChatMsgVO;

        public Response(AIChatMsgVO aiChatMsgVO) {
            this.aiChatMsgVO = aiChatMsgVO;
        }
    }

    public static class RequestParams implements RequestValues{
        public long profileId;
        public String foodName;
        /**
         * Takes foodName before profileId, the reverse of the order getAIChatMsgs receives them.
         * For example, new RequestParams("rice", 7) leads to getAIChatMsgs(7, "rice", ...).
         */
        public RequestParams(String foodName,long profileId) {
            this.foodName = foodName;
            this.profileId = profileId;
        }
    }
}
