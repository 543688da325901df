/*
 * Talks BluFi to one device over GATT: connect opens the link, service discovery finds the write
 * and notify characteristics and enables notifications, and only then can frames be sent. Outgoing
 * data is split into frames by post and written one at a time on a single writer thread, each
 * write waiting for its onCharacteristicWrite acknowledgement through a semaphore. Incoming
 * notifications are reassembled by onFrame and decoded by onData into BlufiCallback calls. gatt
 * and writeChar are shared between the GATT callback thread and the writer thread.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import cn.jalvovio.sdk.hardware.miaosdk.ble.params.BlufiParameter;
import cn.jalvovio.sdk.hardware.miaosdk.ble.response.BlufiScanResult;
import cn.jalvovio.sdk.hardware.miaosdk.ble.response.BlufiVersionResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * BluFi 客户端：经 GATT 与设备收发 BluFi 帧（不加密、不带校验）。
 * 帧：类型(低 2 位包类型，高 6 位子类型)、帧控制、序号、数据长度、数据；超长数据分片，分片的数据前 2 字节为剩余总长度。
 */
public class BlufiClient {
    /**
     * Frame length limit until setPostPackageLengthLimit or a successful MTU change replaces it.
     */
    private static final int DEFAULT_PACKAGE_LENGTH = 128;
    /**
     * Header bytes before the data; onFrame ignores notifications shorter than this.
     */
    private static final int FRAME_HEADER = 4;

    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private int packageLengthLimit = DEFAULT_PACKAGE_LENGTH;
    /**
     * Counts every frame sent, each fragment included; only its low byte goes out, so it wraps
     * from 255 to 0.
     */
    private int sendSequence = 0;
    /**
     * Collects fragment payloads across notifications; used only from onFrame.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * One thread, so posted tasks run in submission order and their frames never interleave.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Released by onCharacteristicWrite; write waits on it for the acknowledgement of the frame it
     * just sent.
     */
    private final Semaphore writeDone = new Semaphore(0);
    /**
     * Status of the last acknowledged write, set on the GATT callback thread and read on the
     * writer thread, hence volatile.
     */
    private volatile boolean writeOk;

    public BlufiClient(Context context, BluetoothDevice device) {
        // The application context is kept, so the client holds no Activity.
        this.context = context.getApplicationContext();
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        this.userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        this.blufiCallback = callback;
    }

    /**
     * Length limit of one written frame, header included.
     */
    public void setPostPackageLengthLimit(int limit) {
        this.packageLengthLimit = limit;
    }

