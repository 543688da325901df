// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: a failed BLE operation and what failed.
package cn.jalvovio.core.lib.bluetooth.exception;

public class BleException extends Exception {
    private final String description;

    public BleException(String description) {
        super(description);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
