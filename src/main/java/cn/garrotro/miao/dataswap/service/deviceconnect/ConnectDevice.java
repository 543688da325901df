/*
 * Finds the user's registered devices of one kind, sport or sleep, connects over Bluetooth to
 * those with an activated function that are marked for linking, receives their status and readings
 * through a broadcast, and uploads the latest reading. The constructor registers a BleReceiver for
 * an action picked from the type. fetchAndConnect stores the listener and requests the device
 * list, whose subscriber fills deviceSn and deviceNo. The receiver stores parsed readings in
 * bleData, and uploadData sends that reading to two destinations. release undoes the registration,
 * the subscriptions and the connection, and uploadData does nothing until both the fetch and a
 * data broadcast have happened.
 */
package cn.garrotro.miao.dataswap.service.deviceconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.connectdevice.DeviceData;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.entity.connectdevice.FunctionInfo;
import cn.garrotro.miao.dataswap.model.DataSwapRequester;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.dataswap.service.deviceconnect.bean.SleepBean;
import cn.garrotro.miao.dataswap.service.deviceconnect.bean.SportBean;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.utils.DateUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.jalvovio.ncncd.api.SleepApi;
import cn.jalvovio.ncncd.api.SportApi;
import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.http.entity.Sleep;
import cn.jalvovio.ncncd.http.entity.Sport;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectDevice {
    private static final String TAG = "ConnectDevice";

    public static final String TYPE_SPORT = "sport";//步数设备
    public static final String TYPE_SLEEP = "sleep";//睡眠设备

    /**
     * Sent to the server as the device-list filter; a type other than sport or sleep leaves
     * typeCode at 0 and action empty.
     */
    private static final int SPORT_TYPE_CODE = 1;
    private static final int SLEEP_TYPE_CODE = 2;
    private static final int FAIL_CODE = 3;
    private Context context;
    private BleReceiver receiver;
    private CompositeDisposable disposables;
    private String action = "";
    private String type;
    private int typeCode;
    private String deviceSn;
    private String deviceNo;
    /**
     * Latest reading parsed by BleReceiver, a SleepBean or a SportBean according to type; each
     * data broadcast replaces the previous one.
     */
    private Object bleData;
    /**
     * Null until fetchAndConnect runs, and BleReceiver drops connect events and data broadcasts
     * while it is null.
     */
    private OnBleConnectListener listener;

    public ConnectDevice(Context context, String type) {
        this.context = context;
        this.type = type;
        // A null type throws NullPointerException here, before the receiver is registered.
        if (type.equals(TYPE_SPORT)) {
            action = "cn.funtlk.miao.action.ble.SPORT";
            typeCode = SPORT_TYPE_CODE;
        } else if (type.equals(TYPE_SLEEP)) {
            typeCode = SLEEP_TYPE_CODE;
            action = "cn.funtlk.miao.action.ble.SLEEP";
        }
        receiver = new BleReceiver();
        // Registered before any fetch, so broadcasts can arrive as soon as the object exists;
        // release must be called to unregister it.
        CommonServiceUtil.registerBleReceiver(this.context, receiver, action);
        disposables = new CompositeDisposable();

    }

    public void fetchAndConnect(final OnBleConnectListener listener){
        this.listener = listener;
        // Asks for page 1 with page size 100, so at most the first 100 devices of this kind are
        // considered.
        Disposable disposable = DataSwapRequester.getInstance().getDeviceInfo(typeCode + "", 1, 100, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                onDeviceInfo((DeviceInfo) o);
            }

            /**
             * 查找已激活的设备并连接
             * @param info
             */
            public void onDeviceInfo(DeviceInfo info) {
                super.onNext(info);
                // Only exceptions thrown while building the chain, such as from a null info, land
                // here and are dropped; errors inside the stream go to the error consumer below.
                try {
                    // fromArray emits the whole list as one item and flatMap splits it into single
                    // devices; filtering runs on an io thread and connecting runs on the main
                    // thread.
                    disposables.add(Observable.fromArray(info.getData()).flatMap(new Function<List<DeviceData>, ObservableSource<DeviceData>>() {
                        @Override
                        public ObservableSource<DeviceData> apply(@NonNull List<DeviceData> deviceDatas) throws Exception {
                            return Observable.fromIterable(deviceDatas);
                        }
                    }).filter(new Predicate<DeviceData>() {
                        @Override
                        public boolean test(@NonNull DeviceData data) throws Exception {
                            //是否存在已激活的功能
                            List<FunctionInfo> function_info = data.getFunction_info();
                            // A device passes if any of its functions has status 2, which the
                            // comment above calls activated; an empty function list rejects it.
                            for (int i = 0; i < function_info.size(); i++) {
                                if (function_info.get(i).getStatus() == 2) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<DeviceData>() {
                                @Override
                                public void accept(@NonNull DeviceData data) throws Exception {
                                    // Set for every device that passes the filter, before the
                                    // link_type check, so after several matches they hold the last
                                    // one, whether linked or not; uploadData uses these values.
                                    deviceSn = data.getDevice_sn();
                                    deviceNo = data.getDevice_no();
                                    int connect_type = data.getConnect_type();
                                    if(data.getLink_type()==1) {//要连接否
                                        connectDevice(connect_type, deviceSn, deviceNo);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable e) throws Exception {
                                    LogUtil.d(TAG, "" + e);
                                }
                            }));
                } catch (Throwable e) {
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * @param connectType 连接类型
     * @param deviceSn    设备编号
     */
    private void connectDevice(int connectType, String deviceSn, String deviceNo) {
        // Unless the serial contains LAKALA in any letter case, any existing connection is dropped
        // first; a null serial throws here and reaches the error consumer.
        if (!deviceSn.toUpperCase().contains("LAKALA")) {
            CommonServiceManager.getInstance(context).disConnect();
        }
        CommonServiceManager.getInstance(context).connectBle(connectType,
                deviceSn, deviceNo, null);
    }

    /**
     * 数据上传
     */
    public void uploadData() {

        // Both identifiers come only from the fetch subscriber, so calling this before a device
        // has been matched does nothing.
        if (TextUtils.isEmpty(deviceNo) || TextUtils.isEmpty(deviceSn)) return;

        if (TYPE_SPORT.equals(type)) {
            // A null reading, meaning no data broadcast yet or null content, skips the upload.
            SportBean sportBean = (SportBean) bleData;
            if (sportBean!=null){
                // Steps reach UploadeUtil even when zero. Only uploadSportData skips a zero
                // count.
                UploadeUtil.uploadeStepData(context, UploadeUtil.BLUETOOTH, "" + sportBean.getStep(), deviceSn, deviceNo, null);
                uploadSportData(sportBean.getStep(), sportBean.getDist());
            }
        } else if (TYPE_SLEEP.equals(type)) {
            final SleepBean sleepBean = (SleepBean) bleData;

            if (sleepBean!=null){

                // Builds a one-element JSON array dated today in yyyy-MM-dd form; effect_duration
                // carries the deep sleep value.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("date_time", DateUtil.format("yyyy-MM-dd"));
                    jsonObject.put("duration", sleepBean.getDuration());
                    jsonObject.put("effect_duration", sleepBean.getDeepSleep());
                    jsonObject.put("device_sn", sleepBean.getDevice_sn());
                    jsonObject.put("device_no", sleepBean.getDevice_no());
                    jsonObject.put("start_at", sleepBean.getStart_at());
                    jsonObject.put("end_at", sleepBean.getEnd_at());
                    // If any put above throws, the exception is swallowed and this line is
                    // skipped, so the request sends an empty array, "[]".
                    jsonArray.put(0,jsonObject);

                } catch (Exception e) {
                }

                // An anonymous HashMap subclass holding one key, data, with the array serialized
                // to text.
                Map<String,String> params = new HashMap<String,String>(){{
                    put("data",jsonArray.toString());
                }};

              // The result only goes to the base subscriber, and uploadSleepData below starts
              // without waiting for it.
              DataSwapRequester.getInstance().uploadSleep(params, new ProgressSuscriber() {
                     @Override
                     public void onNext(Object o) {
                         onStatus((StatusBean) o);
                     }

                     /**
                      * 成功
                      * @param bean
                      */
                     public void onStatus(StatusBean bean) {
                         super.onNext(bean);

                     }

                     @Override
                     protected void onErro(int code, String desc) {
                         super.onErro(code, desc);
                     }
                 });

                // Sends the same reading through SleepApi, which skips it when duration is 0.
                uploadSleepData(sleepBean);
            }
        }
    }

    private void uploadSportData(int step_num, double dist) {
        if (step_num == 0) return;

        List<Sport> list = new ArrayList<>();
        Sport sport = new Sport();
        sport.setStep(step_num);
        // Distance is truncated, not rounded, so 123.9 becomes 123.
        sport.setDistance((int) dist);
        // Begin and end are both the current Unix time in seconds, so the record spans no time.
        sport.setBeginTime((int) (System.currentTimeMillis() / 1000));
        sport.setEndTime((int) (System.currentTimeMillis() / 1000));
        list.add(sport);

        // The user id is sent as text, and the outcome is only logged.
        SportApi.uploadSport(context, String.valueOf(AccountManager.getInstance(context).getUserId()), list, new ApiCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "数据上传成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.d(TAG, errorMessage);
            }

            @Override
            public void onNetError() {
                LogUtil.d(TAG, "请求异常，请检查您的网络并稍后再试");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void uploadSleepData(SleepBean sleepBean) {
        List<Sleep> list = new ArrayList<>();
        Sleep sleep = new Sleep();

        // Checked after the list and the Sleep are built, so a zero duration still returns with
        // nothing sent.
        if (sleepBean.getDuration() == 0) return;

        // Deep and effective durations both take the deep sleep value.
        sleep.setDeepDuration(sleepBean.getDeepSleep());
        sleep.setEffectiveDuration(sleepBean.getDeepSleep());
        // Light sleep is the rest of the total, so 480 total and 120 deep give 360 light.
        sleep.setLightDuration(sleepBean.getDuration() - sleepBean.getDeepSleep());
        sleep.setTotalDuration(sleepBean.getDuration());
        list.add(sleep);
        SleepApi.uploadSleep(context, String.valueOf(AccountManager.getInstance(context).getUserId()), list, new ApiCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                LogUtil.d("SleepHomeActivity", "数据上传成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.d("SleepHomeActivity", errorMessage);
            }

            @Override
            public void onNetError() {
                LogUtil.d("SleepHomeActivity", "请求异常，请检查您的网络并稍后再试");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The steps run in order inside one try: unregister, dispose, then disconnect. Any exception
     * stops the remaining steps silently. For example, if no device was ever matched, deviceSn is
     * null, toUpperCase throws and the disconnect is skipped. A second call fails at
     * unregisterReceiver and does nothing further.
     */
    public void release() {
        try {
            if (receiver != null)
                context.unregisterReceiver(receiver);
            if (disposables != null) {
                // Cancels the device-list request and the device stream added in fetchAndConnect.
                disposables.dispose();
            }
            if (!deviceSn.toUpperCase().contains("LAKALA")) {
                CommonServiceManager.getInstance(context).disConnect();
            }
        } catch (Exception e) {
        }
    }

    /**
     * T is SleepBean for sleep and SportBean for sport, matching what BleReceiver parses;
     * fetchAndConnect takes the raw type.
     */
    public interface OnBleConnectListener<T> {
        void onBleDataBack(T bleData);

        void onConnectFail();

        void onConnectSuccess();
    }


    /**
     * 接收蓝牙连接状态与数据广播
     */
    private class BleReceiver extends BroadcastReceiver {
        /**
         * Registered for the single action chosen in the constructor.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, and values without a case, including 0 and 2, are
            // ignored.
            int what = intent.getIntExtra("what", 0);
            switch (what) {
                case 1:   //连接
                    if(listener!=null) {
                        listener.onConnectSuccess();
                    }
                    break;
                case 3:    //连接失败
                    if(listener!=null) {
                        listener.onConnectFail();
                    }
                    LogUtil.i("BLE_LOG","BLE:" +"连接失败");
                    break;
                case 4:    //扫描超时
                    LogUtil.i("BLE_LOG","BLE:" +"扫描时间结束，停止扫描...");
                    break;
                case 5:    //连接状态
                    LogUtil.i("BLE_LOG","BLENiu:" +"连接状态改变 ");
                    break;
                case 6:    //操作返回
                    LogUtil.i(TAG, "操作结果返回");
                    if (listener!=null) {
                        // Gson returns null for null content, which clears bleData and makes
                        // uploadData skip.
                        String content = intent.getStringExtra("content");
                        Gson gson = new Gson();
                        if (TYPE_SLEEP.equals(type)) {
                            bleData = gson.fromJson(content, SleepBean.class);
                        } else if (TYPE_SPORT.equals(type)) {
                            bleData = gson.fromJson(content, SportBean.class);
                        }
                        // The listener gets the same object that uploadData sends if it is called
                        // afterwards.
                        listener.onBleDataBack(bleData);
                    }
                    break;
            }
        }
    }

}