    public void connect() {
        // TRANSPORT_LE is available from API 23; earlier versions let the platform choose.
        // autoConnect is false, so a direct connection attempt is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, new InnerGattCallback(), BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, new InnerGattCallback());
        }
    }

    /**
     * Returns at once; the outcome arrives through onPostCustomDataResult. Not to be called after
     * close, since the shut-down executor rejects new tasks.
     */
    public void postCustomData(final byte[] data) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                int type = BlufiParameter.type(BlufiParameter.PACKAGE_DATA, BlufiParameter.DATA_SUBTYPE_CUSTOM_DATA);
                boolean ok = post(type, data);
                if (blufiCallback != null) {
                    blufiCallback.onPostCustomDataResult(BlufiClient.this, ok ? 0 : -1, data);
                }
            }
        });
    }

    /**
     * Asks the device to drop the Bluetooth link.
     */
    public void requestCloseConnection() {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Empty data still goes out as one control frame with data length 0.
                post(BlufiParameter.type(BlufiParameter.PACKAGE_CTRL, BlufiParameter.CTRL_SUBTYPE_CLOSE_CONNECTION),
                        new byte[0]);
            }
        });
    }

    public void close() {
        // shutdownNow interrupts a write waiting for its acknowledgement, so that write returns
        // false at once.
        writer.shutdownNow();
        if (gatt != null) {
            gatt.close();
            // Later posts then stop at post's null check.
            gatt = null;
        }
    }

    /**
     * Frames the data, in fragments when it exceeds the length limit, and writes each frame after the
     * previous write has completed.
     */
    private boolean post(int type, byte[] data) {
        // gatt comes from connect and writeChar from a successful service discovery; before both
        // exist nothing is sent.
        if (gatt == null || writeChar == null) {
            return false;
        }
        // Data bytes per frame: the limit less the header, at most 255 because the length field is
        // one byte, at least 3 so a fragment still carries data after its 2-byte total. A limit of
        // 128 gives 124.
        int room = Math.max(Math.min(packageLengthLimit - FRAME_HEADER, 255), 3);
        int offset = 0;
        // do-while, so empty data still produces one frame.
        do {
            int left = data.length - offset;
            // With room 124 and 300 bytes, frames carry 122, 122 and then 56 bytes; the first two
            // are fragments of 128 bytes each.
            boolean frag = left > room;
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(type);
            frame.write(frag ? BlufiParameter.FRAME_CTRL_FRAG : 0);
            frame.write(sendSequence++ & 0xff);
            if (frag) {
                int chunk = room - 2;
                // The length field counts the 2-byte total as data, so it equals room.
                frame.write(chunk + 2);
                // Bytes still to send, this chunk included, low byte first: 300 is written as 0x2C
                // then 0x01.
                frame.write(left & 0xff);
                frame.write((left >> 8) & 0xff);
                frame.write(data, offset, chunk);
                offset += chunk;
            } else {
                frame.write(left);
                frame.write(data, offset, left);
                offset += left;
            }
            // A failed or unacknowledged frame abandons the rest of the data.
            if (!write(frame.toByteArray())) {
                return false;
            }
        } while (offset < data.length);
        return true;
    }

    private boolean write(byte[] frame) {
        // Local copy, since close may null the field from another thread.
        BluetoothGatt g = gatt;
        if (g == null) {
            return false;
        }
        writeChar.setValue(frame);
        // Drops any leftover release from an earlier write, so the wait below matches this write.
        writeDone.drainPermits();
        // false means the write never started, so no acknowledgement will come.
        if (!g.writeCharacteristic(writeChar)) {
            return false;
        }
        try {
            // Waits up to 5 seconds; a timeout and a non-success status both count as failure.
            return writeDone.tryAcquire(5, TimeUnit.SECONDS) && writeOk;
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the executor, as after shutdownNow.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Reads one notified frame; fragments gather until the last one, then the whole content is handed on.
     */
    private void onFrame(byte[] frame) {
        if (frame == null || frame.length < FRAME_HEADER) {
            return;
        }
        int type = frame[0] & 0xff;
        int frameCtrl = frame[1] & 0xff;
        // Declared length, cut down to the bytes actually present.
        int length = Math.min(frame[3] & 0xff, frame.length - FRAME_HEADER);
        int start = FRAME_HEADER;
        if ((frameCtrl & BlufiParameter.FRAME_CTRL_FRAG) != 0) {
            // Fragment: the 2-byte remaining total is skipped and only the payload kept; nothing
            // is delivered yet.
            received.write(frame, start + 2, length - 2);
            return;
        }
        // The last or only frame completes the content, and the buffer is reset for the next
        // message.
        received.write(frame, start, length);
        byte[] content = received.toByteArray();
        received.reset();
        // Control frames are consumed with no callback; for data frames the subtype is the upper 6
        // bits of the type.
        if ((type & 3) == BlufiParameter.PACKAGE_DATA && blufiCallback != null) {
            onData(type >> 2, content);
        }
    }

    private void onData(int subType, byte[] content) {
        switch (subType) {
            case BlufiParameter.DATA_SUBTYPE_CUSTOM_DATA:
                blufiCallback.onReceiveCustomData(this, 0, content);
                break;
            case BlufiParameter.DATA_SUBTYPE_VERSION:
                // Needs major and minor bytes; shorter content produces no callback.
                if (content.length >= 2) {
                    blufiCallback.onDeviceVersionResponse(this, 0, new BlufiVersionResponse(content[0], content[1]));
                }
                break;
            case BlufiParameter.DATA_SUBTYPE_WIFI_LIST:
                List<BlufiScanResult> results = new ArrayList<>();
                int i = 0;
                // Each entry is a length byte, an RSSI byte and len - 1 SSID bytes: 5, -60, 'h',
                // 'o', 'm', 'e' gives ssid "home" at -60, and i moves to 6.
                while (i + 2 <= content.length) {
                    int len = content[i] & 0xff;
                    // A zero length or an entry past the end stops parsing; entries read so far
                    // are still reported, possibly none.
                    if (len < 1 || i + 1 + len > content.length) {
                        break;
                    }
                    String ssid = new String(content, i + 2, len - 1, StandardCharsets.UTF_8);
                    // The byte is signed, so 0xC4 arrives as -60.
                    results.add(new BlufiScanResult(ssid, content[i + 1]));
                    i += 1 + len;
                }
                blufiCallback.onDeviceScanResult(this, 0, results);
                break;
            case BlufiParameter.DATA_SUBTYPE_ERROR:
                // First content byte as a signed code, or -1 for empty content.
                blufiCallback.onError(this, content.length > 0 ? content[0] : -1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs BluFi's own handling for each event and also forwards it unchanged to the user's
     * BluetoothGattCallback when one is set.
     */
    private class InnerGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery starts only after a successful connect; its result comes to
                // onServicesDiscovered.
                g.discoverServices();
            }
            if (userGattCallback != null) {
                userGattCallback.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = null;
            BluetoothGattCharacteristic notifyChar = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                service = g.getService(BlufiParameter.UUID_SERVICE);
                if (service != null) {
                    // Shared with post; left as before when discovery fails or the service is
                    // absent.
                    writeChar = service.getCharacteristic(BlufiParameter.UUID_WRITE_CHARACTERISTIC);
                    notifyChar = service.getCharacteristic(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC);
                    if (notifyChar != null) {
                        // Both the local flag and the descriptor write are needed; a device sends
                        // notifications only after its configuration descriptor enables them.
                        g.setCharacteristicNotification(notifyChar, true);
                        BluetoothGattDescriptor cccd = notifyChar.getDescriptor(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR);
                        if (cccd != null) {
                            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            g.writeDescriptor(cccd);
                        }
                    }
                }
            }
            if (userGattCallback != null) {
                userGattCallback.onServicesDiscovered(g, status);
            }
            // Fires on every successful discovery, even when the service or a characteristic is
            // null.
            if (status == BluetoothGatt.GATT_SUCCESS && blufiCallback != null) {
                blufiCallback.onGattPrepared(BlufiClient.this, g, service, writeChar, notifyChar);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Only writes to the BluFi write characteristic wake the waiting writer.
            if (BlufiParameter.UUID_WRITE_CHARACTERISTIC.equals(characteristic.getUuid())) {
                writeOk = status == BluetoothGatt.GATT_SUCCESS;
                writeDone.release();
            }
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicWrite(g, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC.equals(characteristic.getUuid())) {
                onFrame(characteristic.getValue());
            }
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicChanged(g, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (userGattCallback != null) {
                userGattCallback.onDescriptorWrite(g, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A frame then fits one ATT write, whose payload is the MTU less 3 bytes; MTU 185
                // gives 182.
                packageLengthLimit = mtu - 3;
            }
            if (userGattCallback != null) {
                userGattCallback.onMtuChanged(g, mtu, status);
            }
        }
    }
}
