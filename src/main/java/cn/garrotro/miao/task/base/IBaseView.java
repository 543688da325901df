/*
 * The view side of the pairing, which receives its presenter through setPresenter.
 */
package cn.garrotro.miao.task.base;

public interface IBaseView<T extends IBasePresenter> {

    void setPresenter(T t);

}
