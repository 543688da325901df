// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): reads a scale's type from its advertisement.
// The vendor's advertising format is not known here, so no advertisement is taken for a scale's.
package com.qingniu.scale.utils;

import com.qingniu.qnble.scanner.ScanResult;

public class ScaleBleUtils {
    public static boolean isQNScale(ScanResult result) {
        return false;
    }

    public static int checkScaleType(ScanResult result) {
        return 0;
    }
}
