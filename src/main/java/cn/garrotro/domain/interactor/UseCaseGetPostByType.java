/*
 * Queries one page of posts of a given type from the circle repository and reports the PostListVo
 * through the base UseCase callback. executeUseCase forwards the type and page number. On success
 * it wraps the result in a Response, and it passes errors through with their code and message.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 按类型查询帖子列表
 */

public class UseCaseGetPostByType extends UseCase<UseCaseGetPostByType.RequestParams, UseCaseGetPostByType.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetPostByType(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // Both numbers go to getPostlistByType unchecked, and the returned object is registered
        // with addDisposable.
        addDisposable(repository.getPostlistByType(requestValues.type, requestValues.pageNum, new ICircleRepository.Callback<PostListVo>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(PostListVo listBeans) {
                getUseCaseCallback().onSuccess(new Response(listBeans));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public Response(PostListVo listBeans) {
            this.listBeans = listBeans;
        }

        public PostListVo listBeans;
    }

    public static class RequestParams implements UseCase.RequestValues {
        public RequestParams(int type, int pageNum) {
            this.type = type;
            this.pageNum = pageNum;
        }

        int type;

        /**
         * The initializer runs before the constructor body, so the pageNum passed in replaces 1 in
         * every instance built through the constructor.
         */
        int pageNum = 1 ;
    }
}
