/*
 * Fetches a single SportCorrectVO from ISportRepository.getCorrectData and reports it through the
 * callback of the UseCase base class. The value returned by the repository call goes to
 * addDisposable. A success is wrapped in Response, and an error's code and message are forwarded
 * unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.domain.repository.ISportRepository;

import javax.inject.Inject;

public class UseCaseSportCorrect extends UseCase<UseCaseSportCorrect.RequestParams,UseCaseSportCorrect.Response>{

    @Inject
    public ISportRepository repository;

    @Inject
    public UseCaseSportCorrect(ISportRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getCorrectData(new ISportRepository.Callback<SportCorrectVO>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(SportCorrectVO t) {
                getUseCaseCallback().onSuccess(new Response(t));
            }
        }));
    }

    public static class Response implements ResponseValue{
        /**
         * Stored exactly as received; a null from the repository would reach the caller as a null
         * field.
         */
        public SportCorrectVO sportCorrectVO;
        public Response(SportCorrectVO sportCorrectVO) {
            this.sportCorrectVO=sportCorrectVO;
        }
    }

    public static class RequestParams implements RequestValues {

    }
}
