/*
 * Keeps a connection to a blood pressure meter through the vendor SDK singleton and turns each SDK
 * callback into work on a new background thread. The service registers itself as the
 * connect-status, exception and measurement listener and then asks the SDK to connect, both on
 * creation and on every start command. Measurement values are held in static fields, so other
 * classes in the package can read them. The message codes below tag messages for handler.
 */
package net.torvero.app.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.belvetia.open.sdk.MhealthApplication;
import com.belvetia.open.sdk.bluetooth.BluetoothConnector;
import com.belvetia.open.sdk.bluetooth.ConnectStatus;
import com.belvetia.open.sdk.bluetooth.MeasureException;

import net.torvero.app.AppContext;

/**
 * 37蓝牙血压计服务
 */
public class Bluetooth37Service extends Service implements BluetoothConnector.ConnectStatusListener,
        BluetoothConnector.ExceptionListener, BluetoothConnector.MeasureDataListener {

    /**
     * These values overlap the codes in BluetoothBinding, which belong to a different handler.
     */
    public static final int MSG_SERVICE_STARTED = 101;
    public static final int MSG_CONNECTED = 102;
    /** 测量结果 */
    public static final int MSG_MEASURE_RESULT = 110;
    /** 测量出错 */
    public static final int MSG_MEASURE_ERROR = 111;

    /** 用户识别串 */
    static String deviceUserId;
    /** 高血压值 */
    static int systolicValue;
    /** 低血压值 */
    static int diastolicValue;
    /** 心率值 */
    static int heartRateValue;
    /** 测量时间 */
    static String measureTime;
    /** 血压水平 */
    static int pressureLevel;
    /** 脉压水平 */
    static int pulseLevel;
    /** 血压趋势 */
    static int trendLevel;
    /** SDK应用单例类 */
    MhealthApplication sdkApplication;
    AppContext appContext;

    Handler handler = new DeviceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when it is started.
        return null;
    }

    @Override
    public void onCreate() {
        // SDK exceptions are logged; after a failed connect sdkApplication may
        // still be null.
        try {
            sdkApplication = MhealthApplication.getInstance(this);
            sdkApplication.registerListeners(this, this, this);
            sdkApplication.beginConnect();
        } catch (Exception e) {
            Log.e("mmm", "SDK setup failed in onCreate", e);
        }
        // super.onCreate runs after the SDK setup, whether or not that setup threw.
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("mmm", "---已启动1---");

        // appContext is set only here, not in onCreate, so it is null until the first start
        // command arrives.
        appContext = (AppContext) getApplicationContext();

        try {
            sdkApplication = MhealthApplication.getInstance(this);
            sdkApplication.registerListeners(this, this, this);
            // Repeats the setup from onCreate on each start, so a later start registers the
            // listeners again and begins another connect attempt.
            sdkApplication.beginConnect();
        } catch (Exception e) {
            Log.e("mmm", "SDK setup failed in onStartCommand", e);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 应用SDK：如果发生异常
     */
    @Override
    public void onExceptionOcurred(MeasureException exception) {
        // Each SDK callback starts its own thread, so several tasks can run at once and their
        // order is not fixed.
        new Thread(new MeasureErrorTask(this, exception)).start();
    }


    /**
     * Progress readings are ignored; only the final results in onResultDataChanged are handled.
     */
    @Override
    public void onProcessDataChanged(int currentProcess, int systolicValue) {

    }

    /**
     * 应用SDK：测量成功后回调返回血压值，心率值
     */
    @Override
    public void onResultDataChanged(int systoilc, int diastolic, int heartRate) {
        Log.i("mmm", "走这了！");
        new Thread(new ResultDataTask(this, systoilc, diastolic, heartRate)).start();
    }

    protected void saveMeasureResult(int systolicValue, int diastolicValue, int heartRate, String measureTime,
            String type) {
        // type and measureTime are passed unchanged to the save task, which runs on its own
        // thread.
        new Thread(new SaveMeasureTask(this, type, measureTime, systolicValue, diastolicValue, heartRate)).start();
    }

    /**
     * 应用SDK：血压计连接状态变化时回调
     */
    @Override
    public void onConnectStatusChanged(ConnectStatus status, String message) {
        new Thread(new ConnectStatusTask(this, status, message)).start();
    }
}
