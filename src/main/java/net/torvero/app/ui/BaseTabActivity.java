/*
 * Gives tab-hosting screens the same lifecycle bookkeeping: each instance is added to AppManager
 * on creation and handed to its finishActivity after super.onDestroy.
 */
package net.torvero.app.ui;

import android.app.TabActivity;
import android.os.Bundle;

import cn.garrotro.miao.baseactivity.AppManager;

/**
 * TabActivity基类
 */
public class BaseTabActivity extends TabActivity {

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
