/*
 * Loads the list of hot search keywords from the circle repository and reports it through the use
 * case callback. The request carries no data. executeUseCase calls getHostSearchList and hands the
 * returned handle to addDisposable. It then wraps the delivered list in a Response, or forwards
 * the error code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.SearchHotKey;
import cn.garrotro.domain.repository.ICircleRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseGetHotSearchKeys extends UseCase<UseCaseGetHotSearchKeys.RequestParams, UseCaseGetHotSearchKeys.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetHotSearchKeys(ICircleRepository repository){
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getHostSearchList(new ICircleRepository.Callback<List<SearchHotKey>>() {
            @Override
            public void error(int errorCode, String message) {
                getUseCaseCallback().onError(errorCode, message);
            }

            @Override
            public void success(List<SearchHotKey> searchHotKeys) {
                getUseCaseCallback().onSuccess(new Response(searchHotKeys));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {

        public List<SearchHotKey> list;

        public Response(List<SearchHotKey> list){
            this.list = list;
        }
    }

    /**
     * This class has no fields and executeUseCase does not read it; it only fills the UseCase
     * request type parameter.
     */
    public static class RequestParams implements UseCase.RequestValues {

    }
}
