/*
 * Serves as the one entry point a host app uses for health data: it initializes the underlying
 * SDK, caches a table of page links, uploads and queries readings, and opens pages. init records
 * credentials, opens the link preferences and starts SDK initialization. On success it fetches the
 * link list and writes each name/link pair into those preferences, and only a non-empty list marks
 * the instance initialized. getUrlLink and jumpAction later read that cached table, so pages
 * opened before it is filled get empty links. The initIng and iSinit flags make init return early
 * while a run is in progress or after a successful one.
 */
package com.brisavan.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.garrotro.brisavan.sport.bean.BloodGlucoseInputInfo;
import cn.garrotro.brisavan.sport.bean.BloodPressInputInfo;
import cn.garrotro.brisavan.sport.bean.HeartInputInfo;
import cn.garrotro.brisavan.sport.bean.SleepInputInfo;
import cn.garrotro.brisavan.sport.bean.SportInputInfo;
import cn.garrotro.brisavan.sport.bean.TemperatureInputInfo;
import cn.garrotro.brisavan.sport.bean.UrlLinkBean;
import cn.garrotro.brisavan.sport.bean.WeightInputInfo;
import cn.garrotro.brisavan.sport.imageload.ImageLoader;
import cn.garrotro.brisavan.sport.imageload.picasso.PicassoLoader;
import cn.garrotro.brisavan.sport.net.MiaoCurrentDataListener;
import cn.garrotro.brisavan.sport.net.MiaoHomeAllDataListener;
import cn.garrotro.brisavan.sport.net.MiaoSportImpl;
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener;
import cn.garrotro.brisavan.sport.net.MiaoSportWayListener;
import cn.garrotro.brisavan.sport.net.MiaoUrlLinksListener;
import cn.garrotro.brisavan.sport.ui.SportWay;
import cn.jalvovio.core.lib.MiaoCoreApplication;
import cn.jalvovio.core.lib.commons.Constants;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoInitListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiDataListener;
import cn.jalvovio.lib.model.BloodGlucoseBean;
import cn.jalvovio.lib.model.BloodPressureBean;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.SleepBean;
import cn.jalvovio.lib.model.SlimmingBean;

import com.brisavan.util.listener.MiaoJumpListener;
import com.brisavan.util.utils.StandardizationLog;

import java.util.ArrayList;

/**
 * 手环接入统一入口
 */

public class Standardization {
    /**
     * 苗播appid
     */
    private String mOpenAppId;
    /**
     * 苗播appsecret
     */
    private String mOpenAppSecret;
    /**
     * 是否已经初始化
     */
    private boolean iSinit = false;
    /**
     * 正在初始化
     */
    private boolean initIng = false;

    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * Opened lazily by initSp and reused afterwards. Keys are the link names returned by the
     * server, values are the links, and getUrlLink reads it with an empty-string default.
     */
    private SharedPreferences urlSp;
    /**
     * shareprefence名字
     */
    private final String URL_SP_NAME = "url_links";

    /**
     * 苗播统一日志开关
     */
    private boolean debug;

    public static final String LOG_TAG = "Standardization";

    public static final String MJK = "mjk://";

    /**
     * Public and static, so setThemeColor changes it for every reader in the process.
     */
    public static int THEME_COLOR = -6783514;// 主题色

    /**
     * Read by jumpAction when it opens the web page activity, so a value set through
     * setProgressColor applies to pages opened after the change.
     */
    public static int PROGRESS_COLOR = -6783514;// 主题色

    public static int VERSION = 2;// 调用版本

    /**
     * 初始化监听
     */
    private MiaoStandardizationInitListener miaoStandardizationInitListener;

