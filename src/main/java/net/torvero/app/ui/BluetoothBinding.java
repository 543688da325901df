/*
 * Binds a blood pressure meter to the user. On creation it registers this activity as the SDK
 * listener and then sends a signed register-user request on a background thread. registerDevice
 * and requestBinding are package-visible, so other code in the package can start those steps, and
 * each one runs on a new thread. handler receives the outcome messages defined below. Connection
 * status changes are moved onto the UI thread, the measurement callbacks are ignored, and
 * isVisible tracks whether the screen is between onStart and onStop.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.garrotro.miao.R;

import com.belvetia.open.sdk.MhealthApplication;
import com.belvetia.open.sdk.bluetooth.BluetoothConnector;
import com.belvetia.open.sdk.bluetooth.ConnectStatus;
import com.belvetia.open.sdk.bluetooth.MeasureException;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

/**
 * 蓝牙「血压计」绑定设备界面
 */
public class BluetoothBinding extends BaseActivity
        implements View.OnClickListener, BluetoothConnector.ConnectStatusListener, BluetoothConnector.ExceptionListener,
        BluetoothConnector.MeasureDataListener, HeaderView.OnHeaderViewListener {

    /** 当前页面是否可见 */
    boolean isVisible = true;
    /**
     * Built with this activity, so the messages it receives can act on this screen.
     */
    Handler handler = new BindHandler(this);
    /** 注册成功的消息 */
    public static final int MSG_REGISTER_SUCCESS = 101;
    /** 绑定成功的消息 */
    public static final int MSG_BIND_SUCCESS = 102;
    /** 绑定失败的消息 */
    public static final int MSG_BIND_FAILURE = 103;
    /** 返回的绑定码 */
    public static String bindCode;

    /** 头部 */
    private HeaderView headerView;
    /** SDK应用单例类 */
    MhealthApplication sdkApplication;
    /** 应用上下文 */
    AppContext appContext;

    @Override
    protected void onStop() {
        super.onStop();
        // isVisible starts true, is set false here and true again in onStart.
        isVisible = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    /**
     * 注册设备
     */
    final void registerDevice() {
        // Package-visible and final so code outside this class can start registration; each call
        // starts a new thread.
        new Thread(new RegisterTask(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_binding);

        appContext = (AppContext) getApplication();

        // If the SDK throws, the error is logged; sdkApplication may stay null and no listeners
        // are registered.
        try {
            sdkApplication = MhealthApplication.getInstance(this);
            // 注册事件监听器
            sdkApplication.registerListeners(this, this, this);
        } catch (Exception e) {
            Log.e("BluetoothBinding", "SDK init failed", e);
        }
        // initViews runs even when the SDK setup failed, so the register-user request is sent
        // regardless.
        initViews();
    }

    private void initViews() {
        // 「头部」
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("绑定37血压计");
        headerView.setHeaderViewListener(this);

        // 绑定用户
        Long cuntime = System.currentTimeMillis() / 1000L;
        // Signs the current Unix time in seconds together with the method name "registerUser": for
        // 1500000000123 ms, cuntime is 1500000000, and that same string is sent as time alongside
        // the signature.
        String api_sig = ApiSigner.sign(String.valueOf(cuntime), "registerUser");
        bindUser(api_sig, String.valueOf(cuntime));
    }

    /**
     * 绑定用户
     * @param sign
     * @param time
     */
    private void bindUser(String sign, String time) {
        new Thread(new BindUserTask(this, sign, time)).start();
    }

    /**
     * 头部：点击菜单
     */
    @Override
    public void onMenuClick() {

    }

    /**
     * 头部：点击返回
     */
    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onExceptionOcurred(MeasureException exception) {
    }

    @Override
    public void onProcessDataChanged(int currentProcess, int systolicValue) {
    }

    @Override
    public void onResultDataChanged(int systoilc, int diastolic, int heartRate) {
    }

    @Override
    public void onConnectStatusChanged(ConnectStatus status, String message) {
        // The task is posted to the UI thread, so it can touch views whichever thread the SDK
        // calls from.
        runOnUiThread(new ConnectStatusUiTask(this, status, message));
    }

    final void requestBinding(String jsString) {
        // jsString is passed unchanged to the binding task, which runs on its own thread.
        new Thread(new RequestBindingTask(this, jsString)).start();
    }
}
