/*
 * Sends a collect request for one post id through the circle repository and turns the string it
 * gets back into a yes-or-no Response. Errors go straight to the use case callback with their code
 * and message. The value returned by postCollect is handed to addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 收藏帖子业务Domain
 */

public class UseCaseCollectPost extends UseCase<UseCaseCollectPost.RequestParams,
        UseCaseCollectPost.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseCollectPost(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.postCollect(requestValues.articleId, new ICircleRepository.Callback<String>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(String response) {
                // The reply is read as an integer, and any value above zero counts as collected,
                // so "1" gives true while "0" or "-1" gives false. Text that is not an integer
                // makes parseInt throw NumberFormatException inside this callback.
                getUseCaseCallback().onSuccess(new Response(Integer.parseInt(response) > 0));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues {

        public int articleId;

        public RequestParams(int articleId) {
            this.articleId = articleId;
        }

    }

    public static class Response implements UseCase.ResponseValue {

        public boolean isCollected;

        public Response(boolean isCollected) {
            this.isCollected = isCollected;
        }
    }
}
