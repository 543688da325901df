package cn.garrotro.miao.diagnose.base;

public interface IBasePresenter<V extends IBaseView> {
    /**
     * presenter 和 view 需要相互绑定（注意生命周期）
     *
     * @param view
     */
    void bindView(V view);

    /**
     * Counterpart of bindView. Call it when the view ends so no reference to it outlives it.
     */
    void unBind();

    void init();

}
