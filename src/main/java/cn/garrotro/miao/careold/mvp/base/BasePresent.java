/*
 * Shared presenter base that holds the context, the model and a list of request Disposables, which
 * unBind cancels together.
 */
package cn.garrotro.miao.careold.mvp.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: The presenter base.
 */
public class BasePresent implements IBasePresenter {


    protected Context context;

    protected List<Disposable> disposables;

    protected IOldModelInterface model;

    public BasePresent(Context context) {
        this.context = context;
        disposables = new ArrayList<>();
        model = OldModel.getInstance();
        // init runs inside this constructor, so a subclass override runs before the subclass's own
        // fields are assigned.
        init();
    }

    @Override
    public void bindView(IBaseView view) {
    }

    @Override
    public void init() {
    }

    @Override
    public void unBind() {
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        // The list is nulled after disposal, so no request may be added once unBind has run.
        disposables = null;
    }
}
