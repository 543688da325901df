package cn.garrotro.miao.pressure.base;

/**
 * View contract whose one method hands the view the presenter that drives it.
 */
public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);
}
