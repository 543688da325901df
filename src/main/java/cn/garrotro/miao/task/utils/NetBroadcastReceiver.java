/*
 * A connectivity broadcast receiver that skips the first broadcast it gets and reacts to later
 * ones. It asks NetMonitUtil for the network state. A state of -1 shows a toast whether or not a
 * listener is set. States 0 and 1 send a message to the listener only if one is set, and other
 * values are ignored.
 */
package cn.garrotro.miao.task.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.garrotro.miao.baseview.MToast;

public class NetBroadcastReceiver extends BroadcastReceiver {

  NetEvevt listener;

  public interface NetEvevt {
    void onNetChange(String tip);
  }

  /**
   * Starting at -1 means the first broadcast raises the count to 0 and returns early; only later
   * ones are acted on.
   */
  private int receiveCount = -1;

  public void setEvevt(NetEvevt evevt) {
    listener = evevt;
  }

  public NetBroadcastReceiver() {
  }

  public NetBroadcastReceiver(NetEvevt listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      this.receiveCount++;
      if (receiveCount <= 0) return;
      String tip;
      // Each state value is handled by its own case below, with its own message.
      int state = NetMonitUtil.getNetWorkState(context);
      switch (state) {
        case -1:
          tip = "亲,网络不给力啊~";
          MToast.showToast(tip);
          break;
        case 0:
          if (listener != null) {
            tip = "wifi已断开，切换至流量模式";
            listener.onNetChange(tip);
          }
          break;
        case 1:
          if (listener != null) {
            tip = "wifi 已连接";
            listener.onNetChange(tip);
          }
          break;
      }
    }
  }

}
