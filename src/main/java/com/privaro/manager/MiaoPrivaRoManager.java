/*
 * Acts as one process-wide hub between an embedding app, its H5 pages and device services. It
 * keeps user, app and page-version settings in the "TASK_SDK2.0" cache, runs audio recording and
 * step counting, sends HTTP requests, and forwards page actions to a registered SDKInterface.Task
 * listener. insideSDKSetting must run first: it sets the shared mContext that the cache reads,
 * file paths and network checks here depend on, and it creates the audio manager and step sensor.
 * Sensor readings arrive asynchronously into totalStep and become daily steps, distance and
 * calories by subtracting a baseline that is cached once per day. Request results go either to a
 * caller's DataCallback or, when this object itself is the callback, through onFailure/onResponse,
 * which route by ACTION to dataListener.
 */
package com.privaro.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.constant.Constant;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.TaskToast;
import com.privaro.TaskConstant;
import com.privaro.Urls;
import com.privaro.audio.AudioManager;
import com.privaro.audio.MediaPlayerManager;
import com.privaro.audio.TaskAudioRecordManager;
import com.privaro.interfaces.DataCallback;
import com.privaro.interfaces.SDKInterface;
import com.privaro.step.StepSensorAcceleration;
import com.privaro.step.StepSensorBase;
import com.privaro.step.StepSensorPedometer;
import com.privaro.urlhttp.CallBackUtil;
import com.privaro.urlhttp.UrlHttpUtil;
import com.privaro.utils.CalendarReminderUtils;
import com.privaro.utils.PermissionsUtils;
import com.privaro.utils.Util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends CallBackString so the instance itself can serve as an HTTP callback, handled by
 * onFailure and onResponse below. Implements AudioStateListener so initAudio can register it with
 * the recorder, which reports through wellPrepared.
 */
public class MiaoPrivaRoManager extends CallBackUtil.CallBackString implements AudioManager.AudioStateListener {

    /**
     * The single shared instance, created lazily by getInstance and never reset.
     */
    private static MiaoPrivaRoManager instance;

    private MiaoPrivaRoManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * state such as mContext and the listeners is shared by all callers.
     */
    public static MiaoPrivaRoManager getInstance() {
        if (instance == null) {
            instance = new MiaoPrivaRoManager();
        }
        return instance;
    }

    /**
     * SDK 初始化：提示、录音、计步，并获取H5 页面的版本号
     */
    public void insideSDKSetting(Context mContext) {
        // mContext must be assigned before the next steps, because initAudio builds its output
        // path from it and getVersion checks the network through it.
        this.mContext = mContext;
        TaskToast.init(mContext);
        initAudio();
        initStep(mContext);
        // Runs last, after the toast helper, recorder and step sensor are set up; with no network
        // it sends nothing and the cached version stays as it was.
        getVersion();
    }

    /**
     * Filled only from the "tipUrl" field of a successful getMInfo response and null before that.
     */
    private String tipUrl;

    public String getTipUrl() {
        return tipUrl;
    }

