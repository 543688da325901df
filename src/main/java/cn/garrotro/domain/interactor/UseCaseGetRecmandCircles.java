/*
 * Fetches the recommended circles list from the circle repository and reports it through the
 * use-case callback. executeUseCase passes an anonymous callback to getRecCircles and registers
 * the returned handle with addDisposable. The error path forwards code and message unchanged, and
 * the success path wraps the list as is in a Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import java.util.List;

import javax.inject.Inject;

/**
 *
 * 获取推荐圈子用例
 */

public class UseCaseGetRecmandCircles extends UseCase<UseCaseGetRecmandCircles.RequestParams, UseCaseGetRecmandCircles.Response> {

    @Inject
    public ICircleRepository repository;


    @Inject
    public UseCaseGetRecmandCircles(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.getRecCircles(new ICircleRepository.Callback<List<CircleVO>>() {
            @Override
            public void error(int code, String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(List<CircleVO> vos) {
                getUseCaseCallback().onSuccess(new Response(vos));
            }
        }));
    }

    /**
     * The repository call takes no arguments, so this request has no fields and executeUseCase
     * never reads it.
     */
    public static class RequestParams implements RequestValues {

    }

    public static class Response implements ResponseValue {

        public List<CircleVO> vos;

        public Response(List<CircleVO> vos) {
            this.vos = vos;
        }
    }
}
