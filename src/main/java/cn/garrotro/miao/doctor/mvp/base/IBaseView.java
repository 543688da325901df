/*
 * View half of the pairing; setPresenter hands over the presenter.
 */
package cn.garrotro.miao.doctor.mvp.base;

public interface IBaseView<T extends IBasePresenter>{
    void setPresenter(T t);
}
