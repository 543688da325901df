/*
 * Base presenter that gives subclasses a context, the shared blood glucose model singleton and a
 * list of RxJava subscriptions. Subclasses add their Disposables to the list. unBind disposes each
 * one that is still active and then drops the list.
 */
package cn.garrotro.miao.bloodglucose.base;

import android.content.Context;

import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;
import cn.garrotro.miao.bloodglucose.model.BloodGlucoseModel;
import cn.garrotro.miao.bloodglucose.model.IBloodGlucoseModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresent implements IBasePresenter{

    protected Context context;
    protected IBloodGlucoseModel model;
    protected List<Disposable> disposables;

    public BasePresent(Context context){
        this.context = context;
        disposables = new ArrayList<>();
        model = BloodGlucoseModel.getInstance();
    }

    @Override
    public void unBind() {
        if (disposables == null){
            return;
        }
        for(int i = 0;i<disposables.size();i++){
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // The list is null afterwards, so subclasses must not add to it after unBind; a second
        // unBind returns early.
        disposables = null;
    }

    @Override
    public void bindView(IBaseView baseView) {

    }
}
