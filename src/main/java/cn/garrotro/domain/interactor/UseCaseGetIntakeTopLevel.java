/*
 * Loads the intake top limits from the diet repository and delivers them through the base UseCase
 * callback. The use case takes no input: RequestParams is empty and executeUseCase ignores it. It
 * calls getIntakeTopLimit with only a callback, which wraps a success in a Response and forwards
 * error codes and messages unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.DietIntakeTopLimit;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

/**
 * 推荐值
 */

public class UseCaseGetIntakeTopLevel extends UseCase<UseCaseGetIntakeTopLevel.RequestParams, UseCaseGetIntakeTopLevel.Response> {

    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseGetIntakeTopLevel(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The result of getIntakeTopLimit is registered with addDisposable; the request values
        // passed in play no part in the call.
        addDisposable(repository.getIntakeTopLimit(new IDeitRepository.Callback<DietIntakeTopLimit>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(DietIntakeTopLimit dietIntakeTopLimit) {
                getUseCaseCallback().onSuccess(new Response(dietIntakeTopLimit));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public DietIntakeTopLimit dietIntakeTopLimit;

        public Response(DietIntakeTopLimit dietIntakeTopLimit) {
            this.dietIntakeTopLimit = dietIntakeTopLimit;
        }
    }

    public static class RequestParams implements UseCase.RequestValues {
    }
}
