/*
 * An abstract WebViewClient that adds only two listener setters. One listener takes an int result;
 * the other takes a result plus a QRcode string.
 */
package cn.jalvovio.lib;

import android.webkit.WebViewClient;

import cn.jalvovio.lib.listeners.WebBindResultListener;
import cn.jalvovio.lib.listeners.WebBindResultNewListener;

/**
 * SDK 网页（绑定设备页）的 WebViewClient：页面给出绑定结果时通知监听
 */
public abstract class MiaoWebViewClient extends WebViewClient {

    public abstract void setWebBindResultListener(WebBindResultListener listener);

    public abstract void setWebBindResultNewListener(WebBindResultNewListener listener);
}
