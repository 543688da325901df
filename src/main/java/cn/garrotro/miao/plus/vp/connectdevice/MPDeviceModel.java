/*
 * Talks to a Bluetooth service through broadcasts. connectDevice registers a receiver for the
 * action in DataSourceOpenData and asks CommonServiceManager to connect. The receiver turns the
 * integer "what" extra into OnBleDataBack calls. For a measurement, it parses the JSON "content"
 * extra into the bean chosen by the device type stored in getPageData, so getPageData must run
 * before data arrives. unRegistBleReceiver clears the callback, unregisters the receiver and
 * disconnects.
 */
package cn.garrotro.miao.plus.vp.connectdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.data.entity.connectdevice.DataSourceOpenData;
import cn.garrotro.data.entity.connectdevice.moduleBean.BloodGluceBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.BloodPressBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.SlimmingBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.TemperatureBean;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.Gson;

public class MPDeviceModel implements IDeviceContract.IDeviceModel {

    /**
     * Only one receiver is kept; connectDevice unregisters the previous one before replacing it.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Set in connectDevice and cleared in unRegistBleReceiver; each callback checks it for null,
     * so broadcasts after teardown are ignored.
     */
    private IDeviceContract.OnBleDataBack bleDataBack;
    /**
     * Chooses the JSON target class in onReceive; it stays null until getPageData is called.
     */
    private MPDeviceType deviceType;

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, which matches no case, so the broadcast is ignored; values
            // 2 and others are also ignored.
            int what = intent.getIntExtra("what", 0);
            switch (what) {
                case 1://连接成功
                    if (bleDataBack != null) {
                        bleDataBack.onConnectSuccess();
                    }
                    break;
                case 3://连接失败
                    if (bleDataBack != null) {
                        bleDataBack.onConnectFail();
                    }
                    CommonLog.e("BLE_LOG", "BLE:" + "连接失败");
                    break;
                case 4:
                    CommonLog.e("BLE_LOG", "BLE:" + "扫描时间结束，停止扫描...");
                    break;
                case 5:
                    CommonLog.e("BLE_LOG", "BLENiu:" + "连接状态改变 ");
                    break;
                case 6://测量数据返回
                    if (bleDataBack != null) {
                        String data = intent.getStringExtra("content");
                        Gson gson=new Gson();
                        // If deviceType matches none of the branches, including null, the callback
                        // receives this plain Object instead of a bean.
                        Object returnData=new Object();
                        // Heart readings share the blood-pressure bean, and body fat shares the
                        // slimming bean; uploadDeviceData casts with the same pairing.
                        if(deviceType==MPDeviceType.BLOOD_PRESSURE || deviceType==MPDeviceType.HEART){
                            returnData=gson.fromJson(data,BloodPressBean.class);
                        }else if(deviceType==MPDeviceType.BLOOD_GLUCOSE){
                            returnData=gson.fromJson(data,BloodGluceBean.class);
                        }else if(deviceType==MPDeviceType.SLIMMING || deviceType==MPDeviceType.BODY_FAT){
                            returnData=gson.fromJson(data,SlimmingBean.class);
                        }else if(deviceType==MPDeviceType.TEMPERATURE){
                            returnData=gson.fromJson(data,TemperatureBean.class);
                        }
                        bleDataBack.onBleDataBack(returnData);
                    }
                    break;
            }
        }

    }


    @Override
    public void connectDevice(Context context, DataSourceOpenData data, IDeviceContract.OnBleDataBack bleDataBack) {
        this.bleDataBack = bleDataBack;
        // Unregistering first stops a second registration of the same broadcast. Exceptions, such
        // as one thrown when the receiver is no longer registered, are ignored.
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        receiver = new MyBroadcastReceiver();
        // The receiver listens only on the action carried by data, so a null data fails here with
        // a NullPointerException.
        CommonServiceUtil.registerBleReceiver(context, receiver, data.getReceiver_action());
        // The fourth argument is passed as null; connection results arrive later through the
        // receiver, not from this call.
        CommonServiceManager.getInstance(context).connectBle(data.getConnect_type(), data.getDevice_sn(), data.getDevice_no(), null);

    }


    @Override
    public PageData getPageData(MPDeviceType type) {
        // Stored for the parser in onReceive before the page data is returned.
        deviceType=type;
        return PageData.getInstance().setDeviceType(type);
    }

    @Override
    public void unRegistBleReceiver(Context context) {
        // Cleared first so that any broadcast still delivered during teardown triggers no
        // callback.
        bleDataBack=null;
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
            // Inside the same try, so a failed unregister skips the disconnect and the exception
            // is ignored.
            CommonServiceManager.getInstance(context).disConnect();
        } catch (Exception e) {
        }
    }


}
