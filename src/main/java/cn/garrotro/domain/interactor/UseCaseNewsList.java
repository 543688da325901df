/*
 * Fetches one page of a news list for a category and passes the outcome on. executeUseCase sends
 * the request's category id, page and recID to the repository. An error's code and message go to
 * the use case callback unchanged, and a returned NewsListVO is wrapped in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.news.NewsListVO;
import cn.garrotro.domain.repository.INewsRepository;

import javax.inject.Inject;

public class UseCaseNewsList extends UseCase<UseCaseNewsList.RequestParams, UseCaseNewsList.Response> {

    @Inject
    public INewsRepository repository;

    @Inject
    public UseCaseNewsList(INewsRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The handle that getNewsList returns goes straight to addDisposable and is not kept here.
        addDisposable(repository.getNewsList(requestValues.categoryId, requestValues.page, requestValues.recID, new INewsRepository.Callback<NewsListVO>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(NewsListVO vo) {
                getUseCaseCallback().onSuccess(new Response(vo));
            }
        }));
    }

    /**
     * The fields are private, but executeUseCase can still read them because a nested class shares
     * access with its enclosing class. They are set only through the constructor.
     */
    public static class RequestParams implements UseCase.RequestValues {

        private String categoryId;

        private int page;

        private String recID;


        public RequestParams(String categoryId, int page, String recID) {
            this.categoryId = categoryId;
            this.page = page;
            this.recID = recID;
        }
    }

    public static class Response implements UseCase.ResponseValue {

        public NewsListVO vo;

        public Response(NewsListVO vo) {
            this.vo = vo;
        }
    }
}
