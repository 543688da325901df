/*
 * Declares the single refresh hook that reloads the fragment's chart.
 */
package cn.garrotro.miao.plus.vp.common.fragment;

public interface MPCommonMainInterface {

    void refresh();
}
