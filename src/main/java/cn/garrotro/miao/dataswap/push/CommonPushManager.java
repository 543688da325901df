/*
 * Handles push payloads. onMessageReceived takes a JSON string and runs four handlers over it in
 * order. setMessageReceived acts on the type field (mission, physical, coupon) by broadcasting,
 * opening screens or posting notifications. jumpDetail routes to a relationUrl through the launch
 * activities, handlePullNotification handles star-rise pull notifications, and
 * statisticsNotification reports the message as read. The process-wide singleton keeps the first
 * Context it receives. Foreground state, the current activity and shared preferences decide
 * whether a message becomes an in-app dialog or a system notification.
 */
package cn.garrotro.miao.dataswap.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.utils.NotifyUtil;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.getuipush.GeTuiPushManager;
import cn.garrotro.miao.getuipush.PushUtils;
import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class CommonPushManager {
    private final String tag = CommonPushManager.class.getSimpleName();

    private static CommonPushManager instance;

    private Context context;

    /**
     * Also creates PushReportManager's singleton with the same context, before any message is
     * handled.
     */
    private CommonPushManager(Context context) {
        this.context = context;
        PushReportManager.getInstance(context);
    }
    /**
     * Only the first call's Context is stored; later calls ignore their argument.
     */
    public static CommonPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CommonPushManager.class) {
                if (instance == null) {
                    instance = new CommonPushManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Registers the GeTui push client for the current profile id, using the context argument
     * rather than the stored one.
     */
    public void initThirdPush(Context context)  {
        long profileId = UserManager.getInstance(context).getProfile_id();
        GeTuiPushManager.getInstance().init(context,profileId);
    }

    /**
     * Does nothing unless the payload has a non-empty relationUrl. The URL and the data field are
     * first stored on the application object. If the app is running and its current activity is in
     * the background, AppStartActivity2 is started; either way, ShemeJumpUtil.updateShemeIntent
     * then gets the current activity. If the app is not running, AppStartActivity starts in a new
     * task with the same values as extras.
     */
    public void jumpDetail(String payload) {

        HashMap<String, String> map_pull = (HashMap<String, String>) PushUtils.getMapForJson(payload);
        String relationUrl = map_pull.get("relationUrl");
        String data = map_pull.get("data");

        if (!TextUtils.isEmpty(relationUrl)) {
            ((BaseApplication) context.getApplicationContext()).relationData=data;
            ((BaseApplication) context.getApplicationContext()).relationUrl=relationUrl;
            if(AppManager.getAppManager().isRunning()) {
                Activity activity = AppManager.getAppManager().currentActivity();
                if (!AppManager.getAppManager().isAppOnForeground(activity)) {
                    Intent intent = new Intent();
                    intent.setClassName(activity, "cn.garrotro.miao.ui.AppStartActivity2");
                    activity.startActivity(intent);
                }
                ShemeJumpUtil.updateShemeIntent(activity);
            }else {
                Intent intent = new Intent();
                intent.putExtra("relationUrl", relationUrl);
                intent.putExtra("doctor", data);
                intent.setClassName(context, "cn.garrotro.miao.ui.AppStartActivity");
                intent.setPackage("cn.garrotro.miao");
                // NEW_TASK is required because the stored context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void onMessageReceived(Context applicationContext,String payload) {
        // Falls back to the application context if none is stored yet. setMessageReceived and
        // handlePullNotification catch their own parse errors, but an exception from jumpDetail
        // stops the steps after it.
        if (context == null) {
            context = applicationContext.getApplicationContext();
        }
        setMessageReceived(payload);
        jumpDetail(payload);
        handlePullNotification(context,payload);
        statisticsNotification(payload); //推送消息点击数据上报
    }

    /**
     * 处理透传的自定义消息
     * @param msg 消息json
     */
    public void setMessageReceived(String msg){
        // Dispatches on the type field. Any other type, or a missing one, does nothing. Every
        // exception is caught and printed, so one bad payload cannot crash the caller.
        Log.d(tag, "接收到推送下来的自定义消息: " + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String taskFlag = jsonObject.optString("type");
            if (!TextUtils.isEmpty(taskFlag)&&taskFlag.equals("mission")){
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "common");
                // Stores mission_isRefresh = true in the common preferences for other screens to
                // read.
                sharedPreferencesUtil.save("mission_isRefresh",true);
                JSONObject jsonObjects = new JSONObject(msg);
                JSONObject content = jsonObjects.optJSONObject("content");
                String typeList = content.toString();
                Gson gson = new Gson();
                // Maps the content object to TaskPushBean. Its relation_id goes into the
                // task-success broadcast.
                TaskPushBean bean = gson.fromJson(typeList, TaskPushBean.class);

                //通知任务完成
                Intent intent = new Intent();
                intent.setAction("con.garrotro.miao.task.success");
                intent.putExtra("relation_id",bean.getRelation_id());
                // Limits the broadcast to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
                intent.addFlags(0x01000000); // also deliver to background receivers
                context.sendBroadcast(intent);

                Intent intentJump = new Intent();
                intentJump.setClassName(context,"cn.garrotro.miao.task.vp.task.CompleteShowActivity");
                intentJump.setPackage("cn.garrotro.miao");
                intentJump.putExtra("pushData",typeList);
                intentJump.putExtra("from","notification_bar");

                // In the foreground, the completion screen opens directly. Otherwise the same
                // intent is passed to NotifyUtil.addAppNotify as the target of a system
                // notification.
                if (AppManager.getAppManager().isAppOnForeground(context)) {

                    Log.d(tag, "Constant.MISSION_USER_RELATION_ID  " + Constant.MISSION_USER_RELATION_ID);
                    intentJump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentJump);

                }else {
                    intentJump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String missionTitle = "您有M任务完成咯，点击可以查看呦~";
                    CharSequence missionName = "完成任务";
                    String missionTitle1 = "您有M任务完成咯，点击可以查看呦~";
                    NotifyUtil.addAppNotify(context, missionTitle, missionName, missionTitle1, intentJump);
                }


            } else if (!TextUtils.isEmpty(taskFlag)&&taskFlag.equals("physical")) {//体检消息弹出提示

                // These defaults are used for the background notification and are replaced from
                // aps.alert. A missing subtitle keeps its default, but a missing title becomes an
                // empty string. If aps or alert is absent, the inner catch keeps both defaults.
                String url = jsonObject.optString("relationUrl");
                String titlet = "公司给您发放了一张体检卡，亲，快去预约体检吧！";
                String subTitle = "立即预约";

                if (AppManager.getAppManager().isAppOnForeground(context)) {
                    PushUIManager.getInstance().showTeamPhysicalExaminationDialog(AppManager.getAppManager().currentActivity(),url);
                }else {
                    //会员卡/体检卡
                    try {
                        JSONObject aps = jsonObject.getJSONObject("aps");
                        JSONObject alert = aps.optJSONObject("alert");
                        titlet = alert.optString("title");
                        subTitle = alert.optString("subtitle", subTitle);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    Intent intentJump = new Intent();
                    intentJump.setClassName(context, "cn.garrotro.miao.lib.webview.H5Activity");
                    intentJump.setPackage("cn.garrotro.miao");
                    intentJump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentJump.putExtra("url", url);

                    NotifyUtil.addAppNotify(context, titlet, titlet, subTitle, intentJump);
                }

            }else if(!TextUtils.isEmpty(taskFlag)&&taskFlag.equals("coupon")){//coupon
                String url_physical = jsonObject.optString("relationUrl");

                // alert supplies the title, subtitle and body. When alert is missing, all three
                // stay empty strings.
                JSONObject aps = jsonObject.optJSONObject("aps");

                JSONObject alert = aps.optJSONObject("alert");
                String title = "";
                String subtitle = "";
                String body = "";

                if (alert != null) {
                    title = alert.optString("title");
                    subtitle = alert.optString("subtitle");
                    body = alert.optString("body");
                }

                if (AppManager.getAppManager().isAppOnForeground(context)){

                    SharedPreferencesUtil  sharedPreferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, "common");
                    // A value of 1 means the home ad dialog is showing. In that case the coupon
                    // fields are stored under the coupon_* keys, and dialog_physical and
                    // dialog_physical_type are both set to 2 instead of a dialog opening now.
                    // Otherwise dialog_physical becomes 1 and the voucher dialog opens at once.
                    int dialog_home_ad = sharedPreferencesUtil.read("dialog_home_ad",0);
                    if(dialog_home_ad == 1){//首页广告弹窗还在显示

                        sharedPreferencesUtil.save("coupon_relationUrl", url_physical);
                        sharedPreferencesUtil.save("coupon_title", title);
                        sharedPreferencesUtil.save("coupon_subtitle", subtitle);
                        sharedPreferencesUtil.save("coupon_body", body);

                        sharedPreferencesUtil.save("dialog_physical", 2);
                        sharedPreferencesUtil.save("dialog_physical_type", 2);

                    }else{

                        sharedPreferencesUtil.save("dialog_physical", 1);
                        PushUIManager.getInstance().showExchangeVoucherDialog(AppManager.getAppManager().currentActivity(), title, subtitle, body, url_physical);
                    }



                } else {

                    // Reads aps again with getJSONObject, so a missing aps is caught right here.
                    // The notification's second text keeps the preset label when alert has no
                    // subtitle.
                    String titlet = "立即领取";
                    try {
                        JSONObject aps1 = jsonObject.getJSONObject("aps");
                        JSONObject alert1 = aps1.optJSONObject("alert");
                        title = alert1.optString("title");
                        titlet = alert1.optString("subtitle", titlet);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    Intent intentJump = new Intent();
                    intentJump.setClassName(context, "cn.garrotro.miao.lib.webview.H5Activity");
                    intentJump.setPackage("cn.garrotro.miao");
                    intentJump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentJump.putExtra("url", url_physical);

                    NotifyUtil.addAppNotify(context, title, title, titlet, intentJump);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when type is pullNotification and content.push_type is also pullNotification. The
     * diet, lottery, squat and health_punch codes are skipped. Of the rest, only rise_star
     * triggers anything: a star-rise prompt through PushUIManager.
     */
    private void handlePullNotification(Context c, String msg){
        CommonLog.e("pushdebug","dealShowDialog02");
        try {
            JSONObject jsonObject = new JSONObject(msg);

            String taskFlag = jsonObject.optString("type");
            if (TextUtils.isEmpty(taskFlag)) {
                return;
            }

            if (!taskFlag.equals("pullNotification")) {
                return;
            }

            // A payload without content throws here, and the error is only logged.
            JSONObject content = jsonObject.optJSONObject("content");
            String push_type = content.optString("push_type");
            String push_code = content.optString("push_code");
            long pushId = content.optLong("activityId");
            JSONObject pushData = content.optJSONObject("data");

            // 饮食、抽奖、蹲起和运动卡类推送不在此处理
            if ("pullNotification".equals(push_type)
                    && !"activity_record_diet".equals(push_code)
                    && !"activity_lottery_diet".equals(push_code)
                    && !"activity_lottery__squat".equals(push_code)
                    && !"health_punch".equals(push_code)) {
                if ("rise_star".equals(push_code)) { //升星
                    PushUIManager.getInstance().risingStar(c,push_code);
                } else if (!"medal_receive".equals(push_code)) {
                    "m_coin_reward".endsWith(push_code);
                }
            }
        } catch (Exception e) {
            CommonLog.e(tag, "透传json解析异常：" + e.getMessage());
        }
    }

    /**
     * Reports a message as read only when the payload carries a non-empty messageId. The other
     * four fields are the same fixed values in every report.
     */
    public void statisticsNotification(String payload) {
        HashMap<String, String> map_pull = (HashMap<String, String>) PushUtils.getMapForJson(payload);
        String messageId = map_pull.get("messageId");
        if (!TextUtils.isEmpty(messageId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("messageId", messageId);
            params.put("readStatus", "1");
            params.put("comeStatus", "1");
            params.put("notifyType", "2");
            params.put("secret_level", "2");
            // The response is only logged, and statusBean is dereferenced without a null check.
            DataSwapModel.getInstance().statisticsNotification(params, new ProgressSuscriber<StatusBean>() {
                @Override
                public void onNext(StatusBean statusBean) {
                    super.onNext(statusBean);
                    CommonLog.e("GeTuiPushManagerclick_statistic", "StatusBean:" + statusBean.getStatus());
                }
            });
        }
    }
}
