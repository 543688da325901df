/*
 * Likes a comment by id through ICircleRepository.likeComment and reports whether the reply means
 * liked. The repository answers with a string, which success parses as an int and turns into
 * Response.isLiked. error passes the repository's code and message straight to the use-case
 * callback.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.repository.ICircleRepository;

import javax.inject.Inject;

/**
 * 类描述：评论点赞
 */

public class UseCaseLikeComment extends
        UseCase<UseCaseLikeComment.RequestParams, UseCaseLikeComment.Response> {

    @Inject
    public ICircleRepository repository;

    @Inject
    public UseCaseLikeComment(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        addDisposable(repository.likeComment(requestValues.id, new ICircleRepository.Callback<String>() {
            @Override
            public void error(int code, String error) {
                getUseCaseCallback().onError(code, error);
            }

            @Override
            public void success(String data) {
                // parseInt throws NumberFormatException for null, empty or non-numeric text, so
                // such a reply reaches neither onSuccess nor onError from this method.
                int retCode = Integer.parseInt(data);
                // Any positive code counts as liked: "1" gives true, while "0" or "-1" gives
                // false.
                boolean isLiked = retCode > 0;
                getUseCaseCallback().onSuccess(new Response(isLiked));
            }
        }));
    }

    public static class Response implements ResponseValue {


        public boolean isLiked;

        public Response(boolean isLiked){
            this.isLiked = isLiked;
        }

    }

    public static class RequestParams implements RequestValues{

        public int id;

        public RequestParams(int id) {
            this.id = id;
        }
    }

}
