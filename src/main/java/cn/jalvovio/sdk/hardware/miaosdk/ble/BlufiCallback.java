/*
 * Receives BlufiClient's results; every method is an empty default, so a subclass overrides only
 * what it needs. onPostCustomDataResult runs on the client's writer thread, the others on the
 * thread delivering GATT callbacks.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import cn.jalvovio.sdk.hardware.miaosdk.ble.response.BlufiScanResult;
import cn.jalvovio.sdk.hardware.miaosdk.ble.response.BlufiVersionResponse;

import java.util.List;

/**
 * BlufiClient 的结果回调，status 为 0 表示成功
 */
public abstract class BlufiCallback {
    /**
     * Services discovered: the BluFi service and its characteristics, each null when the device lacks it.
     */
    public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                               BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
    }

    public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
    }

    public void onPostConfigureParams(BlufiClient client, int status) {
    }

    /**
     * status is 0 when every frame was written and acknowledged, -1 otherwise; data is the array
     * that was posted.
     */
    public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
    }

    public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
    }

    /**
     * errCode is the first content byte of an error frame, or -1 when that frame has no content.
     */
    public void onError(BlufiClient client, int errCode) {
    }
}
