/*
 * View contract: receives its presenter through setPresenter, typed by generic.
 */
package cn.garrotro.miao.bloodpressure.base;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T t);
}
