/*
 * Fetches the discover circles from the circle repository without any input. On failure it passes
 * on the repository's code and message, and on success it sends a Response wrapping the
 * DiscoverCircleVO. The returned disposable is registered with the base class through
 * addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.DiscoverCircleVO;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * <p>Use case for getting the discover circles</p>
 */
public class DiscoverCirclesUseCase extends UseCase<DiscoverCirclesUseCase.RequestParams, DiscoverCirclesUseCase.Response> {

    @Inject
    public ICircleRepository circleRepository;

    @Inject
    public DiscoverCirclesUseCase(ICircleRepository circleRepository) {
        this.circleRepository = circleRepository;
    }

    @Override
    protected void executeUseCase(RequestParams param) {
        addDisposable(circleRepository.getDiscoverCircles(new ICircleRepository.Callback<DiscoverCircleVO>() {
            @Override
            public void error(int code, String message) {
                // The repository's error code is passed through unchanged.
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(DiscoverCircleVO vo) {
                getUseCaseCallback().onSuccess(new Response(vo));
            }
        }));
    }

    /**
     * Has no fields, so every instance triggers the same request.
     */
    public static class RequestParams implements UseCase.RequestValues {
    }

    public static class Response implements UseCase.ResponseValue {
        /**
         * Public and mutable; receivers read the value object directly from this field.
         */
        public DiscoverCircleVO vo;

        public Response(DiscoverCircleVO vo) {
            this.vo = vo;
        }
    }
}
