/*
 * Connects an external training and task SDK (TaskClientManager) to the host app: init builds one
 * shared instance, initialises the SDK with device and cookie data, and registers this object as
 * the SDK's client listener. Navigation calls are forwarded either to TaskClientManager or to
 * ModuleJumpUtil_New route strings. When the SDK asks for health data, getMiaoCloudData is called
 * with a category key and the reply is wrapped in the shared resultJson envelope. Completion
 * signals from the SDK are posted on LiveEventBus under keys generated in the constructor.
 * Home-page data is parsed with Gson on a computation thread and delivered on the main thread.
 */
package cn.garrotro.miao.sdkmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import cn.garrotro.data.entity.MiaoCloudHomeDataBean;
import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.data.entity.homepage.HomeTaskViewCouple;
import cn.garrotro.data.entity.homepage.TaskPlanBean;
import cn.garrotro.data.entity.brisavan.RewardPlanInfo;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ApiException;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.PayApi;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.utils.CommonDeviceUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rensavio.interfaces.CommonFinishCallback;
import com.rensavio.interfaces.CommonMoudleDataCallback;
import com.zaldara.poseestimation.manager.ActionClientManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.gallevio.TaskShowActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privaro.Urls;
import com.privaro.interfaces.ClientInterface;
import com.privaro.interfaces.DataCallback;
import com.privaro.manager.TaskClientManager;
import com.xuexiang.xui.widget.dialog.miaodialog.healthcashback.CashBackDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.autosize.utils.LogUtils;

public class MiaoCloudManager implements ClientInterface {
    /**
     * These keys are static but only assigned in the constructor, so they stay null until init has
     * run; subscribers must read them after init, and each one is a separate value from
     * StringUtil.getEventKey.
     */
    public static String EVENT_RECEIVE_MIAO_CLOUD_HOME_INFO; //接收首页数据
    public static String EVENT_GOT_SHENDUN_COUNT_INFO;
    public static String EVENT_LIST_ACTION_FINISH;
    public static String EVENT_ACTION_FINISH;

    /**
     * Set only by init; there is no lazy creation here.
     */
    private static MiaoCloudManager instance;
    /**
     * Passed to initSDK as the client type.
     */
    private int clientType = 1;
    private String appId = "YOUR_APP_ID";
    private MiaoApi miaoApi;
    private PayApi payApi;

    /**
     * Returns null until init has been called at least once.
     */
    public static MiaoCloudManager getInstance() {
        return instance;
    }

    /**
     * Only the first call constructs the instance. Every call registers the listener again, so
     * repeated calls re-register the same object.
     */
    public static void init(Application application) {
        if (instance == null)
            instance = new MiaoCloudManager(application);
        TaskClientManager.getInstance().setClientListener(instance);
    }

    /**
     * Shared reply envelope holding status 200 and msg "ok". Each get*Data callback overwrites its
     * "data" key and serialises the whole object, so a reply carries only the most recent payload.
     */
    private final JSONObject resultJson;
    private final Application application;

    /**
     * Order matters: the API clients are created first, then the SDK is initialised, and only
     * after that are the envelope and the event keys set up.
     */
    private MiaoCloudManager(Application application) {
        miaoApi = ApiFactory.getMiaoApi();
        payApi = ApiFactory.getPayApi();
        this.application = application;
        CommonCookieUtil cookieUtil = CommonCookieUtil.getCookieUtil();
        CommonDeviceUtil deviceUtil = new CommonDeviceUtil(application);
        // The string from getAppVersion must parse as an int. For example, "312" works, but
        // "3.1.2" throws NumberFormatException and stops construction.
        TaskClientManager.getInstance().initSDK(application, "YOUR_CLIENT_ID", clientType, cookieUtil.getGID(), Integer.parseInt(deviceUtil.getAppVersion()), cookieUtil.getPn(), appId);
        // SDK debug mode is on whenever AppConfig is not in its real mode.
        TaskClientManager.getInstance().setDebug(!AppConfig.getInstance().isReal());
        resultJson = new JSONObject();
        resultJson.put("status", 200);
        resultJson.put("msg", "ok");
        EVENT_RECEIVE_MIAO_CLOUD_HOME_INFO = StringUtil.getEventKey();
        EVENT_GOT_SHENDUN_COUNT_INFO = StringUtil.getEventKey();
        EVENT_LIST_ACTION_FINISH = StringUtil.getEventKey();
        EVENT_ACTION_FINISH = StringUtil.getEventKey();
    }