    /**
     * 获取H5 页面的版本号
     */
    public void getVersion() {
        if (Util.chackNetStatus(mContext)) {
            UrlHttpUtil.get(Urls.getVersion(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int i, String s) {
                    Log.d("devlog", "获取页面版本号======" + s);
                }

                @Override
                public void onResponse(String response) {
                    Log.d("devlog", "response======" + response);
                    // Expects a JSON object whose "data" field holds the version string. An empty
                    // body or empty "data" leaves the cached version unchanged, and malformed JSON
                    // is caught and only printed.
                    if (TextUtils.isEmpty(response)) return;
                    try {
                        String data = new JSONObject(response).optString("data");
                        if (TextUtils.isEmpty(data)) return;
                        // getInstance returns this same object, so this writes the version into
                        // the same cache that getH5Version reads.
                        MiaoPrivaRoManager.getInstance().setH5Version(data);
                        Log.d("devlog", "version======" + data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 设置是否开启测试环境
     *
     * @param isDebug true 开启
     */
    public void setDebug(boolean isDebug) {
        // Only forwards the flag to Urls; this class keeps no copy of it.
        Urls.setDEBUG(isDebug);
    }

    public void isNeedUserGuide(boolean flag) {
        // getGuideStatus reads the same key and returns false when the flag was never saved.
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save("isNeedUserGuide", flag);
    }

    public boolean getGuideStatus() {
        return CacheManager.getInstance(mContext, "TASK_SDK2.0").read("isNeedUserGuide", false);
    }

    /**
     * 取本地缓存的H5 版本号
     *
     * @return 最新版本号
     */
    public String getH5Version() {
        // Falls back to "2.5.2" when no version has been cached. The stored value is trimmed on
        // read, because getVersion and getMInfo save the server string exactly as received.
        return CacheManager.getInstance(mContext,
                "TASK_SDK2.0").read(TaskConstant.cacheVersionKey,
                "2.5.2").trim();
    }

    public void setH5Version(String h5Version) {
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                TaskConstant.cacheVersionKey,
                h5Version);
    }

    /**
     * 返回是不是新用户
     */
    private boolean isNewUser = true;

    /**
     * Starts true and changes only when a "login" reply reaches onResponse: a gender of 0 keeps it
     * true and any other value makes it false.
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * 取本地缓存的 profileId
     */
    public String getProfileId() {
        // Returns "" until setProfileId or a "login" reply has stored an id; getMInfo and
        // getTaskList send this value as "profileId".
        String cache = CacheManager.getInstance(mContext,
                "TASK_SDK2.0").read("cache_profile_id", "").trim();
        return cache;
    }

    /**
     * 设置profileId 用户id
     *
     * @param profileId userID
     */
    public void setProfileId(String profileId,String token,String photourl) {
        // A null or empty token is stored as "100001", the same default that getToken returns when
        // nothing is cached, so both cases read back alike. TaskConstant.userCache is then reset
        // to null before the new user's values are written.
        String c_token=TextUtils.isEmpty(token)?"100001":token+"";
        TaskConstant.userCache=null;
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                "cache_token", c_token);
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                "cache_profile_id", profileId);
        // The photo URL is saved exactly as given; getPhotoUrl trims it on read and returns "" if
        // it was never set.
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                "cache_photo_url", photourl);


    }


    public void login(String appid) {
    }

    /**
     * 获取服务器的token
     *
     * @return token
     */
    public String getToken() {
        // Returns "100001" when no token is cached, matching the value setProfileId stores for an
        // empty token.
        return CacheManager.getInstance(mContext,
                "TASK_SDK2.0").read("cache_token", "100001");
    }


    /**
     * 保存应用的 appid、gid、sver
     */
    public void setAPPInfo(int miaoHealthAppId, String miaoHealthGID,
                           int miaoHealthsver) {

        // Each value goes under its own key. getMiaoHealthAppId, getMiaoHealthGid and
        // getMiaoHealthSver read them back, with 0, "" and 0 when nothing was saved.
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                "cache_miaohealthappid", miaoHealthAppId);
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                "miaohealthgid", miaoHealthGID);
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save(
                "miaohealthsver", miaoHealthsver);


    }


    /**
     * 获取缓存的appid
     */
    public int getMiaoHealthAppId() {
        int cache = CacheManager.getInstance(mContext,
                "TASK_SDK2.0").read("cache_miaohealthappid", 0);
        return cache;
    }

    /**
     * 获取缓存的gid
     */
    public String getMiaoHealthGid() {
        String cache = CacheManager.getInstance(mContext,
                "TASK_SDK2.0").read("miaohealthgid", "");
        return cache;
    }

    /**
     * 返回appid
     */
    public String getAppid() {
        String cache_appid = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_appid", "");
        return cache_appid;
    }

    /**
     * 获取缓存的sver
     */
    public int getMiaoHealthSver() {
        int cache = CacheManager.getInstance(mContext,
                "TASK_SDK2.0").read("miaohealthsver", 0);
        return cache;
    }

    String TAG = MiaoPrivaRoManager.class.getSimpleName().toString();
    /**
     * Created by initAudio; audioCancel and audioStop return early while it is null, so they are
     * harmless before insideSDKSetting.
     */
    private AudioManager mAudioManger;
    /**
     * Set only by insideSDKSetting. Several methods below take their own Context parameter, which
     * shadows this field inside those methods.
     */
    private Context mContext;


    public AudioManager getmAudioManger() {
        return mAudioManger;
    }

    /**
     * 准备录音 不做其他操作
     */
    public void prepareAudio() {
        // Must run after initAudio, because mAudioManger is used here without a null check.
        // Because initAudio registered this object as the listener, completion is reported to
        // wellPrepared below.
        mAudioManger.prepareRecording();
    }

