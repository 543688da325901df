/*
 * A presenter contract: init, plus attaching and detaching a view of type V.
 */
package cn.garrotro.miao.task.base;

public interface IBasePresenter<V extends IBaseView> {

    void init();

    void bindView(V view);

    void unBind();

}
