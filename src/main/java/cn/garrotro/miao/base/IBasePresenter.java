/*
 * Contract for a presenter that attaches to one view and later detaches from it.
 */
package cn.garrotro.miao.base;

public interface IBasePresenter<V extends IBaseView> {
    void bindView(V view);
    void unBind();
}
