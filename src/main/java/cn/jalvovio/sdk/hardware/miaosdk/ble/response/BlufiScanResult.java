/*
 * Immutable pair of an SSID and signal strength that BlufiClient builds from each entry of a Wi-Fi
 * list frame; toString joins both into one line.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble.response;

/**
 * 设备扫描到的一个 WiFi
 */
public class BlufiScanResult {
    private final String ssid;
    private final int rssi;

    public BlufiScanResult(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "ssid: " + ssid + ", rssi: " + rssi;
    }
}
