/*
 * Loads the saved search history list from the circle repository and passes it to the use-case
 * callback. executeUseCase ignores its request, hands getHistorytSearchList an anonymous callback
 * and registers the returned handle with addDisposable. Errors pass through with their code and
 * message, and a successful list, empty or not, is wrapped as is in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.SearchHistory;
import cn.garrotro.domain.repository.ICircleRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseGetSearchKeysHistory extends UseCase<UseCaseGetSearchKeysHistory.RequestParams, UseCaseGetSearchKeysHistory.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseGetSearchKeysHistory(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getHistorytSearchList(new ICircleRepository.Callback<List<SearchHistory>>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(List<SearchHistory> searchHistories) {
                getUseCaseCallback().onSuccess(new Response(searchHistories));
            }
        }));
    }

    public static class Response implements ResponseValue{

        public List<SearchHistory> list;

        public Response(List<SearchHistory> list) {
            this.list = list;
        }
    }

    /**
     * Has no fields, and executeUseCase never dereferences its argument, so even a null request
     * still reaches the repository.
     */
    public static class RequestParams implements RequestValues{


    }

}
