/*
 * Requests one page of posts from getHomePopPostList by page number and hands the resulting
 * PostListVo to the use-case callback. The repository handle is registered with addDisposable.
 * Errors pass through with code and message.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 *
 * @description 首页爆款精选列表
 *
 */

public class UseCaseHomePopListCircle extends UseCase<UseCaseHomePopListCircle.RequestParams,UseCaseHomePopListCircle.Response> {


    @Inject
    public ICircleRepository circleRepository;

    @Inject
    public UseCaseHomePopListCircle(ICircleRepository circleRepository) {
        this.circleRepository = circleRepository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // A null request returns at once without calling the repository or either callback, so the
        // caller gets no response at all.
        if(requestValues==null)return;
        addDisposable(circleRepository.getHomePopPostList(requestValues.pageNo, new ICircleRepository.Callback<PostListVo>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code,message);
            }

            @Override
            public void success(PostListVo huDongVOList) {
                getUseCaseCallback().onSuccess(new Response(huDongVOList));
            }
        }));
    }

    public static class Response implements ResponseValue{
        public PostListVo popListVO;

        public Response(PostListVo popListVO) {
            this.popListVO = popListVO;
        }
    }

    public static class RequestParams implements RequestValues{

        /**
         * Package-private, so code in this package reads it. It is passed unchanged to
         * getHomePopPostList.
         */
        int pageNo =1;
        public RequestParams(int pageNo) {
            this.pageNo = pageNo;
        }

    }
}
