/*
 * Fetches one page of collected posts through ICircleRepository.getMyCollectPosts, passing only
 * the page number. A successful PostListVo is wrapped in a Response. Errors go to the use-case
 * callback with their code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 类描述：我的收藏中的帖子收藏项目
 */
public class UseCaseMyCollectionList extends UseCase<UseCaseMyCollectionList.RequestParams, UseCaseMyCollectionList.Response> {

    /**
     * Package-private, so only code in the same package can reassign it after construction, such
     * as UseCaseMyCollectionList_MembersInjector.
     */
    @Inject
    ICircleRepository repository;
    @Inject
    public UseCaseMyCollectionList(ICircleRepository repository){
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // pageNo is copied into the call when the request runs. The handle the repository returns
        // goes to addDisposable.
        addDisposable(repository.getMyCollectPosts(requestValues.pageNo, new ICircleRepository.Callback<PostListVo>() {
            @Override
            public void error(int code, String error) {
                getUseCaseCallback().onError(code, error);
            }
            @Override
            public void success(PostListVo data) {
                getUseCaseCallback().onSuccess(new Response(data));
            }
        }));
    }


    public static class Response implements UseCase.ResponseValue {
        /**
         * The repository's PostListVo, stored by reference without a null check.
         */
        public PostListVo postListVo;
        public Response(PostListVo postListVo){
            this.postListVo = postListVo;
        }
    }


    public static class RequestParams implements UseCase.RequestValues {

        public int  pageNo;

        public RequestParams(int  pageNo){

            this.pageNo = pageNo;

        }
    }
}
