/*
 * Requests one page of posts for a circle from the repository and delivers that page to the use
 * case callback. A null request ends the call at once, and neither success nor error is reported.
 * Otherwise circleId and pageNo are passed in that order, the reverse of the RequestParams
 * constructor, and the resulting PostListVo is wrapped in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 获取圈子里面的帖子列表
 */

public class UseCaseCirclePosts extends UseCase<UseCaseCirclePosts.RequestParams,UseCaseCirclePosts.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseCirclePosts(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValue) {
        if(requestValue==null)
            return;
        addDisposable(repository.getCirlePosts(requestValue.circleId,requestValue.pageNo, new ICircleRepository.Callback<PostListVo>() {
            @Override
            public void error(int errcode, String msg) {
                getUseCaseCallback().onError(errcode,msg);
            }

            @Override
            public void success(PostListVo postListVO) {
                getUseCaseCallback().onSuccess(new Response(postListVO));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues{
        /**
         * The default of 1 never survives, because the only constructor assigns pageNo. For
         * example, new RequestParams(3, 7) asks for page 3 of circle 7.
         */
        int pageNo=1;
        int circleId;

        public RequestParams(int pageNo, int circleId) {
            this.pageNo = pageNo;
            this.circleId = circleId;
        }
    }

    public static class Response implements UseCase.ResponseValue {
        public PostListVo popListVO;

        public Response(cn.garrotro.domain.model.circle.PostListVo popListVO) {
            this.popListVO = popListVO;
        }
    }
}
