// Stand-in for the blood pressure meter SDK's connection API (com.belvetia.open.sdk: MhealthApplication and the
// bluetooth classes beside the ConnectProtocol the tree holds; the vendor's library, not served): a device, not
// rebuilt. It answers as a phone with no meter nearby: a connect reports that none was found.
package com.belvetia.open.sdk.bluetooth;

public enum ConnectStatus {
    CONNECTING, CONNECTED, CONNECT_FAILED, DISCONNECTED
}
