/*
 * Connects app code to MMeasureService over Messenger IPC and relays the service's replies to
 * registered listeners. start stores the application context and binds the service, and once
 * onServiceConnected runs, the service Messenger is kept and an address message is sent. Each
 * outgoing call builds a Message from a what code, the current deviceType and an argument, and
 * drops it silently while no service Messenger is held. Replies arrive in messageHandler, which
 * filters them by device type, records discovered devices, and passes rebuilt messages with what
 * 512, 513 or 514 to every ICommandCallback.
 */
package cn.jalvovio.core.lib.bluetooth.device.xinyun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.medzone.mcloud.background.MMeasureService;
import com.medzone.mcloud.background.abHelper.BFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeasureHelper {

    private static String TAG = "MeasureHelper";

    /**
     * Created lazily by getInstance; one instance carries all binding, device and listener state.
     */
    private static MeasureHelper instance;

    /**
     * Set only by start; stop before any start does nothing because bound is still false, so
     * unbindService never touches this null context.
     */
    private static Context appContext = null;

    public static final int MSG_SET_ADDRESS = 1;

    public static final int MSG_CODE_12 = 12;
    public static final int MSG_CODE_13 = 13;
    public static final int MSG_CODE_2 = 2;
    public static final int MSG_CODE_22 = 22;
    public static final int MSG_CODE_21 = 21;
    public static final int MSG_RESULT = 200;

    public static final int MSG_CODE_3 = 3;
    public static final int MSG_CODE_4 = 4;
    public static final int MSG_CODE_5 = 5;
    public static final int MSG_CODE_6 = 6;

    public static final int MSG_RESULT_206 = 206;
    public static final int MSG_CODE_7 = 7;
    public static final int MSG_CODE_8 = 8;
    public static final int MSG_CODE_9 = 9;

    public static final int MSG_CODE_100 = 100;
    public static final int MSG_CODE_101 = 101;
    public static final int MSG_CODE_104 = 104;
    public static final int MSG_CODE_201 = 201;
    public static final int MSG_CODE_256 = 256;
    public static final int MSG_CODE_257 = 257;
    public static final int MSG_CODE_258 = 258;

    public static final int MSG_CODE_512 = 512;
    public static final int MSG_CODE_513 = 513;
    public static final int MSG_CODE_514 = 514;

    private String deviceAddress;
    /**
     * Last address and RSSI reported by a what-100 reply with arg2 1003, overwritten on every such
     * reply, duplicates included.
     */
    private Integer deviceRssi;
    /**
     * Sent as arg1 or in arg1's low bits on every outgoing message, and compared against replies
     * to decide which ones reach listeners.
     */
    private int deviceType;

    /**
     * Null until onServiceConnected and again after unbind; every send method returns early while
     * it is null.
     */
    private Messenger serviceMessenger;
    /**
     * Set as replyTo on every outgoing message, so service replies are handled by messageHandler.
     */
    private Messenger replyMessenger;

    private boolean bound = false;

    /**
     * The handler appends an address and its RSSI together, so index i of deviceRssis belongs to
     * index i of deviceNames.
     */
    private ArrayList<String> deviceNames = new ArrayList<String>();
    private ArrayList<Integer> deviceRssis = new ArrayList<Integer>();

    /**
     * Synchronized so two threads calling this for the first time still get the same instance.
     */
    public static synchronized MeasureHelper getInstance() {
        if (instance == null) {
            instance = new MeasureHelper();
        }
        return instance;
    }

    public static void start(Context context) {
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // holds no reference to a shorter-lived context.
        appContext = context.getApplicationContext();

        getInstance().bindService();
    }

    public static void stop() {
        getInstance().unbindService();
    }

    private MeasureHelper() {
    }

    private void bindService() {
        // Skips binding once connected; serviceMessenger is only set later, asynchronously, so
        // sends made right after start are dropped until onServiceConnected runs.
        if (serviceMessenger != null) {
            return;
        }

        Log.i(TAG, "+bind()");

        replyMessenger = new Messenger(messageHandler);
        Intent intent = new Intent(appContext, MMeasureService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection result arrives
        // in serviceConnection.
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    private void unbindService() {
        // A false bound flag marks that unbind already happened, so a second stop() does
        // nothing.
        if (bound) {
            Log.i(TAG, "+unbind()");

            appContext.unbindService(serviceConnection);
            // Clearing the messenger stops later sends and lets the next start bind again.
            serviceMessenger = null;
            bound = false;
        }
    }

    /**
     * Copies the list under the lock so listeners run without the lock held and can add or remove
     * themselves during dispatch without a ConcurrentModificationException.
     */
    private List<ICommandCallback> snapshotCallbacks() {
        synchronized (lock) {
            return new ArrayList<ICommandCallback>(callbacks);
        }
    }

    protected static final String LOG_TAG = "MeausreHelper";

    /**
     * Public and static, so it is shared by every caller that synchronizes on it; here it guards
     * callbacks.
     */
    public static final Object lock = new Object();

    /**
     * 接收本类转发的消息（what 为 512、513 或 514）
     */
    public interface ICommandCallback {

        public void handleMessage(Message msg);
    }

    private List<ICommandCallback> callbacks = new ArrayList<ICommandCallback>();

    public void addListener2(ICommandCallback listener) {
        synchronized (lock) {
            // contains uses equals, so a listener that is already registered is not added twice
            // and is called once per message.
            if (!callbacks.contains(listener)) {
                Log.i(TAG, "+addListener():" + listener.hashCode());
                callbacks.add(listener);
            }
        }
    }

    public void removeListener2(ICommandCallback listener) {
        synchronized (lock) {
            if (callbacks.contains(listener)) {
                callbacks.remove(listener);
                Log.i(TAG, "+removeListener():" + listener.hashCode());
            }
        }
    }

    /**
     * 设置当前的DeviceType，并清空已发现的设备列表
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        deviceNames.clear();
        deviceRssis.clear();

        // The address is fixed to ":" and passed to setAddress, the same value sent on connect.
        String address = ":";
        if (address != "" && address != ":") {
            deviceNames.add(address);
        }

        // Sends the address with the new deviceType in arg1's low bits; nothing is sent if the
        // service is not connected yet.
        setAddress(address);
    }

    public String[] getDeviceNames() {
        return deviceNames.toArray(new String[deviceNames.size()]);
    }

    public Integer[] getDeviceRssis() {
        return deviceRssis.toArray(new Integer[deviceRssis.size()]);
    }

    public void setAddress(String address) {
        deviceAddress = address;
        // Command 0 makes arg1 equal deviceType, since 0 << 16 contributes no bits.
        sendMessage(MSG_SET_ADDRESS, 0, deviceAddress);
    }

    /**
     * Each sendCommandN sends what 2 with arg2 N; methods with the same number, such as
     * sendCommand2, sendCommand2Again and sendCommand2Third, produce identical messages.
     */
    public void sendCommand1() {
        sendMessageWithArg(MSG_CODE_2, 1);
    }

    public void sendCommand2() {
        sendMessageWithArg(MSG_CODE_2, 2);
    }

    public void sendCommand6() {
        sendMessageWithArg(MSG_CODE_2, 6);
    }

    public void sendCommand4() {
        sendMessageWithArg(MSG_CODE_2, 4);
    }

    public void sendCommand3() {
        sendMessageWithArg(MSG_CODE_2, 3);
    }

    public void sendCommand8() {
        sendMessageWithArg(MSG_CODE_2, 8);
    }

    public void sendCommandAlt6() {
        sendMessageWithArg(MSG_CODE_2, 6);
    }

    public void sendCommand5() {
        sendMessageWithArg(MSG_CODE_2, 5);
    }

    public void sendCommand11() {
        sendMessageWithArg(MSG_CODE_2, 11);
    }

    public void sendCommand7() {
        sendMessageWithArg(MSG_CODE_2, 7);
    }

    public void sendCommand3Zero() {
        // Unlike the sendCommandN methods, this sends what 3, and sendCommand4Zero sends what 4,
        // each with arg2 0.
        sendMessageWithArg(3, 0);
    }

    public void sendCommand4Zero() {
        sendMessageWithArg(4, 0);
    }

    public void sendCommand2Again() {
        sendMessageWithArg(MSG_CODE_2, 2);
    }

    public void sendCommand3Again() {
        sendMessageWithArg(MSG_CODE_2, 3);
    }

    public void sendCommand10() {
        sendMessageWithArg(MSG_CODE_2, 10);
    }

    public void sendCommand4Again() {
        sendMessageWithArg(MSG_CODE_2, 4);
    }

    public void sendCommand6Again() {
        sendMessageWithArg(MSG_CODE_2, 6);
    }

    public void sendCommand4Third() {
        sendMessageWithArg(MSG_CODE_2, 4);
    }

    public void sendCommand7Again() {
        sendMessageWithArg(MSG_CODE_2, 7);
    }

    public void sendCommand5Again() {
        sendMessageWithArg(MSG_CODE_2, 5);
    }

    public void sendCommand2Third() {
        sendMessageWithArg(MSG_CODE_2, 2);
    }

    public void sendCommand3Third() {
        sendMessageWithArg(MSG_CODE_2, 3);
    }

    public void sendCommand4Fourth() {
        sendMessageWithArg(MSG_CODE_2, 4);
    }

    public void sendCommand8Again() {
        sendMessageWithArg(MSG_CODE_2, 8);
    }

    public void sendCommandWithArg(int arg2) {
        sendMessageWithArg(MSG_CODE_2, arg2);
    }

    public void sendData(int arg2, byte[] data) {
        // The bytes travel under the map key "data" in msg.obj, with arg2 as the command.
        sendMessageWithData(MSG_CODE_2, arg2, data);
    }

    // ////////////////////////////////////////////////////////////////////////
    // 传递参数
    // ////////////////////////////////////////////////////////////////////////

    private void sendMessage(int what, int command, String content) {
        if (serviceMessenger == null) {
            return;
        }

        Message msg = Message.obtain(null, 0);
        msg.what = what;
        // Shift binds tighter than or, so the command goes in the high 16 bits and deviceType in
        // the low bits: command 2 with deviceType 5 gives 131077. deviceType must fit in 16 bits
        // or it runs into the command bits.
        msg.arg1 = command << 16 | deviceType;
        msg.arg2 = command;
        msg.obj = content;
        msg.replyTo = replyMessenger;

        try {
            // A RemoteException is only printed; the message is lost and not retried.
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendMessageWithData(int what, int command, byte[] data) {
        if (serviceMessenger == null) {
            return;
        }

        HashMap<String, Object> sign = new HashMap<String, Object>();
        sign.put("data", data);

        Message msg = Message.obtain(null, 0);
        msg.what = what;
        // Here arg1 is the plain deviceType, without the command bits that sendMessage packs in.
        msg.arg1 = deviceType;
        msg.arg2 = command;
        msg.obj = sign;
        msg.replyTo = replyMessenger;

        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param what    指令编号
     * @param command 作为arg2发送的参数
     */
    public void sendMessageWithArg(int what, int command) {
        if (serviceMessenger == null) {
            return;
        }

        Message msg = Message.obtain(null, 0);
        msg.what = what;
        msg.arg1 = deviceType;
        msg.arg2 = command;
        msg.obj = null;
        msg.replyTo = replyMessenger;

        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have one, and listeners run on it.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.v(LOG_TAG, "msg =" + msg.what + ", arg1" + msg.arg1);

            switch (msg.what) {
                case MSG_RESULT:
                    int deviceType = msg.arg1;
                    HashMap<String, Object> map_200 = (HashMap<String, Object>) msg.obj;
                    // Only results for the current deviceType are forwarded. They go out as 514
                    // with arg1 = the service's arg2, arg2 = status and obj = detail. The map must
                    // hold an Integer status, or unboxing it throws.
                    if (MeasureHelper.this.deviceType == deviceType) {
                        // The message targets this handler but is passed straight to listeners
                        // instead of being posted, so they run synchronously inside this dispatch.
                        Message msg2 = messageHandler.obtainMessage(MSG_CODE_514);
                        msg2.arg1 = msg.arg2;
                        msg2.arg2 = (Integer) map_200.get("status");
                        msg2.obj = map_200.get("detail");

                        for (ICommandCallback listener : snapshotCallbacks()) {
                            listener.handleMessage(msg2);
                        }
                    }
                    break;
                case MSG_CODE_100:
                    if (msg.arg2 == 1003) {
                        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

                        deviceAddress = (String) map.get("detail");
                        deviceRssi = (Integer) map.get("rssi");

                        Log.v(LOG_TAG, "device received " + deviceAddress);

                        // A repeated address keeps its first RSSI in the list, but a 513 is still
                        // sent to listeners for every report.
                        if (!deviceNames.contains(deviceAddress)) {
                            deviceNames.add(deviceAddress);
                            deviceRssis.add(deviceRssi);
                        }

                        Message msg2 = messageHandler.obtainMessage(MSG_CODE_513);
                        msg2.obj = deviceAddress;

                        for (ICommandCallback listener : snapshotCallbacks()) {
                            listener.handleMessage(msg2);
                        }

                    }
                    // Not an else branch, so a 1003 report can also produce a 512 here. Device
                    // types match if either is a child of the other, checked in both directions
                    // through BFactory.isChild.
                    if (BFactory.isChild(MeasureHelper.this.deviceType, msg.arg1)
                            || BFactory.isChild(msg.arg1, MeasureHelper.this.deviceType)) {
                        Message msg2 = messageHandler.obtainMessage(MSG_CODE_512);
                        msg2.arg1 = msg.arg2;

                        // status and detail are read only for arg2 1012 with deviceType 105, 3 or
                        // 4; otherwise the 512 carries arg2 0 and a null obj.
                        if (msg.arg2 == 1012
                                && (MeasureHelper.this.deviceType == 105
                                || MeasureHelper.this.deviceType == 3
                                || MeasureHelper.this.deviceType == 4)) {
                            HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

                            msg2.arg2 = (Integer) map.get("status");
                            msg2.obj = map.get("detail");

                        }
                        for (ICommandCallback listener : snapshotCallbacks()) {
                            listener.handleMessage(msg2);
                        }
                    }

                    break;

            }
            super.handleMessage(msg);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);

            // The first message after binding; it sends the current deviceType with the ":"
            // address.
            setAddress(":");

            Log.i(TAG, "+onServiceConnected()");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; serviceMessenger is not cleared here, only by stop.
            Log.i(TAG, "+onServiceDisconnected()");
        }
    };

}
