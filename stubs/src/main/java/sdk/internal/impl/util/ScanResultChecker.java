// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// a scan result is usable when it has a device and an advertisement.
package sdk.internal.impl.util;

import com.qingniu.qnble.scanner.ScanResult;

public class ScanResultChecker {
    public static boolean isValid(ScanResult result) {
        return result != null && result.getDevice() != null && result.getScanRecord() != null;
    }
}
