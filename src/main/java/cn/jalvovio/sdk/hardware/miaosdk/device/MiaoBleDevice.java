/*
 * Wraps one BLE device and drives a BluFi client that connects to it and exchanges short text
 * commands. connect() builds a new client, and the GATT callback marks the link usable only after
 * onGattPrepared has found the service and both characteristics and the MTU request then succeeds.
 * Each request method needs that flag, stores the caller's callback in a field and posts an ASCII
 * command such as "A5" or "A7&&name&&password". Replies come in through onReceiveCustomData to
 * buildData, which splits them on "&&" and routes each one by its leading code to the stored
 * callbacks or to the subclass's onData.
 */
package cn.jalvovio.sdk.hardware.miaosdk.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jalvovio.sdk.hardware.miaosdk.ApiCode;
import cn.jalvovio.sdk.hardware.miaosdk.MiaoBleSDKManager;
import cn.jalvovio.sdk.hardware.miaosdk.MiaoResultCallback;
import cn.jalvovio.sdk.hardware.miaosdk.ble.BleConnectListener;
import cn.jalvovio.sdk.hardware.miaosdk.ble.BlufiCallback;
import cn.jalvovio.sdk.hardware.miaosdk.ble.BlufiClient;
import cn.jalvovio.sdk.hardware.miaosdk.ble.params.BlufiParameter;
import cn.jalvovio.sdk.hardware.miaosdk.ble.response.BlufiScanResult;
import cn.jalvovio.sdk.hardware.miaosdk.ble.response.BlufiVersionResponse;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙设备
 */
public abstract class MiaoBleDevice {
    private String bleMac;
    private String bleName;
    private BluetoothDevice device;
    /**
     * Static, so all instances share one client: connect() closes and replaces it, and every
     * request posts through whichever client was built last.
     */
    private static BlufiClient mBlufiClient;
    private BleConnectListener bleConnectListener;
    /**
     * The callback fields hold one pending request of each kind; buildData reads them when the
     * matching reply code arrives, and a newer request overwrites an older one.
     */
    private DeviceUserBindCallback deviceUserBindCallback;
    private DeviceWifiNameCallback deviceWifiNameCallback;
    private DeviceWifiStateCallback deviceWifiStateCallback;
    private DeviceWifiConnectCallback deviceWifiConnectCallback;
    private MiaoResultCallback miaoResultCallback;
    /**
     * Set true only by a successful onMtuChanged and cleared by any disconnect or failed state
     * change; every request method checks it before posting.
     */
    private boolean isConnect = false;

