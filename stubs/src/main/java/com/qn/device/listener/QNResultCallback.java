// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the result callback.
package com.qn.device.listener;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
