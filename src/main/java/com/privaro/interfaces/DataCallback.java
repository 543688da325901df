/*
 * Callback through which showChangePlanDialog and getPlanStatus return one string.
 */
package com.privaro.interfaces;

public interface DataCallback {

    void setData(String isFromExplain);
}
