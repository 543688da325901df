/*
 * Gives fragment-based screens the same lifecycle bookkeeping: each instance is added to
 * AppManager on creation and handed to its finishActivity after super.onDestroy.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import cn.garrotro.miao.baseactivity.AppManager;

/**
 * FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity {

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