    /**
     * getUrlLink turns every constant except GPS_SPORT and GPS_SPORT_INPUT into a link. jumpAction
     * handles those two directly, and getUrlLink would return the home link for them through its
     * default branch.
     */
    public enum URL_LINK_TYPE {
        HOME_MAIN, // 苗播+首页
        SPORT_MAIN, //运动首页
        SPORT_HISTORY, //运动历史
        SLEEP_MAIN, //睡眠首页
        SLEEP_HISTORY, //睡眠历史
        HEART_MAIN, // 心率首页
        HEART_HISTORY, // 心率历史
        BP_MAIN, // 血压首页
        BP_HISTORY, // 血压历史
        BG_MAIN, // 血糖首页
        BG_HISTORY, // 血糖历史
        WEIGHT_MAIN, //体重首页
        WEIGHT_HISTORY, //体重历史
        TEMPERATURE_MAIN, //体温首页
        TEMPERATURE_HISTORY, //体温历史
        MIAO_YAO_MAIN, // 就诊首页
        MIAO_YAO_ORDER, //我的就诊单
        MY_DEVICE, // 我的设备
        DEVICE_LIST, //设备列表
        MANUAL_SPORT, //手动记录
        STEPS, //今日运动详情
        SPORT_TIMES, //运动次数详情
        CALORIES, //卡路里详情
        DISTANCE, // 运动里程详情
        SLEEP, // 睡眠概况详情
        HEARTRATE, // 心率详情
        WEIGHT, //体重详情
        BMI, //BMI详情
        FAT_RATIO, //脂肪详情
        MUSCLE, //肌肉详情
        MOISTURE, //水分详情
        BONE_MASS, //骨量详情
        METABOLISM, //基础代谢详情
        BLOOD_PRESS, //血压详情
        GPS_SPORT,//GPS路径运动
        GPS_SPORT_INPUT,//GPS路径运动开始
        DEVICE_LIST_SPORT, // 运动设备页
        DEVICE_LIST_SLEEP, // 睡眠设备页
        DEVICE_LIST_BLOODPRESS, // 血压设备页
        DEVICE_LIST_BLOODOGLUCOSE, // 血糖设备页
        DEVICE_LIST_TEMPERATURE, // 体温设备页
        DEVICE_LIST_WEIGHT, // 体重设备页
        DEVICE_LIST_HEART, // 心率设备页
    }

    /**
     * 初始化苗播， 获取各个功能链接
     * 需要Application,appid,appsecret,初始化监听,
     * <p/>
     * 任意地方调用
     */
    public void init(Application mContext, String appId, String secret, MiaoStandardizationInitListener
            miaoStandardizationInitListener) {

        // The context and any non-empty credentials are stored before the guard checks, so a
        // repeated call still replaces them even when it returns early. Empty or null credentials
        // keep the values from an earlier call.
        this.mContext = mContext;

        if (!TextUtils.isEmpty(appId)) {
            this.mOpenAppId = appId;
        }
        if (!TextUtils.isEmpty(secret)) {
            this.mOpenAppSecret = secret;
        }

        // Both guards return before the new listener is stored, so the listener passed to a
        // rejected call never receives a result.
        if (initIng) {
            StandardizationLog.i("正在进行初始化，请不要重复调用=====");
            return;
        }

        if (iSinit) {
            StandardizationLog.i("初始化已完成，不须重复调用=====");
            return;
        }

        this.miaoStandardizationInitListener = miaoStandardizationInitListener;

        ImageLoader.init(mContext, 40, new PicassoLoader());

        StandardizationLog.i("开始初始化=====");
        // Set before the SDK call so that a second init made while callbacks are pending is
        // rejected. It is cleared by the SDK error callback and by both link callbacks in
        // initUrlLinks.
        initIng = true;

        // Must run before initBrisaVanSdk, because the link callback writes into urlSp.
        initSp(mContext);
        initBrisaVanSdk(mContext);
    }

