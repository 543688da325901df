/*
 * Bridges JavaScript in a WebView page to native code. Each @JavascriptInterface method can be
 * called from the page and usually takes a JSON string, which it parses through getJsonObject,
 * reads with opt* defaults and forwards to the MiaoPrivaRoManager or TaskClientManager singleton.
 * Some handlers act directly on the Activity in mContext: the settings screen, the dialer and the
 * camera. Others return a value straight to the script: step data, Wi-Fi, notch and profile id.
 * For most handlers, empty or malformed JSON makes the call return without doing anything. The
 * audio handlers share one naming rule, the task id followed by "audio".
 */
package com.privaro.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.rensavio.constant.CommonConstant;
import com.rensavio.utils.ConnectUtil;
import com.rensavio.utils.StatusBarUtil;
import com.rensavio.utils.TaskToast;
import com.privaro.camera.TaskCustomCameraActivity;
import com.privaro.manager.MiaoPrivaRoManager;
import com.privaro.manager.TaskClientManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsToJava {

    private final String TAG = JsToJava.class.getSimpleName();

    /**
     * Activity used by every handler that starts a screen or checks device state. Only the
     * one-argument constructor sets it, so with the no-argument constructor it stays null and
     * those handlers need the Activity form.
     */
    private Activity mContext;

    public JsToJava() {

    }

    public JsToJava(Activity context) {

        this.mContext = context;
    }

    /*******************************************************/

    //公共方法，解析失败或为空时返回null
    private JSONObject getJsonObject(String json) {

        // Stays null unless the text is non-empty and parses, so callers get null both for missing
        // input and for malformed JSON. The JSONException is only printed and never rethrown.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    //  获取权限
    @JavascriptInterface
    public void getScopeList(String info) {

        // optString returns "" for a missing key, so an absent name is dropped rather than
        // forwarded.
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        String name = jsonObject.optString("name");
        if (!TextUtils.isEmpty(name))
            MiaoPrivaRoManager.getInstance().getPermission(name);

    }

    //获取图片
    @JavascriptInterface
    public void getImageBridge(String info) {

        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        // optInt yields 0 when type is missing or not numeric, and that 0 is still passed to the
        // manager.
        int type = jsonObject.optInt("type");
        Log.d("tasklog", "getImageBridge==================" + type);
        MiaoPrivaRoManager.getInstance().getImageBridge(type);
    }

    //音频初始化
    @JavascriptInterface
    public void js4tape(String info) {

        JSONObject jsonObject = getJsonObject(info);
        // Missing input maps to -1 so that it falls into the cancel branch. Traces: time 0 starts
        // recording; time 5 stops it under the task id plus "audio" (taskId 42 gives "42audio");
        // time 1, 2, a negative value or no value cancels.
        int time = jsonObject == null ? -1 : jsonObject.optInt("time", -1);//小于3秒取消，大于3秒继续，=0开始

        if (time == 0) {
            MiaoPrivaRoManager.getInstance().audioStart();
        } else if (time >= 3) {
            Log.d("js4tape", "hahahah================time==" + time);
            // jsonObject cannot be null here because a null object yields -1. A missing taskId
            // leaves the name as just "audio".
            String taskId = jsonObject.optString("taskId", "") + "audio";
            MiaoPrivaRoManager.getInstance().audioStop(taskId);
        } else {
            MiaoPrivaRoManager.getInstance().audioCancel();
        }
    }

    //转文字
    @JavascriptInterface
    public void getTap(String info) {

        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        String taskId = jsonObject.optString("taskId");
        // Built with the same task id plus "audio" rule that js4tape uses when stopping a
        // recording, so both refer to one name per task.
        String name = taskId + "audio";
        MiaoPrivaRoManager.getInstance().transmit(name);
    }

    //原生通用的 上传图片接口
    @JavascriptInterface
    public void uploadImage(String path) {

        MiaoPrivaRoManager.getInstance().uploadImage("");
    }

    //加载照片
    @JavascriptInterface
    public void getPhoto(String info) {

        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        // A missing taskId is passed on as an empty string.
        String taskId = jsonObject.optString("taskId");
        MiaoPrivaRoManager.getInstance().loadImage(taskId);
    }

    //拍照
    @JavascriptInterface
    public void js4photo(String info) {

        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        String taskId = jsonObject.optString("taskId");
        Log.d("tasklog", "拍照==================");
        MiaoPrivaRoManager.getInstance().js4photo(taskId);
    }

    //任务跳转
    @JavascriptInterface
    public void modelJump(String info) {

        Log.d("tasklog", "模块跳转==================" + info);
        // Passes the raw string unparsed. goAppPage below forwards to the same call, so both
        // page-side names behave identically.
        TaskClientManager.getInstance().jumpMoudle(mContext,info);
    }

    //任务跳转
    @JavascriptInterface
    public void goAppPage(String info) {

        Log.d("tasklog", "模块跳转+goAppPage==================" + info);
        TaskClientManager.getInstance().jumpMoudle(mContext,info);
    }

    //返回键 detail
    @JavascriptInterface
    public void js4back() {
        Log.d("tasklog", "js4back===");
        MiaoPrivaRoManager.getInstance().finishDetail();
    }

    //打开网页原生容器,内链跳转到内部网页
    @JavascriptInterface
    public void openInModel(String info) {
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        // Only the url field is used, and a missing one is forwarded as an empty string.
        String contentUrl = jsonObject.optString("url");
        TaskClientManager.getInstance().jumpToNutrition(mContext,contentUrl);
    }

    //打开外部网页
    @JavascriptInterface
    public void openUrl(String info) {

        // Unlike openInModel, the whole unparsed argument is handed over as the URL.
        TaskClientManager.getInstance().openUrl(mContext, info);
    }

    // 是否显示H5计划更换 弹框
    @JavascriptInterface
    public void showChangePlanDialog() {

        TaskClientManager.getInstance().showChangePlanDialog(mContext);
    }

    //查询计划状态
    @JavascriptInterface
    public void getPlanStatus(String info) {

        // The raw string reaches TaskClientManager without being parsed here.
        TaskClientManager.getInstance().getPlanStatus(info);
    }

    //添加任务到日历
    @JavascriptInterface
    public void addCalendar(String info) {
        // Parsing and the calendar insertion run on a newly started thread. This call therefore
        // returns to the script before the event is added and reports no outcome, and a malformed
        // argument just ends that thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = getJsonObject(info);
                if (jsonObject != null) {
                    // Missing numeric keys become 0 and a missing warnTitle becomes null, and
                    // those values are passed on as they are.
                    int currentDay = jsonObject.optInt("currentDay");
                    int period = jsonObject.optInt("period");
                    long time = jsonObject.optLong("time");
                    JSONArray warnTitleArray = jsonObject.optJSONArray("warnTitle");
                    MiaoPrivaRoManager.getInstance()
                                      .addCalendarEvent(currentDay, period, time, warnTitleArray);
                }
            }
        }).start();
    }

    //删除日历任务
    @JavascriptInterface
    public void delCalenda(String info) {

        Log.d("tasklog", "delCalenda==============" + info);
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject != null) {
            // A missing deleteType reads as false, which takes the delete-all branch.
            boolean deleteType = jsonObject.optBoolean("deleteType");
            if (deleteType) {
                //只保留当天数据
                MiaoPrivaRoManager.getInstance().deleteCalendarRetainToday();
            } else {
                //删除当前所有备忘录
                MiaoPrivaRoManager.getInstance().deleteCalendarEventBatch(mContext);
            }
        }
    }

    //修改日历任务      此方法废弃
    @JavascriptInterface
    public void modifyCalenda(String info) {

        Log.d("tasklog", "modifyCalenda==============此方法目前废弃");
        getJsonObject(info);

    }

    //获取日历信息
    @JavascriptInterface
    public void getCalendaInfo(String info) {

        Log.d("tasklog", "getCalendaInfo==============");
        MiaoPrivaRoManager.getInstance().getCalendaInfo(mContext,"妙健康");
    }

    //获取日历权限
    @JavascriptInterface
    public void getCalendarPower() {

        MiaoPrivaRoManager.getInstance().getCalendarPower();
    }

    //获取Cookie参数
    @JavascriptInterface
    public void setCalendarCookie(String info) {
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        // A missing openSubmit is forwarded as an empty string.
        String openSubmit = jsonObject.optString("openSubmit");
        MiaoPrivaRoManager.getInstance().setCalendarCookie(openSubmit);
    }

    //跳转到系统的应用详情设置
    @JavascriptInterface
    public void getCalendarJump() {
        // The package: scheme plus this app's package name tells the settings screen which app's
        // details to open.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);

        mContext.startActivity(intent);
    }

    //添加任务到日历 根据条件添加    通用方法
    @JavascriptInterface
    public void addCalendarInterface(String info) {

        Log.d("js4tape", "addCalendarInterface===========json=======" + info);
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject != null) {
            String tag = jsonObject.optString("tag");
            JSONArray dataList = jsonObject.optJSONArray("dataList");
            // A missing tag arrives as an empty string and a missing dataList as null.
            MiaoPrivaRoManager.getInstance().setCalendarReminder(mContext, tag, dataList);
        }
    }

    //取消添加任务到日历 根据条件取消    通用方法
    @JavascriptInterface
    public void delCalendarInterface(String info) {

        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject != null) {
            // Only the tag is sent, which is the same field that addCalendarInterface reads.
            String tag = jsonObject.optString("tag");
            MiaoPrivaRoManager.getInstance().delCalendarReminder(mContext, tag);
        }
    }

    // 获取步数，距离和卡路里
    @JavascriptInterface
    public String getSprtInfo() {

        // Steps are saved before the three reads, so the returned values are read after that save.
        // The result is a JSON string with step, distance and calorie keys; if a put throws, the
        // fields added so far are still returned.
        MiaoPrivaRoManager.getInstance().saveSteps();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("step", MiaoPrivaRoManager.getInstance().getIntradayStep());
            jsonObject.put("distance", MiaoPrivaRoManager.getInstance().getDistance());
            jsonObject.put("calorie", MiaoPrivaRoManager.getInstance().getCalorie());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    //跳转到Debris页面
    @JavascriptInterface
    public void goToGiftFragment(String info) {
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject != null) {
            // isBackToM defaults to true when absent, so the detail page is closed first unless
            // the page sends false. The same flag then goes to jumpToDebris.
            boolean isBackToM = jsonObject.optBoolean("isBackToM", true);
            if (isBackToM) {
                MiaoPrivaRoManager.getInstance().finishDetail();
            }
            TaskClientManager.getInstance().jumpToDebris(mContext,isBackToM);
        }
    }

    //执行comSignal方法
    @JavascriptInterface
    public void comSignal(String data) {
        JSONObject jsonObject = getJsonObject(data);
        if (jsonObject != null) {
            MiaoPrivaRoManager.getInstance().finishDetail(); //关闭当前页面
            // A missing taskId becomes 0, and finishDetail has already run before the signal is
            // sent.
            long taskId = jsonObject.optLong("taskId");
            TaskClientManager.getInstance().comSignal(taskId);
        }
    }


    //跳转健康管理页面
    @JavascriptInterface
    public void gohealthManagement(String webUrl) {

        TaskClientManager.getInstance().gohealthManagement(webUrl);
    }

    //点击拨打电话
    @JavascriptInterface
    public void callPhone(String info) {

        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        String number = jsonObject.optString("phoneNumber");
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call. A missing phoneNumber gives a bare "tel:" URI.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        mContext.startActivity(dialIntent);
    }

    //     呼出运动检测页面
    @JavascriptInterface
    public void jumpSportDetail(String data) {
        // The exercise screen is limited to API 23 (Android 6.0) and newer, and older devices only
        // get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            JSONObject jsonObject = getJsonObject(data);
            if (jsonObject != null) {
                // Parameters are handed over in static CommonConstant fields rather than as
                // arguments, so all of them are written before jumpSportDetail runs. Absent values
                // default to time 30, count 10, miaoMoney 0 and empty strings.
                CommonConstant.action_uri = jsonObject.optString("url");
                CommonConstant.action_bodyPart = jsonObject.optString("bodyPart");
                CommonConstant.action_name = jsonObject.optString("actionName");
                CommonConstant.action_mode = jsonObject.optString("mode");
                CommonConstant.action_time = jsonObject.optInt("time", 30);
                CommonConstant.action_count = jsonObject.optInt("count", 10);
                CommonConstant.action_miaoMoney = jsonObject.optInt("miaoMoney", 0);
                MiaoPrivaRoManager.getInstance().jumpSportDetail();
            }
        } else {
            TaskToast.showToast("Android版本6.0及以上才可开始挑战哦～");
        }
    }

    //查询是否是wifi
    @JavascriptInterface
    public boolean js4isWifi() {

        // The boolean is returned directly to the calling script.
        boolean wifi = ConnectUtil.isWifi(mContext);
        Log.d("tasklog", "wifi==================" + wifi);
        return wifi;
    }

    //启动右下角的加载
    @JavascriptInterface
    public void js4robotloading() {

        //显示蒙层 //显示苗苗加载Loading
        MiaoPrivaRoManager.getInstance().showRobot();
    }

    //语音录音开始
    @JavascriptInterface
    public void js4recordstart() {

        Log.d("tasklog", "js4recordstart==============");
        MiaoPrivaRoManager.getInstance().audioDietStart();
    }

    //语音录音结束
    @JavascriptInterface
    public void js4recordstop() {

        Log.d("tasklog", "js4recordstop==============");
        MiaoPrivaRoManager.getInstance().audioDietStop();
        // Unlike getTap, transmit receives null rather than a name built from a task id.
        MiaoPrivaRoManager.getInstance()
                          .transmit(null);
    }

    //判断是不是刘海屏
    @JavascriptInterface
    public boolean isNotchScreen() {

        return StatusBarUtil.hasNotchScreen(mContext);
    }

    //上传图片
    @JavascriptInterface
    public void uploadAImage(String info) {

        if (!TextUtils.isEmpty(info)) {
            // Any text containing "before" selects camType 1 and anything else selects 0, so
            // "beforeMeal" gives 1 and "after" gives 0. Empty input opens no camera.
            int cameraId = info.contains("before") ? 1 : 0;
            Intent intent = new Intent(mContext, TaskCustomCameraActivity.class);
            intent.putExtra("camType", cameraId);
            // The photo path comes back to TaskShowActivity.onActivityResult, which hands it to the page.
            mContext.startActivityForResult(intent, 0x1000001);
        }
    }

    //清除页面层
    @JavascriptInterface
    public void clearPageStack() {

        MiaoPrivaRoManager.getInstance().clearPageStack();
    }

    //获取profileId
    @JavascriptInterface
    public String getProfileId() {

        // Appending "" turns the manager's value into a string for the script.
        return MiaoPrivaRoManager.getInstance().getProfileId() + "";
    }

    //播放音频
    @JavascriptInterface
    public void audioStart(String info) {
        JSONObject jsonObject = getJsonObject(info);
        if (jsonObject == null) return;
        String taskId = jsonObject.optString("taskId");
        // Uses the task id plus "audio" name, the same rule js4tape uses for its recordings.
        String name = taskId + "audio";
        MiaoPrivaRoManager.getInstance().mediaPlayerStart(name);
    }

    //停止播放
    @JavascriptInterface
    public void audioStop() {
        Log.e("tasklog", "停止播放按钮==============");
        MiaoPrivaRoManager.getInstance().mediaPlayerStop();
    }
}