    /**
     * 初始化录音
     */
    public void initAudio() {
        // Recordings go to the app-specific external Music directory plus "mjk_recorder_audios".
        // getExternalFilesDir can return null, and the concatenation would then build a path
        // starting with "null".
        String outputPath = mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/" + "mjk_recorder_audios";
        // This AudioManager is the SDK's own recorder class from com.privaro.audio, not
        // android.media.AudioManager.
        mAudioManger = AudioManager.getInstance(outputPath);
        mAudioManger.setListener(MiaoPrivaRoManager.this);
    }

    /**
     * 录音准备完成
     */
    @Override
    public void wellPrepared() {
        Log.d(TAG, "录音准备工作已完成");
    }

    /**
     * 取消录音
     */
    public void audioCancel() {
        if (mAudioManger == null) return;
        mAudioManger.deleteRecording();
    }

    /**
     * 停止录音并把录音路径回调给app
     */
    public void audioStop(String content) {
        if (mAudioManger == null) return;
        // The recorder is released first, and only then is its output path read and handed with
        // content to taskListener.loadAudio. Without a listener the recorder is still released,
        // but no one is told the path.
        mAudioManger.releaseRecorder();
        Log.d(TAG, "录音路径为222222222======================" + mAudioManger.getOutputPath());
        if (taskListener != null) {
            Log.d(TAG, "录音路径为======================" + mAudioManger.getOutputPath());
            taskListener.loadAudio(mAudioManger.getOutputPath(), content);
        }
    }

    public void audioDietStart() {
        // Uses the same directory as initAudio but a separate recorder, TaskAudioRecordManager, so
        // diet recording does not touch mAudioManger.
        String diet_path = mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/" + "mjk_recorder_audios";
        TaskAudioRecordManager.getInstance().startRecording(diet_path);
    }

    public String audioDietStop() {
        // Stops first and then returns the output path that TaskAudioRecordManager reports for the
        // finished recording.
        TaskAudioRecordManager.getInstance().stopRecording();
        return TaskAudioRecordManager.getInstance().getOutputPath();
    }

    /**
     * Only asks the app, through taskListener, to start recording; no recorder is started here.
     */
    public void audioStart() {
        if (taskListener != null) {
            taskListener.audioStart();
        }
    }

    /**
     * This and the bridge methods that follow pass their arguments unchanged to the matching
     * taskListener method, and do nothing when no listener has been set.
     */
    public void addCalendarEvent(int a, int b, long start, JSONArray end) {
        if (taskListener != null) {
            taskListener.addCalendarEvent(a, b, start, end);
        }
    }

    public void clearPageStack() {
        if (taskListener != null) {
            taskListener.clearPageStack();
        }
    }

    public void finishDetail() {
        Log.d("devlog", "finishDetail111===");
        if (taskListener != null) {
            Log.d("devlog", "finishDetail2222===");
            taskListener.finishDetail();
        }
    }

    public void shareAfter() {
        if (taskListener != null) {
            taskListener.shareAfter();
        }
    }

    public void connectChange(String s) {
        if (taskListener != null) {
            taskListener.connectChange(s);
        }
    }

    public void confirmChangePlan(String s) {
        if (taskListener != null) {
            taskListener.confirmChangePlan(s);
        }
    }

    public void noticePlanStatus(String s) {
        if (taskListener != null) {
            taskListener.noticePlanStatus(s);
        }
    }

    public void jumpSportDetail() {
        if (taskListener != null) {
            taskListener.jumpSportDetail();
        }
    }

    public void swithToShow() {
        if (taskListener != null) {
            taskListener.swithToShow();
        }
    }

    public void swithToBack() {
        if (taskListener != null) {
            taskListener.swithToBack();
        }
    }

    public void getCalendaInfo(Context context, String s) {
        if (taskListener != null) {
            taskListener.getCalendaInfo(context, s);
        }
    }

    public void getPermission(String name) {
        if (taskListener != null) {
            taskListener.getPermission(name);
        }
    }

    public void getImageBridge(int textType) {
        if (taskListener != null) {
            taskListener.getImageBridge(textType);
        }
    }

    public void uploadImage(String imgId) {
        if (taskListener != null) {
            taskListener.uploadImage(imgId);
        }
    }

    public void uploadAImageAddress(String imgId, String path) {
        if (taskListener != null) {
            taskListener.uploadAImageAddress(imgId, path);
        }
    }