    /**
     * 苗播接口统一请求
     * 各个模块数据上传
     * 数据类型为各个模块数据类type,为各个模块 model 类
     */
    public void uploadData(Context context, Object data, MiaoSportSaveListener msl) {
        // Picks the upload call by the runtime type of data, testing the types in order. A null or
        // unrecognised object reports code -1 to the listener without sending any request.
        if (data != null) {
            if (data instanceof SportInputInfo) {
                SportInputInfo sii = (SportInputInfo) data;
                MiaoSportImpl.getInstance().uploadSportData(context, sii, msl);
            } else if (data instanceof BloodPressInputInfo) {
                BloodPressInputInfo bpii = (BloodPressInputInfo) data;
                MiaoSportImpl.getInstance().uploadBloodPressData(context, bpii, msl);
            } else if (data instanceof SleepInputInfo) {
                SleepInputInfo sleepInputInfo = (SleepInputInfo) data;
                MiaoSportImpl.getInstance().uploadSleepData(context, sleepInputInfo, msl);
            } else if (data instanceof BloodGlucoseInputInfo) {
                BloodGlucoseInputInfo bloodGlucoseInputInfo = (BloodGlucoseInputInfo) data;
                MiaoSportImpl.getInstance().uploadBloodGlucoseData(context, bloodGlucoseInputInfo, msl);
            } else if (data instanceof WeightInputInfo) {
                WeightInputInfo weightInputInfo = (WeightInputInfo) data;
                MiaoSportImpl.getInstance().uploadWeightData(context, weightInputInfo, msl);
            } else if (data instanceof HeartInputInfo) {
                HeartInputInfo heartInputInfo = (HeartInputInfo) data;
                MiaoSportImpl.getInstance().uploadHeartData(context, heartInputInfo, msl);
            } else if (data instanceof TemperatureInputInfo) {
                TemperatureInputInfo temperatureInputInfo = (TemperatureInputInfo) data;
                MiaoSportImpl.getInstance().uploadTemperatureData(context, temperatureInputInfo, msl);
            } else {
                msl.onError(-1, "对象参数有误");
            }
        } else {
            msl.onError(-1, "对象参数有误");
        }
    }

    /**
     * 获取各种首页信息
     */
    public void getAllData(Context context, MiaoHomeAllDataListener mohadl) {
        // Forwards directly to the sport implementation; no init check is made here or in
        // getSportWay.
        MiaoSportImpl.getInstance().getAllData(context, mohadl);
    }

    /**
     * 获取运动选择列表
     */
    public void getSportWay(Context context, MiaoSportWayListener mswl) {
        MiaoSportImpl.getInstance().getSportWay(context, mswl);
    }

    /**
     * 初始化过程中
     */
    private void initBrisaVanSdk(Application mContext) {

        // Initialization is chained: only SDK success triggers the link fetch, and the final
        // result reaches the caller's listener from initUrlLinks, not from here.
        MiaoApplication.init(mContext, mOpenAppId, mOpenAppSecret, new MiaoInitListener() {
            @Override
            public void onSuccess() {
                // 初始化苗播成功以后
                initUrlLinks();
            }

            @Override
            public void onError(int code, String msg) {
                // Clearing the flag lets a later init call retry, while iSinit stays false.
                initIng = false;
                if (miaoStandardizationInitListener != null) {
                    miaoStandardizationInitListener.onError(code, msg);
                }
            }
        });
        // Runs right after the init request is issued, without waiting for its callback.
        MiaoApplication.getMiaoHealthManager().initStepManager(mContext);
    }

    private MiaoJumpListener miaoJumpListener;

    public void setMiaoJumpListener(MiaoJumpListener miaoJumpListener) {
        this.miaoJumpListener = miaoJumpListener;
    }

