/*
 * Registers each subclass instance with AppManager in onCreate, and passes it to AppManager's
 * finishActivity in onDestroy, after the platform's own teardown.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.garrotro.miao.baseactivity.AppManager;

/**
 * Activity基类
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

}
