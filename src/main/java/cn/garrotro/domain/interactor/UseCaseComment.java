/*
 * Sends comment text for an article, together with a reply id, through the circle repository.
 * executeUseCase passes articleId, content and replyId from RequestParams to comment. On success
 * it signals an empty Response; on error it passes the repository's code and message to the use
 * case callback. The repository's return value goes to addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 评论一级二级评论
 */

public class UseCaseComment extends UseCase<UseCaseComment.RequestParams,
        UseCaseComment.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseComment(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // Because the Callback is raw, the success value arrives as a plain Object, and its
        // content plays no part in the Response.
        addDisposable(repository.comment(requestValues.articleId, requestValues.content, requestValues.replyId, new ICircleRepository.Callback() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(Object o) {
                getUseCaseCallback().onSuccess(new Response());
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues {

        public long articleId;
        public String content;
        public int replyId;

        public RequestParams(long articleId, String content, int replyId) {
            this.articleId = articleId;
            this.content = content;
            this.replyId = replyId;
        }

    }

    public static class Response implements UseCase.ResponseValue {

        public Response() {

        }
    }
}
