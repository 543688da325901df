/*
 * Fetches the list of sport trainings from ISportRepository.getSportTrain and reports it through
 * the callback of the UseCase base class. The value the repository call returns goes to
 * addDisposable. A success wraps the list in Response, and a failure forwards the code and message
 * unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.domain.repository.ISportRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseSportTrain extends UseCase<UseCaseSportTrain.RequestParams,UseCaseSportTrain.Response>{

    @Inject
    public ISportRepository repository;

    @Inject
    public UseCaseSportTrain(ISportRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getSportTrain(new ISportRepository.Callback<List<SportTrainVO>>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(List<SportTrainVO> t) {
                getUseCaseCallback().onSuccess(new Response(t));
            }
        }));
    }


    public static class Response implements ResponseValue{
        /**
         * Despite the singular name this holds a whole list, kept as the repository gave it, with
         * no copy or null check.
         */
        public List<SportTrainVO> sportTrainVO;

        public Response(List<SportTrainVO> sportTrainVO) {
            this.sportTrainVO = sportTrainVO;
        }
    }

    public static class RequestParams implements RequestValues {

    }
}