    public void loadImage(String imgId) {
        if (taskListener != null) {
            taskListener.loadImage(imgId);
        }
    }

    /**
     * The page's photo request is forwarded to the listener's toTakePhone method, under a
     * different name.
     */
    public void js4photo(String s) {
        if (taskListener != null) {
            taskListener.toTakePhone(s);
        }
    }

    public void transmit(String audio) {
        // Calls taskListener without a null check, so setTaskListener must have been called before
        // any page calls this.
        taskListener.transmitAudio(audio);
    }

    public void uploadFile(String path, String url, String flag, SDKInterface.Data dataListener) {
    }

    /**
     * 下载文件到本地 Movies/miaosdk 目录
     */
    public void loadFile(String url) {
        // Downloads into the app-specific external Movies/miaosdk directory under a fixed file
        // name, so every download uses the same name there. The outcome is only logged and nothing
        // is returned to the caller.
        String dir = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/miaosdk";
        UrlHttpUtil.get(url, new CallBackUtil.CallBackFile(dir, "haha.mp4") {
            @Override
            public void onFailure(int code, String errorMessage) {
                Log.d(TAG, "下载失败=====" + code + "errorMessage============" + errorMessage);
            }

            @Override
            public void onProgress(float progress, long total) {
                // super.onProgress keeps the base class's progress handling before the extra log
                // line.
                super.onProgress(progress, total);
                Log.d(TAG, "progress=====" + progress + "     total============" + total);
            }

            @Override
            public void onResponse(File file) {
                Log.d(TAG, "下载成功=====" + file.getAbsolutePath());
            }
        });
    }

    /**
     * 绑定页面与手机相机的桥梁
     *
     * @param listener SDKInterface
     */
    private SDKInterface listener;

    /**
     * The listener set here is the one that onActivityResult hands a saved photo path to.
     */
    public void setListener(SDKInterface listener) {
        this.listener = listener;
    }

    public void showRobot() {
        if (taskListener != null) {
            taskListener.showRobot();
        }
    }

    public void onActivityResult(Context mContext, int requestCode, Intent data) {
        switch (requestCode) {
            // Only this request code is handled, and any other request code is ignored.
            case 16777216:
                String pathSavePhoto2 = null;
                // A null Intent ends the method without calling the listener. An Intent without
                // "pathSavePhoto" still passes a null path on to setPicAndUpload.
                if (data != null) {
                    pathSavePhoto2 = data.getStringExtra("pathSavePhoto");
                } else {
                    return;
                }
                Log.d(TAG, "获取到的本地路径为 =============== " + pathSavePhoto2);
                if (listener != null) {
                    listener.setPicAndUpload(pathSavePhoto2);
                }
                break;
        }
    }

    /**
     * Set from the "mUrl" field of a getMInfo response and null until then.
     */
    private String mUrl;

    public String getmUrl(String tabType) {
        // Example: with mUrl "X?a=1", getmUrl("") returns "X?a=1&tabType=course" and
        // getmUrl("plan") returns "X?a=1&tabType=plan". Before getMInfo succeeds, the result
        // starts with "null".
        tabType = TextUtils.isEmpty(tabType) ? "course" : tabType;
        tabType = "&tabType=" + tabType;
        return mUrl + tabType;
    }

    public void getMoudleData(String json) {
        // Unlike modelJumpRefresh below, this passes the whole JSON string to the listener, and it
        // has no null check on taskListener.
        taskListener.modelJumpRefresh(json);
    }

    public void getCalendarPower() {
        if (taskListener != null) {
            taskListener.getCalendarPower();
        }
    }

    public void delCalendarReminder(Activity activity, final String tag) {
        // Both calendar permissions are checked together. Deletion runs only in passPermissons;
        // otherwise a toast reports the missing permission.
        String[] strings = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(activity, strings, new PermissionsUtils.IPermissionsResult() {

            @Override
            public void passPermissons() {
                // Removes the events carrying this tag in one batch. setCalendarReminder attaches
                // the same tag to each event it adds.
                CalendarReminderUtils.deleteCalendarEventBatch(activity, tag);
                Log.d("devlog", "删除健康打卡日历权限成功===");
            }

            @Override
            public void forbitPermissons() {
                TaskToast.showToast("没有日历权限");
            }
        });

    }

