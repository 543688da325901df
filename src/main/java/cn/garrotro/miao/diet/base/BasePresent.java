/*
 * Base presenter: holds the context, a list of RxJava Disposables that subclasses register, and
 * the shared diet model from DietModel.getInstance(). unBind() disposes each subscription still
 * active, then drops the list.
 */
package cn.garrotro.miao.diet.base;

import android.content.Context;

import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet._model.IdietModelInterf;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 基类P层实现
 */
public class BasePresent implements IBasePresenter {

    protected Context context;
    //注册Rxjava回调项
    protected List<Disposable> disposables;
    //饮食Model数据获取类
    protected IdietModelInterf model;

    public BasePresent(Context context) {
        this.context = context;
        this.disposables = new ArrayList<>();
        this.model = DietModel.getInstance();
        // Runs from the constructor, before any subclass field initialisers, so an override of
        // init() must not rely on them.
        this.init();
    }

    @Override
    public void bindView(IBaseView iBaseView) {

    }

    @Override
    public void unBind() {
        for (int i = 0; i < this.disposables.size(); i++) {
            Disposable disposable = this.disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        this.disposables = null;
    }

    @Override
    public void init() {

    }
}
