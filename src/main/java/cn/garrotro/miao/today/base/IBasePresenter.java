/*
 * Presenter side of a view–presenter pair, which binds a view, initializes, and unbinds.
 */
package cn.garrotro.miao.today.base;

public interface IBasePresenter<V extends IBaseView> {
    void bindView(V view);
    void unBind();
    void init();
}
