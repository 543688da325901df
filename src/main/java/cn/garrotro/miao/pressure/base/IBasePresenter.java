package cn.garrotro.miao.pressure.base;

/**
 * Presenter contract: set up with init, attach a view with bindView, detach it with unBind.
 */
public interface IBasePresenter<V extends  IBaseView> {
   void init();
   void bindView(V view);
   void unBind();
}
