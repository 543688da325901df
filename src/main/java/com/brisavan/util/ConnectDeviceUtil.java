/*
 * Keeps a process-wide list of bound devices gathered from three device-list queries and opens a
 * Bluetooth connection to each one. getDeviceList empties the shared list and sends sleep, sport
 * and sleep-pro list requests, whose callbacks add matching entries in whatever order they arrive.
 * connectDevice walks the list as it stands when called, so it must run after those callbacks have
 * filled it; otherwise it connects to fewer devices or none. A round counter tags each
 * getDeviceList call so that responses to an earlier call are dropped.
 */
package com.brisavan.util;

import android.util.Log;

import cn.jalvovio.core.lib.utils.MiaoLog;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoUserDeviceListListener;
import cn.jalvovio.lib.model.BindDeviceBean;
import cn.jalvovio.lib.model.BindDeviceListBean;
import cn.jalvovio.lib.model.DataBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 苗播蓝牙联动工具类
 */
public class ConnectDeviceUtil {

    private final String TAG = ConnectDeviceUtil.class.getSimpleName();
    /**
     * Filled by the asynchronous callbacks in getDeviceList and read by connectDevice; it starts
     * empty and is cleared at the start of each getDeviceList call.
     */
    private ArrayList<BindDeviceBean> mList = new ArrayList<>();

    /**
     * Incremented once per getDeviceList call. Each callback compares its captured value with this
     * field, so a response to call 1 that arrives after call 2 has started is ignored and cannot
     * mix older devices into the new list.
     */
    private int mRequestRound;

    private static ConnectDeviceUtil instance;

    private ConnectDeviceUtil() {

    }

    /**
     * Lazily creates the single instance; synchronized so that two threads calling at the same
     * moment get the same object.
     */
    public static synchronized ConnectDeviceUtil getInstance() {
        if (instance == null) {
            instance = new ConnectDeviceUtil();
        }
        return instance;
    }

    /**
     * Sends one connection request per list entry, passing the entry's id, serial and number
     * fields; an empty list sends nothing. Each request gets its own listener, which only logs
     * data, messages, status changes and errors.
     */
    public void connectDevice() {


        for (int i = 0; i < mList.size(); i++) {
            BindDeviceBean bindDeviceBean = mList.get(i);
            String bindId = bindDeviceBean.getDevcieId();
            String sn = bindDeviceBean.getDevice_sn();
            String uuid = bindDeviceBean.getDevice_no();

            // The same fixed profile (sex 1, birthday, height 170, weight 60) is sent for every
            // device; none of it comes from the bound device itself.
            HashMap<String, Object> bleInitMap = new HashMap<>();
            try {
                bleInitMap.put("sex", 1);
                bleInitMap.put("birthday", "1990-01-01");
                bleInitMap.put("height", 170);
                bleInitMap.put("weight", 60);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MiaoApplication.getMiaoHealthManager()
                    .fetchBLEConnect(bindId, sn, uuid, bleInitMap, 0, null, null, new MiaoConnectBleListener() {
                        @Override
                        public <T extends DataBean> void onBleDataResponse(DataTypeEnum dte, T bleDataBean) {
                            //bleDataBean==设备数据
                            Log.i(TAG, "onBleDataResponse===" + dte + "    bleDataBean===" + bleDataBean);
                        }


                        @Override
                        public void onBleDeviceMsg(int msgType, Object msg) {
                            MiaoLog.i(TAG, msgType + " : " + msg);
                        }

                        @Override
                        public void onBleStatusChange(int code, String msg) {
                            MiaoLog.i(TAG, "蓝牙状态改变 code：" + code + " msg:" + msg);
                        }

                        @Override
                        public void onError(int i, String s) {
                            MiaoLog.i(TAG, "获取蓝牙数据失败");
                        }

                    });
        }
    }


    /**
     * Starts three independent list requests that share one round number. For the sleep and sport
     * types only entries whose link type equals 1 are kept, while every sleep-pro entry is added.
     * A device returned by more than one request is added more than once.
     */
    public void getDeviceList() {
        //获取设备列表
        mList.clear();
        // The incremented value is captured in a final local so the three anonymous listeners
        // compare against the round they belong to.
        final int round = ++mRequestRound;

        MiaoApplication.getMiaoHealthManager().fetchUserDeviceList(DataTypeEnum.DATA_SLEEP, 1,new MiaoUserDeviceListListener() {
            @Override
            public void onError(int i, String msg) {
                MiaoLog.i(TAG, "设备类型列表获取失败 code：" + i + " msg:" + msg);
            }

            @Override
            public void onUserDeviceListResponse(BindDeviceListBean bindDeviceListBean) {
                if (bindDeviceListBean != null && round == mRequestRound) {
                    ArrayList<BindDeviceBean> list = bindDeviceListBean.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).getLink_type() == 1){
                            mList.add(list.get(i));
                        }
                    }
                }
            }
        });


        MiaoApplication.getMiaoHealthManager().fetchUserDeviceList(DataTypeEnum.DATA_SPORT, 1,new MiaoUserDeviceListListener() {
            @Override
            public void onError(int i, String msg) {
                MiaoLog.i(TAG, "设备类型列表获取失败 code：" + i + " msg:" + msg);
            }

            @Override
            public void onUserDeviceListResponse(BindDeviceListBean bindDeviceListBean) {
                if (bindDeviceListBean != null && round == mRequestRound) {
                    ArrayList<BindDeviceBean> list = bindDeviceListBean.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).getLink_type() == 1){
                            mList.add(list.get(i));
                        }
                    }
                }
            }
        });



        MiaoApplication.getMiaoHealthManager().fetchUserDeviceList(DataTypeEnum.DATA_SLEEP_PRO, 1,new MiaoUserDeviceListListener() {
            @Override
            public void onError(int i, String msg) {
                MiaoLog.i(TAG, "设备类型列表获取失败 code：" + i + " msg:" + msg);
            }

            @Override
            public void onUserDeviceListResponse(BindDeviceListBean bindDeviceListBean) {
                if (bindDeviceListBean != null && round == mRequestRound) {
                    ArrayList<BindDeviceBean> list = bindDeviceListBean.getData();
                    mList.addAll(list);
                }
            }
        });


    }
}
