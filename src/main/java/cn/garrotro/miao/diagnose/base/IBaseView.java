package cn.garrotro.miao.diagnose.base;

/**
 * View and presenter reference each other, so pair setPresenter with bindView.
 */
public interface IBaseView<T extends IBasePresenter> {
    /**
     * view 引入对应的 presenter （注意presenter和view之间的解绑相绑的时机）
     *
     * @param t
     */
    void setPresenter(T t);

}
