/*
 * Declares the asynchronous calls for health news: one fetches the category list and one fetches a
 * page of news filtered by tag and keyword, each returning a Disposable that can cancel the
 * request.
 */
package cn.garrotro.domain.repository;

import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo;
import cn.garrotro.domain.model.news.NewsListVO;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface INewsRepository {
    /**
     * 获取健康资讯分类列表
     * @param callback
     */
    Disposable getNewsCategorys(Callback<List<HealthClassCategoryVo>> callback);


    /**
     * 获取健康资讯列表
     * @param tag
     * @param page
     * @param keyword
     * @param callback
     */
    Disposable getNewsList(String tag,int page,String keyword, Callback<NewsListVO> callback);


    /**
     * The result goes to success, and a failure goes to error with a numeric code and message.
     */
    interface Callback<T> {
        void success(T vo);

        void error(int code, String message);
    }
}
