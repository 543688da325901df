/*
 * Deletes a comment by its reply id through the circle repository. On success it signals an empty
 * Response and ignores the Object the repository returns. On failure the code and message go
 * straight to the use case callback. The repository's return value is passed to addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseDeleteComment extends UseCase<UseCaseDeleteComment.RequestParams,
        UseCaseDeleteComment.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseDeleteComment(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.deleteComment(requestValues.replyId, new ICircleRepository.Callback() {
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

        /**
         * This id is the only argument, besides the callback, that deleteComment receives, and it
         * is passed unchanged.
         */
        public int replyId;

        public RequestParams(int replyId) {
            this.replyId = replyId;
        }

    }

    public static class Response implements UseCase.ResponseValue {

        public Response() {

        }
    }
}
