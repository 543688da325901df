/*
 * Presenter lifecycle; BasePresent runs init from its constructor and disposes in unBind.
 */
package cn.garrotro.miao.doctor.mvp.base;

public interface IBasePresenter<V extends IBaseView> {
    void unBind();
    void bindView(V v);
    void init();
}
