/*
 * Base presenter holding a Context and a list of RxJava Disposables; on detachView it disposes
 * each entry not yet disposed and then drops both references, so subscriptions kept in the list
 * end when the view detaches.
 */
package cn.garrotro.miao.plus.base;

import android.content.Context;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresent extends BaseMvpPresenter {
    protected Context context;
    protected List<Disposable> disposables;

    public BasePresent(Context con) {
        context = con;
        disposables=new ArrayList<>();

    }

    @Override
    public void attachView(BaseMvpView view) {
        super.attachView(view);

    }

    @Override
    public void detachView() {
        super.detachView();
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        // Both fields are cleared only after every entry has been disposed, so the loop still has
        // the list to walk.
        disposables=null;
        context=null;
    }
}
