/*
 * Builds one list of service relations by requesting manager relations first and then group
 * relations, and appends the second list to the first. Both requests register their disposables
 * through addDisposable, but the second request is started only inside the first one's success
 * callback. A null list from either request counts as empty.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.healthmanager.ServiceStatusVO;
import cn.garrotro.domain.repository.IImHealthReponsitory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：合并管理师关系与群组关系列表
 */
public class HealthManagerInserveListUseCase extends UseCase<HealthManagerInserveListUseCase.RequestParams, HealthManagerInserveListUseCase.Response> {

    @Inject
    public IImHealthReponsitory repository;

    @Inject
    public HealthManagerInserveListUseCase(IImHealthReponsitory repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestParams) {


        // Two chained requests. Group relations are fetched only after manager relations succeed,
        // and the callback fires once, with both lists merged or with the manager relations' error.
        addDisposable(repository.getManagerRelations(new IImHealthReponsitory.Callback<List<ServiceStatusVO>>() {
            @Override
            public void error(int code, @NotNull String message) {
                getUseCaseCallback().onError(code, message);
            }

            @Override
            public void success(List<ServiceStatusVO> list) {
                // A non-null list from the repository is used as it is, so the group relations are
                // appended to that same list object. A null list becomes a new empty ArrayList so
                // that addAll has a target.
                final List<ServiceStatusVO> resultList = (list == null ? new ArrayList<ServiceStatusVO>() : list);
                addDisposable(repository.getGroupRelations(new IImHealthReponsitory.Callback<List<ServiceStatusVO>>() {
                    @Override
                    public void error(int code, @NotNull String message) {
                        // A failure of the group relations still reports success. It delivers only
                        // the manager relations and drops the code and message.
                        getUseCaseCallback().onSuccess(new Response(resultList));
                    }

                    @Override
                    public void success(List<ServiceStatusVO> list) {

                        // For example, 2 manager relations and 3 group relations give one Response
                        // with 5 entries, managers first.
                        if (list != null) {
                            resultList.addAll(list);
                        }

                        getUseCaseCallback().onSuccess(new Response(resultList));

                    }
                }));
            }
        }));

    }


    public static class RequestParams implements RequestValues {

    }

    public static class Response implements ResponseValue {
        /**
         * Holds the merged list itself, not a copy.
         */
        private List<ServiceStatusVO> serviceStatusVOList;

        public Response(List<ServiceStatusVO> serviceStatusVOList) {
            this.serviceStatusVOList = serviceStatusVOList;
        }

        public List<ServiceStatusVO> getServiceStatusVOList() {
            return serviceStatusVOList;
        }
    }
}
