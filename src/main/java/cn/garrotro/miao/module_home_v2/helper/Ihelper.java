/*
 * Shared steps for home module helpers: build views, reload data, register observers.
 */
package cn.garrotro.miao.module_home_v2.helper;

public interface Ihelper {
    void init();
    void refresh();
    void subscrib();


}
