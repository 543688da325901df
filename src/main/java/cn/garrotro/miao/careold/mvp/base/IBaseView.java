/*
 * A view receives its presenter through setPresenter.
 */
package cn.garrotro.miao.careold.mvp.base;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);
}
