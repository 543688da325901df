/*
 * Requests a MiaoKnowYouVO from the diet repository without any input. It reports either the
 * repository's code and message or a Response holding the value object. The returned disposable is
 * registered with the base class through addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.diet.MiaoKnowYouVO;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

/**
 * 功能：喵喵懂你接口
 */
public class UseCaseAIKnowYou extends UseCase<UseCaseAIKnowYou.RequestParams, UseCaseAIKnowYou.Response> {


    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCaseAIKnowYou(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestParams) {

        addDisposable(repository.getAIMiaoKnowYou(new IDeitRepository.Callback<MiaoKnowYouVO>() {
            @Override
            public void error(int code, String message) {
                // The code and message are passed on exactly as the repository gave them.
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(MiaoKnowYouVO vo) {

                getUseCaseCallback().onSuccess(new Response(vo));
            }
        }));

    }

    /**
     * Has no fields, so every instance triggers the same request.
     */
    public static class RequestParams implements RequestValues {
    }

    public static class Response implements ResponseValue {
        /**
         * Public and mutable; receivers read the value object directly from this field.
         */
        public MiaoKnowYouVO miaoKnowYouVO;

        public Response(MiaoKnowYouVO miaoKnowYouVO) {
            this.miaoKnowYouVO = miaoKnowYouVO;
        }
    }

}
