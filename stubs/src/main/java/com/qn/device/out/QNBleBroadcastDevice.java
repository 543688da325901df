// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): a broadcast scale; none is ever found here.
package com.qn.device.out;

import android.content.Context;

import com.qingniu.qnble.scanner.ScanResult;

public class QNBleBroadcastDevice {
    public void buildData(Context context, ScanResult result) {
    }
}
