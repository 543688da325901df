/*
 * Fetches the food entries recorded under one record id through the diet repository and returns
 * them as a list in a Response. The repository's error code and message go straight to the use
 * case callback. The value returned by getFoodInputDetail is handed to addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.DietInputDetailVO;
import cn.garrotro.domain.repository.IDeitRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * 饮食录入明细
 */

public class UseCaseDietInputDetail extends UseCase<UseCaseDietInputDetail.RequestParams,
        UseCaseDietInputDetail.Response> {

    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseDietInputDetail(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getFoodInputDetail(requestValues.recordId, new IDeitRepository.Callback<List<DietInputDetailVO>>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(List<DietInputDetailVO> userBeans) {
                // The list is passed on exactly as received, so an empty or null list reaches the
                // caller unchanged; nothing here checks it.
                getUseCaseCallback().onSuccess(new Response(userBeans));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues {
        /**
         * Kept as a String and passed to getFoodInputDetail unchanged, with no parsing or check in
         * this class.
         */
        public String recordId;
        public RequestParams(String recordId) {
            this.recordId = recordId;
        }
    }

    public static class Response implements UseCase.ResponseValue {
        public List<DietInputDetailVO> dietInputDetailVO;
         public Response(List<DietInputDetailVO> dietInputDetailVO) {
            this.dietInputDetailVO = dietInputDetailVO;
        }
    }
}
