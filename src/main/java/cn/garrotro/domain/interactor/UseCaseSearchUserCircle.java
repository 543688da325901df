/*
 * Searches users and circles by one keyword and passes the outcome on. executeUseCase sends the
 * key to searchUserAndCircle. An error's code and message go to the use case callback unchanged,
 * and a SearchUserAndCircle result is wrapped in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.SearchUserAndCircle;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseSearchUserCircle extends UseCase<UseCaseSearchUserCircle.RequestParams, UseCaseSearchUserCircle.Response> {

    /**
     * Package-private, so only code in this package, such as the members injector, can assign it
     * directly.
     */
    @Inject
    ICircleRepository repository;

    @Inject
    public UseCaseSearchUserCircle(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {

        // The key is passed as given; an empty or null key is not checked here. The returned
        // handle goes to addDisposable.
        addDisposable(repository.searchUserAndCircle(requestValues.key, new ICircleRepository.Callback<SearchUserAndCircle>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code, msg);
            }

            @Override
            public void success(SearchUserAndCircle data) {
                getUseCaseCallback().onSuccess(new Response(data));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues {

        public String key;

        public RequestParams(String key) {
            this.key = key;
        }
    }

    /**
     * Holds the combined search result exactly as the repository delivered it.
     */
    public static class Response implements UseCase.ResponseValue {

        public SearchUserAndCircle searchUserAndCircle;

        public Response(SearchUserAndCircle searchUserAndCircle) {
            this.searchUserAndCircle = searchUserAndCircle;
        }
    }
}
