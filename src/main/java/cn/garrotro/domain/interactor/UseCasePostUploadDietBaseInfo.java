/*
 * Uploads a user's diet profile and reports only success or failure. executeUseCase forwards the
 * seven fields of RequestParams to the repository's uploadBaseInfo. It passes an error's code and
 * message on, and on success it discards the returned object and sends an empty Response.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.IDeitRepository;

import javax.inject.Inject;

/**
 * @description 上传基本信息
 */

public class UseCasePostUploadDietBaseInfo extends UseCase<UseCasePostUploadDietBaseInfo.RequestParams,UseCasePostUploadDietBaseInfo.Response> {


    @Inject
    public IDeitRepository repository;

    @Inject
    public UseCasePostUploadDietBaseInfo(IDeitRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(UseCasePostUploadDietBaseInfo.RequestParams requestValues) {

        // The arguments must stay in this order (sex, brithday, height, weight, activeRate,
        // specialConditon, mouse) to line up with the repository method's parameters. The strings
        // are passed as given, with no parsing or checks here.
        addDisposable(repository.uploadBaseInfo(requestValues.sex, requestValues.brithday, requestValues.height, requestValues.weight, requestValues.activeRate, requestValues.specialConditon, requestValues.mouse, new IDeitRepository.Callback() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code, msg);
            }

            @Override
            public void success(Object o) {
                // The payload o is ignored, so callers learn only that the upload succeeded.
                getUseCaseCallback().onSuccess(new Response());
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues {


        public String sex;
        public String brithday;
        public String height;
        public String weight;
        /**
         * activeRate is the only numeric field; height and weight travel as strings.
         */
        public int activeRate;
        public String specialConditon;
        public String mouse;

        public RequestParams(String sex, String brithday, String height, String weight, int activeRate, String specialConditon, String mouse) {
            this.sex = sex;
            this.brithday = brithday;
            this.height = height;
            this.weight = weight;
            this.activeRate = activeRate;
            this.specialConditon = specialConditon;
            this.mouse = mouse;
        }
    }

    public static class Response implements UseCase.ResponseValue {
    }


}
