/*
 * Presenter contract, typed by its view: bind a view, later unbind.
 */
package cn.garrotro.miao.bloodpressure.base;

public interface IBasePresenter<V extends IBaseView> {

    void unBind();

    void bindView(V iView);
}
