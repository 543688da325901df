/*
 * Fetches one SportTrainRecommendVO from ISportRepository.getSportTrainRecom and reports it
 * through the callback of the UseCase base class. The value the repository call returns goes to
 * addDisposable. A success is wrapped in Response, and an error's code and message are forwarded
 * unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.sport.SportTrainRecommendVO;
import cn.garrotro.domain.repository.ISportRepository;

import javax.inject.Inject;

public class UseCaseSportTrainRecommend extends UseCase<UseCaseSportTrainRecommend.RequestParams,UseCaseSportTrainRecommend.Response>{

    @Inject
    public ISportRepository repository;

    @Inject
    public UseCaseSportTrainRecommend(ISportRepository repository) {
        this.repository = repository;
    }


    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getSportTrainRecom(new ISportRepository.Callback<SportTrainRecommendVO>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(SportTrainRecommendVO t) {
                getUseCaseCallback().onSuccess(new Response(t));
            }
        }));
    }

    public static class Response implements ResponseValue{
        /**
         * Stored as received; a null result from the repository reaches the caller unchanged.
         */
        public SportTrainRecommendVO sportTrainRecomVO;

        public Response(SportTrainRecommendVO sportTrainRecomVO) {
            this.sportTrainRecomVO = sportTrainRecomVO;
        }
    }

    public static class RequestParams  implements RequestValues {

    }
}
