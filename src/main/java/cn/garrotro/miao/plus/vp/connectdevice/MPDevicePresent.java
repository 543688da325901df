/*
 * Presenter for the connect-device page. It uses MPDeviceModel for page data and the Bluetooth
 * connection, and MPModel for network requests. getPageData stores the broadcast action, and the
 * deprecated getDeviceData copies it into the DataSourceOpenData it builds, so that call order
 * matters. Each history getter cancels the previous poll and then requests history for its
 * timestamp at once and every 15 seconds, all through the one intervalDisposable. uploadDeviceData
 * builds a parameter map from the measurement bean for each device type and posts it. detachView
 * stops polling, releases the Bluetooth receiver and drops its references, which is why the poll
 * callbacks check view for null.
 */
package cn.garrotro.miao.plus.vp.connectdevice;

import android.content.Context;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.entity.MPFatDateHistoryBean;
import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryListBean;
import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.connectdevice.DataSourceOpenData;
import cn.garrotro.data.entity.connectdevice.DeviceData;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.entity.connectdevice.FunctionInfo;
import cn.garrotro.data.entity.connectdevice.moduleBean.BloodGluceBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.BloodPressBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.SlimmingBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.TemperatureBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MPDevicePresent extends BasePresent implements IDeviceContract.IDevicePresent {

    /**
     * Set in attachView and nulled in detachView; callbacks that may arrive later check it first.
     */
    private IDeviceContract.IDeviceView view;
    private MPDeviceModel deviceModel;

    private MPModel mpModel;
    //广播中action(目前用户连接指定设备使用)
    private String currentBleAction;
    /**
     * Filled by getDeviceData or the setter; uploadDeviceData adds its device_sn and device_no
     * only when it is non-null.
     */
    private DataSourceOpenData dataSourceOpenData;
    /**
     * Shared by all six history getters, so starting one poll cancels the one before; it is not
     * added to disposables, and stopInterval disposes it.
     */
    Disposable intervalDisposable;
    /**
     * Boundaries are in seconds since midnight, for example 4 * 3600 = 14400, and are compared in
     * getPartOfDay.
     */
    private long boundary4h = 4 * 60 * 60;
    private long boundary8h = 8 * 60 * 60;
    private long boundary11h = 11 * 60 * 60;
    private long boundary13h = 13 * 60 * 60;
    private long boundary16h = 16 * 60 * 60;
    private long boundary18h = 18 * 60 * 60;
    private long boundary22h = 22 * 60 * 60;
    private long boundary24h = 24 * 60 * 60;

    /**
     * 构造方法
     *
     * @param context
     */
    public MPDevicePresent(Context context) {
        super(context);
        mpModel = MPModel.getInstance();
        deviceModel = new MPDeviceModel();
    }

    @Override
    public void attachView(IDeviceContract.IDeviceView view) {
        super.attachView(view);
        this.view = view;
    }


    @Override
    public void getPageData(MPDeviceType type) {
        // Also records the type in the model, which decides how later Bluetooth measurements are
        // parsed.
        PageData pageData = deviceModel.getPageData(type);
        // Kept so that getDeviceData can put the action into DataSourceOpenData, which
        // connectDevice then registers a receiver for.
        currentBleAction = pageData.getReceiverAction();

        view.onPageDataBack(pageData);
    }

    @Override
    @Deprecated
    public void getDeviceData(MPDeviceType type) {

        // Unlike the pollers, this callback calls view without a null check.
        Disposable disposable = mpModel.getDeviceInfo(type.getFunctionId(), 1, 100, new ProgressSuscriber<DeviceInfo>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(DeviceInfo deviceInfo) {
                super.onNext(deviceInfo);
                // getData yields one list, so the stream is a single item that flatMap expands
                // into separate devices.
                Observable.fromArray(deviceInfo.getData())
                        .flatMap(new Function<List<DeviceData>, ObservableSource<DeviceData>>() {
                            @Override
                            public ObservableSource<DeviceData> apply(@NonNull List<DeviceData> deviceDataList) throws Exception {
                                return Observable.fromIterable(deviceDataList);
                            }
                        })
                        .filter(new Predicate<DeviceData>() {
                            @Override
                            public boolean test(@NonNull DeviceData deviceResultInfo) throws Exception {
                                //只过滤设备状态为开的
                                List<FunctionInfo> functionInfoList = deviceResultInfo.getFunction_info();
                                // A device passes if any one of its functions has status 2; an
                                // empty function list drops it.
                                for (int i = 0; i < functionInfoList.size(); i++) {
                                    if (functionInfoList.get(i).getStatus() == 2) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DeviceData>() {
                            @Override
                            public void accept(@NonNull DeviceData info) throws Exception {

                                // Each device that passes builds a new object and calls the view;
                                // with several matches the field keeps the last one.
                                dataSourceOpenData = new DataSourceOpenData();
                                String device_sn = info.getDevice_sn();
                                String device_no = info.getDevice_no();
                                String device_name = info.getDevice_name();
                                int connect_type = info.getConnect_type();
                                int link_type = info.getLink_type();
                                dataSourceOpenData.setDevice_no(device_no);
                                dataSourceOpenData.setDevice_sn(device_sn);
                                dataSourceOpenData.setDevice_name(device_name);
                                dataSourceOpenData.setLink_type(link_type);
                                dataSourceOpenData.setConnect_type(connect_type);
                                dataSourceOpenData.setReceiver_action(currentBleAction);
                                view.onDeviceDataBack(dataSourceOpenData);

                            }
                        });

            }
        });

        disposables.add(disposable);
    }

    @Override
    public void connectDevice(Context context, DataSourceOpenData data, IDeviceContract.OnBleDataBack bleDataBack) {
        // The model registers the receiver and starts the connection; results come back only
        // through bleDataBack.
        deviceModel.connectDevice(context, data, bleDataBack);
    }

    @Override
    public void detachView() {
        // The order matters: stopInterval and unRegistBleReceiver still need deviceModel and the
        // context, so the fields are nulled last.
        super.detachView();
        stopInterval();
        deviceModel.unRegistBleReceiver(context);
        deviceModel = null;
        mpModel = null;
        view = null;

    }

    @Override
    public void getHeartRate(final Long timestamp) {
        // Cancels any running poll first, so only one history request repeats at a time.
        stopInterval();
        // interval(0, 15, SECONDS) emits at once and then every 15 seconds. Each tick requests the
        // same timestamp again, until stopInterval or another getter disposes it.
        intervalDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        // Uses the MPModel singleton rather than the mpModel field, so a tick
                        // after detachView does not meet a null field.
                        MPModel.getInstance().getHeartDateHistoryDate(timestamp, new ProgressSuscriber<ArrayList<MPHeartDateHistoryBean>>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                if (view != null) {
                                    view.onError(code, message);
                                }
                            }

                            @Override
                            public void onNext(ArrayList<MPHeartDateHistoryBean> mpHeartDateHistoryBeen) {
                                super.onNext(mpHeartDateHistoryBeen);
                                // view may have been nulled by detachView while the request was in
                                // flight.
                                if (mpHeartDateHistoryBeen != null && view != null) {
                                    view.onHeartRateDataBack(mpHeartDateHistoryBeen);
                                }

                            }
                        });
                    }
                });

    }

    @Override
    public void getFatData(final Long timestamp) {

        stopInterval();
        intervalDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MPModel.getInstance().getFatDateHistoryDate(timestamp, new ProgressSuscriber<MPFatDateHistoryListBean>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                if (view != null) {
                                    view.onError(code, message);
                                }
                            }

                            @Override
                            public void onNext(MPFatDateHistoryListBean mpFatDateHistoryListBean) {
                                super.onNext(mpFatDateHistoryListBean);
                                if (mpFatDateHistoryListBean != null && view != null) {
                                    // Unlike the temperature poll, a null list is passed on to the
                                    // view unchanged.
                                    ArrayList<MPFatDateHistoryBean> list = mpFatDateHistoryListBean.getList();
                                    view.onFatDataBack(list);
                                }

                            }
                        });
                    }
                });


    }

    @Override
    public void getWeightData(final Long timestamp) {

        stopInterval();
        intervalDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MPModel.getInstance().getWeightDateHistoryDate(timestamp, new ProgressSuscriber<ArrayList<MPWeightDateHistoryBean>>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                if (view != null) {
                                    view.onError(code, message);
                                }
                            }

                            @Override
                            public void onNext(ArrayList<MPWeightDateHistoryBean> mpWeightDateHistoryBeens) {
                                super.onNext(mpWeightDateHistoryBeens);
                                if (mpWeightDateHistoryBeens != null && view != null) {
                                    view.onWeightDataBack(mpWeightDateHistoryBeens);
                                }
                            }
                        });
                    }
                });

    }

    @Override
    public void getTemature(final Long timestamp) {

        stopInterval();
        intervalDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MPModel.getInstance().getTemperatureDateHistoryDate(timestamp, new ProgressSuscriber<MPTemperatureDateHistoryListBean>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                if (view != null) {
                                    view.onError(code, message);
                                }
                            }

                            @Override
                            public void onNext(MPTemperatureDateHistoryListBean mpTemperatureDateHistoryListBean) {
                                super.onNext(mpTemperatureDateHistoryListBean);
                                // Both the wrapper and its list are checked, so a null list never
                                // reaches the view.
                                if (mpTemperatureDateHistoryListBean != null) {
                                    List<MPTemperatureDateHistoryBean> list = mpTemperatureDateHistoryListBean.getList();
                                    if (list != null && view != null) {
                                        view.onTematureDataBack(list);
                                    }
                                }

                            }
                        });
                    }
                });
    }

    @Override
    public void getBGDayData(final Long timestamp) {

        stopInterval();
        intervalDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MPModel.getInstance().getBGDateHistoryDate(timestamp, new ProgressSuscriber<ArrayList<MPBGDateHistoryBean>>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                if (view != null) {
                                    view.onError(code, message);
                                }
                            }

                            @Override
                            public void onNext(ArrayList<MPBGDateHistoryBean> mpbgDateHistoryBeen) {
                                super.onNext(mpbgDateHistoryBeen);
                                if (mpbgDateHistoryBeen != null && view != null) {
                                    view.onBGDayDataBack(mpbgDateHistoryBeen);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void getBPDayData(final MPDeviceType type, final Long timestamp) {

        stopInterval();
        intervalDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MPModel.getInstance().getBPDateHistoryData(timestamp, new ProgressSuscriber<ArrayList<MPBPDateHistoryBean>>() {
                            @Override
                            protected void onErro(int code, String message) {
                                super.onErro(code, message);
                                if (view != null) {
                                    view.onError(code, message);
                                }
                            }

                            @Override
                            public void onNext(ArrayList<MPBPDateHistoryBean> mpbpDateHistoryBeen) {
                                super.onNext(mpbpDateHistoryBeen);
                                if (mpbpDateHistoryBeen != null && view != null) {
                                    // The type captured at call time is passed back with each
                                    // tick's result.
                                    view.onBPDayDataBack(type, mpbpDateHistoryBeen);
                                }
                            }
                        });
                    }
                });
    }


    /**
     * 获取当前时间点属于今天的哪个时段
     *
     * @return
     */
    private int getPartOfDay() {
        /**
         * 随机时间戳分成几个段落
         * 0:00:00 点 - 4:00:00点
         * 4:00:00点 - 8:00:00点
         * 8:00:00点 - 11:00:00点
         * 11:00:00  - 13:00:00点
         * 13:00:00 - 16:00:00点
         * 16:00:00 - 18:00:00点
         * 18:00:00点 - 22:00:00点
         * 22:00:00点 - 24:00:00点
         */
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is 0 to 23 in the default time zone, so time below falls in 0 to 86399.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // For example, 9:30:15 gives 9 * 3600 + 30 * 60 + 15 = 34215, which lies between
        // boundary8h (28800) and boundary11h (39600), so the method returns 2.
        long time = hour * 60 * 60 + minute * 60 + second;
        // Each range includes its start and excludes its end.
        if (time >= 0 && time < boundary4h) {
            // 0:00 to before 4:00 returns 8 rather than 0, and the later ranges count up from 1 at
            // 4:00 to 7 at 22:00.
            return 8;
        } else if (time >= boundary4h && time < boundary8h) {
            return 1;
        } else if (time >= boundary8h && time < boundary11h) {
            return 2;
        } else if (time >= boundary11h && time < boundary13h) {
            return 3;
        } else if (time >= boundary13h && time < boundary16h) {
            return 4;
        } else if (time >= boundary16h && time < boundary18h) {
            return 5;
        } else if (time >= boundary18h && time < boundary22h) {
            return 6;
        } else if (time >= boundary22h && time < boundary24h) {
            return 7;
        } else {
            // time is at most 86399, below boundary24h, so one of the eight ranges above always
            // matches first.
            return 0;
        }
    }


    /**
     * Holds the broadcast action stored by getPageData, or the one passed to the setter.
     */
    public String getCurrentBleAction() {
        return currentBleAction;
    }

    public void setCurrentBleAction(String currentBleAction) {
        this.currentBleAction = currentBleAction;
    }

    public DataSourceOpenData getDataSourceOpenData() {
        return dataSourceOpenData;
    }

    public void setDataSourceOpenData(DataSourceOpenData dataSourceOpenData) {
        this.dataSourceOpenData = dataSourceOpenData;
    }

    @Override
    public void stopInterval() {
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
    }


    @Override
    public void uploadDeviceData(final MPDeviceType type, Object result) {
        // The measure time is the moment of upload in epoch milliseconds, not a time taken from
        // the device.
        long currentTime = System.currentTimeMillis();
        Disposable disposable = null;
        // The same map is filled for every type; a type that matches no branch sends nothing.
        final HashMap<String, Object> params = new HashMap<>(16);
        // Shared by every branch except temperature, which builds its own callback that checks for
        // a null view.
        ProgressSuscriber<StatusBean> callback = new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.onUploadSuccess(statusBean);
            }
        };

        if (dataSourceOpenData != null) {
            params.put("device_sn", dataSourceOpenData.getDevice_sn());
            params.put("device_no", dataSourceOpenData.getDevice_no());
        }

        params.put("measure_time", currentTime);
        // result must be the bean that the model parses for this type, or the cast throws
        // ClassCastException. The same applies in every branch below.
        if (MPDeviceType.BLOOD_PRESSURE == type) {
            BloodPressBean data = (BloodPressBean) result;
            params.put("heart_rate", data.getXinlv());
            params.put("high_press", data.getGaoya());
            params.put("low_press", data.getDiya());
            // Blood pressure and heart both post through bpUpload with the same fields; only the
            // module value differs.
            params.put("module", "bp");
            disposable = mpModel.bpUpload(params, callback);
        } else if (MPDeviceType.BLOOD_GLUCOSE == type) {
            BloodGluceBean data = ((BloodGluceBean) result);
            params.put("glucose_value", data.getGlucoseValue());
            // Adds the current time-of-day bucket, for example 2 for a reading uploaded at 9:30.
            params.put("part_of_day", getPartOfDay());
            disposable = mpModel.bgUpload(params, callback);
        } else if (MPDeviceType.TEMPERATURE == type) {
            TemperatureBean data = (TemperatureBean) result;
            params.put("temperature", data.getTemperature());
            // The temperature upload repeats: the same params, including the same measure_time,
            // are posted at once and then every 10 seconds.
            final DisposableObserver<Long> disposableObserver = new DisposableObserver<Long>() {
                @Override
                public void onNext(Long value) {
                    mpModel.tempperatureUpload(params, new ProgressSuscriber<StatusBean>() {
                        @Override
                        protected void onErro(int code, String message) {
                            super.onErro(code, message);
                            if (view != null) {
                                view.onError(code, message);
                            }
                        }

                        @Override
                        public void onNext(StatusBean statusBean) {
                            super.onNext(statusBean);
                            if (view != null) {
                                view.onUploadSuccess(statusBean);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            Observable.interval(0, 10, TimeUnit.SECONDS)
                    .subscribe(disposableObserver);
            // The observer goes into disposables rather than intervalDisposable, so stopInterval
            // does not stop it; disposable stays null, so the final add is skipped.
            disposables.add(disposableObserver);

        } else if (MPDeviceType.SLIMMING == type) {
            //需要身高，性别，体重
            SlimmingBean data = (SlimmingBean) result;
            params.put("weight", data.getWeight());
            // The slimming upload takes sex and height from the stored user profile and only the
            // weight from the device.
            params.put("sex", UserManager.getInstance(context).getSex());
            params.put("height", UserManager.getInstance(context).getHeight());
            disposable = mpModel.slimmingUpload(params, callback);
        } else if (MPDeviceType.HEART == type) {
            BloodPressBean data = (BloodPressBean) result;
            params.put("heart_rate", data.getXinlv());
            params.put("high_press", data.getGaoya());
            params.put("low_press", data.getDiya());
            params.put("module", "heart");
            disposable = mpModel.bpUpload(params, callback);
        } else if (MPDeviceType.BODY_FAT == type) {
            //需要性别,身高,体重
            SlimmingBean data = (SlimmingBean) result;
            params.put("weight", data.getWeight());
            // Unlike the slimming branch, sex comes from the device bean here, while height still
            // comes from the user profile.
            params.put("sex", data.getSex());
            params.put("height", UserManager.getInstance(context).getHeight());

            params.put("fat_ratio", data.getInFat());
            params.put("muscle", data.getMuscle());
            params.put("bone_mass", data.getBone());
            params.put("metabolism", data.getBmr());
            params.put("moisture", data.getWater());
            disposable = mpModel.fatUpload(params, callback);
        }
        // The check is needed because temperature and unmatched types leave disposable null.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }
}
