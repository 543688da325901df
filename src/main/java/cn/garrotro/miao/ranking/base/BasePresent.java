/*
 * Base presenter holding a Context and the Disposables of its requests; detachView disposes each
 * still-active one and then nulls both fields, so the presenter cannot be reused afterwards.
 */
package cn.garrotro.miao.ranking.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresent {

    protected List<Disposable> disposables;
    protected Context context;

    public BasePresent(Context context) {
        this.context = context;
        disposables = new ArrayList<>();
    }

    public void detachView() {
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables = null;
        context = null;
    }
}