    /**
     * Opens the preferences only on the first call; later calls with another context keep the
     * first handle. The first call needs a non-null context.
     */
    private void initSp(Context mContext) {
        if (urlSp == null) {
            urlSp = mContext.getSharedPreferences(URL_SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 跳转页面
     */
    public void jumpAction(Context mContext, URL_LINK_TYPE url_link_type) {
        // The two GPS types open the native SportWay screen instead of the web page, and the input
        // variant adds an input extra set to true. NEW_TASK is set on every intent because the
        // context may be an Application, and Android requires that flag to start an activity from
        // outside an activity.
        if (url_link_type == URL_LINK_TYPE.GPS_SPORT_INPUT) {
            Intent intent = new Intent(mContext, SportWay.class);
            intent.putExtra("input", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (url_link_type == URL_LINK_TYPE.GPS_SPORT) {
            Intent intent = new Intent(mContext, SportWay.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, BrisaVanStandardizationActivity.class);
            // 进入activity的任务栈，根据当前任务栈来定
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The link comes from the cached table, so this extra is an empty string until
            // initialization has stored it.
            intent.putExtra("url", getUrlLink(url_link_type));
            intent.putExtra("opensecret", Constants.getOpenSecret());
            intent.putExtra("progress_color", PROGRESS_COLOR);
            mContext.startActivity(intent);
        }
    }

    /**
     * 获取各个功能链接
     */
    private void initUrlLinks() {

        // Uses the mContext stored by init.
        MiaoSportImpl.getInstance().getUrlLinks(mContext, new MiaoUrlLinksListener() {
            @Override
            public void onDataResponse(ArrayList<UrlLinkBean> list) {
                // Cleared before the list is inspected, so whatever the response holds, a later
                // init is not blocked by this flag.
                initIng = false;

                // A null or empty list leaves iSinit false, yet the listener below still gets
                // onSuccess, so isInit is the way to tell whether links were cached. In that case
                // a later init runs again.
                if (list != null && list.size() > 0) {
                    StandardizationLog.i("initUrlLinks onSuccess ===== ");
                    iSinit = true;
                    for (UrlLinkBean linkBean : list) {
                        // Each pair is written with commit, which saves synchronously, so the
                        // links are in the preferences before onSuccess is called.
                        urlSp.edit().putString(linkBean.getName(), linkBean.getLink()).commit();
                    }
                }

                if (miaoStandardizationInitListener != null) {
                    miaoStandardizationInitListener.onSuccess();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                StandardizationLog.e("initUrlLinks onError ===== " + errMsg);
                initIng = false;
                // 需提示
                if (miaoStandardizationInitListener != null) {
                    miaoStandardizationInitListener.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * When the core library has no context yet, this one becomes both its context and mContext.
     * The cast requires an Application, so passing another kind of context at that point throws
     * ClassCastException. Once a core context exists, the argument is ignored.
     */
    public void getCurrentData(Context context, DataTypeEnum urlLinkType, MiaoCurrentDataListener miaoCurrentDataListener) {
        if (MiaoCoreApplication.getMiaoContext() == null) {
            MiaoCoreApplication.setMiaoContext(context);
            mContext = (Application) context;
        }
        getCurrentData(urlLinkType, miaoCurrentDataListener);
    }

    public void getCurrentData(DataTypeEnum urlLinkType, final MiaoCurrentDataListener miaoCurrentDataListener) {
        // A null listener turns the call into a no-op, since there is nowhere to deliver a result.
        if (miaoCurrentDataListener == null) {
            return;
        }
        switch (urlLinkType) {
            case DATA_SPORT:
                //运动
                MiaoSportImpl.getInstance().getCurrentSport(mContext, miaoCurrentDataListener);
                break;
            default:

                // Passes empty ids and zero start and end times, as the one-argument
                // fetchApiDeviceData does.
                MiaoApplication.getMiaoHealthManager().fetchApiDeviceData("", "", 0, 0, urlLinkType, new MiaoQueryApiDataListener() {

                    @Override
                    public <T extends DataBean> void onApiDataResponse(DataTypeEnum dataTypeEnum, ArrayList<T> list) {
                        // Only the first element is delivered, cast to the bean for its type, and
                        // a null or empty list delivers null. For any type other than sleep, blood
                        // pressure, blood glucose and slimming, a successful response calls
                        // nothing on the listener.
                        if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
                            if (list != null && list.size() > 0) {
                                SleepBean sleepBean = (SleepBean) list.get(0);
                                miaoCurrentDataListener.onDataResponse(sleepBean);
                            }else {
                                miaoCurrentDataListener.onDataResponse(null);
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
                            if (list != null && list.size() > 0) {
                                BloodPressureBean bean = (BloodPressureBean) list.get(0);
                                miaoCurrentDataListener.onDataResponse(bean);
                            }else {
                                miaoCurrentDataListener.onDataResponse(null);
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
                            if (list != null && list.size() > 0) {
                                BloodGlucoseBean bloodGlucoseBean = (BloodGlucoseBean) list.get(0);
                                miaoCurrentDataListener.onDataResponse(bloodGlucoseBean);
                            }else {
                                miaoCurrentDataListener.onDataResponse(null);
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
                            //瘦身单独处理
                            if (list != null && list.size() > 0) {
                                miaoCurrentDataListener.onDataResponse((SlimmingBean) list.get(0));
                            }else {
                                miaoCurrentDataListener.onDataResponse(null);
                            }
                        }
                    }


                    @Override
                    public void onError(int code, String msg) {
                        miaoCurrentDataListener.onError(code, msg);
                    }
                });
        }
    }

    /**
     * 获取链接地址
     */
    public String getUrlLink(URL_LINK_TYPE url_link_type) {
        // Opens the preferences even if init was never called, which needs mContext to have been
        // set by init, getCurrentData or the two-argument getUrlLink.
        initSp(mContext);
        String url;
        // A fresh buffer is made per call, and only the device-list branches use it.
        StringBuffer devicelistUrlLinkBuffer = new StringBuffer();
        switch (url_link_type) {
            case HOME_MAIN:
                url = urlSp.getString("index", "");
                break;
            case SPORT_MAIN:
                url = urlSp.getString("sport_index", "");
                break;

            case SPORT_HISTORY:
                url = urlSp.getString("sport_history", "");
                break;

            case SLEEP_MAIN:
                url = urlSp.getString("sleep_index", "");
                break;

            case SLEEP_HISTORY:
                url = urlSp.getString("sleep_history", "");
                break;

            case HEART_MAIN:
                url = urlSp.getString("heartrate_index", "");
                break;

            case HEART_HISTORY:
                url = urlSp.getString("heartrate_history", "");
                break;
            case BP_MAIN:
                url = urlSp.getString("bp_index", "");
                break;

            case BP_HISTORY:
                url = urlSp.getString("bp_history", "");
                break;

            case BG_MAIN:
                url = urlSp.getString("bg_index", "");
                break;

            case BG_HISTORY:
                url = urlSp.getString("bg_history", "");
                break;
            case WEIGHT_MAIN:
                url = urlSp.getString("weight_index", "");
                break;
            case WEIGHT_HISTORY:
                url = urlSp.getString("weight_history", "");
                break;

            case TEMPERATURE_MAIN:
                url = urlSp.getString("temperature_index", "");
                break;
            case TEMPERATURE_HISTORY:
                url = urlSp.getString("temperature_history", "");
                break;
            case MY_DEVICE:
                url = urlSp.getString("my_device", "");
                break;
            case DEVICE_LIST:
                url = urlSp.getString("device_list", "");
                break;
            case MANUAL_SPORT:
                url = urlSp.getString("manual_sport", "");
                break;

            case MIAO_YAO_MAIN:
                url = urlSp.getString("miaoyao_index", "");
                break;

            case MIAO_YAO_ORDER:
                url = urlSp.getString("miaoyao_order", "");
                break;

            case STEPS:
                url = urlSp.getString("steps", "");
                break;

            case SPORT_TIMES:
                url = urlSp.getString("sport_times", "");
                break;

            case CALORIES:
                url = urlSp.getString("calories", "");
                break;

            case DISTANCE:
                url = urlSp.getString("distance", "");
                break;

            case SLEEP:
                url = urlSp.getString("sleep", "");
                break;

            case HEARTRATE:
                url = urlSp.getString("heartrate", "");
                break;
            case WEIGHT:
                url = urlSp.getString("weight", "");
                break;
            case BMI:
                url = urlSp.getString("bmi", "");
                break;
            case FAT_RATIO:
                url = urlSp.getString("fat_ratio", "");
                break;
            case MUSCLE:
                url = urlSp.getString("muscle", "");
                break;
            case MOISTURE:
                url = urlSp.getString("moisture", "");
                break;
            case BONE_MASS:
                url = urlSp.getString("bone_mass", "");
                break;
            case METABOLISM:
                url = urlSp.getString("metabolism", "");
                break;
            case BLOOD_PRESS:
                url = urlSp.getString("blood_press", "");
                break;
            case DEVICE_LIST_SPORT:
                // The device-list variants reuse the device_list link with a type query appended.
                // With a stored link L, DEVICE_LIST_SLEEP gives L + "?type=2"; with nothing
                // stored, the result is just "?type=2".
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=1").toString();
                break;
            case DEVICE_LIST_SLEEP:
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=2").toString();
                break;
            case DEVICE_LIST_BLOODPRESS:
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=3").toString();
                break;
            case DEVICE_LIST_BLOODOGLUCOSE:
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=4").toString();
                break;
            case DEVICE_LIST_TEMPERATURE:
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=5").toString();
                break;
            case DEVICE_LIST_WEIGHT:
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=7").toString();
                break;
            case DEVICE_LIST_HEART:
                url = devicelistUrlLinkBuffer.append(urlSp.getString("device_list", "")).append("?type=8").toString();
                break;
            // GPS_SPORT and GPS_SPORT_INPUT, which have no case of their own, fall back here to
            // the home link.
            default:
                url = urlSp.getString("index", "");
        }

        StandardizationLog.i("jumpAction ===== url : " + url);

        return url;
    }

    /**
     * 获取链接地址
     */
    public String getUrlLink(Context mContext, URL_LINK_TYPE url_link_type) {
        // Replaces the stored context before delegating; since initSp opens the preferences only
        // once, a new context does not reopen them.
        this.mContext = mContext;
        return getUrlLink(url_link_type);
    }

    /**
     * 查询缓存数据
     *
     * @param dataTypeEnum
     * @param resultListener
     */
    public void fetchApiDeviceData(DataTypeEnum dataTypeEnum, MiaoQueryApiDataListener resultListener) {
        // Passes empty ids and zero start and end times with the chosen type.
        MiaoApplication.getMiaoHealthManager().fetchApiDeviceData("", "", 0, 0, dataTypeEnum, resultListener);
    }

    /**
     * 查询缓存数据
     *
     * @param startTime
     * @param endTime
     * @param resultListener
     */
    public void fetchApiDeviceData(long startTime, long endTime, DataTypeEnum dataTypeEnum, MiaoQueryApiDataListener resultListener) {
        // Same request, but with the caller's time range.
        MiaoApplication.getMiaoHealthManager().fetchApiDeviceData("", "", startTime, endTime, dataTypeEnum, resultListener);
    }

    /**
     * Returns the value stored by setDebug, which starts false.
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 统一日志
     *
     * @param debug
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setThemeColor(int color) {
        THEME_COLOR = color;
    }

    public void setProgressColor(int color) {
        PROGRESS_COLOR = color;
    }

    private static Standardization instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static Standardization getInstance() {
        if (instance == null) {
            synchronized (Standardization.class) {
                if (instance == null) {
                    instance = new Standardization();
                }
            }
        }
        return instance;
    }

    private Standardization() {

    }

    /**
     * True only after a link fetch returned at least one link; a failed or empty initialization
     * leaves it false.
     */
    public boolean isInit() {
        return iSinit;
    }

    /**
     * Returns whatever setMiaoJumpListener stored, or null if it was never set.
     */
    public MiaoJumpListener getMiaoJumpListener() {
        return miaoJumpListener;
    }
}
