/*
 * Fetches the list of health-class categories through INewsRepository.getNewsCategorys. No request
 * data is needed, so RequestParams is empty and executeUseCase never reads it. A successful list
 * is wrapped in a Response, and errors are forwarded with their code and message unchanged. Only a
 * constructor sets the INewsRepository here; the repository can also be replaced through the
 * public field.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo;
import cn.garrotro.domain.repository.INewsRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseNewsCategorys extends UseCase<UseCaseNewsCategorys.RequestParams, UseCaseNewsCategorys.Response> {

    @Inject
    public INewsRepository repository;

    @Inject
    public UseCaseNewsCategorys(INewsRepository repository) {
        this.repository = repository;
    }


    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // The repository's returned handle goes to addDisposable. The callback type is
        // INewsRepository.Callback, not the ICircleRepository one used by the circle use cases.
        addDisposable(repository.getNewsCategorys(new INewsRepository.Callback<List<HealthClassCategoryVo>>() {
            @Override
            public void error(int code, String error) {
                getUseCaseCallback().onError(code, error);
            }

            @Override
            public void success(List<HealthClassCategoryVo> list) {
                getUseCaseCallback().onSuccess(new Response(list));
            }
        }));
    }

    public static class Response implements ResponseValue {
        /**
         * The repository's list, stored by reference with no null or empty check.
         */
        public List<HealthClassCategoryVo> list;

        public Response(List<HealthClassCategoryVo> list){
            this.list = list;
        }
    }

    /**
     * Carries no fields; an instance is still required by the UseCase type and is passed to
     * executeUseCase, which ignores it.
     */
    public static class RequestParams implements RequestValues{

    }

}
