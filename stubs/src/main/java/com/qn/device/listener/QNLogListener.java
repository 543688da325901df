// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the log listener.
package com.qn.device.listener;

public interface QNLogListener {
    void onLog(String log);
}
