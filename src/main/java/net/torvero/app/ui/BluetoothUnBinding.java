/*
 * Unbinds the meter: tapping the unbind text both opens a modal dialog and starts a background
 * unbind task with type 100. The dialog is created once in initViews and reused. showUnbindDialog
 * inflates a fresh layout into it each time it is shown, and the dialog's close icon is the only
 * way to dismiss it. Clicks from the button and from the close icon both reach onClick.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 解绑蓝牙设备
 */
public class BluetoothUnBinding extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

    /** 解绑请求码 */
    public static final int REQUEST_UNBIND = 100;
    /** 解绑设备码 */
    public static String unbindCode;
    /** 页面头部 */
    private HeaderView headerView;
    /** 解绑对话框 */
    AlertDialog unbindDialog;
    /** 解绑对话框的关闭按钮 */
    ImageView closeIcon;
    ImageView confirmIcon;
    /** 应用上下文 */
    AppContext appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_unbinding);
        appContext = (AppContext) getApplication();
        initViews();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // 「头部」
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("解除绑定");
        headerView.setHeaderViewListener(this);
        // 「解除绑定按钮」
        unbindButton = (TextView) findViewById(R.id.tv_jiechu);
        // The unbind button and the dialog's close icon share this activity as their click
        // listener, and onClick tells them apart by view id.
        unbindButton.setOnClickListener(this);
        // 解绑对话框
        unbindDialog = new AlertDialog.Builder(this).create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_jiechu:
            showUnbindDialog();
            // The literal 100 equals REQUEST_UNBIND, and the request starts as soon as the dialog
            // opens, not after a confirmation.
            unbindDevice(true, 100);
            break;
        case R.id.iv_unbindingclose:
            // This only hides the dialog; the unbind thread that was already started keeps
            // running.
            unbindDialog.dismiss();
            break;
        }
    }

    /** 点击解绑按钮 */
    private TextView unbindButton;
    /**
     * Field order does not matter here: handler is set when the object is constructed and
     * unbindButton in initViews, both before any click can arrive.
     */
    Handler handler = new UnbindHandler(this);

    /**
     * 取消绑定
     * @param closeable
     * @param type
     */
    private void unbindDevice(boolean closeable, int type) {
        new Thread(new UnbindTask(this, type, closeable)).start();
    }

    /**
     * 显示解绑对话窗口
     */
    private void showUnbindDialog() {
        // The guard stops a second tap from re-inflating the layout into a dialog that is already
        // on screen.
        if (!unbindDialog.isShowing()) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.bluetooth_unbanding_dialog, null);
            unbindDialog.setView(inflate);
            // The dialog is not cancelable, so back presses and touches outside it do nothing; the
            // close icon is the only exit.
            unbindDialog.setCancelable(false);
            closeIcon = (ImageView) inflate.findViewById(R.id.iv_unbindingclose);
            closeIcon.setOnClickListener(this);
            unbindDialog.setOnShowListener(new UnbindDialogShowListener(this));
            unbindDialog.show();
        }
    }

    /**
     * 头部：点击菜单
     */
    @Override
    public void onMenuClick() {
        /** 空执行 */
    }

    /**
     * 头部：点击返回
     */
    @Override
    public void onReturnClick() {
        finish();
    }

}
