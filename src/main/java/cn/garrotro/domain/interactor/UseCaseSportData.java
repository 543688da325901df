/*
 * Loads a SportDataVO for one date from ISportRepository and reports it through the callback of
 * the UseCase base class. The date in RequestParams goes straight to getSportData, and the value
 * that call returns goes to addDisposable. A success is wrapped in Response, while an error's code
 * and message are forwarded unchanged.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.sport.SportDataVO;
import cn.garrotro.domain.repository.ISportRepository;

import javax.inject.Inject;

/**
 * 获取运动数据
 */
public class UseCaseSportData extends UseCase<UseCaseSportData.RequestParams, UseCaseSportData.Response> {


    @Inject
    public ISportRepository repository;

    @Inject
    public UseCaseSportData(ISportRepository repository) {
        this.repository = repository;
    }



    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // requestValues must not be null, since its date is read before the repository call. The
        // date string is passed on as-is, with no format or null check here.
        addDisposable(repository.getSportData(requestValues.date, new ISportRepository.Callback<SportDataVO>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(SportDataVO t) {
                getUseCaseCallback().onSuccess(new Response(t));
            }
        }));
    }

    public static class Response implements ResponseValue{
        /**
         * Holds the repository's object directly, without copying or checking it.
         */
        public SportDataVO sportDataVO;

        public Response(SportDataVO sportDataVO) {
            this.sportDataVO = sportDataVO;
        }
    }


    public static class RequestParams implements RequestValues {
        /**
         * Handed unchanged to ISportRepository.getSportData; any expected format is decided there,
         * not here.
         */
        public String date;

        public RequestParams(String date) {
            this.date = date;
        }
    }

}
