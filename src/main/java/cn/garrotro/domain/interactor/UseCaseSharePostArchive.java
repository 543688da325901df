/*
 * Shares a post's archive by its integer articleId and hands the repository's returned handle to
 * addDisposable. No callback is passed, so executeUseCase itself never sends success or error to
 * the use case callback. Response carries no data.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * @description 分享帖子档案
 */

public class UseCaseSharePostArchive extends UseCase<UseCaseSharePostArchive.RequestParams, UseCaseSharePostArchive.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseSharePostArchive(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.sharePostAchive(requestValues.articleId));
    }

    public static class RequestParams implements UseCase.RequestValues {

        public int articleId;

        public RequestParams(int articleId) {
            this.articleId = articleId;
        }
    }

    public static class Response implements UseCase.ResponseValue {

    }

}
