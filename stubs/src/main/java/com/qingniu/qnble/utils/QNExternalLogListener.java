// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the listener that receives the SDK's log lines.
package com.qingniu.qnble.utils;

public interface QNExternalLogListener {
    int maxFileSave();

    void onExternalLog(String log);
}
