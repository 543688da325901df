/*
 * Singleton that holds the SDK's Context and three listeners, sitting between the JavaScript
 * bridge, the camera result and the host page. Relay methods pass events on to the Task listener.
 * Profile id, token, app id, weight and step values are read and written through CacheManager in
 * the "TASK_SDK2.0" store, and audio goes through TaskAudioRecordManager. As a string HTTP
 * callback, it hides progress on the Data listener and routes each response by the ACTION value.
 * insideSDKSetting must run before any cache, recording, download or step method, because they all
 * use mContext.
 */
package com.gallevio.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.constant.Constant;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.TaskToast;
import com.gallevio.Urls;
import com.privaro.audio.TaskAudioRecordManager;
import com.gallevio.interfaces.SDKInterface;
import com.privaro.urlhttp.CallBackUtil;
import com.privaro.urlhttp.UrlHttpUtil;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK内部的单例管理类，同时处理网络请求的回调
 */
public class MiaoPrivaRoManager extends CallBackUtil.CallBackString {

    private static MiaoPrivaRoManager instance;
    String TAG = MiaoPrivaRoManager.class.getSimpleName().toString();
    private SDKInterface listener;
    private SDKInterface.Data dataListener;
    private SDKInterface.Task taskListener;
    private Context mContext;
    private String ACTION = "";
    /**
     * Starts true and is changed only when a login response is handled in onResponse.
     */
    private boolean isNewUser = true;//判断是是否为新用户
    /**
     * Running step total from which the cached "step" baseline is subtracted in getIntradayStep.
     */
    private int totalStep;
    private String index;

