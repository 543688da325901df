/*
 * Presenter base holding its view and model; setVM sets context only when the view is an Activity,
 * otherwise it stays null. onDestory does nothing unless overridden.
 */
package cn.garrotro.brisavan.sport.mvp.base;

import android.app.Activity;
import android.content.Context;

/**
 * presenter 基类：页面 onCreate 时由 setVM 交给它页面和模型
 */
public abstract class PresenterImpl<M extends MvpInteface.BaseModel, V> {

    public Activity context;
    public M mModel;
    public V mView;

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
        if (view instanceof Activity) {
            this.context = (Activity) view;
        }
    }

    public abstract void getData(Context context, String type);

    public void onDestory() {
    }
}
