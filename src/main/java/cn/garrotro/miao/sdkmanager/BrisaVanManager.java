/*
 * Wraps the health SDK (the MiaoApplication health manager and Standardization) behind one lazily
 * created shared instance. init must run first: it stores the Application that the later calls
 * hand to the SDK and to UserManager, and it starts Standardization with the configured app id and
 * secret. On success it registers the user and posts a delayed init event, and it installs the
 * listener the SDK uses to ask the app to navigate. jumpTo maps route strings to SDK link types;
 * the two mall routes instead fetch a URL from the server and navigate when it arrives. The data
 * getters turn each SDK callback into an Observable, or into the weight LiveData.
 */
package cn.garrotro.miao.sdkmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.entity.mbank.UrlDataEntity;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.ThirdApi;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.brisavan.sport.bean.SportCurrentBean;
import cn.garrotro.brisavan.sport.net.MiaoCurrentDataListener;
import cn.jalvovio.core.lib.model.SportBeanImpl;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoLocalDataListener;
import cn.jalvovio.lib.listeners.MiaoRegisterListener;
import cn.jalvovio.lib.listeners.MiaoUserDeviceListListener;
import cn.jalvovio.lib.model.BloodGlucoseBean;
import cn.jalvovio.lib.model.BloodPressureBean;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.SleepBean;
import cn.jalvovio.lib.model.SlimmingBean;

import com.brisavan.util.MiaoStandardizationInitListener;
import com.brisavan.util.Standardization;
import com.brisavan.util.listener.MiaoJumpListener;

import io.reactivex.Observable;

import me.jessyan.autosize.utils.LogUtils;

public class BrisaVanManager {

    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static BrisaVanManager instance;
    /**
     * Null until init runs, so initStepManager, updateUserInfo, jumpTo and getUserId must only be
     * called after init.
     */
    private Application application;
    private static String logTag = BrisaVanManager.class.getName();
    /**
     * Filled asynchronously by getWeight through postValue: the current weight on success, 0.0 on
     * any SDK error.
     */
    public MutableLiveData<Double> weight = new MutableLiveData<>();
    /**
     * Built once at class load and used only for the mall URL requests in jumpTo.
     */
    private static ThirdApi thirdApi = ApiFactory.getThirdApi();

    private BrisaVanManager() {
    }

    public static BrisaVanManager getInstance() {
        if(instance == null) {
            instance = new BrisaVanManager();
        }
        return instance;
    }

    /**
     * Forwards the data type and listener to the health manager; the device list arrives later on
     * the listener, not as a return value.
     */
    public void getBindDeviceInfo(DataTypeEnum dataTypeEnum, MiaoUserDeviceListListener miaoUserDeviceListListener) {
        MiaoApplication.getMiaoHealthManager().fetchUserDeviceList(dataTypeEnum, 1, miaoUserDeviceListListener);
    }

    public void init(Application app) {
        this.application = app;

        // Below Android 10 the step manager starts here; from Android 10 on, initStepManager
        // starts it instead. The version checks are complementary, so calling both starts it once
        // on any version.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MiaoApplication.getMiaoHealthManager().initStepManager(application);
        }
        //初始化Standardization框架

        Standardization.getInstance().init(app, AppConfig.getInstance().getMIAO_PLUS_APPID(), AppConfig.getInstance().getMIAO_PLUS_SECRET(), new MiaoStandardizationInitListener() {
            @Override
            public void onError(int i, String s) {
                CommonLog.e(logTag, "Standardization:onError:" + s);
            }

            @Override
            public void onSuccess() {
                // Registration needs the SDK ready, so it runs only after Standardization reports
                // success.
                updateUserInfo();
                CommonLog.e(logTag, "Standardization:onSuccess");
                // Subscribers to MIAO_PLUS_INIT_SUCCESS get the string "1" about 500 ms after
                // success, after updateUserInfo has been started.
                LiveEventBus.get().with(Constant.MIAO_PLUS_INIT_SUCCESS, String.class).postDelay("1", 500);
            }
        });

