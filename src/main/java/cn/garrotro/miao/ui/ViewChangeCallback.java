/*
 * Single-method callback that passes a string naming which view to change to.
 */
package cn.garrotro.miao.ui;

public interface ViewChangeCallback {
    void changeView(String which);
}
