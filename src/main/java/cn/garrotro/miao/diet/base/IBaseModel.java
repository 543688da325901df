package cn.garrotro.miao.diet.base;

/**
 * @Description: 基类M层接口
 */
public interface IBaseModel<P extends IBasePresenter> {
}
