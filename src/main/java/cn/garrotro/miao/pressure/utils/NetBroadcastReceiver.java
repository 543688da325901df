/*
 * On each connectivity-change broadcast, this receiver reads the current network state, shows a
 * toast when there is no network, and forwards the state to an optional listener set by the
 * constructor or by setEvevt.
 */
package cn.garrotro.miao.pressure.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.garrotro.miao.baseview.MToast;

/**
 * 网络状态监听广播
 */

public class NetBroadcastReceiver extends BroadcastReceiver {
    //网络状态监听
    NetEvevt netChangeListener;

    public NetBroadcastReceiver(){
    }
    public NetBroadcastReceiver(NetEvevt netChangeListener){
        this.netChangeListener=netChangeListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        //监听网络链接，包括wifi和移动数据的打开和关闭，以及连接上可用的连接都会接到监听
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The state code comes from NetMonitUtil. Only -1, meaning no network, is interpreted
            // here; every other value passes straight to the listener.
            int netWorkState=NetMonitUtil.getNetWorkState(context);
            // -1 表示没有网络
            if(netWorkState==-1){
                MToast.showToast("亲,网络不给力啊~");
            }
            // 接口回调传过去状态的类型
            if(netChangeListener!= null){
                // Without a listener, the receiver still shows the toast but reports nothing.
                netChangeListener.onNetChange(netWorkState);
            }
        }
    }
    //自定义接口
    public interface NetEvevt{
        void onNetChange(int netWorkState);
    }
    public void setEvevt(NetEvevt netChangeListener){
        this.netChangeListener=netChangeListener;
    }
}
