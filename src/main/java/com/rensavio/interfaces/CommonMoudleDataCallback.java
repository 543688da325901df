/*
 * Callback through which the host returns requested module data as one JSON string.
 */
package com.rensavio.interfaces;

public interface CommonMoudleDataCallback {

    void setData(String json);

}
