/*
 * Wraps the scale SDK's QNWspConfig with presets built from the stored User. The constructor turns
 * the manager's current User into a QNUser once. Each get method then edits this same instance and
 * returns it, so presets stack. For example, getWifiConfig after getRegistConfig keeps the regist
 * flag but clears the current user. Fields a preset does not touch keep whatever an earlier call
 * set.
 */
package cn.jalvovio.sdk.hardware;

import android.content.Context;

import com.qn.device.listener.QNResultCallback;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNWiFiConfig;
import com.qn.device.out.QNWspConfig;

import java.util.ArrayList;
import java.util.List;

public class MyQnConfig extends QNWspConfig{
    Context context;
    QNUser user;
    public MyQnConfig(Context context) {
        this.context=context;
        User userdata=MiaoHardwareManager.getInstance(context).getUser();
        // The QNUser is built from id, height, the gender string from getDeviceGender and
        // birthday, and the result code passed to the callback is ignored.
        user=MiaoHardwareManager.getInstance(context).buildUser(userdata.getUserId(), userdata.getHeight(),userdata.getDeviceGender(), userdata.getBirthday(), new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
            }
        });
    }
    public MyQnConfig getConnectConfig(){
        setCurUser(user);
        return this;
    }
    /**
     * Same settings as getRegistConfig, plus a delete list holding the eight values 1 through 8.
     */
    public MyQnConfig getDeleteUser(){
        setRegist(true);
        setChange(false);
        setCurUser(user);
        setWifiConfig(null);
        List<Integer> list=new ArrayList<Integer>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
        list.add(7);
        list.add(8);
        setDeleteUsers(list);
        return this;
    }
    public MyQnConfig getRegistConfig(){
        setRegist(true);
        setChange(false);
        setCurUser(user);
        setWifiConfig(null);
        return this;
    }
    public MyQnConfig getWifiConfig(String ssid,String pwd){
        QNWiFiConfig wiFiConfig1=new QNWiFiConfig();
        wiFiConfig1.setSsid(ssid);
        wiFiConfig1.setPwd(pwd);
        setWifiConfig(wiFiConfig1);
        // Data URL and encryption come from the stored User read at call time, not from the
        // constructor; the OTA URL is a single space.
        setDataUrl(MiaoHardwareManager.getInstance(context).getUser().getServerHost());
        setOtaUrl(" ");
        setEncryption(MiaoHardwareManager.getInstance(context).getUser().getEncryption());
        setCurUser(null);
        return this;
    }
}
