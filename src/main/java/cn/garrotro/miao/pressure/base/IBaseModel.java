package cn.garrotro.miao.pressure.base;

/**
 * Marker interface with no methods, typed by the presenter it works with.
 */
public interface IBaseModel<T extends IBasePresenter> {
}
