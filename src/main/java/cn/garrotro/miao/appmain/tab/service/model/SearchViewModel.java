/*
 * Keeps the search screen's state in LiveData fields: history, hot keys, matching users and
 * circles, post results, and a rotating hot-key string. Each public action passes request params
 * and an injected use case to UseCaseHandler.exe. Success callbacks post results with postValue,
 * so results may arrive from any thread. Error callbacks are empty, so a failure leaves the
 * previous values in place. getHotKeys also starts a 5-second RxJava timer whose Disposable sits
 * in a field shared with onCleared, and onCleared stops that timer and disposes every injected use
 * case.
 */
package cn.garrotro.miao.appmain.tab.service.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.garrotro.domain.interactor.UseCaseClearSearchHistory;
import cn.garrotro.domain.interactor.UseCaseDeleteSearchHistory;
import cn.garrotro.domain.interactor.UseCaseGetHotSearchKeys;
import cn.garrotro.domain.interactor.UseCaseGetSearchKeysHistory;
import cn.garrotro.domain.interactor.UseCaseSearchPosts;
import cn.garrotro.domain.interactor.UseCaseSearchUserCircle;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.model.circle.SearchHistory;
import cn.garrotro.domain.model.circle.SearchHotKey;
import cn.garrotro.miao.di.DaggerViewModelComponent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SearchViewModel extends ViewModel {

    @Inject
    public UseCaseGetHotSearchKeys useCaseGetHotSearchKeys;
    @Inject
    public UseCaseGetSearchKeysHistory useCaseGetSearchKeysHistory;
    @Inject
    public UseCaseSearchUserCircle useCaseSearchUserCircle;
    @Inject
    public UseCaseSearchPosts useCaseSearchPosts;
    @Inject
    public UseCaseDeleteSearchHistory useCaseDeleteSearchHistory;
    @Inject
    public UseCaseClearSearchHistory useCaseClearSearchHistory;
    /**
     * Each list here is replaced through postValue, except in delete, which edits the held list
     * and then reposts it.
     */
    private MutableLiveData<List<SearchHistory>> searchHistoryLiveData = new MutableLiveData();
    private MutableLiveData<List<SearchHotKey>> hotKeysLiveData = new MutableLiveData();
    private MutableLiveData<List<CircleUserVO>> userLiveData = new MutableLiveData();
    private MutableLiveData<List<CircleVO>> circleLiveData = new MutableLiveData();
    private MutableLiveData<PostListVo> postListLiveData = new MutableLiveData();

    /**
     * Fed only by the hot-key timer in getHotKeys, so it stays unset until the first tick, five
     * seconds after a non-empty result.
     */
    private MutableLiveData<String> hotKeyStringLiveData = new MutableLiveData();




    /**
     * Subscription of the current hot-key rotation; it is replaced each time getHotKeys succeeds
     * and is disposed both there and in onCleared.
     */
    private Disposable disposable;

    public SearchViewModel() {
        // Fills the six @Inject fields, which every later action and onCleared dereference, so
        // injection has to finish before any of them runs.
        DaggerViewModelComponent.builder().build().inject(this);
    }


    public void clearHistory(){
        UseCaseHandler.exe(useCaseClearSearchHistory, new UseCaseClearSearchHistory.RequestParams(), new UseCase.UseCaseCallback<UseCaseClearSearchHistory.Response>() {
            @Override
            public void onSuccess(UseCaseClearSearchHistory.Response response) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
        // Empties the observed history at once without waiting for the use case; both callbacks do
        // nothing, so a failed clear is not reflected here.
        searchHistoryLiveData.postValue(new ArrayList<>());
    }

    public void delete(SearchHistory history){
        UseCaseHandler.exe(useCaseDeleteSearchHistory, new UseCaseDeleteSearchHistory.RequestParams(history), new UseCase.UseCaseCallback<UseCaseDeleteSearchHistory.Response>() {
            @Override
            public void onSuccess(UseCaseDeleteSearchHistory.Response response) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
        // The held list is changed in place and then reposted; a null value, as before any history
        // was loaded, becomes a new empty list.
        List<SearchHistory> list = searchHistoryLiveData.getValue();
        if (list==null){
            list = new ArrayList<>();
        }
        // Removal relies on SearchHistory's equals; if no element matches, the unchanged list is
        // still posted.
        list.remove(history);
        searchHistoryLiveData.postValue(list);
    }

    public MutableLiveData<String> getHotKeyStringIteratorLiveData() {
        return hotKeyStringLiveData;
    }


    public void getHotKeys() {
        UseCaseHandler.exe(useCaseGetHotSearchKeys, new UseCaseGetHotSearchKeys.RequestParams(), new UseCase.UseCaseCallback<UseCaseGetHotSearchKeys.Response>() {
            @Override
            public void onSuccess(UseCaseGetHotSearchKeys.Response response) {
                SearchViewModel.this.hotKeysLiveData.postValue(response.list);
                // Stops the rotation left by an earlier call, so only one timer posts to
                // hotKeyStringLiveData at a time.
                if (disposable != null
                        && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                final int size = response.list.size();
                // With no keys, the old rotation is already stopped and no new one starts, though
                // the empty key list was still posted above.
                if (size==0){
                    return;
                }
                // Rotate through the hot keys every 5 seconds
                Observable.interval(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.computation())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Stores the subscription so that a later getHotKeys or onCleared
                                // can stop it.
                                disposable = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                if (size!=0){
                                    // interval emits 0, 1, 2, … starting five seconds after
                                    // subscribing, so with 3 keys the ticks 0 to 4 pick indexes 0,
                                    // 1, 2, 0, 1 and keep cycling. The modulo runs on the long
                                    // before the cast, so the index stays below size.
                                    hotKeyStringLiveData.postValue(response.list.get((int) (aLong%size)).keys);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    public LiveData<List<CircleVO>> getLiveDataSearchCircle(){
        return circleLiveData;
    }

    public LiveData<List<SearchHistory>> getLiveDataSearchHist(){
        return searchHistoryLiveData;
    }

    public LiveData<List<SearchHotKey>> getLiveDataSearchHot(){
        return hotKeysLiveData;
    }

    public MutableLiveData<PostListVo> getLiveDataSearchPost() {
        return postListLiveData;
    }

    public MutableLiveData<List<CircleUserVO>> getLiveDataSearchUser() {
        return userLiveData;
    }



    public void getsearchHistory() {
        UseCaseHandler.exe(useCaseGetSearchKeysHistory, new UseCaseGetSearchKeysHistory.RequestParams(), new UseCase.UseCaseCallback<UseCaseGetSearchKeysHistory.Response>() {
            @Override
            public void onSuccess(UseCaseGetSearchKeysHistory.Response response) {
                SearchViewModel.this.searchHistoryLiveData.postValue(response.list);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Same teardown as in getHotKeys; setting the field to null keeps a later check from
        // touching a disposed subscription.
        if (disposable != null
                && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        useCaseGetHotSearchKeys.dispose();
        useCaseGetSearchKeysHistory.dispose();
        useCaseSearchUserCircle.dispose();
        useCaseSearchPosts.dispose();
        useCaseDeleteSearchHistory.dispose();
        useCaseClearSearchHistory.dispose();
    }

    public void search(String key,int type, String hopeCategroy) {
        // TextUtils.isEmpty is true for null or "", so only a search without a category also
        // queries users and circles; the post search below runs in every case.
        if (TextUtils.isEmpty(hopeCategroy)) {
            UseCaseHandler.exe(useCaseSearchUserCircle, new UseCaseSearchUserCircle.RequestParams(key), new UseCase.UseCaseCallback<UseCaseSearchUserCircle.Response>() {
                @Override
                public void onSuccess(UseCaseSearchUserCircle.Response response) {
                    // Circles and users come from one response and are posted to their two fields
                    // together.
                    circleLiveData.postValue(response.searchUserAndCircle.circleVOS);
                    userLiveData.postValue(response.searchUserAndCircle.userVOS);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
        UseCaseHandler.exe(useCaseSearchPosts, new UseCaseSearchPosts.RequestParams(key, type, hopeCategroy), new UseCase.UseCaseCallback<UseCaseSearchPosts.Response>() {
            @Override
            public void onSuccess(UseCaseSearchPosts.Response response) {
                PostListVo old = postListLiveData.getValue();
                // Each post result replaces the previous value rather than adding to it.
                postListLiveData.postValue(response.postListVo);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }


}
