/*
 * View contract: the view receives its presenter through setPresenter.
 */
package cn.garrotro.miao.ranking.base;

public interface IBaseView<T extends IBasePresent> {
    void setPresenter(T presenter);
}
