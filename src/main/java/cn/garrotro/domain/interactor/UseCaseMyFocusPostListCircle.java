/*
 * Loads one page of focus posts through ICircleRepository.getMyFocusPosts. executeUseCase sends
 * the page number with a callback. The callback wraps a successful PostListVo in a Response, and
 * forwards errors with their code and message unchanged. The repository lives in a public field
 * named circleRepository, which the constructor sets and the injector may replace.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseMyFocusPostListCircle extends UseCase<UseCaseMyFocusPostListCircle.RequestParams, UseCaseMyFocusPostListCircle.Response > {

    /**
     * The field name differs from the other use cases, so its injector method is
     * injectCircleRepository rather than injectRepository.
     */
    @Inject
    public ICircleRepository circleRepository;

    @Inject
    public UseCaseMyFocusPostListCircle(ICircleRepository repository) {
        this.circleRepository = repository;
    }





    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // pageNo is package-private, and it is readable here because both classes share a package.
        // The returned handle is passed to addDisposable.
        addDisposable(circleRepository.getMyFocusPosts(requestValues.pageNo,new ICircleRepository.Callback<PostListVo>() {

            @Override
            public void error(int code, String error) {
                getUseCaseCallback().onError(code, error);
            }

            @Override
            public void success(PostListVo myfocuseList) {
                getUseCaseCallback().onSuccess(new Response(myfocuseList));
            }
        }));
    }

    public static class Response implements ResponseValue {


        /**
         * Holds the repository's PostListVo by reference, with no null check.
         */
        public PostListVo myfocuseList;

        public Response(PostListVo myfocuseList){
            this.myfocuseList = myfocuseList;
        }

    }

    public static class RequestParams implements RequestValues{

        /**
         * Package-private, so code outside this package can only set it through the constructor.
         */
        int pageNo = 1;


        public RequestParams(int pageNo){
            this.pageNo = pageNo;
        }
    }



}
