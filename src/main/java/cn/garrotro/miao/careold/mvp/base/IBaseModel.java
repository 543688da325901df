package cn.garrotro.miao.careold.mvp.base;

/**
 * Description: base model interface
 */
public interface IBaseModel<T extends IBasePresenter> {

}
