/*
 * View contract typed by its presenter, which it receives through setPresenter.
 */
package cn.garrotro.miao.diet.base;

/**
 * @Description: 基类V层接口
 */
public interface IBaseView <P extends IBasePresenter> {

    void setPresenter(P present);
}