    /**
     * The SDK resolves the motion page from the name alone, unlike the four-argument overload.
     */
    public void jumpToTrain(Context context, String sportName) {
        TaskClientManager.getInstance().jumpMotionDetailWithName(context, sportName);
    }

    /**
     * Builds the page URL itself and opens TaskShowActivity directly with it as the "url" extra,
     * instead of letting the SDK navigate.
     */
    public void jumpToTrain(Context context, String sportName, String appId, String profileId) {
        // Parameters are appended with '&', so the URL returned for sportName must already contain
        // a query string.
        String url = Urls.getH5_motionDetail_url(sportName) + "&appId=" + appId + "&profileId=" + profileId;
        LogUtils.d("jumpToTrain s : " + url);
        Intent i = new Intent(context, TaskShowActivity.class);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    public void jumpToChallenge(Context context, String s) {
        TaskClientManager.getInstance().jumpSportDetail(context, s);
    }

    public void jumoToTaskList(Context context, String s) {
    }

    public void navRecPlanList(Context context) {
        TaskClientManager.getInstance().jumpToCecommendPlan(context);
    }

    /**
     * Appends "&version=" and the SDK's H5 version, so s must already have a query string. For
     * example, "page?id=3" with version "5" becomes "page?id=3&version=5".
     */
    public void todayJump(Context context, String s) {
        String h5_url = s;
        String h5Version = TaskClientManager.getInstance().getH5Version();
        h5_url += "&version=" + h5Version;
        TaskClientManager.getInstance().jumpToByUrl(context, h5_url);
    }

    /**
     * Forwards to the SDK with its fifth argument fixed to false, and passes motion_id through.
     */
    public void jumoToTaskDetail(Context context, String s, boolean isSpringPlan, boolean todayPlanIsFinish, String motion_id) {
        TaskClientManager.getInstance().jumpToTaskDetail(context, s, isSpringPlan, todayPlanIsFinish, false, motion_id);

    }

    /**
     * Reads the current user's profile id, token and head picture and hands them to setProfileId.
     * The id is turned into text by concatenating it with "".
     */
    public void jumpToTaskDetail(Context context, String s, boolean isSpringPlan, boolean todayPlanIsFinish, boolean isOldUser) {
        String token = UserManager.getInstance(context).getToken();
        String header_pic = UserManager.getInstance(context).getHeadpic();
        long profile_id = UserManager.getInstance(context).getProfile_id();
        TaskClientManager.getInstance().setProfileId("" + profile_id, token, header_pic);
    }

    /**
     * Single listener slot: a later call replaces the previous listener, and passing null clears
     * it.
     */
    public void setOnHealthTargetFinish(OnHealthTargetFinish listener){
        healthTargetFinish = listener;
    }
    /**
     * Invoked from finishHealthPunch and from the "M主页" branch of jumpMoudle.
     */
    OnHealthTargetFinish healthTargetFinish;

    /**
     * SDK callback; it logs and notifies the health-target listener only if one is set.
     */
    @Override
    public void finishHealthPunch() {
        CommonLog.e("demo_user","finishHealthPunch");
        if (healthTargetFinish != null){
            healthTargetFinish.onFinish();
        }
    }

    /**
     * Wraps the count from the SDK in Message.arg1 and posts it under
     * EVENT_GOT_SHENDUN_COUNT_INFO.
     */
    @Override
    public void finishAction(int arg1) {
        Message message = new Message();
        message.arg1 = arg1;
        LiveEventBus.get().with(EVENT_GOT_SHENDUN_COUNT_INFO, Message.class).post(message);
    }

    /**
     * For types 5 and 6 (set through setCurrentType), the callback is posted in message.obj under
     * EVENT_ACTION_FINISH, and this method does not call it. Every other type, including the
     * default 0, finishes right away.
     */
    @Override
    public void finishActionActivity(CommonFinishCallback callback) {
        if (currentType == 6 || currentType == 5) {
            //交给订阅方决定何时关闭
            Message message = new Message();
            message.obj = callback;
            LiveEventBus.get().with(EVENT_ACTION_FINISH, Message.class).post(message);
        } else {
            callback.finish();
        }
    }

    /**
     * Template for every get*Data method below: request one category key, and on onNext put the
     * result under "data" and deliver the serialised envelope. A null callback means the reply is
     * dropped. Only onNext is overridden, so errors go to ProgressSuscriber's own handling.
     */
    @Override
    public void getHeartRate(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("heart-rate"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Forwards every argument to the SDK unchanged and in the same order.
     */
    public void jumpToRecommStrain(Context context, String ttl1, String title, String planId, String module, String sport, String comment) {
        TaskClientManager.getInstance().jumpIntelligentTraining(context, ttl1, title, planId, module, sport, comment);
    }

    /**
     * Turns the SDK's JSON string into a SportCorrectVO on a computation thread and delivers it on
     * the main thread. An exception thrown by Gson inside create reaches progressSuscriber.onError
     * through RxJava.
     */
    public void getCorrectionList(ProgressSuscriber progressSuscriber) {
        TaskClientManager.getInstance().getCorrectionList(new DataCallback() {
            @Override
            public void setData(String s) {
                Observable<SportCorrectVO> observable = Observable.create(sportCorrectVOObservableEmitter -> {
                    Gson gson = new Gson();
                    SportCorrectVO sportCorrectVO = gson.fromJson(s, SportCorrectVO.class);
                    sportCorrectVOObservableEmitter.onNext(sportCorrectVO);
                    sportCorrectVOObservableEmitter.onComplete();
                });

                observable.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSuscriber);

            }
        });
    }

    /**
     * Starts two independent SDK requests whose results arrive in no fixed order. The home info
     * goes out as a bus event, while the task plan joined with box and star info goes to observer.
     */
    public void getHomeTaskList(Observer<HomeTaskViewCouple> observer) {
        // The parsed MiaoCloudHomeDataBean is posted on EVENT_RECEIVE_MIAO_CLOUD_HOME_INFO rather
        // than passed to observer, so home-info screens must subscribe to that key.
        TaskClientManager.getInstance().getMInfo(s -> {
            Observable<MiaoCloudHomeDataBean> observable = Observable.create(emitter -> {
                Gson gson = new Gson();
                emitter.onNext(gson.fromJson(s, MiaoCloudHomeDataBean.class));
                emitter.onComplete();
            });

            // Only an onNext consumer is given here, so a parse failure is not sent to any
            // callback in this code.
            observable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeDataBean -> LiveEventBus.get().with(EVENT_RECEIVE_MIAO_CLOUD_HOME_INFO).post(homeDataBean));
        });

        TaskClientManager.getInstance().getTaskList(s -> {
            Observable<TaskPlanBean> observable = Observable.create(emitter -> {
                Gson gson = new Gson();
                // The org.json constructor throws if s is not valid JSON, and create turns that
                // into onError. optString returns "" when "data" is absent, which then takes the
                // error branch below.
                String planData = new org.json.JSONObject(s).optString("data");
                // A missing or empty "data" fails the chain, so observer.onError receives
                // ApiException code 2000.
                if (!TextUtils.isEmpty(planData)) {
                    emitter.onNext(gson.fromJson(planData, TaskPlanBean.class));
                    emitter.onComplete();
                } else {
                    emitter.onError(new ApiException(2000, "示例App数据获取失败"));
                }
            });

            // 保存计划，供后面与星星信息组合
            TaskPlanBean[] taskPlan = {null};
            observable.flatMap(taskPlanBean -> {
                UserManager userManager = UserManager.getInstance(BaseApplication.getApplication());
                userManager.getToken();
                userManager.getProfile_id();
                taskPlan[0] = taskPlanBean;
                // Calls the box and stars endpoint with an empty parameter map.
                return miaoApi.homeBoxAndStars(new HashMap<>());
            }).map(result -> {
                // A null data payload becomes ApiException 2000. Thrown inside map, it reaches
                // observer.onError, just like the empty-plan case.
                HomeBoxStarInfoBean boxStarInfo = result.getData();
                if (boxStarInfo == null) {
                    throw new ApiException(2000, "示例App数据获取失败");
                }
                return new HomeTaskViewCouple(boxStarInfo, taskPlan[0]);
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        });
    }

    /**
     * Same envelope flow as getHeartRate, using the "assessment-complete" key.
     */
    @Override
    public void getAssessmentCompleteData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("assessment-complete"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Resolves by name through the SDK, the same as jumpToSportDetail.
     */
    public void jumpToCorrect(Context context, String s) {
        TaskClientManager.getInstance().jumpSportDetailWithName(context, s);
    }

    /**
     * Same envelope flow, using the "bg-upload" key.
     */
    @Override
    public void getBgData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("bg-upload"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "bp-upload" key.
     */
    @Override
    public void getBpData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("bp-upload"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "diet-upload" key. getDietDataOne uses "diet-upload-one".
     */
    @Override
    public void getDietDataAll(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("diet-upload"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    public void jumpToSportDetail(Context context, String s) {
        TaskClientManager.getInstance().jumpSportDetailWithName(context, s);
    }

    @Override
    public void getDietDataOne(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("diet-upload-one"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Uses "pressure-music-one". The three pressure methods below request the same key, so all
     * four receive the same kind of payload.
     */
    @Override
    public void getPressureBreathData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("pressure-music-one"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    @Override
    public void getPressureMusicData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("pressure-music-one"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    @Override
    public void getPressureMusicNatureData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("pressure-music-one"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Passes the joined and old-user flags straight through to the SDK.
     */
    public void jumpToPlanInfo(Context context, String s, boolean isJoined, boolean isOldUser) {
        TaskClientManager.getInstance().jumpToPlanInfo(context, s, isJoined, isOldUser);
    }

    @Override
    public void getPressureRelaxData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("pressure-music-one"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "sleep-upload" key.
     */
    @Override
    public void getSleepData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("sleep-upload"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "slimming-upload" key.
     */
    @Override
    public void getSlimmingData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("slimming-upload"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "sport" key.
     */
    @Override
    public void getSportData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("sport"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "temperature" key.
     */
    @Override
    public void getTemperatureData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("temperature"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * Same envelope flow, using the "user-archives" key.
     */
    @Override
    public void getUserArchivesData(CommonMoudleDataCallback commonMoudleDataCallback) {
        ReClient.call(miaoApi.getMiaoCloudData("user-archives"), new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                if (commonMoudleDataCallback != null) {
                    resultJson.put("data", object);
                    commonMoudleDataCallback.setData(resultJson.toJSONString());
                }
            }
        });
    }

    /**
     * 获取计划状态
     */
    @Override
    public void getPlanStatus(String s, final DataCallback dataCallback) {
        // s is expected to be a JSON object whose "planId" string selects the reward plan to
        // query.
        JSONObject jsonObject = JSON.parseObject(s);
        String planId = jsonObject.getString("planId");
        ReClient.call(payApi.getRewardPlanInfo(planId), new ProgressSuscriber<RewardPlanInfo>() {
            @Override
            protected void onErro(int fault, String msg) {
                super.onErro(fault, msg);
            }

            @Override
            public void onNext(RewardPlanInfo rewardPlanInfo) {
                super.onNext(rewardPlanInfo);
                // Replies with the plan's crash_return_task_flag, turned into text by
                // concatenating it with "".
                dataCallback.setData(rewardPlanInfo.getCrash_return_task_flag() + "");
            }
        });

    }

    @Override
    public void comSignal(long currentDay) {
    }

    /**
     * Starts the SDK action page with a fixed video path, id "0", name "深蹲" and 0, forwarding i as
     * the last argument.
     */
    public void jumptoBodyAction(Context context, int i) {
        TaskClientManager.getInstance().jumpToAction(context, "https://file.example/sport/action/深蹲/深蹲.mp4", "0", "深蹲", 0, i);
    }

    /**
     * Both action calls forward to ActionClientManager without extra state here.
     */
    public void actionSwithToBack() {
        ActionClientManager.getInstance().actionSwithToBack();
    }

    public void actionSwithToShow() {
        ActionClientManager.getInstance().actionSwithToShow();
    }

    /**
     * Read only by finishActionActivity. Until setCurrentType sets 5 or 6, finish callbacks run
     * immediately.
     */
    private int currentType = 0;

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Posts sport_id under the literal key "goHealthManager", not a generated key, so subscribers
     * must use that same string. The Message comes from Message.obtain.
     */
    @Override
    public void gohealthManagement(String sport_id) {
        Message message = Message.obtain();
        message.obj = sport_id;
        LiveEventBus.get().with("goHealthManager", Message.class).post(message);
    }

    public void jumpPlanIntro(Context context, String s) {
        TaskClientManager.getInstance().jumpToPlanJoin(context, s);
    }

    @Override
    public void showRobot(Activity activity) {
        ModuleJumpUtil_New.toJump(activity, "mjk://changeMyPlan");
    }

    @Override
    public void jumpMoudle(Activity activity, String s) {
        switch (s) {
            case "mjk://diet":
                ModuleJumpUtil_New.toJump(activity, "mjk://diet");
                break;
            case "mjk://sleep":
                ModuleJumpUtil_New.toJump(activity, "mjk://sleep");
                break;
            case "mjk://bloodPressure":
                ModuleJumpUtil_New.toJump(activity, "mjk://bloodPressure");
                break;
            case "mjk://news":
                ModuleJumpUtil_New.toJump(activity, "mjk://news");
                break;
            case "mjk://mall":
                ModuleJumpUtil_New.toJump(activity, "mjk://mall");
                break;
            case "mjk://document":
                ModuleJumpUtil_New.toJump(activity, "mjk://document");
                break;
            case "mjk://metalStress_springHome":
                ModuleJumpUtil_New.toJump(activity, "mjk://metalStress_springHome");
                break;
            case "mjk://metalStress_breathHome":
                ModuleJumpUtil_New.toJump(activity, "mjk://metalStress_breathHome");
                break;
            case "mjk://metalStress_natureSounds":
                ModuleJumpUtil_New.toJump(activity, "mjk://metalStress_natureSounds");
                break;
            case "mjk://evaluate":
                ModuleJumpUtil_New.toJump(activity, "mjk://evaluate");
                break;
            case "mjk://mp_weight":
                ModuleJumpUtil_New.toJump(activity, "mjk://mp_weight");
                break;
            case "M排行":
                //判断企业用户
                if (UserManager.getInstance(activity).geMLoginInfo().getEnterprise_id() == 0)
                    ModuleJumpUtil_New.toJump(activity, "mjk://task_m_ranking");
                else {
                    //企业用户
                    ModuleJumpUtil_New.toJump(activity, "mjk://enterpriseRanking");
                }
                break;
            case "M报告":
                ModuleJumpUtil_New.toJump(activity, "mjk://task_m_report");
                break;
            case "M值趋势":
                ModuleJumpUtil_New.toJump(activity, "mjk://task_m_value");
                break;
            case "选碎片":
                ModuleJumpUtil_New.toJump(activity, "mjk://new_seven_star");
                break;
            case "M主页"://跳转到健康打卡的首页
                ModuleJumpUtil_New.toJump(activity, "mjk://homePage");
                // After the home page opens, the health-target listener is also notified if one is
                // set.
                if (healthTargetFinish != null) {
                    healthTargetFinish.onFinish();
                }
                break;
            default:
                ModuleJumpUtil_New.toJump(activity, s);
                break;

        }
    }

    @Override
    public void jumpToDebris(Activity activity, boolean isBackToM) {
        ModuleJumpUtil_New.toJump(activity, "mjk://new_seven_star?isBackToM=" + (isBackToM ? 1 : 0));
    }

    @Override
    public void openUrl(Activity activity, String s) {

        // s may be a JSON object carrying "url". A parse failure is only printed, and the plain
        // route string is then jumped to as is.
        try {
            JSONObject path = JSON.parseObject(s);
            // If the JSON has no "url" key, getString returns null, and null is what gets passed
            // to toJump.
            ModuleJumpUtil_New.toJump(activity, path.getString("url"));

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ModuleJumpUtil_New.toJump(activity, s);
        }
    }

    @Override
    public void share(Activity activity, String s) {
        // Forwards the activity and the string s to ShareUtil.ShareView unchanged.
        ShareUtil.ShareView(activity, s);
    }

    @Override
    public void showChangePlanDialog(Activity context, final DataCallback dataCallback) {
        // autoDismiss and dismissOnTouchOutside are both off below, so the dialog closes only
        // through these two listeners, and each one dismisses it itself.
        CashBackDialog cashBackDialog = new CashBackDialog(context);
        cashBackDialog.setOnCancelListener(v -> {
            cashBackDialog.dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cashBackDialog.setOnOKListener(v -> {
            cashBackDialog.dismiss();
            // Only OK reaches dataCallback, and it passes an empty string. Cancel never calls it.
            dataCallback.setData("");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(cashBackDialog)
                .show();
    }

    /**
     * Implemented by callers of setOnHealthTargetFinish; onFinish may fire from the SDK's health
     * punch or from the "M主页" jump.
     */
    public interface OnHealthTargetFinish{
        void onFinish();
    }

}
