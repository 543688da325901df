/*
 * Fetches the list of sport challenges from ISportRepository and reports it through the callback
 * that the UseCase base class holds. executeUseCase starts the repository call and hands the value
 * it returns to addDisposable. A success wraps the list in Response, and a failure forwards the
 * code and message unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.sport.SportChallengeVO;
import cn.garrotro.domain.repository.ISportRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseSportChallenge extends UseCase<UseCaseSportChallenge.RequestParams,UseCaseSportChallenge.Response> {

    @Inject
    public ISportRepository repository;

    @Inject
    public UseCaseSportChallenge(ISportRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getSportChallenge(new ISportRepository.Callback<List<SportChallengeVO>>() {
            @Override
            public void error(int code, String msg) {
                // The error code and message pass through untouched, so callers see exactly what
                // the repository reported.
                getUseCaseCallback().onError(code, msg);
            }

            @Override
            public void success(List<SportChallengeVO> t) {
                getUseCaseCallback().onSuccess(new Response(t));
            }
        }));
    }

    public static class Response implements ResponseValue {
        /**
         * Holds the list as the repository passed it, with no copy and no null or empty check.
         */
        public List<SportChallengeVO> sportChallengeVOS;

        public Response(List<SportChallengeVO> sportChallengeVOS) {
            this.sportChallengeVOS = sportChallengeVOS;
        }
    }


    public static class RequestParams implements RequestValues {

    }
}
