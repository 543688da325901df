/*
 * View side of the pair, which receives the presenter it works with.
 */
package cn.garrotro.miao.today.base;

public interface IBaseView<T extends IBasePresenter> {
     void setPresenter(T presenter);
}
