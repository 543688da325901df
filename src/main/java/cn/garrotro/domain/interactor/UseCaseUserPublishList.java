/*
 * Fetches a page of posts published by a given user from the circle repository and returns them as
 * a PostListVo through the base use case callback. Callers build RequestParams with a page number,
 * a user id and an isMine flag. executeUseCase passes all three to userPostlist together with a
 * callback. Errors are forwarded with their code and message unchanged, and successes are wrapped
 * in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseUserPublishList
        extends
        UseCase<UseCaseUserPublishList.RequestParams, UseCaseUserPublishList.Response> {

    @Inject
    public ICircleRepository repository;

    public static class Response implements UseCase.ResponseValue {
       /**
        * Holds the page exactly as the repository returned it.
        */
       public PostListVo popListVO;

        public Response(PostListVo popListVO) {
            this.popListVO = popListVO;
        }
    }


    public static class RequestParams implements UseCase.RequestValues {
        int pageNo = 1;
        String userid;
        boolean isMine;

        /**
         * Field initializers run before this body, so the argument replaces the default of 1. For
         * example, new RequestParams(2, id, false) leaves pageNo at 2.
         */
        public RequestParams(int pageNo,String userid,boolean isMine) {
            this.pageNo = pageNo;
            this.userid = userid;
            this.isMine = isMine;
        }
    }

    @Inject
    public UseCaseUserPublishList(ICircleRepository repository) {
        this.repository = repository;
    }

    //获取用户发布的帖子列表
    @Override
    protected void executeUseCase(RequestParams requestParams) {
        // The argument order here is userid, isMine, pageNo, which differs from the RequestParams
        // constructor order of pageNo, userid, isMine. The returned handle goes to addDisposable.
        addDisposable(repository.userPostlist(requestParams.userid,
                requestParams.isMine, requestParams.pageNo, new ICircleRepository.Callback<PostListVo>() {

                    @Override
                    public void error(int errCode, String errMsg) {
                        getUseCaseCallback().onError(errCode, errMsg);
                    }

                    @Override
                    public void success(PostListVo listVO) {
                        Response response = new Response(listVO);
                        getUseCaseCallback().onSuccess(response);
                    }
                }));
    }
}
