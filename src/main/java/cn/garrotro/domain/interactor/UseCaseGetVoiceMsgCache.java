/*
 * Reads the cached AI chat messages for one profile and delivers them through the use-case
 * callback. executeUseCase passes the profile id to getAIChatCache and registers the returned
 * handle with addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.domain.repository.IDeitRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UseCaseGetVoiceMsgCache extends UseCase<UseCaseGetVoiceMsgCache.RequestParams,UseCaseGetVoiceMsgCache.Response> {

    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseGetVoiceMsgCache(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getAIChatCache(requestValues.profileId, new IDeitRepository.Callback<List<AIChatMsgVO>>() {
            @Override
            public void error(int code, String message) {
                // A failed read is reported as success with an empty list. Callers never get
                // onError from this use case and cannot tell a failure from an empty cache, and
                // the code and message are dropped.
                getUseCaseCallback().onSuccess(new Response(new ArrayList<AIChatMsgVO>()));
            }

            @Override
            public void success(List<AIChatMsgVO> aiChatMsgVO) {
                getUseCaseCallback().onSuccess(new Response(aiChatMsgVO));
            }
        }));
    }

    public static class Response implements ResponseValue{

        public List<AIChatMsgVO> aiChatMsgVO;

        public Response(List<AIChatMsgVO> aiChatMsgVO) {
            this.aiChatMsgVO = aiChatMsgVO;
        }
    }

    public static class RequestParams implements RequestValues{

        /**
         * The profile whose cache is read. executeUseCase dereferences the request, so it must not
         * be null.
         */
        public long profileId;

        public RequestParams(long profileId) {
            this.profileId = profileId;
        }
    }
}
