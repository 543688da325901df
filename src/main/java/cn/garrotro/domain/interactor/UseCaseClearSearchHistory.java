/*
 * Starts a request to clear the search history through the circle repository's clearSearchHis.
 * RequestParams and Response have no fields, so a caller starts this use case with an empty
 * RequestParams.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseClearSearchHistory extends UseCase<UseCaseClearSearchHistory.RequestParams,
        UseCaseClearSearchHistory.Response> {

    @Inject
    ICircleRepository repository;

    @Inject
    public UseCaseClearSearchHistory(ICircleRepository repository) {
        // The field is also marked for member injection, so the factory may replace this
        // constructor value right after construction.
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        repository.clearSearchHis(new ICircleRepository.Callback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(Object obj) {

            }
        });
    }

    public static class RequestParams implements UseCase.RequestValues {

    }

    public static class Response implements UseCase.ResponseValue {

    }
}
