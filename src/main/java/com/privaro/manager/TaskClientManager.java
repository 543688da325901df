/*
 * Acts as the single entry point the host app calls for task, plan, nutrition and action features.
 * Page jumps start TaskShowActivity with intent extras, and the "url" extra picks the page. Data
 * and state calls go to MiaoPrivaRoManager, NutritionClientManager or ActionClientManager. Host
 * callbacks go through the ClientInterface registered with setClientListener. initSDK sets up the
 * shared managers, stores its settings in the cache, and registers foreground and background
 * callbacks for the whole process.
 */
package com.privaro.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rensavio.constant.CommonConstant;
import com.rensavio.interfaces.CommonMoudleDataCallback;
import com.rensavio.manager.AppFrontBackHelper;
import com.rensavio.manager.CommonManager;
import com.rensavio.manager.CookieManager;
import com.rensavio.utils.CacheManager;
import com.zaldara.poseestimation.manager.ActionClientManager;
import com.gallevio.manager.NutritionClientManager;
import com.privaro.TaskConstant;
import com.privaro.TaskShowActivity;
import com.privaro.Urls;
import com.privaro.interfaces.ClientInterface;
import com.privaro.interfaces.DataCallback;
import com.privaro.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskClientManager {

    /**
     * Created lazily by the first getInstance call and then reused for the life of the process.
     */
    private static TaskClientManager instance = null;
    String TAG = TaskClientManager.class.getSimpleName();
    /**
     * Host-supplied callback, null until setClientListener runs. While it is null, most forwarding
     * methods below do nothing and never call their callback.
     */
    private ClientInterface listener;
    public boolean exist;

    private TaskClientManager() {
    }

    public static TaskClientManager getInstance() {
        if (instance == null) {
            instance = new TaskClientManager();
        }
        return instance;
    }

    /**
     * 进入APP首页，反馈完成心跳
     */
    public void finishHealthPunch() {
        Log.d("taskdebug","finishHealthPunch1====");
        // With no listener registered the heartbeat is dropped without any error, and only the
        // first debug log appears.
        if (listener != null) {
            Log.d("taskdebug","finishHealthPunch2====");
            listener.finishHealthPunch();
        }
    }

    public void getCorrectionList(DataCallback listener) {
        MiaoPrivaRoManager.getInstance().getCorrectionList(listener);
    }

    public void getTaskList(DataCallback iDataCallback) {
        MiaoPrivaRoManager.getInstance().getTaskList(iDataCallback);
    }

    public void getMInfo(DataCallback callback) {
        MiaoPrivaRoManager.getInstance().getMInfo(callback);
    }

    public void setClientListener(ClientInterface listener) {
        // The same reference is handed to CommonManager, so both managers forward to one host
        // object. Passing null clears it in both.
        CommonManager.getInstance().setClientListener(listener);
        this.listener = listener;
    }

    /**
     * 跳转到任务-我的
     * isNeedUserGuide是否需要新用户提示
     */
    public void jumpToTask(Context context, boolean isNeedUserGuide) {
        // The guide flag is stored on MiaoPrivaRoManager instead of being sent as an intent extra,
        // so it must be set before the activity starts.
        MiaoPrivaRoManager.getInstance().isNeedUserGuide(isNeedUserGuide);
        Intent intent = new Intent(context, TaskShowActivity.class);
        // No "url" extra is set, unlike the other jump methods; only the progress flag is passed.
        intent.putExtra("showProgress", true);
        context.startActivity(intent);
    }

    /**
     * 任务详情界面
     * taskId  任务ID
     * isComplete 是否查看。true为查看，false为执行
     * isUpgrade  是否是升级课程
     * isNeedUserGuide  是否需要新用户提示
     * actionCode 动作编号
     */
    public void jumpToTaskDetail(Context context, String taskId, boolean isComplete,
                                 boolean isUpgrade, boolean isNeedUserGuide, String actionCode) {
        MiaoPrivaRoManager.getInstance().isNeedUserGuide(isNeedUserGuide);
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "taskDetail");
        intent.putExtra("actionCode", actionCode);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskComplete", isComplete);
        // The upgrade flag is sent under the key "beFree", the same key jumpToPlanInfo uses for
        // its free flag.
        intent.putExtra("beFree", isUpgrade);
        context.startActivity(intent);
    }

    /**
     * 跳转到自己的合集
     * taskId  任务ID
     */
    public void jumpToCollection(Context context, String taskId) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "collection");
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    public void jumpToByUrl(Context context, String url) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到计划-我的
     */
    public void jumpToPlan(Context context) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "plan");
        context.startActivity(intent);
    }

    /**
     * 跳转到计划详情
     * planId  计划id
     * beFree  是否免费
     * hasOwnkey  是否有健康key
     */
    public void jumpToPlanInfo(Context context, String planId, boolean beFree, boolean hasOwnkey) {
        // Uses 0 as the default source mark for the five-argument overload.
        jumpToPlanInfo(context, planId, beFree, hasOwnkey, 0);
    }

    /**
     * 跳转到计划详情
     * planId 计划id
     * hasOwnkey 是否有健康key
     * beFree 是否免费
     * int fromHXY 来源标记
     */
    public void jumpToPlanInfo(Context context, String planId, boolean beFree, boolean hasOwnkey, int fromHXY) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "planinfo");
        intent.putExtra("planId", planId);
        // This key comes from TaskConstant, while the other keys in this intent are string
        // literals.
        intent.putExtra(TaskConstant.hasOwnKey, hasOwnkey);
        intent.putExtra("beFree", beFree);
        intent.putExtra("fromHXY", fromHXY);
        context.startActivity(intent);
    }

    /**
     * 跳转到计划参与
     * planId 计划编号
     */
    public void jumpToPlanJoin(Context context, String planId) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "planjoin");
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    /**
     * 跳转到计划报告
     * planId 计划编号
     */
    public void jumpToPlanReport(Context context, String planId) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "planreport");
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    /**
     * 跳转到推荐计划页
     */
    public void jumpToCecommendPlan(Context context) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "rplanList");
        context.startActivity(intent);
    }

    /**
     * 跳转到功能卡片list
     * taskId 滑动定位的任务ID
     * info  模块类型
     */
    public void jumpToCardList(Context mContext, String taskId, String info) {
        // The slide target is stored even when info resolves to no URL, so it stays set although
        // no page opens.
        MiaoPrivaRoManager.getInstance().setSlideTaskId(taskId);
        //跳转前，判断info是否有效。
        if (!TextUtils.isEmpty(MiaoPrivaRoManager.getInstance().getmUrl(info))) {
            Intent intent = new Intent(mContext, TaskShowActivity.class);
            if (MiaoPrivaRoManager.getInstance().getmUrl(info).contains("task/taskList")) {
                intent.putExtra("showProgress", true);
            }
            intent.putExtra("url", Urls.getH5UrlHost() + "/miao" + MiaoPrivaRoManager.getInstance().getmUrl(info));
            mContext.startActivity(intent);
        }
    }

    /**
     * 提示界面。跳转到功能主页
     */
    public void jumpToTipUrl(Context mContext) {
        //跳转前，判断TipUrl是否有效。
        if (!TextUtils.isEmpty(MiaoPrivaRoManager.getInstance().getTipUrl())) {
            Intent intent = new Intent(mContext, TaskShowActivity.class);
            intent.putExtra("url", Urls.getH5UrlHost() + "/miao" + MiaoPrivaRoManager.getInstance().getTipUrl());
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转到均衡营养首页
     */
    public void jumpToNutrition(Context mContext){
        // Forwarded as is; this class adds nothing to the nutrition entry.
        NutritionClientManager.getInstance().jumpToNutrition(mContext);
    }

    public void jumpToNutrition(Context mContext,String distribution_id){
        NutritionClientManager.getInstance().jumpToNutrition(mContext, distribution_id);
    }



    public void gohealthManagement(String data) {
        if (listener != null) {
            // Dropped when no listener is registered.
            listener.gohealthManagement(data);
        }
    }


    /**
     * 展示汇心跳
     */
    public void showRobot(Activity activity) {
        if (listener != null) {
            listener.showRobot(activity);
        }
    }

    /**
     * 汇心跳中换计划的弹框
     */
    public void showChangePlanDialog(Activity activity) {
        if (listener != null) {
            // Whatever the host's dialog returns through setData is passed straight to
            // confirmChangePlan.
            listener.showChangePlanDialog(activity, new DataCallback() {
                @Override
                public void setData(String data) {
                    MiaoPrivaRoManager.getInstance().confirmChangePlan(data);
                }
            });
        }
    }

    /**
     * h5返回健康签到事件
     */
    public void comSignal(long time) {
        if (listener != null) {
            listener.comSignal(time);
        }
    }

    /**
     * h5中的模块跳转
     * part h5传递的参数
     */
    public void jumpMoudle(Activity mContext, String part) {
        // A null or empty payload is ignored.
        if (!TextUtils.isEmpty(part)) {
            try {
                JSONObject para = new JSONObject(part);
                String moudleName = "";
                // "pageName" wins over "module_child". If neither key is present, the name stays
                // "" and is still sent to listener.jumpMoudle in the else branch.
                if (para.has("pageName")) {
                    moudleName = para.optString("pageName");
                } else if (para.has("module_child")) {
                    moudleName = para.optString("module_child");
                }
                // The action-code data request is made before and apart from the module branch, so
                // it also runs for the share case.
                if (para.has("actionCode")) {
                    String actionCode = para.optString("actionCode");
                    MiaoPrivaRoManager.getInstance().getMoudleData(actionCode);
                }
                // Only the exact share literal takes this branch. Every other name, empty
                // included, goes to the else branch.
                if ("分享".equals(moudleName)) {
                    final Activity activity = mContext;
                    View view = activity.getWindow().getDecorView();
                    // The screenshot is taken 100 ms later on the view's thread, not during this
                    // call.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The saved image path is handed to the host's share callback. With no
                            // listener the picture is still saved, but nothing is shared.
                            String path = Util.saveScreenPicture(view);
                            if (listener != null) {
                                listener.share(activity, path);
                            }

                            // This Handler is bound to the looper of the thread running the posted
                            // runnable. shareAfter then runs 1000 ms after the share call, about
                            // 1.1 s after jumpMoudle.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    MiaoPrivaRoManager.getInstance().shareAfter();
                                }
                            }, 1000);
                        }
                    }, 100);
                } else {
                    // These two names end the running detail before the host is told to jump.
                    if ("选碎片".equals(moudleName) || "M主页".equals(moudleName)) {
                        //动作结束
                        MiaoPrivaRoManager.getInstance().finishDetail();
                    }
                    if (listener != null) {
                        listener.jumpMoudle(mContext, moudleName);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and nothing is forwarded or finished.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills static fields in CommonConstant, then opens the action camera.
     */
    public void jumpToAction(Context context, String action_uri, String action_bodyPart, String actionName, int time, int count){
        // A null or empty uri, body part or name leaves the earlier static value in place, so
        // values from a previous call can carry over.
        if(!TextUtils.isEmpty(action_uri)){
            CommonConstant.action_uri = action_uri;
        }

        if(!TextUtils.isEmpty(action_bodyPart)){
            CommonConstant.action_bodyPart = action_bodyPart;
        }

        if(!TextUtils.isEmpty(actionName)){
            CommonConstant.action_name = actionName;
        }
        // Mode, time, count and source are overwritten on every call, unlike the three string
        // fields above.
        CommonConstant.action_mode = "simple";
        CommonConstant.action_time = time;
        CommonConstant.action_count = count;
        CommonConstant.action_from = "from_app";
        ActionClientManager.getInstance().jumpToActionCamera(context);
    }

    public void getDietDataOne(CommonMoudleDataCallback listener) {
        // The parameter shadows the field, so this.listener is the registered host and listener is
        // the caller's callback.
        if (this.listener != null) {
            this.listener.getDietDataOne(listener);
        }
    }

    public void getDietDataAll(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getDietDataAll(listener);
        }
    }

    /**
     * 疲劳度测试完成数据
     */
    public void getAssessmentCompleteData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getAssessmentCompleteData(listener);
        }
    }

    /**
     * 血压数据
     */
    public void getBpData(CommonMoudleDataCallback listener) {

        // Like the other data getters, the host fills the callback. With no host the callback is
        // never invoked.
        if (this.listener != null) {
            this.listener.getBpData(listener);
        }
    }

    public void getSlimmingData(CommonMoudleDataCallback listener) {

        if (this.listener != null) {
            this.listener.getSlimmingData(listener);
        }
    }

    /**
     * 血氧数据
     */
    public void getBgData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getBgData(listener);
        }
    }

    /**
     * 用户档案完善情况数据
     */
    public void getUserArchivesData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getUserArchivesData(listener);
        }
    }

    /**
     * 运行数据数量统计
     */
    public void getSportData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getSportData(listener);
        }
    }

    /**
     * 睡眠数据
     */
    public void getSleepData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getSleepData(listener);
        }
    }

    /**
     * 心情-舒压数据
     */
    public void getPressureMusicData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getPressureMusicData(listener);
        }
    }

    /**
     * 心情-自然科
     */
    public void getPressureMusicNatureData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getPressureMusicNatureData(listener);
        }
    }

    /**
     * 心情-呼吸放松
     */
    public void getPressureBreathData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getPressureBreathData(listener);
        }
    }

    /**
     * 心情-肌肉放松
     */
    public void getPressureRelaxData(CommonMoudleDataCallback listener) {
        if (this.listener != null) {
            this.listener.getPressureRelaxData(listener);
        }
    }


    /**
     * 获取计划状态
     */
    public void getPlanStatus(String planId) {
        if (this.listener != null) {
            // The host reports the plan status as a string, which is passed on unchanged to
            // noticePlanStatus.
            this.listener.getPlanStatus(planId, new DataCallback() {
                @Override
                public void setData(String data) {
                    MiaoPrivaRoManager.getInstance().noticePlanStatus(data);
                }
            });
        }
    }


    public void setDebug(boolean value) {
        // Nutrition gets the debug flag first, then MiaoPrivaRoManager; ActionClientManager is not
        // told.
        NutritionClientManager.getInstance().setDebug(value);
        MiaoPrivaRoManager.getInstance().setDebug(value);
    }

    //h5的版本号
    public String getH5Version() {
        // Surrounding whitespace is removed from the stored version before it is returned.
        return MiaoPrivaRoManager.getInstance().getH5Version().trim();
    }

    /**
     * 加载h5缓存文件
     *
     * @param fileName 文件名
     */
    public void loadFile(String fileName) {
        MiaoPrivaRoManager.getInstance().loadFile(fileName);
    }


    public void setProfileId(String profileId, String pushTandId, String noticeId) {
        MiaoPrivaRoManager.getInstance().setProfileId(profileId, pushTandId, noticeId);
    }

    public void initSDK(final Context context, String host, int sdkType, String appId, int appKey) {
        // Uses "default" as the pn value and null as the cloud id for the full overload.
        initSDK(context, host, sdkType, appId, appKey, "default", null);
    }

    public void jumpMotionDetailWithName(Context context,String tag){
        // Goes through the nutrition page launcher with a URL built by Urls, not through
        // TaskShowActivity.
        NutritionClientManager.getInstance().jumpToNutrition(context,Urls.getH5_motionDetail_url(tag));
    }

    public void jumpSportDetail(Context context,String url){
        // Unlike the two neighbouring methods, this opens TaskShowActivity directly with the URL
        // built by Urls.
        Intent intent =new Intent(context, com.privaro.TaskShowActivity.class);
        intent.putExtra("url",Urls.getH5_SportDetail_url(url));
        context.startActivity(intent);
    }

    public void jumpSportDetailWithName(Context context,String tag){
        NutritionClientManager.getInstance().jumpToNutrition(context,Urls.getH5_recoveryDetail_url(tag));
    }

    public void jumpIntelligentTraining(Context context,
                                        String name,String bodyPart,String level,String time,String planId,String planRest){
        NutritionClientManager.getInstance().jumpToNutrition(context,Urls.getH5_intelligentTraining_url(name, bodyPart, level, time, planId, planRest));
    }

    /**
     * 跳转到碎片页面
     * @param context
     * @param info
     */
    public void jumpToDebris(Activity context, boolean info) {
        // Call this only after setClientListener has set a non-null listener, since the call goes
        // straight to it.
        listener.jumpToDebris(context, info);
    }

    public void getHeartRate(CommonMoudleDataCallback cmddc) {
        if (listener != null) {
            listener.getHeartRate(cmddc);
        }
    }

    public void getTemperature(CommonMoudleDataCallback cmddc) {
        if (listener != null) {
            // Maps to the host method named getTemperatureData.
            listener.getTemperatureData(cmddc);
        }

    }

    public void openUrl(Activity activity,String url){
        // Like jumpToDebris, this needs a registered listener before it is called.
        listener.openUrl(activity,url);
    }

    public void jumpToMUrl(Context mContext, String info) {
        //跳转前，判断info是否有效。
        if (!TextUtils.isEmpty(MiaoPrivaRoManager.getInstance().getmUrl(info))) {
            // Unlike jumpToCardList, the slide target is cleared, and only when info resolves to a
            // URL.
            MiaoPrivaRoManager.getInstance().setSlideTaskId("");
            Intent intent = new Intent(mContext, TaskShowActivity.class);
            if (MiaoPrivaRoManager.getInstance().getmUrl(info).contains("task/taskList")) {
                intent.putExtra("showProgress", true);
            }
            intent.putExtra("url", Urls.getH5UrlHost() + "/miao" + MiaoPrivaRoManager.getInstance().getmUrl(info));
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转到VIP会员
     *
     * @param context
     * @param color   会员页面背景色编号
     */
    public void jumpToVipPlanList(Context context, int color) {
        Intent intent = new Intent(context, TaskShowActivity.class);
        intent.putExtra("url", "vipPlanList");
        // The background colour number is sent under the key "borderc".
        intent.putExtra("borderc", color);
        context.startActivity(intent);
    }

    public void jumpToVipPlanList(Context context) {
        // Uses colour number 1 as the default.
        jumpToVipPlanList(context, 1);
    }

    /**
     * 进入app统计
     */
    public void actionSwithToShow(){
        // Called by the host by hand; the foreground callback set up in initSDK does not notify
        // ActionClientManager.
        ActionClientManager.getInstance().actionSwithToShow();
    }

    /**
     * 离开APP统计
     */
    public void actionSwithToBack(){
        ActionClientManager.getInstance().actionSwithToBack();
    }

    public void initSDK(final Context context, String host, int sdkType, String appId, int appKey, String pn, String qqClientId) {
        // Nutrition is set up first, then the internal settings, cookie host, cached values and
        // app info, and last the lifecycle callbacks.
        NutritionClientManager.getInstance().initSDK(context,host);

        MiaoPrivaRoManager.getInstance().insideSDKSetting(context);

        CookieManager.getInstance().setApp(context, host);
        // Both values go into the "TASK_SDK2.0" cache namespace. The cloud id is stored under
        // "miaoCloudAppId" and is null when the short initSDK overload is used.
        CacheManager.getInstance(context, "TASK_SDK2.0").save("pn", pn);
        CacheManager.getInstance(context, "TASK_SDK2.0").save("miaoCloudAppId", qqClientId);
        // The app key is an int here, while the app id is a string.
        MiaoPrivaRoManager.getInstance().setAPPInfo(sdkType, appId, appKey);

        AppFrontBackHelper helper = new AppFrontBackHelper();
        // The context must be the Application object itself, because any other Context fails this
        // cast. Each initSDK call registers one more helper.
        helper.register((Application) context, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //应用切到前台 处理业务
                MiaoPrivaRoManager.getInstance().swithToShow();
                // Each switch to the foreground notifies both MiaoPrivaRoManager and
                // NutritionClientManager.
                NutritionClientManager.getInstance().aiswithToShow();
            }

            @Override
            public void onBack() {
                //应用切到后台 处理业务
                MiaoPrivaRoManager.getInstance().swithToBack();
                // Going to the background notifies the same two managers, in the same order as
                // onFront.
                NutritionClientManager.getInstance().aiSwithToBack();
            }
        });

    }

}
