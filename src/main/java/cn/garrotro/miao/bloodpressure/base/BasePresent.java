/*
 * Base presenter that gives subclasses the shared blood pressure model singleton, the Context
 * passed in, and a list for RxJava Disposables. unBind ends the subscriptions in that list.
 * bindView does nothing here.
 */
package cn.garrotro.miao.bloodpressure.base;

import android.content.Context;

import cn.garrotro.miao.bloodpressure.model.BloodPressureModel;
import cn.garrotro.miao.bloodpressure.model.IBloodPressureModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresent implements IBasePresenter {

    protected IBloodPressureModel model;
    protected List<Disposable> disposables;
    protected Context context;


    public BasePresent(Context context) {
        this.context = context;
        disposables = new ArrayList<>();
        model = BloodPressureModel.getInstance();
    }

    @Override
    public void unBind() {
        if (disposables == null) {
            return;
        }
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables = null;
    }

    @Override
    public void bindView(IBaseView view) {

    }


}