    public void setCalendarReminder(Activity activity, final String tag, final JSONArray dataList) {
        String[] strings = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        PermissionsUtils.getInstance().chekPermissions(activity, strings, new PermissionsUtils.IPermissionsResult() {

            @Override
            public void passPermissons() {
                // A null or empty list adds no events, but the success line is still logged.
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject item = dataList.optJSONObject(i);
                        // Each entry supplies remindTime (0 when absent) and title ("" when
                        // absent), and every event gets the same tag so delCalendarReminder can
                        // remove them together.
                        long remindTime = item.optLong("remindTime");
                        String title = item.optString("title");
                        CalendarReminderUtils.addCalendarEvent(activity, title, tag, remindTime, 0);
                    }
                }
                Log.d("devlog", "健康打卡日历权限成功===");
            }

            @Override
            public void forbitPermissons() {
                TaskToast.showToast("没有日历权限");
            }
        });

    }

    public void deleteCalendarEvent(Context mContext, String tag) {
        // Looks up the tag in the JSON object cached under "cache_calendar" and passes its string
        // value to CalendarReminderUtils. A missing object or missing tag ends the method quietly.
        JSONObject jsonObject = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_calendar");
        if (jsonObject == null) return;
        if (!jsonObject.has(tag)) return;
        CalendarReminderUtils.deleteCalendarEvent(mContext, jsonObject.optString(tag));
    }

    public void deleteCalendarEventBatch(Context mContext) {
        if (taskListener != null) {
            // The deletion itself is left to the app's listener.
            taskListener.deleteCalendarEventBatch();
        }
    }

    public void deleteCalendarRetainToday() {
        if (taskListener != null) {
            taskListener.deleteCalendarRetainToday();
        }
    }

    public String getCalendarCookie() {
        // Defaults to "0"; setCalendarCookie also stores "0" for empty input, so empty and
        // never-set values read back the same.
        String openSubmit = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_openSubmit", "0");
        return openSubmit;
    }

    public String getPhotoUrl(){
        String cache = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_photo_url", "").trim();
        return cache;
    }

    public void setCalendarCookie(String code) {
        code = TextUtils.isEmpty(code) ? "0" : code;
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save("cache_openSubmit", code);
    }

    public void setSlideTaskId(String slideTaskId) {
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save("slidetaskid", slideTaskId);
    }

    public String getSlideTaskId() {
        // Returns "" when no slide task id has been saved.
        String slideTaskId = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("slidetaskid", "");
        return slideTaskId;
    }

    public void getMInfo(final DataCallback callback) {
        if (Util.chackNetStatus(mContext)) {
            HashMap<String, String> mapData = new HashMap<String, String>();
            // Sends the cached profile id, which is "" if no user has been set.
            mapData.put("profileId", getProfileId());
            UrlHttpUtil.get(Urls.getMInfo(), mapData, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int i, String errorMessage) {
                    // On failure, or when there is no network, the callback is never called, so
                    // callers must not wait on it.
                    Log.d("devlog", "M 信息获取失败错误信息为======" + errorMessage);
                }

                @Override
                public void onResponse(String response) {

                    if (TextUtils.isEmpty(response)) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without a "data" object also leaves the callback uncalled.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Both URLs are kept in memory only. A non-empty version is also
                            // persisted through setH5Version.
                            mUrl = data.optString("mUrl");
                            tipUrl = data.optString("tipUrl");
                            String version = data.optString("version");
                            if (!TextUtils.isEmpty(version)) {
                                MiaoPrivaRoManager.getInstance().setH5Version(version);
                            }
                            Log.d("devlog", "把数据回调给app");
                            // The callback receives only the "data" object as a string, not the
                            // whole response.
                            callback.setData(data.toString());
                        }


                    } catch (Exception e) {
                        // Malformed JSON is caught here, and so is any exception thrown from
                        // inside callback.setData; both are only printed.
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public void getCorrectionList(final DataCallback callback) {
        if (Util.chackNetStatus(mContext)) {
            UrlHttpUtil.get(Urls.getCorrectionList(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int i, String errorMessage) {
                    Log.d("devlog", "获取康复矫正列表数据======" + errorMessage);
                }

                @Override
                public void onResponse(String response) {
                    // The raw response is passed on unparsed, even when empty; failure only logs
                    // and does not call the callback.
                    callback.setData(response);
                }
            });
        }

    }

    /**********************step******************************/
    private StepSensorBase mStepSensor;
    /**
     * Latest cumulative count from the sensor callback, read by getIntradayStep and so by
     * getDistance and getCalorie.
     */
    private int totalStep;

    private void initStep(Context mContext) {

        StepSensorBase.StepCallBack callBack = new StepSensorBase.StepCallBack() {
            @Override
            public void Step(int totalStep) {
                // Example: if the first reading on a day is 12000, "step" is saved as 12000, and a
                // later reading of 12500 makes getIntradayStep return 500.
                MiaoPrivaRoManager.this.totalStep = totalStep;
                Log.d(TAG, "sdk内部获取步数为==============" + totalStep);
                // 每天第一次回调时记录当时的总步数，作为当天步数的起点
                if (!Util.getTodayDate().equals(CacheManager.getInstance(MiaoPrivaRoManager.this.mContext, "TASK_SDK2.0").read("currenttime", ""))) {
                    Log.d(TAG, "第一次进入保存记不起总步数" + MiaoPrivaRoManager.this.totalStep);
                    CacheManager.getInstance(MiaoPrivaRoManager.this.mContext,
                            "TASK_SDK2.0").save(
                            "currenttime",
                            Util.getTodayDate());
                    CacheManager.getInstance(MiaoPrivaRoManager.this.mContext,
                            "TASK_SDK2.0").save("step", MiaoPrivaRoManager.this.totalStep);
                }
            }
        };

        // Prefers the pedometer sensor. If registerStep returns false, the acceleration-based
        // sensor is tried with the same callback. If both fail, mStepSensor keeps the unregistered
        // fallback and totalStep stays 0.
        mStepSensor = new StepSensorPedometer(mContext, callBack);
        if (!mStepSensor.registerStep()) {
            Log.d(TAG, "计步传感器不可用");
            mStepSensor = new StepSensorAcceleration(mContext, callBack);
            if (!mStepSensor.registerStep()) {
                Log.d(TAG, "计步功能不可用");
            }
        }

    }

    public String getDistance() {
        // Scales today's steps by 0.0006 and formats to two decimals, so 5000 steps gives "3.00".
        // A result of "0.00", for example with 0 steps, is returned as "0.01", so a zero distance
        // is never shown.
        float distance = 0.0006f * getIntradayStep();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String distance2 = decimalFormat.format(distance);

        if (distance2.equals("0.00")) {
            return "0.01";
        }
        Log.d(TAG, "distance=========" + distance2);
        return distance2;
    }

    public String getCalorie() {
        int calorie = 0;
        // Weight defaults to 50 until a "login" reply saves one; a saved weight of 0 makes every
        // result 0.
        int weight = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("weight", 50);
        int intradayStep = getIntradayStep();
        float distance = 0.0006f * intradayStep;
        // Evaluated in float from left to right and then truncated. Example: 5000 steps, weight
        // 50: distance 3.0, 3.0/4 = 0.75, ×60 = 45, ×14 = 630, ×50 = 31500, /200 = 157.5, returned
        // as "157".
        calorie = (int) (distance / 4 * 60 * 14 * weight / 200);
        Log.d(TAG, "calorie=========" + calorie);
        return calorie + "";
    }

    public int getIntradayStep() {
        // Example: with a baseline of 12000, a total of 12500 gives 500, while a total of 300
        // (below the baseline) returns 300 as it is.
        int frist = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("step", 0);
        Log.d(TAG, "第一次保存步数========================" + frist);
        Log.d(TAG, "今天步数为========================" + (totalStep - frist));
        // Today's steps are the live total minus the cached baseline, or the live total alone when
        // it is below the baseline. The baseline stays in the
        // cache across restarts, while totalStep is 0 until the sensor's first callback.
        if (totalStep < frist) return totalStep;
        return totalStep - frist;
    }

    /**************************callback*******************************************************************/
    private String index;

    public void getTaskList(final DataCallback callback) {
        if (Util.chackNetStatus(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("profileId", getProfileId());
            // Sends the cached profile id and passes the raw response to the callback. A failure
            // does nothing at all, so the callback is not called then.
            UrlHttpUtil.get(Urls.getTaskList(), map, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onResponse(String response) {
                    callback.setData(response);
                }
            });
        }

    }

    /**
     * Selects the branch of onResponse that handles a reply; its starting value "" falls through
     * to the last branch.
     */
    private String ACTION = "";

    public void saveSteps() {
    }

    public void taskComplete(int taskId) {
    }

    @Override
    public void onFailure(int i, String s) {
        // Progress is cancelled and a toast shown only when a dataListener is set; otherwise a
        // failure passes silently.
        if (this.dataListener != null) {
            this.dataListener.cancleProgress();
            TaskToast.showToast("网络异常，请稍后再试");
        }

    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "获取到的请求数据为=====" + response);

        if (this.dataListener != null) {
            // Progress is cancelled before parsing, so it closes even when the reply turns out not
            // to be JSON.
            this.dataListener.cancleProgress();
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            // A reply that is not a JSON object shows a toast and ends here, without reaching
            // dataListener.
            TaskToast.showToast("数据格式异常");
            e.printStackTrace();
            return;
        }

        // 这几类请求不处理数据，直接把完整结果返回给客户
        if (ACTION.equals("getfoodinfobyname")
                || ACTION.equals(Constant.GETFOODINFOBYNAMELIST)
                || ACTION.equals("audio")) {

            // These actions receive the whole JSON object. Here, and in the DELETEFOOD and default
            // branches, dataListener is used without a null check.
            this.dataListener.setData(ACTION, json);
        } else if (ACTION.equals(Constant.DELETEFOOD)) {
            // For DELETEFOOD, a "code" other than "0" only shows a toast. A code of "0" passes the
            // whole reply to the listener.
            if (!"0".equals(json.optString("code"))) {
                TaskToast.showToast("操作成功");
            } else {
                this.dataListener.setData(ACTION, json);
            }
        } else if (ACTION.equals("login")) {
            // A login reply without "data" is ignored. Otherwise the profile id, height and weight
            // are cached, and getProfileId and getCalorie read them later.
            JSONObject json1 = json.optJSONObject("data");
            if (json1 == null) {
                return;
            }
            String profileId = json1.optString("profileId");
            int height = json1.optInt("height");
            int weight = json1.optInt("weight");
            CacheManager.getInstance(mContext, "TASK_SDK2.0")
                    .save("cache_profile_id", profileId);
            CacheManager.getInstance(mContext, "TASK_SDK2.0")
                    .save("height", height);
            CacheManager.getInstance(mContext, "TASK_SDK2.0")
                    .save("weight", weight);
            int gender = json1.optInt("gender");
            //0：全新用户
            isNewUser = gender == 0 ? true : false;
        } else if (ACTION.equals(Constant.TASKCOMPLETE)) {
            /**任务完成接口 返回数据忽略*/
            return;
        } else if (ACTION.equals("saveSteps")) {
            Log.e(TAG, "步数上传成功");
        } else {
            // Other actions get only the "data" object, which is null when the reply has none.
            JSONObject data = json.optJSONObject("data");
            this.dataListener.setData(ACTION, data);
        }

    }

    public void jumpMoudle(String json) {

    }

    public void mediaPlayerStart(String path) {
        // The argument is a cache key, not a file path: the audio path stored under that key is
        // what gets played, or "" when nothing is stored.
        String cache_audioPath = CacheManager.getInstance(mContext, "TASK_SDK2.0").read(path, "");
        MediaPlayerManager.getInstance().setAudioPath(cache_audioPath);
        MediaPlayerManager.getInstance().play();
        // The current taskListener is handed to the player after playback has started.
        MediaPlayerManager.getInstance().setCompletionTask(taskListener);
    }

    public void mediaPlayerStop() {
        MediaPlayerManager.getInstance().stop();
    }

    public void getFoodInfoByNameList(String json, String index,
                                      SDKInterface.Data dataListener) {
    }

    public void deleteFood(String json, SDKInterface.Data dataListener) {
    }

    public void modelJumpRefresh(String json) {
        if (taskListener != null) {
            try {
                // Only the "actionCode" field reaches the listener, as "" when absent. Invalid
                // JSON is printed and the listener is not called.
                JSONObject jsonObject = new JSONObject(json);
                String info = jsonObject.optString("actionCode");
                taskListener.modelJumpRefresh(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * App-side receiver for page actions and recording results, null until setTaskListener is
     * called.
     */
    private SDKInterface.Task taskListener;

    public SDKInterface.Task getTaskListener() {
        return taskListener;
    }

    public void setTaskListener(SDKInterface.Task taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * Receives the results routed by onResponse and has its progress cancelled by onFailure and
     * onResponse.
     */
    private SDKInterface.Data dataListener;

    public void setDataListener(SDKInterface.Data dataListener) {
        this.dataListener = dataListener;
    }
}
