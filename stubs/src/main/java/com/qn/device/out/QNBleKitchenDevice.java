// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): a kitchen scale; none is ever found here.
package com.qn.device.out;

import com.qingniu.qnble.scanner.ScanResult;

public class QNBleKitchenDevice {
    public void buildData(ScanResult result) {
    }
}
