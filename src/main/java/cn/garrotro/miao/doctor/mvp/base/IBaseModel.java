/*
 * Empty marker interface binding a model type to a presenter type.
 */
package cn.garrotro.miao.doctor.mvp.base;

public interface IBaseModel<T extends IBasePresenter> {

}
