package cn.garrotro.miao.pay.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to hand back a payment's result. It passes the intent to the WeChat
 * API, which calls back with the result; with no WeChat on the phone (the SDK is a stand-in)
 * there is none, and the screen closes.
 */
public class BaseWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
