/*
 * Drives food search for the home search screen and keeps a history of at most six recent
 * keywords. Construction wires the view and calls init, which loads the list saved under
 * "historyList" in the "DIET" store or starts an empty one. search asks the model for one page,
 * sends page 1 to refreshed and later pages to loaded, and moves any keyword that returned results
 * to the front of the history. unBind writes the history back, disposes pending requests and drops
 * the view and context.
 */
package cn.garrotro.miao.diet.mvp.homefoodsearch;

import android.content.Context;

import cn.garrotro.data.entity.fooddetail.FoodDetailBean;
import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.cache.sharedPreferences.SaveObjectUtil;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet._model.IdietModelInterf;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchPresenter implements IHomeSearchContract.IHomeSearchPresenter {
    private IHomeSearchContract.IHomeSearchView view;

    private IdietModelInterf model;
    private List<Disposable> disposables;
    private List<HomeSearchHistoryBean> history;
    private Context context;
    private SaveObjectUtil storage;

    public HomeSearchPresenter(IHomeSearchContract.IHomeSearchView view,Context context) {
        this.model = DietModel.getInstance();
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
        init();
    }
    @Override
    public void init() {
        this.disposables = new ArrayList<>();
        storage = new SaveObjectUtil(context,"DIET");
        // The stored object is read as a raw List, so the element type is not checked here.
        history = storage.getObject("historyList",List.class);
        if (history == null) {
            history = new ArrayList<>();
        }
    }
    @Override
    public void bindView(IHomeSearchContract.IHomeSearchView view) {
        this.view = view;
    }
    @Override
    public void getCache() {
        view.cache(history);
    }
    @Override
    public void search(String key,final int page) {
        Disposable disposable = model.search(key,page,new ProgressSuscriber<List<HomeSearchResultBean>>(){
            @Override
            protected void onErro(int erroCode,String erro) {
                super.onErro(erroCode,erro);
                view.showTips(erro);
            }

            @Override
            public void onNext(List<HomeSearchResultBean> homeSearchResultItems) {
                super.onNext(homeSearchResultItems);
                // Page 1 replaces the view's results and any higher page is appended.
                if (page==1) {
                    view.refreshed(homeSearchResultItems);
                }else{
                    view.loaded(homeSearchResultItems,page);
                }
                // Only searches that return results are recorded in the history.
                if (homeSearchResultItems.size()>0) {
                    // Drops the existing entry for this key before it is re-added at the front.
                    for (int i = 0;i<history.size();i++) {
                        HomeSearchHistoryBean history = HomeSearchPresenter.this.history.get(i);
                        if (history.getKey().equals(key)) {
                            HomeSearchPresenter.this.history.remove(i);
                        }
                    }
                    HomeSearchPresenter.this.history.add(0,new HomeSearchHistoryBean(key));
                    // The history is capped at six entries: with seven, indices 0 to 6, the loop
                    // removes index 6. Here history is the field again, since the loop variable
                    // above is out of scope.
                    if (HomeSearchPresenter.this.history.size()>6) {
                        for (int i = history.size()-1;i>5;i--) {
                            HomeSearchPresenter.this.history.remove(i);
                        }
                    }
                    // Passes the live list; the activity copies its entries.
                    view.cache(HomeSearchPresenter.this.history);
                }
            }
        });
        disposables.add(disposable);
    }
    @Override
    public void getFoodDetail(String id,String flag) {
        // Errors go to showTips and a success goes to foodDetail, which hides the progress dialog.
        Disposable disposable = model.foodDetail(id,flag,new ProgressSuscriber<FoodDetailBean>(){
            @Override
            protected void onErro(int erroCode,String erro) {
                super.onErro(erroCode,erro);
                view.showTips(erro);
            }
            @Override
            public void onNext(FoodDetailBean foodDetailBean) {
                super.onNext(foodDetailBean);
                view.foodDetail(foodDetailBean);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // History is written before the requests are disposed and the context is released.
        storage.setObject("historyList",history);
        for (int i = 0;i<disposables.size();i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        this.disposables = null;
        this.view = null;
        this.context = null;
    }
}
