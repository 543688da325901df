/*
 * Lazily created singleton through which a host app configures the SDK and opens its page. initSDK
 * should come first. It gives MiaoPrivaRoManager the Context that setProfileId, loadFile and the
 * other forwarded calls rely on, then registers the app id with CookieManager. The jump methods
 * start TaskShowActivity, with or without a "url" extra. The ai methods reach the Task listener
 * through MiaoPrivaRoManager, and are dropped when none is set.
 */
package com.gallevio.manager;

import android.content.Context;
import android.content.Intent;

import com.rensavio.manager.CookieManager;
import com.gallevio.TaskShowActivity;
import com.gallevio.Urls;
import com.gallevio.interfaces.ClientInterface;

/**
 * Public entry point; most calls forward to the MiaoPrivaRoManager singleton.
 */
public class NutritionClientManager {
    String TAG = NutritionClientManager.class.getSimpleName();
    private static NutritionClientManager instance;
    public boolean exist;
    private ClientInterface listener;

    private NutritionClientManager() {
    }

    public static NutritionClientManager getInstance() {
        if (instance == null) {
            instance = new NutritionClientManager();
        }
        return instance;
    }

    /**
     * 设置内部的监听属性
     */
    public void setClientListener(ClientInterface listener) {
        this.listener = listener;
    }
    public void setProfileId(String profileId, String token){
        MiaoPrivaRoManager.getInstance().setProfileId(profileId,token);
    }
    public void setDebug(boolean isDebug){
        MiaoPrivaRoManager.getInstance().setDebug(isDebug);
    }
    public void loadFile(String photoUrl){
        MiaoPrivaRoManager.getInstance().loadFile(photoUrl);
    }
    public void jumpToMiaoJudge(Context context  ) {
        // Opens the page with the URL from Urls.getNoviceJudgeUrl as its "url" extra.
        jumpToNutrition(context, Urls.getNoviceJudgeUrl());

    }

    public void jumpToNutrition(Context context) {
        // Unlike the two-argument overload, this sets no "url" extra on the Intent.
        Intent intent = new Intent(context, TaskShowActivity.class);
        context.startActivity(intent);
    }

    public void jumpToNutrition(Context context, String url) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 初始化各个子模块
     */
    public void initSDK(Context context, String appId) {

        // MiaoPrivaRoManager receives the Context before CookieManager is set up, so its cache and
        // toast helpers are ready for any later forwarded call.
        MiaoPrivaRoManager.getInstance().insideSDKSetting(context);
        CookieManager.getInstance().setApp(context, appId);
    }

    /**
     * ai跳转到前台
     */
    public void aiswithToShow(){
        MiaoPrivaRoManager.getInstance().aiswithToShow();
    }

    /**
     * ai跳转到后台
     */
    public void aiSwithToBack() {
        MiaoPrivaRoManager.getInstance().aiSwithToBack();

    }

}