    public MiaoBleDevice(String bleMac, String bleName, BluetoothDevice device) {
        this.bleMac = bleMac;
        this.bleName = bleName;
        this.device = device;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getBleName() {
        return bleName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Clearing the connect callback means a later "11" reply is dropped while this query is
     * pending, so only the "17" reply reaches a caller.
     */
    public void queryWifiState(DeviceWifiStateCallback deviceWifiStateCallback, MiaoResultCallback miaoResultCallback) {
        if (!isConnect) {
            miaoResultCallback.onResult(ApiCode.BLU_DISCONNECT.getCode(), ApiCode.BLU_DISCONNECT.getDesc());
            return;
        }
        this.deviceWifiStateCallback = deviceWifiStateCallback;
        this.deviceWifiConnectCallback = null;
        // The command is sent as the platform-default byte encoding of the ASCII text.
        String dataStr = "A5";
        mBlufiClient.postCustomData(dataStr.getBytes());
    }

    /**
     * The answer comes back as code "12" with the name as the second field; the stored state and
     * connect callbacks are left as they are.
     */
    public void queryWifiName(DeviceWifiNameCallback deviceWifiNameCallback, MiaoResultCallback miaoResultCallback) {
        if (!isConnect) {
            miaoResultCallback.onResult(ApiCode.BLU_DISCONNECT.getCode(), ApiCode.BLU_DISCONNECT.getDesc());
            return;
        }
        this.deviceWifiNameCallback = deviceWifiNameCallback;
        String dataStr = "A6";
        mBlufiClient.postCustomData(dataStr.getBytes());
    }

    /**
     * The callback is stored before the empty check, so an empty mobile or token posts nothing and
     * the callback is never called; with mobile "m" and token "t" the command is "A1&&m&&t".
     */
    public void bindUser(String mobile, String userToken, DeviceUserBindCallback deviceUserBindCallback, MiaoResultCallback miaoResultCallback) {
        if (!isConnect) {
            miaoResultCallback.onResult(ApiCode.BLU_DISCONNECT.getCode(), ApiCode.BLU_DISCONNECT.getDesc());
            return;
        }
        this.deviceUserBindCallback = deviceUserBindCallback;
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(userToken)) {
            return;
        }
        String dataStr = "A1&&" + mobile + "&&" + userToken;
        // the token is masked in the log
        Log.e("postCustomData:::", "=========="+"dataStr==================" + "A1&&" + mobile + "&&***");
        mBlufiClient.postCustomData(dataStr.getBytes());


    }

    /**
     * Clearing the state callback means "17" replies are dropped while a connect is pending; an
     * empty name posts nothing, while name "home" and password "pw" give "A7&&home&&pw".
     */
    public void connectWifi(String wifiName, String wifiPassword, DeviceWifiConnectCallback deviceWifiConnectCallback, MiaoResultCallback miaoResultCallback) {
        if (!isConnect) {
            miaoResultCallback.onResult(ApiCode.BLU_DISCONNECT.getCode(), ApiCode.BLU_DISCONNECT.getDesc());
            return;
        }
        this.deviceWifiConnectCallback = deviceWifiConnectCallback;
        this.deviceWifiStateCallback = null;
        if (TextUtils.isEmpty(wifiName)) {
            return;
        }
        String dataStr = "A7&&" + wifiName + "&&" + wifiPassword;
        // the password is masked in the log
        Log.e("postCustomData:::", "=========="+"dataStr==================" + "A7&&" + wifiName + "&&***");
        mBlufiClient.postCustomData(dataStr.getBytes());


    }

    /**
     * connect() and the GATT callback call this listener without a null check, so it must be set
     * before connect().
     */
    public void setBleConnectListener(BleConnectListener bleConnectListener) {
        this.bleConnectListener = bleConnectListener;
    }

    /**
     * Unlike the other requests, the result callback is stored before the connection check, so it
     * is kept even when the call fails at once.
     */
    public void serial(MiaoResultCallback miaoResultCallback) {
        this.miaoResultCallback = miaoResultCallback;
        if (!isConnect) {
            miaoResultCallback.onResult(ApiCode.BLU_DISCONNECT.getCode(), ApiCode.BLU_DISCONNECT.getDesc());
            return;
        }
        String dataStr = "A8";
        Log.e("postCustomData:::", "=========="+"dataStr==================" + dataStr);
        mBlufiClient.postCustomData(dataStr.getBytes());
    }

    /**
     * Receives the whole raw reply, code included, and only for code "16" replies that carry at
     * least one field after the code.
     */
    protected abstract void onData(String data);

    /**
     * For example "17&&1" splits into "17" and "1" and calls onWifiState(1); a reply with an
     * unknown code, or an empty one, does nothing, and a second field that is not a number makes
     * parseInt throw NumberFormatException out of this method.
     */
    public void buildData(String str) {
        String[] chars = str.split("&&");
        if (chars.length > 0) {
            String cmd = chars[0];
            // Code "11" answers connectWifi and is ignored unless a connect callback is pending.
            if (cmd.equals("11")) {
                if (chars.length > 1) {
                    if (deviceWifiConnectCallback != null) {
                        deviceWifiConnectCallback.onWifiState(Integer.parseInt(chars[1]));
                    }
                }
            } else if (cmd.equals("12")) {
                if (chars.length > 1) {
                    deviceWifiNameCallback.onWifiName(chars[1]);
                }
            } else if (cmd.equals("13")) {
                // Code "13" always reports success, whatever fields follow it.
                deviceUserBindCallback.onResult(true);
            } else if (cmd.equals("14")) {
                if (chars.length > 1) {

                }
            } else if (cmd.equals("16")) {
                // The full string is passed on, so the subclass must split off the "16" code
                // itself.
                if (chars.length > 1) {
                    onData(str);
                }
            } else if (cmd.equals("17")) {
                if (chars.length > 1) {
                    if (deviceWifiStateCallback != null) {
                        deviceWifiStateCallback.onWifiState(Integer.parseInt(chars[1]));
                    }
                }
            } else if (cmd.equals("18")) {
                if (chars.length > 1) {

                }
            }
        }
    }

    /**
     * Reports onError at once if Bluetooth is disabled or there is no device, and closes any
     * earlier client first so that only one GATT link is held.
     */
    public void connect(Context context) {
        if (!MiaoBleSDKManager.isBleEnable() || device == null) {
            bleConnectListener.onError();
            return;
        }
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        mBlufiClient = new BlufiClient(context, device);
        // Both callbacks are attached before connect() so that the client's first events find them
        // in place.
        mBlufiClient.setGattCallback(new GattCallback());
        mBlufiClient.setBlufiCallback(new BlufiCallbackMain());
        mBlufiClient.connect();
    }

    private class GattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // On success only a disconnect transition is handled; a connected state is not
            // reported here, because the link is usable only once the MTU exchange finishes.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_DISCONNECTED:

                        isConnect = false;
                        bleConnectListener.onDisconnected();
                        gatt.close();
                        break;
                }
            } else {
                // Any failed status closes the GATT handle and clears the flag; status 133 goes to
                // onError and every other status to onDisconnected.
                isConnect = false;
                gatt.close();
                if (status == 133) {
                    bleConnectListener.onError();
                } else if (status == 19) {
                    bleConnectListener.onDisconnected();
                } else if (status == 8) {
                    bleConnectListener.onDisconnected();
                } else {
                    bleConnectListener.onDisconnected();
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d("=====onMtuChanged===", "==========" + status);
            // A failed discovery drops the link, which comes back through onConnectionStateChange.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write also drops the link rather than retrying.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR)) {
                UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
                characteristicUuid.equals(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d("=====onMtuChanged===", "==========" + status);
            // This is the only place where the device is marked connected and onConnected is
            // called.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isConnect = true;
                bleConnectListener.onConnected();
            } else {
                // After a failed MTU request posts are capped at 20 bytes, the payload that fits
                // the default BLE MTU.
                mBlufiClient.setPostPackageLengthLimit(20);
            }
        }

    }

    /**
     * Receives BluFi protocol events; only GATT preparation and incoming custom data change this
     * object's behavior.
     */
    private class BlufiCallbackMain extends BlufiCallback {

        @Override
        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {

            if (status == 0) {

                StringBuilder sb = new StringBuilder();
                sb.append("Receive device scan result:\n");
                for (BlufiScanResult scanResult : results) {
                    sb.append(scanResult.toString()).append("\n");
                }

            }

        }

        @Override
        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            // Each missing piece disconnects and returns, so the MTU is requested only when the
            // service and both the write and notify characteristics were found.
            if (service == null) {
                Log.d("", "Discover service failed");
                gatt.disconnect();
                return;
            }
            if (writeChar == null) {
                Log.d("", "Get write characteristic failed");
                gatt.disconnect();
                return;
            }
            if (notifyChar == null) {
                Log.d("", "Get notification characteristic failed");
                gatt.disconnect();
                return;
            }

            // The result arrives in onMtuChanged, which completes the connection; a false return
            // here is only logged.
            int mtu = 512;
            Log.d("", "Request MTU " + mtu);
            boolean requestMtu = gatt.requestMtu(mtu);
            if (!requestMtu) {
                Log.d("", "Request mtu failed");
            }
        }

        @Override
        public void onError(BlufiClient client, int status) {
            Log.d("=========onError=====", "=======" + status);
        }

        @Override
        public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {


        }

        @Override
        public void onPostConfigureParams(BlufiClient client, int status) {


        }

        @Override
        public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
            String dataStr = new String(data);

        }

        @Override
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            Log.d("===onCharacteristicChanged=====", "=======" + new String(data));
            // The payload is decoded with the platform default charset, and the whole string is
            // routed by buildData.
            buildData(new String(data));
        }

    }

    /**
     * No local state is cleared here; isConnect changes only when the GATT callback reports the
     * disconnect.
     */
    public void disconnect() {
        if (mBlufiClient != null) {
            mBlufiClient.requestCloseConnection();
        }
    }
}
