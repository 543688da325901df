/*
 * Lifecycle contract for presenters: bind a view, initialise, unbind.
 */
package cn.garrotro.miao.careold.mvp.base;

public interface IBasePresenter<V extends IBaseView>{

    void bindView(V view);

    void init();

    void unBind();
}
