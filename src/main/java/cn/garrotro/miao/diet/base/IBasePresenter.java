/*
 * Presenter contract typed by its view: bindView, unBind and init.
 */
package cn.garrotro.miao.diet.base;

/**
 * @Description: 基类P层接口
 */

public interface IBasePresenter<V extends IBaseView> {

    void bindView(V view);

    void unBind();

    void init();

}
