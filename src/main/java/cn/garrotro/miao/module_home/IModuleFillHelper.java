/*
 * Contract through which the home activity hands each loaded data object to a module's views.
 */
package cn.garrotro.miao.module_home;

public interface IModuleFillHelper<T> {
	void init();
	void refreshInterface(T data);
}
