/*
 * Searches posts by keyword, page number and circle id, and passes the result on. executeUseCase
 * forwards the three request fields to searchPosts. It sends an error's code and message to the
 * use case callback unchanged, and on success wraps the PostListVo in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * @description 按关键词搜索帖子
 */

public class UseCaseSearchPosts extends UseCase<UseCaseSearchPosts.RequestParams, UseCaseSearchPosts.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseSearchPosts(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {

        // The arguments go in the order key, pageNo, circleId. The returned handle goes to
        // addDisposable and is not stored here.
        addDisposable(repository.searchPosts(requestValues.key, requestValues.pageNo, requestValues.circleId, new ICircleRepository.Callback<PostListVo>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code, msg);
            }

            @Override
            public void success(PostListVo data) {
                getUseCaseCallback().onSuccess(new Response(data));
            }
        }));
    }

    /**
     * The fields are public and set only by the constructor. pageNo is passed through as given,
     * with no range check here.
     */
    public static class RequestParams implements UseCase.RequestValues {

        public String key;

        public int pageNo;

        public String circleId;

        public RequestParams(String key, int pageNo, String circleId) {
            this.key = key;
            this.pageNo = pageNo;
            this.circleId = circleId;
        }
    }

    /**
     * Carries the repository's PostListVo as received, without copying or filtering.
     */
    public static class Response implements UseCase.ResponseValue {

        public PostListVo postListVo;

        public Response(PostListVo postListVo) {
            this.postListVo = postListVo;
        }
    }
}
