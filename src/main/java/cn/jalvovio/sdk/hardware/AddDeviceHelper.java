/*
 * Sends configuration commands to the device that MiaoHardwareManager currently holds: each public
 * method asks MyQnConfig for one config (getWifiConfig with the credentials, getRegistConfig,
 * getConnectConfig or getDeleteUser) and passes it to connectWspDevice on the singleton. The
 * device must already be set on MiaoHardwareManager before any call, and every result is only
 * logged, never returned to the caller.
 */
package cn.jalvovio.sdk.hardware;

import android.content.Context;
import android.util.Log;

import com.qn.device.listener.QNResultCallback;

public class AddDeviceHelper {
  private Context context;

  public AddDeviceHelper(Context context) {
    this.context = context;
  }

  public void executeWifi(String ssid, String wifiPassword) {
    this.ConfigWiFi(ssid, wifiPassword);
  }

  public void registUser() {
    try {
      // Blocks the calling thread for one second before the register config is sent; if
      // interrupted it prints the trace and still goes on to connect.
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    MyQnConfig registConfig = new MyQnConfig(context).getRegistConfig();
    MiaoHardwareManager.getInstance(context).connectWspDevice(MiaoHardwareManager.getInstance(context).getDevice(), registConfig, new QNResultCallback() {
      @Override
      public void onResult(int i, String s) {
        Log.d("AddDevice", s + i);
      }
    });
  }

  public void executeUser() {
    this.deleteUser();
  }

  public void connect(){
    MyQnConfig connectConfig = new MyQnConfig(context).getConnectConfig();
    MiaoHardwareManager.getInstance(context).connectWspDevice(MiaoHardwareManager.getInstance(context).getDevice(), connectConfig,
      new QNResultCallback() {
        @Override
        public void onResult(int i, String s) {
          Log.d("deleteDevice", s + i);
        }
      });
  }
  private void deleteUser() {
    MyQnConfig deleteUser = new MyQnConfig(context).getDeleteUser();
    MiaoHardwareManager.getInstance(context).connectWspDevice(MiaoHardwareManager.getInstance(context).getDevice(), deleteUser, new QNResultCallback() {
      @Override
      public void onResult(int i, String s) {
        Log.d("deleteDevice", s + i);
      }
    });
  }

  public void ConfigWiFi(String ssid, String wifiPassword) {
    // getMac is called on the held device directly, so a null device throws here before any config
    // is sent.
    System.out.println(MiaoHardwareManager.getInstance(context).getDevice().getMac() + "===ConfigWiFi=====" + ssid);
    MyQnConfig myQnConfig = new MyQnConfig(context).getWifiConfig(ssid, wifiPassword);
    MiaoHardwareManager.getInstance(context).connectWspDevice(MiaoHardwareManager.getInstance(context).getDevice(), myQnConfig, new QNResultCallback() {
      @Override
      public void onResult(int i, String s) {
        Log.d("setWifi", i + " " + s);
      }
    });
  }
}
