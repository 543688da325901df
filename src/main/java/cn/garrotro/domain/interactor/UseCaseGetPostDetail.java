/*
 * Fetches one post's detail by article id from the circle repository and delivers it through the
 * base UseCase callback. executeUseCase passes the int id to postDetail and registers the returned
 * object with addDisposable. Its callback wraps a success in a Response, while the error code and
 * message pass through unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 获取帖子详情 用例
 */

public class UseCaseGetPostDetail extends UseCase<UseCaseGetPostDetail.RequestParams, UseCaseGetPostDetail.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetPostDetail(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The id is a primitive int, so it is never null, but no range check happens first. A 0 or
        // negative id goes straight to the repository.
        addDisposable(repository.postDetail(requestValues.articleId, new ICircleRepository.Callback<PostDetailVO>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(PostDetailVO postDetailVO) {
                getUseCaseCallback().onSuccess(new Response(postDetailVO));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public Response(PostDetailVO postDetailVO) {
            this.postDetailVO = postDetailVO;
        }

        public PostDetailVO postDetailVO;
    }

    public static class RequestParams implements UseCase.RequestValues {
        public RequestParams(int articleId) {
            this.articleId = articleId;
        }

        public int articleId;
    }
}
