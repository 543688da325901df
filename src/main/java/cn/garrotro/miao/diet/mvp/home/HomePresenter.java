/*
 * Presents the diet home screen for one selected date. Construction takes the model singleton,
 * binds the view, registers with it and loads today's data. Each getData request sorts the emitted
 * objects by type into per-date food, banners and the main panel, and hands each to the view.
 * These cached values let bindView restore a newly bound view without a request. unBind disposes
 * the collected requests and nulls the disposable list and the view, so later calls that reach
 * them dereference null.
 */
package cn.garrotro.miao.diet.mvp.home;

import cn.garrotro.data.entity.home.BannerBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.home.MainPanelBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet._model.IdietModelInterf;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter implements IHomeContract.IHomePresenter {
    private IHomeContract.IHomeView view;
    private IdietModelInterf model;

    private String date;

    private List<Disposable> disposables;
    /**
     * Food results keyed by the date string they were requested for, so earlier dates keep their
     * data and toAnalysis can reuse it.
     */
    private Map<String,HomeFoodBean> foodCache = new HashMap<>();
    private MainPanelBean mainPanel;
    private List<BannerBean>  banners;


    public HomePresenter(IHomeContract.IHomeView view) {
        this.model = DietModel.getInstance() ;
        // Runs before init, so date is still null and both caches are empty; bindView then pushes
        // nothing, because a HashMap lookup with a null key simply returns null.
        bindView(view);
        this.view.setPresenter(this);
        init();
    }
    @Override
    public void init() {
        this.disposables = new ArrayList<>();
        // Today's date as zero-padded year-month-day, which becomes the cache key and the date
        // sent to the model.
        this.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        getData(date);
    }

    @Override
    public void bindView(IHomeContract.IHomeView view) {
        this.view = view;
        //通过缓存恢复界面
        if (banners != null){
            this.view.onMainBanner(banners);
        }
        if (mainPanel != null){
            this.view.onPanel(mainPanel);
        }
        if (foodCache.get(date) != null) {
            this.view.onFood(foodCache.get(date));
        }
    }

    @Override
    public void getData(final String date){
        this.date = date;
        view.setDate(date);
        model.homePageInfo("1,2,3,4,5,6",date,2,new ProgressSuscriber<Object>(){
            @Override
            public void onNext(Object object){
                super.onNext(object);
                // The user may pick another date while this request is in flight, so stale
                // responses still fill the cache but do not replace the food on screen.
                boolean current = date.equals(HomePresenter.this.date);
                if (object instanceof HomeFoodBean){
                    foodCache.put(date,(HomeFoodBean) object);
                    if (current) view.onFood((HomeFoodBean)object);
                }
                // Any List emission is taken to be the banner list; the cast is unchecked.
                if (object instanceof List){
                    banners = (List<BannerBean>)object;
                    view.onMainBanner(banners);
                }
                if (object instanceof MainPanelBean) {
                    mainPanel = (MainPanelBean)object;
                    view.onPanel(mainPanel);
                }
                // Called after every emission of the request for the current date, so the view's
                // date stays at the presenter's date.
                if (current) view.setDate(date);
            }
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Completion reports success with an empty message; errors report through onErro
                // below with the server's message.
                view.refreshComplete(false,"");
            }
            @Override
            protected void onErro(int erroCode, String erro) {
                super.onErro(erroCode, erro);
                view.refreshComplete(true,erro);
            }
        });
    }

    @Override
    public void getData() {
       getData(date);
    }

    @Override
    public void toAnalysis() {
        // Looks only at the cache for the current date, so analysis works without a new request
        // once that date's food has arrived.
        if (foodCache.get(date) != null) {
            view.analysis(foodCache.get(date));
        } else {
            view.refreshComplete(true,"暂未获取到饮食数据");
        }
    }

    @Override
    public void toEditFood(int position) {

    }

    @Override
    public void unBind() {

        // Disposes every request still running so no callback reaches the view after it is cleared
        // below.
        for (int i = 0; i<disposables.size(); i++){
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        this.disposables = null;
        this.view = null;
    }

    @Override
    public void getUserInfo() {
        Disposable dietUserBean = model.getUserInfo(new ProgressSuscriber<DietUserBean>(){
            @Override
            protected void onErro(int erroCode, String erro) {
                super.onErro(erroCode, erro);
            }
            @Override
            public void onNext(DietUserBean dietUserBean) {
                super.onNext(dietUserBean);
                // The view is updated only for a non-null user; the error path only delegates to
                // the base subscriber.
                if (dietUserBean != null) view.onUserInfo(dietUserBean);
            }
        });
        disposables.add(dietUserBean);
    }

}
