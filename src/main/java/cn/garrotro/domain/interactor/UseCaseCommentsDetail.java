/*
 * Loads comments for an article through the circle repository and wraps the returned CommentVos in
 * a Response. Errors reach the use case callback unchanged, with their code and message. The value
 * returned by detailComentList goes to addDisposable.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

public class UseCaseCommentsDetail extends UseCase<UseCaseCommentsDetail.RequestParams,
        UseCaseCommentsDetail.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseCommentsDetail(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        // Arguments go in the order articleId, id, pageNo and then a fixed 10, so every request
        // sends 10 in that last slot, whatever the caller sets.
        addDisposable(repository.detailComentList(requestValues.articleId, requestValues.id, requestValues.pageNo, 10, new ICircleRepository.Callback<CommentVos>() {
            @Override
            public void error(int code, String msg) {
                getUseCaseCallback().onError(code,msg);
            }

            @Override
            public void success(CommentVos commentVos) {
                getUseCaseCallback().onSuccess(new Response(commentVos));
            }
        }));
    }

    public static class RequestParams implements UseCase.RequestValues {

        public int articleId;
        public int pageNo;
        public int id;

        /**
         * The constructor takes id before pageNo, so RequestParams(5, 12, 1) sets articleId 5, id
         * 12 and pageNo 1.
         */
        public RequestParams(int articleId, int id, int pageNo) {
            this.articleId = articleId;
            this.id = id;
            this.pageNo = pageNo;
        }

    }

    public static class Response implements UseCase.ResponseValue {

        public CommentVos vos;

        public Response(CommentVos vos) {
            this.vos = vos;
        }
    }
}
