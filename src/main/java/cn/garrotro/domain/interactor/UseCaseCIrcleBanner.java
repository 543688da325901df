/*
 * Loads the list of home banners from the circle repository and passes it to the use case
 * callback. No request data is read, so RequestParams carries nothing. On success the list arrives
 * wrapped in a Response; errors are forwarded with their code and message.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.CommonBannerListVO;
import cn.garrotro.domain.repository.ICircleRepository;

import java.util.List;

import javax.inject.Inject;

public class UseCaseCIrcleBanner extends UseCase<UseCaseCIrcleBanner.RequestParams,UseCaseCIrcleBanner.Response> {
    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseCIrcleBanner(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValue) {
        addDisposable(repository.getCircleHomeBanners(new ICircleRepository.Callback<List<CommonBannerListVO>>() {
            @Override
            public void error(int errcode, String msg) {
                getUseCaseCallback().onError(errcode,msg);
            }

            @Override
            public void success(List<CommonBannerListVO> commonBannerListVOS) {
                getUseCaseCallback().onSuccess(new Response(commonBannerListVOS));
            }
        }));
    }


    /**
     * An empty marker type. executeUseCase never reads it, so any instance, even null, leads to
     * the same repository call.
     */
    public static class RequestParams implements UseCase.RequestValues{

    }

    public static class Response implements UseCase.ResponseValue {
       public List<CommonBannerListVO> list;

        public Response(List<CommonBannerListVO> list) {
            this.list = list;
        }
    }
}
