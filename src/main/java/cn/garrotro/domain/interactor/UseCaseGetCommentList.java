/*
 * Fetches the comments of one article from the repository and reports them through the use case
 * callback. executeUseCase passes the integer articleId to commentList and hands the returned
 * handle to addDisposable. It then wraps the delivered CommentListVO in a Response, or forwards
 * the error code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CommentListVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseGetCommentList extends UseCase<UseCaseGetCommentList.RequestParams, UseCaseGetCommentList.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetCommentList(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.commentList(requestValues.articleId, new ICircleRepository.Callback<CommentListVO>() {
            @Override
            public void error(int errorCode, String message) {
                getUseCaseCallback().onError(errorCode, message);
            }

            @Override
            public void success(CommentListVO commentListVO) {
                getUseCaseCallback().onSuccess(new Response(commentListVO));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public CommentListVO commentListVO;

        public Response(CommentListVO commentListVO) {
            this.commentListVO = commentListVO;
        }
    }

    public static class RequestParams implements UseCase.RequestValues {
        /**
         * Sent as is to commentList and not checked, so any int, including zero or a negative
         * value, reaches the repository.
         */
        public int articleId;

        public RequestParams(int articleId) {
            this.articleId = articleId;
        }
    }
}
