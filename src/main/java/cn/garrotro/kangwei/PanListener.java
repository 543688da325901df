/*
 * Callback interface with one no-argument method, panApplied.
 */
package cn.garrotro.kangwei;

public interface PanListener {

    void panApplied();

}
