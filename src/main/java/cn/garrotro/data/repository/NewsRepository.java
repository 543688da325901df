/*
 * Fetches news categories and pages of news from the remote API through ReClient.async, forwarding
 * each result or failure to the caller's Callback. Each method returns the Disposable from
 * ReClient so the caller can cancel the request.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo;
import cn.garrotro.domain.model.news.NewsListVO;
import cn.garrotro.domain.repository.INewsRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class NewsRepository implements INewsRepository {
    /**
     * API client taken from ApiFactory in the constructor and used by both requests.
     */
    public MiaoApi miaoApi;


    @Inject
    public NewsRepository() {
        miaoApi = ApiFactory.getMiaoApi();
    }

    @Override
    public Disposable getNewsCategorys(final Callback<List<HealthClassCategoryVo>> callback) {
        // The category request always sends the fixed argument 1, and the list is forwarded as
        // received.
        return ReClient.async(miaoApi.getNewsCategorys(1), new ProgressSuscriber<List<HealthClassCategoryVo>>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(List<HealthClassCategoryVo> healthClassCategoryVos) {
                super.onNext(healthClassCategoryVos);
                callback.success(healthClassCategoryVos);

            }
        });
    }

    @Override
    public Disposable getNewsList(String nextPageloader, int columnId, String orderBy, final Callback<NewsListVO> callback) {
        // nextPageloader and columnId go to the request unchanged, and the page size is fixed at
        // 20.
        return ReClient.async(miaoApi.getNewsList(nextPageloader,columnId,20),new ProgressSuscriber<NewsListVO>(){
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(NewsListVO newsListVO) {
                super.onNext(newsListVO);
                // A null body is reported as error code 0 with a fixed message rather than as a
                // success with null.
                if (newsListVO != null) {
                    callback.success(newsListVO);
                }else {
                    callback.error(0,"头条为空");
                }

            }
        });
    }
}