        // The SDK calls back through this listener when its own pages need to open an app page;
        // both paths route through ModuleJumpUtil_New using the Application as context.
        Standardization.getInstance().setMiaoJumpListener(new MiaoJumpListener() {
            @Override
            public void jumpMjk(String s) {
                //这里根据传递过来的jumpTo进行路由的页面跳转到秒健康主包的对应页面
                ModuleJumpUtil_New.toJump(app, s);
            }

            @Override
            public void jumpMjkByType(int i) {
                //如果jumpTo中产生错误,会返回一个类型,如果此时客户想要跳转到默认页面,跳转到此处即可
                ModuleJumpUtil_New.toJump(app, "mjk://health");
            }
        });
    }

    /**
     * 在 Android 10 及以上版本中，计步管理器在此处初始化
     */
    public void initStepManager() {
        // Counterpart of the check in init; it uses the Application stored there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MiaoApplication.getMiaoHealthManager().initStepManager(application);
        }
    }

    /**
     * Reads the current step count and posts it as an Integer on the "UPLOAD_STEP" event. Only a
     * SportBeanImpl result is posted, and the empty onError means a failed read posts nothing.
     */
    public void updateLocalSteps() {
        MiaoApplication.getMiaoHealthManager().getCurrentSteps(new MiaoLocalDataListener() {
            @Override
            public <T extends DataBean> void onLocalDataResponse(T t) {
                LogUtils.d("updateLocalSteps t : " + t);
                if( t instanceof SportBeanImpl) {
                    int numberOfSteps = ((SportBeanImpl) t).getSteps();
                    LiveEventBus.get().with("UPLOAD_STEP", Integer.class).post(numberOfSteps);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public void updateUserInfo() {
        // A profile id of 0 is treated as no user, so registration is skipped. Otherwise the id is
        // sent in decimal string form; for example, 12345 becomes "12345".
        long profile_id = UserManager.getInstance(application).getProfile_id();
        if(profile_id != 0) {
            MiaoApplication.getMiaoHealthManager().registerUserIdentity(profile_id + "", new MiaoRegisterListener() {
                @Override
                public void onSuccess() {
                    CommonLog.e(logTag, "updateUserInfo:Success");
                }

                @Override
                public void onError(int code, String message) {
                    CommonLog.e(logTag, "updateUserInfo:onError:"+ message);
                }
            });
        }
    }

    public boolean jumpTo(String jumpTo) {
        // Stays null for unmatched routes and for the mall routes, which skips the SDK jump below.
        Standardization.URL_LINK_TYPE type = null;
        if("mjk://mp_sport_steps".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.STEPS;
        } else if("mjk://mp_sport".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.SPORT_MAIN;
        } else if("mjk://motionRecord".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.MANUAL_SPORT;
        } else if("mjk://sport_gps".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.GPS_SPORT;
        } else if("mjk://motionMore".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.MY_DEVICE;
        } else if("mjk://mp_sport_history".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.SPORT_HISTORY;
        } else if("mjk://mp_sleep".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.SLEEP_MAIN;
        } else if("mjk://mp_sleep_history".equals(jumpTo)
                || "mjk://sleepHistory".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.SLEEP_HISTORY;
        } else if("mjk://mp_bg".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.BG_MAIN;
        } else if("mjk://mp_bg_history".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.BG_HISTORY;
        } else if("mjk://mp_bp".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.BP_MAIN;
        } else if("mjk://mp_bp_history".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.BP_HISTORY;
        } else if("mjk://mp_weight".equals(jumpTo)
                || "mjk://mp_fat".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.WEIGHT_MAIN;
        } else if("mjk://mp_weight_history".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.WEIGHT_HISTORY;
        } else if("mjk://mp_temperature".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.TEMPERATURE_MAIN;
        } else if("mjk://mp_temperature_history".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.TEMPERATURE_HISTORY;
        } else if("mjk://mp_heart".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.HEART_MAIN;
        } else if("mjk://mp_rate_history".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.HEART_HISTORY;
        } else if("mjk://miaoDrugStoreHome".equals(jumpTo)) {
            //商城地址需先从服务器获取再跳转
            Activity activity = AppManager.getAppManager().getCurrentActicity();
            // The current activity serves both to look up the profile id for the request and as
            // the context for navigating once the response arrives. A fresh request is made on
            // every call.
            ReClient.call(thirdApi.getMiaoMallUrl(UserManager.getInstance(activity).getProfile_id()),
                    new ProgressSuscriber<UrlDataEntity>() {
                        @Override
                        protected void onErro(int code, String message) {
                            // Error handling is left to the subscriber's default behaviour, so no
                            // navigation happens on failure.
                            super.onErro(code, message);
                        }
                        @Override
                        public void onNext(UrlDataEntity d) {
                            // A null response is ignored; otherwise navigation goes to the
                            // returned mall URL.
                            if (d != null){
                                ModuleJumpUtil_New.toJump(activity, d.getMallUrl());
                            }
                        }
                    });
        } else if("mjk://miaoDrugStoreOrder".equals(jumpTo)) {
            //商城订单地址需先从服务器获取再跳转
            Activity activity = AppManager.getAppManager().getCurrentActicity();
            // Same request as the mall home route, but navigation uses the order URL from the
            // response.
            ReClient.call(thirdApi.getMiaoMallUrl(UserManager.getInstance(activity).getProfile_id()),
                    new ProgressSuscriber<UrlDataEntity>() {
                        @Override
                        protected void onErro(int code, String message) {
                            super.onErro(code, message);
                        }
                        @Override
                        public void onNext(UrlDataEntity d) {
                            if (d != null){
                                ModuleJumpUtil_New.toJump(activity, d.getOrderUrl());
                            }
                        }
                    });
        } else if("mjk://mydevice".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.MY_DEVICE;
        } else if("mjk://deviceList".equals(jumpTo)) {
            type = Standardization.URL_LINK_TYPE.DEVICE_LIST;
        }

        // Only the mapped routes reach the SDK jump, with the Application as context.
        if(type != null) {
            Standardization.getInstance().jumpAction(application, type);
            return true;
        }

        return false;
    }

    /**
     * Jumps directly with a link type the caller already has, bypassing the route mapping; it
     * still depends on init having stored the Application.
     */
    public void jumpTo(Standardization.URL_LINK_TYPE type) {
        Standardization.getInstance().jumpAction(application, type);
    }

    /**
     * Results arrive through the weight LiveData, not as a return value. postValue allows the
     * listener to run on any thread.
     */
    public void getWeight(Context context) {
        MiaoCurrentDataListener miaoCurrentDataListener = new MiaoCurrentDataListener() {
            @Override
            public <T extends DataBean> void onDataResponse(T t) {
                if(t instanceof SlimmingBean) {
                    weight.postValue(((SlimmingBean) t).getWeight());
                }
            }

            @Override
            public void onError(int i, String s) {
                weight.postValue(0.0);
            }
        };
        // A null context selects the SDK overload without a context; both overloads report to the
        // same listener.
        if(context != null) {
            Standardization.getInstance().getCurrentData(context, DataTypeEnum.DATA_SLIMMING, miaoCurrentDataListener);
        } else {
            Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_SLIMMING, miaoCurrentDataListener);
        }
    }

    /**
     * The context is taken when this method is called, not when the Observable is subscribed. Each
     * subscription issues a new SDK request. It emits at most one SportCurrentBean and then
     * completes; a null response completes with no item. The SDK must hand back a SportCurrentBean
     * here, because any other DataBean fails the cast inside the callback.
     */
    public Observable getSportData() {
        Context context = AppManager.getAppManager().currentActivity();
        return Observable.create(emitter -> {
            MiaoCurrentDataListener miaoCurrentDataListener = new MiaoCurrentDataListener() {
                @Override
                public <T extends DataBean> void onDataResponse(T t) {
                    if(t != null) {
                        emitter.onNext((SportCurrentBean) t);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(int i, String s) {
                    // SDK errors become an Exception whose message joins code and text; for
                    // example, code 1001 with "timeout" gives "1001:timeout". tryOnError drops the
                    // error instead of throwing when the subscriber has already gone.
                    emitter.tryOnError(new Exception(i + ":" + s));
                }
            };
            if(context != null) {
                Standardization.getInstance().getCurrentData(context, DataTypeEnum.DATA_SPORT, miaoCurrentDataListener);
            } else {
                Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_SPORT, miaoCurrentDataListener);
            }
        });
    }

    /**
     * Same single-result pattern as getSportData, for blood pressure; the result is cast to
     * BloodPressureBean.
     */
    public Observable getBpData() {
        Context context = AppManager.getAppManager().currentActivity();
        return Observable.create(emitter -> {
            MiaoCurrentDataListener miaoCurrentDataListener = new MiaoCurrentDataListener() {
                @Override
                public <T extends DataBean> void onDataResponse(T t) {
                    if(t != null) {
                        emitter.onNext((BloodPressureBean) t);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(int i, String s) {
                    emitter.tryOnError(new Exception(i + ":" + s));
                }
            };
            if(context != null) {
                Standardization.getInstance().getCurrentData(context, DataTypeEnum.DATA_BLOOD_PRESSURE, miaoCurrentDataListener);
            } else {
                Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_BLOOD_PRESSURE, miaoCurrentDataListener);
            }
        });
    }

    /**
     * Same single-result pattern for blood glucose; the SDK result must be a BloodGlucoseBean.
     */
    public Observable getBgData() {
        Context context = AppManager.getAppManager().currentActivity();
        return Observable.create(emitter -> {
            MiaoCurrentDataListener miaoCurrentDataListener = new MiaoCurrentDataListener() {
                @Override
                public <T extends DataBean> void onDataResponse(T t) {
                    if(t != null) {
                        emitter.onNext((BloodGlucoseBean) t);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(int i, String s) {
                    emitter.tryOnError(new Exception(i + ":" + s));
                }
            };
            if(context != null) {
                Standardization.getInstance().getCurrentData(context, DataTypeEnum.DATA_BLOOD_GLUCOSE, miaoCurrentDataListener);
            } else {
                Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_BLOOD_GLUCOSE, miaoCurrentDataListener);
            }
        });
    }

    /**
     * Same single-result pattern for the slimming data that getWeight also reads. Unlike
     * getWeight, errors reach the subscriber rather than becoming 0.0.
     */
    public Observable getSlimmingData() {
        Context context = AppManager.getAppManager().currentActivity();
        return Observable.create(emitter -> {
            MiaoCurrentDataListener miaoCurrentDataListener = new MiaoCurrentDataListener() {
                @Override
                public <T extends DataBean> void onDataResponse(T t) {
                    if(t != null) {
                        emitter.onNext((SlimmingBean) t);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(int i, String s) {
                    emitter.tryOnError(new Exception(i + ":" + s));
                }
            };
            if(context != null) {
                Standardization.getInstance().getCurrentData(context, DataTypeEnum.DATA_SLIMMING, miaoCurrentDataListener);
            } else {
                Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_SLIMMING, miaoCurrentDataListener);
            }
        });
    }

    /**
     * Same single-result pattern for sleep; the response is cast to SleepBean before emission.
     */
    public Observable getSleepData() {
        Context context = AppManager.getAppManager().currentActivity();
        return Observable.create(emitter -> {
            MiaoCurrentDataListener miaoCurrentDataListener = new MiaoCurrentDataListener() {
                @Override
                public <T extends DataBean> void onDataResponse(T t) {
                    if(t != null) {
                        emitter.onNext((SleepBean) t);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(int i, String s) {
                    emitter.tryOnError(new Exception(i + ":" + s));
                }
            };
            if(context != null) {
                Standardization.getInstance().getCurrentData(context, DataTypeEnum.DATA_SLEEP, miaoCurrentDataListener);
            } else {
                Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_SLEEP, miaoCurrentDataListener);
            }
        });
    }

    /**
     * Reads the profile id through the Application stored by init; updateUserInfo treats a value
     * of 0 as no user.
     */
    public long getUserId() {
        return UserManager.getInstance(application).getProfile_id();
    }
}
