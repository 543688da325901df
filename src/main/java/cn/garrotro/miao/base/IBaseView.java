/*
 * Contract for a view that is handed the presenter that drives it.
 */
package cn.garrotro.miao.base;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);
}
