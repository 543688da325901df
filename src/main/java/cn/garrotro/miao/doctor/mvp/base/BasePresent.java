/*
 * Base presenter that gives subclasses a Context, the shared DoctorModel and a list of
 * Disposables. The constructor runs init() last, before subclass field initializers, and unBind()
 * disposes each still-active entry.
 */
package cn.garrotro.miao.doctor.mvp.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresent implements IBasePresenter {
    protected List<Disposable> disposables;
    protected Context context;
    protected IDoctorModelInterface model;
    public BasePresent(Context context){
        this.context = context;
        disposables = new ArrayList<>();
        model = DoctorModel.getInstance();
        init();
    }

    @Override
    public void unBind() {
        for(int i=0;i<disposables.size();i++){
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        // The list is null from here on, so unBind must be the last use of disposables.
        disposables = null;

    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void init() {

    }
}
