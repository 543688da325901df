/*
 * Finishes inside onCreate, so starting it shows nothing; AppStartActivity starts it when handing
 * off or following a loveTravel link.
 */
package cn.garrotro.miao.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动后立即结束的页面
 */

public class AppStartActivity2 extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
