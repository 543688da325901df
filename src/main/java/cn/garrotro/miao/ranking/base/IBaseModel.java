/*
 * Marker interface linking a model to a presenter type; it declares no methods.
 */
package cn.garrotro.miao.ranking.base;

public interface IBaseModel<T extends IBasePresent> {

}
