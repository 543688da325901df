/*
 * Requests a recommended meal set from the diet repository and reports it through the base UseCase
 * callback. RequestParams carries a meal type, two flags and an optional id, which executeUseCase
 * forwards to getMealsRec. The callback wraps a success in a Response, while errors pass on with
 * their code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.MealRecVO;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

/**
 * 获取推荐食谱
 */

public class UseCaseGetRecMeals extends UseCase<UseCaseGetRecMeals.RequestParams, UseCaseGetRecMeals.Response> {

    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseGetRecMeals(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The argument order differs from the RequestParams constructor: id comes first here, then
        // type, isToday and isChange.
        addDisposable(repository.getMealsRec(requestValues.id, requestValues.type, requestValues.isToday, requestValues.isChange, new IDeitRepository.Callback<MealRecVO>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(MealRecVO mealRecVO) {
                getUseCaseCallback().onSuccess(new Response(mealRecVO));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public Response(MealRecVO mealRecVO) {
            this.mealRecVO = mealRecVO;
        }

        public MealRecVO mealRecVO;
    }

    public static class RequestParams implements UseCase.RequestValues {
        public RequestParams(int type, boolean isToday, boolean isChange, Long id) {
            this.type = type;
            this.isToday = isToday;
            this.isChange = isChange;
            this.id = id;
        }

        public int type;

        public boolean isToday;

        public boolean isChange;

        /**
         * A boxed Long, so it can be null, and it is passed to the repository without a check.
         */
        public Long id;
    }
}
