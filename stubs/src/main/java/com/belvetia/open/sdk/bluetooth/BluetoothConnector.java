// Stand-in for the blood pressure meter SDK's connection API (com.belvetia.open.sdk: MhealthApplication and the
// bluetooth classes beside the ConnectProtocol the tree holds; the vendor's library, not served): a device, not
// rebuilt. It answers as a phone with no meter nearby: a connect reports that none was found.
package com.belvetia.open.sdk.bluetooth;

public class BluetoothConnector {
    public interface ConnectStatusListener {
        void onConnectStatusChanged(ConnectStatus status, String message);
    }

    public interface ExceptionListener {
        void onExceptionOcurred(MeasureException exception);
    }

    public interface MeasureDataListener {
        void onProcessDataChanged(int currentProcess, int systolicValue);

        void onResultDataChanged(int systolic, int diastolic, int heartRate);
    }
}
