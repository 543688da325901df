/*
 * Fetches the intake for a given date from the diet repository and reports it through the base
 * UseCase callback. executeUseCase forwards the date string to getTodayIntake. The anonymous
 * callback turns a success into a Response wrapping the DietIntakeVO, and passes errors through
 * with their code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.DietIntakeVO;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

/**
 * 今日摄入条件 用例
 */

public class UseCaseGetIntake extends UseCase<UseCaseGetIntake.RequestParams, UseCaseGetIntake.Response> {

    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseGetIntake(IDeitRepository repository) {
        this.repository = repository;
    }
    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // Whatever getTodayIntake returns is registered with addDisposable. The date is passed
        // exactly as given, with no check for null or format.
        addDisposable(repository.getTodayIntake(requestValues.date, new IDeitRepository.Callback<DietIntakeVO>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(DietIntakeVO dietIntakeVO) {
                getUseCaseCallback().onSuccess(new Response(dietIntakeVO));
            }
        }));
    }

    public static class Response implements UseCase.ResponseValue {
        public Response(DietIntakeVO dietIntakeVO) {
            this.dietIntakeVO = dietIntakeVO;
        }

        public DietIntakeVO dietIntakeVO;
    }

    public static class RequestParams implements UseCase.RequestValues {
        public RequestParams(String date) {
            this.date = date;
        }

        public String date;
    }
}
