/*
 * Exposes Android actions to JavaScript running in a WebView, through methods marked with
 * JavascriptInterface. Most calls forward to the MiaoPrivaRoManager singleton. That singleton
 * passes them to its registered Task listener, or handles recording and cached profile data
 * itself. The camera call starts TaskCustomCameraActivity for a result. The Activity given to the
 * constructor receives that result and also launches the settings screen.
 */
package com.gallevio.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.rensavio.utils.ConnectUtil;
import com.rensavio.utils.StatusBarUtil;
import com.gallevio.camera.TaskCustomCameraActivity;
import com.gallevio.manager.MiaoPrivaRoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaSctipt 调用安卓的方法
 */
public class JsToJava {

    private final String TAG = JsToJava.class.getSimpleName();
    private Activity mContext;

    /**
     * Leaves mContext null, so uploadAImage, js4isWifi, isNotchScreen and toSystemSetting need an
     * instance built with the Activity constructor.
     */
    public JsToJava(){

    }

    public JsToJava(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null both for an empty string and for text that is not a JSON object, so callers
     * need only one null check.
     */
    private JSONObject getJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * 1、返回按钮
     */
    @JavascriptInterface
    public void js4back() {
        Log.d("sdk_debug", "返回按钮==================");
        MiaoPrivaRoManager.getInstance().finishDetail();
    }

    /**
     * 2、拍照功能
     */
    @JavascriptInterface
    public void uploadAImage(String type) {
        if(TextUtils.isEmpty(type)){
            return;
        }
        int  mCameraId = 0;
        // Any type containing "before", such as "before_meal", selects camera id 1; every other
        // non-empty type, such as "after", keeps 0.
        if(type.contains("before")){
            mCameraId = 1;
        }
        // Request code 0x1000000 equals the 0x01000000 that MiaoPrivaRoManager.onActivityResult
        // checks, so the returned "pathSavePhoto" extra can reach the SDKInterface listener.
        Intent intent = new Intent(mContext, TaskCustomCameraActivity.class);
        intent.putExtra("camType",mCameraId);
        // The photo path comes back to TaskShowActivity.onActivityResult, which hands it to the page.
        mContext.startActivityForResult(intent, 0x1000000);
    }

    //录音开始
    @JavascriptInterface
    public void js4recordstart() {
        Log.d("sdk_debug", "js4recordstart==============");
        MiaoPrivaRoManager.getInstance().audioDietStart();
    }

    /**
     * 录音结束，停止录音
     */
    @JavascriptInterface
    public void js4recordstop() {
        // Recording is stopped first, so the Task listener's transmitAudio is called only after
        // the recorder has been told to stop.
        Log.d("sdk_debug", "js4recordstop==============");
        MiaoPrivaRoManager.getInstance().audioDietStop();

        MiaoPrivaRoManager.getInstance().transmit(null);
    }

    /**
     * 5.获取缓存中的profileId
     */
    @JavascriptInterface
    public String getProfileId() {
       return MiaoPrivaRoManager.getInstance().getProfileId()+"";
    }

    /**
     * 6.获取网络状态
     */
    @JavascriptInterface
    public boolean js4isWifi() {
        return ConnectUtil.isWifi(mContext);
    }

    /**
     * 7.刘海屏判断
     */
    @JavascriptInterface
    public boolean isNotchScreen() {
        return StatusBarUtil.hasNotchScreen(mContext);
    }

    /**
     * 9.权限设置
     */
    @JavascriptInterface
    public void getScopeList(String scope) {

        // Expects a JSON object such as {"name":"camera"}, which leads to getPermission("camera").
        // Empty or unparseable input, or a missing or empty name, does nothing.
        JSONObject jsonObject=getJsonObject(scope);
        if(jsonObject == null){
            return;
        }
        String name= jsonObject.optString("name");

        if(!TextUtils.isEmpty(name)){
            MiaoPrivaRoManager.getInstance().getPermission(name);
        }
    }

    //10.当应用被拒绝不授权的时，点击属于按钮跳转到系统的设置界面
    @JavascriptInterface
    public void toSystemSetting(){
        // A package: URI naming this app's own package opens the system settings on this app's
        // details page.
        Uri uri=Uri.parse("package:"+mContext.getPackageName());
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri);
        mContext.startActivity(i);
    }

    //11.获取ai运动模块数据
    @JavascriptInterface
    public void aiGetSportModuleData(String scope) {
        // The scope argument is only logged; the manager call takes no parameters.
        Log.d("sdk_debug", "aiGetSportModuleData==============" + scope);
        MiaoPrivaRoManager.getInstance().aiGetSportModuleData();
    }
}