    private MiaoPrivaRoManager() {
    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static MiaoPrivaRoManager getInstance() {
        if (instance == null) {
            instance = new MiaoPrivaRoManager();
        }
        return instance;
    }

    /**
     * SDK内部设置
     */
    public void insideSDKSetting(Context mContext) {
        // Stores the Context used by every cache, recording and download call, and initialises
        // TaskToast with it for later toasts.
        this.mContext = mContext;
        TaskToast.init(mContext);
    }

    public void setTaskListener(SDKInterface.Task taskListener) {
        this.taskListener = taskListener;
    }

    public void setListener(SDKInterface taskActivity) {
        this.listener = taskActivity;
    }

    public void onActivityResult(Context context, int requestCode, Intent data) {
        // 0x01000000 is the request code JsToJava.uploadAImage uses to start the camera. A missing
        // result Intent returns without notifying the listener.
        if (requestCode == 0x01000000) {
            if (data == null) {
                return;
            }
            String pathSavePhoto = data.getStringExtra("pathSavePhoto");
            Log.d(TAG, "获取到的本地路径为 =============== " + pathSavePhoto);
            if (listener != null) {
                listener.setPicAndUpload(pathSavePhoto);
            }
        }

    }

    public void transmit(String path) {
        taskListener.transmitAudio(path);
    }

    public void connectChange(String connect) {
        if (taskListener != null) {
            taskListener.connectChange(connect);
        }

    }

    public void uploadAImageAddress(String localPath,String type) {
        if (taskListener != null) {
            taskListener.uploadAImageAddress(localPath,type);
        }
    }

    public void finishDetail() {
        if (taskListener != null) {
            taskListener.finishDetail();
        }
    }



    public void setDataListener(SDKInterface.Data dataListener) {
        this.dataListener = dataListener;
    }

    public void getPermission(String scope) {
        if (taskListener != null) {
            taskListener.getPermission(scope);
        }
    }

    /**
     * Each getter reads the same "TASK_SDK2.0" store. A missing app id or profile id yields "",
     * and a missing token yields "100001".
     */
    public String getAppid(){
        return CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_appid", "");
    }

    public String getProfileId() {
        // Trimmed on read, because setProfileId stores the value exactly as given.
        return CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_profile_id", "").trim();
    }

    public String getToken() {
        return CacheManager.getInstance(mContext, "TASK_SDK2.0").read("cache_token", "100001");
    }

    public void jumpMoudle(String fromWhere) {

    }
    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * 提供给外部的设置profileid 的地方
     */
    public void setProfileId(String profileId, String token) {
        // A null or empty token becomes "100001", the same default getToken returns, so both paths
        // give the same token.
        if (TextUtils.isEmpty(token)) {
            token = "100001";
        }
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save("cache_token", token);
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save("cache_profile_id", profileId);
    }

    /**
     * 开始录音
     */
    public void audioDietStart() {
        // Recordings go under the app-specific external music directory, in a mjk_recorder_audios
        // subfolder.
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/mjk_recorder_audios";
        TaskAudioRecordManager.getInstance().startRecording(path);
    }

    /**
     * 停止录音并返回这段音频地址
     */
    public String audioDietStop() {
        TaskAudioRecordManager.getInstance().stopRecording();
        // The output path is read after stopRecording, and whatever TaskAudioRecordManager reports
        // is returned.
        String audioPath=TaskAudioRecordManager.getInstance().getOutputPath();
        return audioPath;
    }

    /**
     * 释放录音
     */
    public void audioDietRelease() {
        // Stops recording without reading the output path.
        TaskAudioRecordManager.getInstance().stopRecording();
    }

    /**
     * ai跳转到后台
     */
    public void aiSwithToBack() {
        if (taskListener != null) {
            taskListener.aiSwithToBack();
        }
    }

    /**
     * ai跳转到前台
     */
    public void aiswithToShow() {
        if (taskListener != null) {
            taskListener.aiswithToShow();
        }
    }

    /**
     * 获取ai运动模块数据
     */
    public void aiGetSportModuleData() {
        if (taskListener != null) {
            taskListener.aiGetSportModuleData();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Progress is hidden and the toast shown only when a Data listener is set; otherwise a
        // failure passes silently.
        if (dataListener != null) {
            dataListener.cancleProgress();
            TaskToast.showToast("网络异常，请稍后再试");
        }
    }

    @Override
    public void onResponse(String result) {
        Log.d(TAG, "获取到的请求数据为=====" + result);
        JSONObject data;
        // Progress is hidden before parsing, so it ends even when the body is not valid JSON.
        if (dataListener != null) {
            dataListener.cancleProgress();
        }
        try {
            data = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        if (data != null) {
            // These three actions receive the whole response object rather than its data member.
            if (ACTION.equals("getfoodinfobyname") || ACTION.equals(Constant.GETFOODINFOBYNAMELIST)
                    || ACTION.equals("audio")) {
                dataListener.setData(ACTION, data);
                return;
            }
            if(ACTION.equals(Constant.DELETEFOOD)){
                // A code of "0" passes the whole object on; any other code only shows a toast.
                if("0".equals(data.optString("code"))){
                    dataListener.setData(ACTION, data);
                    return;
                }else{
                    TaskToast.showToast("操作成功");
                    return;
                }
            }
            // Example: {"data":{"profileId":"p1","height":170,"gender":1}} saves "p1", 170 and
            // weight 0 (the optInt default) and sets isNewUser to false. A missing gender reads as
            // 0, which marks a new user.
            if (ACTION.equals("login")) {
                JSONObject jsonObject = data.optJSONObject("data");
                if (jsonObject == null) return;
                String profileId = jsonObject.optString("profileId");
                int height = jsonObject.optInt("height");
                int weight = jsonObject.optInt("weight");
                CacheManager.getInstance(mContext, "TASK_SDK2.0").save("cache_profile_id", profileId);
                CacheManager.getInstance(mContext, "TASK_SDK2.0").save("height", height);
                CacheManager.getInstance(mContext, "TASK_SDK2.0").save("weight", weight);
                isNewUser = jsonObject.optInt("gender") == 0;
                return;
            } else if (ACTION.equals(Constant.TASKCOMPLETE)) {
                return;
            } else if (ACTION.equals("saveSteps")) {
                Log.e(TAG, "步数上传成功");
                return;
            }
            // Other actions receive only the inner data object, which is null when the response
            // has none.
            JSONObject jsonObject = data.optJSONObject("data");
            dataListener.setData(ACTION, jsonObject);
        } else {
            TaskToast.showToast("数据格式异常");
        }


    }

    /**下载文件
     */
    public void loadFile(String loadUrl){
        // Every call targets the same folder and file name, and success or failure is only logged.
        String fileDir = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/miaosdk";
        UrlHttpUtil.get(loadUrl, new CallBackUtil.CallBackFile(fileDir,"haha.mp4") {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.d(TAG , "下载失败====="+errorCode+"errorMessage============"+errorMessage);
            }

            @Override
            public void onResponse(File file) {
                Log.d(TAG , "下载成功====="+file.getAbsolutePath());
            }
        });
    }
    /**
     * 按今天的步数和体重估算消耗的卡路里
     */
    public String getCalorie(){

        // Weight defaults to 50 when nothing was cached by a login. Example: 10000 steps give x =
        // 1.5, minute = 90 and cal = 90 * 14 * 50 / 200 = 315. The int cast drops any fraction.
        int weight = CacheManager.getInstance(mContext, "TASK_SDK2.0").read("weight",50);
        float x = getIntradayStep() * 0.0006f / 4;
        float minute = x * 60;
        int heartHub =14;
        int cal =(int)( minute * heartHub * weight / 200);
        Log.d(TAG,"calorie========="+cal);
        return cal+"";
    }

    /**获取今日的运动里程
     */
    public String  getDistance(){
        // Uses 0.0006 per step, formatted to two decimals. 10000 steps give "6.00". 5 steps give
        // 0.003, which formats as "0.00" and is reported as "0.01".
        float distance=getIntradayStep() * 0.0006f;
        String format="0.00";
        DecimalFormat df=new DecimalFormat(format);
        String  d=df.format(distance);
        if(d.equals("0.00")){
            return "0.01";
        }
        Log.d(TAG,"distance========="+d);

        return d;
    }

    /**获取今天的步数
     */
    public int getIntradayStep(){

        // The cached "step" value, default 0, is the baseline subtracted from totalStep. With
        // totalStep 12000 and a baseline of 9000, the result is 3000.
        int step=CacheManager.getInstance(mContext, "TASK_SDK2.0").read("step",0);

        Log.d(TAG,"第一次保存步数========================"+step);
        Log.d(TAG,"今天步数为========================"+(totalStep-step));

        return totalStep-step;
    }

    public void setDebug(boolean isDebug) {
        Urls.setDebug(isDebug);
    }
}
