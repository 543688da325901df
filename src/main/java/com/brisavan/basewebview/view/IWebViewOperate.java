package com.brisavan.basewebview.view;

import android.app.Activity;

/**
 * 网页视图的操作
 */
public interface IWebViewOperate {
    void init(Activity activity);

    void loadUrl(String url);
}
