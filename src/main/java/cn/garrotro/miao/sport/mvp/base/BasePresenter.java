/*
 * Connects a page and its model for the sport screens. attach registers this presenter as an
 * MvpModel's listener. Results then flow from the model through onDataBack or onDataError to the
 * page. detach unhooks the listener and clears both references, so late results are dropped.
 */
package cn.garrotro.miao.sport.mvp.base;

import android.app.Activity;

/**
 * 运动页面 presenter 的基类：BaseMvpActivity 在 onCreate 时用 attach 交给它页面和模型，
 * 页面销毁时 detach。模型取到的数据经 onDataBack/onDataError 在主线程交回页面。
 */
public abstract class BasePresenter<V, M> implements MvpInteface.BasePresener, MvpInteface.onDataBackListener {

    protected V view;
    protected M model;

    /**
     * Only an MvpModel gets this presenter as its listener; a model of any other type never
     * reports back through these callbacks.
     */
    public void attach(V view, M model) {
        this.view = view;
        this.model = model;
        if (model instanceof MvpModel) {
            ((MvpModel) model).setListener(this);
        }
    }

    public void detach() {
        if (model instanceof MvpModel) {
            ((MvpModel) model).setListener(null);
        }
        view = null;
        model = null;
    }

    @Override
    public void onDataBack(final String type, final Object data) {
        // The view is read once into a local, so a detach between the check and the posted action
        // cannot null it. A page that does not implement MvpInteface.common receives nothing.
        final V page = view;
        if (page instanceof MvpInteface.common) {
            runOnPage(page, () -> ((MvpInteface.common) page).onDataBack(type, data));
        }
    }

    @Override
    public void onDataError(final String type, final String msg) {
        final V page = view;
        if (page instanceof MvpInteface.common) {
            runOnPage(page, () -> ((MvpInteface.common) page).onDataError(type, msg));
        }
    }

    /**
     * An Activity gets the action posted to its UI thread; any other page runs it at once, on the
     * calling thread.
     */
    private static void runOnPage(Object page, Runnable action) {
        if (page instanceof Activity) {
            ((Activity) page).runOnUiThread(action);
        } else {
            action.run();
        }
    }
}
