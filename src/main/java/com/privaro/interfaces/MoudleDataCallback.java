/*
 * Single-method callback that hands one string value back through setData.
 */
package com.privaro.interfaces;

public interface MoudleDataCallback {

    void setData(String isFromExplain);
}
