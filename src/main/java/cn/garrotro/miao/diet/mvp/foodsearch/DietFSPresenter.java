/*
 * Drives the food search screen. It asks the shared DietModel for the common-food list or a page
 * of search results, then routes each response to the view, while a NormalDataModel keeps the
 * search history. A search stores its keyword so later page loads reuse it. Page 1 replaces the
 * view's list and later pages are appended to it. Each request's Disposable goes into the
 * inherited disposables list, which init creates in the constructor, and unBind writes the history
 * to storage before dropping the view and model.
 */
package cn.garrotro.miao.diet.mvp.foodsearch;

import android.content.Context;

import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.diet.base.BasePresent;
import cn.garrotro.miao.diet.base.IBaseView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DietFSPresenter extends BasePresent implements IDietFSContract.IDietFSPresenter {

    private IDietFSContract.IDietFSView view;
    private IDietFSContract.IDietFSModel model;
    private final MLoading loading;

    /**
     * Last searched keyword; loadMoreFood reuses it so later pages belong to the same query.
     */
    private String keyword = "";

    /**
     * Size of a full page; a later page with exactly this many items is taken to mean more may
     * follow.
     */
    private int pageSize = 30;

    public DietFSPresenter(IDietFSContract.IDietFSView view ,Context context) {
        super(context);
        this.view  = view;
        model = new NormalDataModel(context);
        loading = new MLoading(context);
        // Must run before any request, because both fetch methods add to the list it creates.
        init();
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void getNormalFood() {
        Disposable disposable = cn.garrotro.miao.diet._model.DietModel.getInstance().normalFood(new ProgressSuscriber<List<FSNormalBean>>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.refreshComplete(false, "");
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.refreshComplete(false, msg);
            }

            @Override
            public void onNext(List<FSNormalBean> value) {
                super.onNext(value);
                // A null list is ignored and the view is left unchanged.
                if(value!=null)
                view.onNormalFood(value);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getSearchFood(final String keyword, final int pageNum) {
        this.keyword = keyword;
        Disposable disposable = cn.garrotro.miao.diet._model.DietModel.getInstance().search(keyword, pageNum, new ProgressSuscriber<List<HomeSearchResultBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.refreshComplete(false, msg);
            }

            @Override
            public void onNext(List<HomeSearchResultBean> value) {
                super.onNext(value);
                if (value!=null){
                    //搜索有结果返回，缓存搜索记录
                    if(value.size()>0){
                        model.cacheSearchHistory(keyword);
                    }
                if(pageNum>1){
                    //加载更多数据
                    if(value.size()== pageSize){
                        // Example: page 2 with 30 items passes true; page 2 with 12 items passes
                        // false.
                        view.onLodMoreData(value,true);
                    }else{
                        view.onLodMoreData(value,false);
                    }
                }else {
                    //更新完整数据
                    view.onSearchResult(value);
                }
            }
        }
        });
        disposables.add(disposable);
    }

    @Override
    public void getSearchHistory() {
        view.onSearchHistory(model.getSearchHistoryData());
    }

    @Override
    public void init() {
        disposables = new ArrayList<>();
    }


    /** 加载更多搜索结果 */
    @Override
    public void loadMoreFood(int pageNum) {
        // Uses the stored keyword, so a getSearchFood call must come first.
        getSearchFood(keyword, pageNum);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Saves before model is cleared, since the save goes through model.
        model.saveSearchHistory();
        view = null;
        model = null;
    }

}
