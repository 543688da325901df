/*
 * Hosts a DeviceBindWebView that binds the device passed in the "deviceInfo" intent extra.
 * initView reads the extra, gives its serial number to the web view and registers a result
 * listener. When the page reports result 1, the scanned code goes back to the caller with result
 * code 2, and the activity closes on any result. Back presses first step back through web history.
 * The web view is paused, resumed and destroyed along with the activity.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.jalvovio.lib.DeviceBindWebView;
import cn.jalvovio.lib.listeners.WebBindResultNewListener;

/**
 * 与H5交互绑定设备
 */
@SuppressLint("JavascriptInterface")
public class WebViewBindDeviceActivity extends MiaoActivity {

    private DeviceBindWebView bindWebView;
    private MPDeviceBean deviceBean;

    @Override
    public int getContentViewName() {
        return R.layout.mp_webpage_view_binddevice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setHeaderTitleName("授权页");
        bindWebView = (DeviceBindWebView) findViewById(R.id.mm_webview);
        // Web view debugging is on whenever AppConfig.isReal() returns false.
        bindWebView.setWebViewDebug(!AppConfig.getInstance().isReal());
        deviceBean = getIntent().getParcelableExtra("deviceInfo");

        // Without the extra, a toast is shown and setup stops here, so the page gets neither the
        // serial number nor the result listener.
        if (deviceBean == null) {
            MToast.showToast("暂未获取设备信息,请重试~");
            return;
        }

        bindWebView.setBindResultNewListener(new WebBindResultNewListener() {
            @Override
            public void setBindResult(int result, String QRcode) {
                // Any other result finishes without calling setResult, so the caller gets the
                // default cancelled result and no "scanCode".
                if (result == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("scanCode", QRcode);
                    setResult(2, intent);
                }
                finish();
            }
        });

        bindWebView.setDeviceSn(deviceBean.getDevice_sn());

        // Only connect type "53" gets a "关闭" title-bar action, which closes the page without
        // stepping back through web history.
        if ("53".equals(deviceBean.getConnect_type())) {
            titleBarView.addLeftAction(new MTitleBarView.TextAction("关闭") {
                @Override
                public void performAction(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void backClick(View v) {
        super.backClick(v);
        if (bindWebView != null && bindWebView.canGoBack()) {
            bindWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bindWebView != null) {
            bindWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bindWebView != null && bindWebView.canGoBack()) {
                bindWebView.goBack();
                // Returning true consumes the key, so the activity stays open while the page goes
                // back.
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bindWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindWebView.onResume();
    }
}
