/*
 * Presenter contract: attach a view of type V, then detach it.
 */
package cn.garrotro.miao.ranking.base;

public interface IBasePresent<V> {

    void attachView(V view);

    void detachView();
}
