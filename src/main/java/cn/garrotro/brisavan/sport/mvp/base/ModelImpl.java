package cn.garrotro.brisavan.sport.mvp.base;

/**
 * 不取数据的页面所用的模型
 */
public class ModelImpl implements MvpInteface.BaseModel {
}
