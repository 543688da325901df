/*
 * Removes one saved search entry by passing the SearchHistory from RequestParams to the circle
 * repository's deleteSearchRecord.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.SearchHistory;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseDeleteSearchHistory extends UseCase<UseCaseDeleteSearchHistory.RequestParams,
        UseCaseDeleteSearchHistory.Response> {

    @Inject
    ICircleRepository repository;

    @Inject
    public UseCaseDeleteSearchHistory(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The call takes no callback and its result is not given to addDisposable, so
        // executeUseCase ends as soon as deleteSearchRecord returns and builds no Response.
        repository.deleteSearchRecord(requestValues.searchHistory);
    }

    public static class RequestParams implements UseCase.RequestValues {

        public SearchHistory searchHistory;

        public RequestParams(SearchHistory searchHistory) {
            this.searchHistory = searchHistory;
        }
    }

    public static class Response implements UseCase.ResponseValue {

    }
}
