/*
 * Syncs health readings from HiHealthDataStore into the app's backend and, on a full sync, checks
 * the user's stored profile against HiHealth. getServerTime builds a query window from the server
 * clock, then starts independent queries for sleep, steps and weight, each uploading only the last
 * record through ThirdApi. A full sync also runs a chain of callbacks, getGender then getBirthday
 * then getHeight. These fill the shared static fields age, mHeight, mGender and birthdayFormat,
 * and may offer a dialog that copies them into the profile. Static last-upload values skip repeat
 * uploads within a process. Step results are posted on LiveEventBus. Two view animation helpers
 * round out the class.
 */
package cn.garrotro.miao.hihealth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.data.repository.remote.ThirdApi;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.view.SyncUserInfoDialog;
import cn.jalvovio.core.lib.commons.Constants;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.auth.HiHealthAuth;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hihealthkit.auth.IDataAuthStatusListener;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the cached readings and last-upload values are shared across all
 * activities for the life of the process.
 */
public class HiHealthUtils {

    private static String TAG = "HiHealthUtils";

    /**
     * Created when the class loads; every sleep, step and weight upload goes through this
     * instance.
     */
    private static ThirdApi mThirdApi = ApiFactory.getThirdApi();

    private static MiaoNewApi miaoNewApi = ApiFactory.getMiaoNewApi();

    private static SyncUserInfoDialog syncUserInfoDialog;

    /**
     * LiveEventBus key for step-sync results: 1 is posted after a successful step upload and -1
     * when the step query returns a nonzero code; a failed upload posts nothing.
     */
    public static String HIHEALTH_DATA_BACK = "hihealth_data_back";

    /**
     * Thin pass-through to execQuery; the result arrives asynchronously in resultCallback, and
     * querySteps passes 0 as the flag.
     */
    public static void query(Activity activity, HiHealthDataQuery dataQuery, int flag, ResultCallback resultCallback) {
        HiHealthDataStore.execQuery(activity, dataQuery, flag, resultCallback);
    }

    /**
     * Shared by requestPermission and getAuthPermission, so both the authorization request and the
     * status check cover the same type codes; the query codes 40002, 44000, 10006 and 10007 used
     * below are in this list.
     */
    private static int[] permission = {101001, 101002, 10006, 40002, 40004, 10007, 44000, 40003};

    /**
     * Whole years, computed in getBirthday; 0 means unknown, and getHeight then stops before
     * comparing anything.
     */
    static int age;

    static int mHeight = 0;

    /**
     * Holds the mapped value from getGender (1, 2 or 3), which is compared with the profile's sex.
     */
    static int mGender = 0;

    /**
     * Either yyyy-MM-dd or empty; getBirthday resets it to empty before each read.
     */
    static String birthdayFormat;

    /**
     * 权限申请
     */
    public static void requestPermission(Activity activity, IAuthorizationListener authorizationListener) {
        HiHealthAuth.requestAuthorization(activity, null, permission, authorizationListener);
    }

    public static void getAuthPermission(Activity activity, IDataAuthStatusListener listener) {
        HiHealthAuth.getDataAuthStatusEx(activity, null, permission, listener);
    }

    /**
     * Queries type 40002 over the given window and uploads the last point's value as the step
     * count.
     */
    public static void querySteps(final Activity activity, long startTime, long endTime) {
        query(activity, new HiHealthDataQuery(40002, startTime, endTime, new HiHealthDataQueryOption()), 0, new ResultCallback() {
            public void onResult(int resultcode, Object objparam) {
                if (resultcode == 0) {
                    List result = (ArrayList) objparam;

                    // Only the last point of the result is uploaded; an empty result uploads
                    // nothing.
                    if (result.size() == 0) return;
                    HiHealthPointData pointData = (HiHealthPointData) result.get(result.size() - 1);

                    int value = pointData.getValue();

                    uploadSteps(value);

                } else {
                    // Any nonzero result code is reported as -1 so observers can tell a failed
                    // query from a successful upload.
                    LiveEventBus.get().with(HIHEALTH_DATA_BACK, Integer.class).post(-1);
                }

            }
        });
    }

    /**
     * Takes the current time from the server rather than the device. The window starts at today's
     * 00:10:00 in the device's default time zone. For example, with server time 08:30 the day 24
     * hours earlier differs from today, so the window is 00:10 to 08:30. With server time 00:05
     * the start would fall after the end, and nothing is queried.
     */
    private static void getServerTime(final Activity activity, final boolean empty) {
        AppNetModel.getInstance().getServiceTime(new ProgressSuscriber<CommonTimeBean>() {
            @Override
            public void onNext(CommonTimeBean bean) {
                super.onNext(bean);

                // A null response ends the sync silently, so none of the three queries run.
                if (null == bean) return;

                long currTime = bean.getCurrent_time();   //最新时间
                long yesterDayTime = currTime - 86400000; //24小时前的时间
                long startTime = yesterDayTime;
                long endTime = currTime;

                SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd"); //格式化出日期
                SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss"); //格式化出时间

                String yesterDayFormat = yyyyMMdd.format(yesterDayTime);    //24小时前的日期
                String todayFormat = yyyyMMdd.format(currTime);             //当前日期

                if (!TextUtils.equals(yesterDayFormat, todayFormat)) {
                    yesterDayFormat = todayFormat + "001000";   //从当天的 00:10:00 开始
                }
                try {
                    // If parsing fails, startTime keeps its value of 24 hours before the server
                    // time.
                    Date parseCurrTime = yyyyMMddHHmmss.parse(yesterDayFormat);
                    startTime = parseCurrTime.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Stops when the window is empty or inverted, which happens between midnight and
                // 00:10.
                if (startTime - endTime >= 0) return;

                // Only the full sync reads gender, birthday and height, the chain that can end in
                // the profile dialog.
                if (empty) {
                    getGender(activity);
                }

                // These three queries run asynchronously and their callbacks may finish in any
                // order; none depends on another, apart from getWeight reading whatever mHeight
                // currently holds.
                getSleepData(activity, startTime, endTime);//更新睡眠

                querySteps(activity, startTime, endTime); //更新步数

                getWeight(activity, startTime, endTime); //更新身高体重

            }
        });
    }

    /**
     * 华为健康数据同步
     *
     * @param activity
     */
    public static void syncData(Activity activity) {
        CommonLog.d("syncData activity : " + activity);

        // true starts the profile chain, so this path may show the sync dialog.
        getServerTime(activity, true);


    }

    /**
     * 华为健康数据同步
     *
     * @param activity
     */
    public static void syncDataWithoutDialog(Activity activity) {
        // false skips the profile chain; only sleep, steps and weight are uploaded.
        getServerTime(activity, false);
    }

    /**
     * 睡眠
     */
    public static void getSleepData(final Context context, long startTime, long endTime) {
        // Queries type 44000 and uploads only the last set in the result; an error code or an
        // empty list uploads nothing.
        HiHealthDataStore.execQuery(context, new HiHealthDataQuery(44000, startTime, endTime, new HiHealthDataQueryOption()), 0, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                CommonLog.d("getSleepData resultCode : " + resultCode);

                if (resultCode == 0) {
                    List<HiHealthSetData> result = (List<HiHealthSetData>) data;
                    if (result.size() == 0) return;
                    HiHealthSetData lastData = result.get(result.size() - 1);

                    Map sleepData = lastData.getMap();

                    // The upload date comes from the device clock, not from the server time used
                    // to build the window.
                    String date = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");

                    // These unboxing casts need Integer values under these keys and a Long under
                    // 44201 and 44007. A missing key throws NullPointerException, and a different
                    // boxed type throws ClassCastException.
                    final int EYEMOVE_ITEM = (int) sleepData.get(44001);
                    final int DEEP_EMOUNT = (int) sleepData.get(44103);
                    final int TOTAL_SLEEP = (int) sleepData.get(44105);

                    final long SLEEP_START = (long) sleepData.get(44201);
                    final long mEndTime = (long) sleepData.get(44007);

                    // Skips the upload when either the start or the end equals the last uploaded
                    // one; both fields start at 0, so the first session of the process is sent.
                    if (mLastStarTime == SLEEP_START || mLastEndTime == mEndTime) return;

                    // Each count is multiplied by 60 before sending, so 420 becomes 25200; the
                    // total is passed for both of the first two duration arguments.
                    ReClient.call(mThirdApi.uploadSleep(
                            date,
                            TOTAL_SLEEP * 60,
                            TOTAL_SLEEP * 60,
                            EYEMOVE_ITEM * 60,
                            DEEP_EMOUNT * 60,
                            SLEEP_START,
                            mEndTime,
                            Constants.getOpenAppId(),
                            Constants.getOpenId(),
                            Constants.getAccessToken()), new ProgressSuscriber() {
                        @Override
                        public void onNext(Object objparam) {
                            CommonLog.d("getSleepData ReClient.call onnext");
                        }

                        @Override
                        protected void onErro(int erroCode, String erroMessage) {
                            super.onErro(erroCode, erroMessage);
                            CommonLog.d("getSleepData ReClient.call error code : " + erroCode + " msg : " + erroMessage);
                        }
                    });

                    // Recorded as soon as the call is issued, not in onNext, so the same session
                    // is not sent again in this process even if the upload fails.
                    mLastStarTime = SLEEP_START;
                    mLastEndTime = mEndTime;
                }

            }
        });
    }

    /**
     * Sends fixed sample values through the same uploadSleep endpoint, independent of any HiHealth
     * data.
     */
    public static void uploadSleepTest() {
        long mEndTime = System.currentTimeMillis();

        String date = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");

        // Unlike getSleepData, these values are not multiplied by 60 again: 6 * 60 * 60 gives
        // 21600.
        final int TOTAL_SLEEP = 6 * 60 * 60;
        final int DEEP_EMOUNT = 2 * 60 * 60;
        final int EYEMOVE_ITEM = 4 * 60 * 60;

        // 1000 * 10000 is 10,000,000 ms, so the sample session starts 2 h 46 min 40 s before now.
        long startTime = mEndTime - 1000 * 10000;
        long mEndTime2 = mEndTime;

        ReClient.call(mThirdApi.uploadSleep(
                date,

                TOTAL_SLEEP,

                TOTAL_SLEEP,

                DEEP_EMOUNT,

                EYEMOVE_ITEM,

                startTime,

                mEndTime2,

                Constants.getOpenAppId(),

                Constants.getOpenId(),

                Constants.getAccessToken()), new ProgressSuscriber() {
            @Override
            public void onNext(Object objparam) {
                CommonLog.d("uploadSleepTest ReClient.call onnext");
            }

            @Override
            protected void onErro(int erroCode, String erroMessage) {
                super.onErro(erroCode, erroMessage);
                CommonLog.d("uploadSleepTest ReClient.call error code : " + erroCode + " msg : " + erroMessage);
            }
        });

    }

    public static void getSleepData2(Context context) {
        long endTime = System.currentTimeMillis();

        // 1000L * 60 * 60 * 24 * 30 * 12 is 31,104,000,000 ms, which is 360 days. The L suffix
        // keeps the product in long, because it is far beyond the int maximum of about 2.1
        // billion.
        long startTime = endTime - 1000L * 60 * 60 * 24 * 30 * 12;

        HiHealthDataStore.execQuery(context, new HiHealthDataQuery(
                        10007,
                        startTime,
                        endTime,
                        new HiHealthDataQueryOption()),
                0,
                new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        CommonLog.d("getSleepData resultCode : " + resultCode);
                        if (resultCode == 0) {
                            final List<HiHealthSetData> result = (List<HiHealthSetData>) data;

                            for (HiHealthSetData hiHealthSetData : result) {
                                hiHealthSetData.getMap();
                            }


                        }

                    }
                });
    }

    private static void getHeartRate(Context context) {

        long endTime = System.currentTimeMillis();
        // Covers the last 24 hours of device time; the callback only logs the result code and
        // data.
        long startTime = endTime - 1000L * 60 * 60 * 24;

        HiHealthDataStore.execQuery(context, new HiHealthDataQuery(
                        46018,
                        startTime,
                        endTime,
                        new HiHealthDataQueryOption()),
                0,
                new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        CommonLog.d(TAG, "getHeartRate onResult start : " + resultCode + "  data : " + data);
                    }
                });
    }

    /**
     * Compared with a float weight, this Float is unboxed, so the check is by value. It starts at
     * 0, so the first nonzero weight is always uploaded.
     */
    private static Float mLastWeight = 0f;
    /**
     * These start at 0 and are updated only in getSleepData, so they persist only for the life of
     * the process.
     */
    private static long mLastStarTime = 0;
    private static long mLastEndTime = 0;

    /**
     * Queries type 10006 and uploads the last set's weight with the current mHeight. mHeight is
     * still 0 if getHeight has not yet succeeded, as on the syncDataWithoutDialog path.
     */
    private static void getWeight(Context context, long startTime, long endTime) {
        HiHealthDataStore.execQuery(context, new HiHealthDataQuery(
                        10006,
                        startTime,
                        endTime,
                        new HiHealthDataQueryOption()),
                0,
                new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        CommonLog.d(TAG, "getWeight onResult start");

                        if (resultCode == 0) {

                            if (null == data) return;
                            final List<HiHealthSetData> result = (List<HiHealthSetData>) data;
                            if (result.size() == 0) return;
                            HiHealthSetData lastData = result.get(result.size() - 1);

                            Map weightData = lastData.getMap();

                            // Each value is read as "" + value and parsed, so the weight key must
                            // be present. A missing weight becomes the text "null", and
                            // parseDouble then throws inside this callback. Missing body
                            // composition values are sent as 0.
                            float weight = (float) Double.parseDouble("" + (weightData.get(2004)));
                            float bmi = parseOptional(weightData.get(2022));
                            float fat = parseOptional(weightData.get(2032));
                            float moisture = parseOptional(weightData.get(2023));
                            float sclero = parseOptional(weightData.get(2027));
                            float subcutaneous = parseOptional(weightData.get(2024));
                            float visceral = parseOptional(weightData.get(2025));

                            // An unchanged weight is not re-uploaded, even if the body-composition
                            // values differ.
                            if (mLastWeight == weight) return;

                            ReClient.call(mThirdApi.uploadWeight(mHeight, weight, bmi, fat, moisture, sclero, subcutaneous, visceral, Constants.getOpenAppId(), Constants.getOpenId(), Constants.getAccessToken()), new ProgressSuscriber() {
                                @Override
                                public void onNext(Object objparam) {
                                    CommonLog.d("uploadWeight ReClient.call onnext");
                                }

                                @Override
                                protected void onErro(int erroCode, String erroMessage) {
                                    super.onErro(erroCode, erroMessage);
                                    CommonLog.d("uploadWeight ReClient.call error code : " + erroCode + " msg : " + erroMessage);
                                }
                            });
                            // Set right after the call is issued, whatever the upload result.
                            mLastWeight = weight;
                        }

                    }
                });
    }

    /**
     * Parses through its string form, so Integer 25 becomes "25" and then 25.0f; null gives 0, and
     * a non-numeric value throws NumberFormatException.
     */
    private static float parseOptional(Object value) {
        return value == null ? 0f : (float) Double.parseDouble("" + value);
    }

    /**
     * Both the timestamp and the date come from the device clock at upload time, not from the
     * window the steps were queried over.
     */
    public static void uploadSteps(int steps) {
        long timeMillis = System.currentTimeMillis();
        String date = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");

        ReClient.call(mThirdApi.uploadStep(
                steps,
                timeMillis,
                3,
                Constants.getOpenAppId(),
                Constants.getOpenId(),
                Constants.getAccessToken(), date), new ProgressSuscriber() {
            @Override
            public void onNext(Object objparam) {
                CommonLog.d("uploadSteps ReClient.call onnext");
                LiveEventBus.get().with(HIHEALTH_DATA_BACK, Integer.class).post(1);
            }

            @Override
            protected void onErro(int erroCode, String erroMessage) {
                super.onErro(erroCode, erroMessage);
                CommonLog.d("uploadSteps ReClient.call error code : " + erroCode + " msg : " + erroMessage);
            }
        });
    }

    /**
     * Starts the profile chain. A result code of 0 always continues to getBirthday, even when the
     * result is not an Integer and the previous mGender is kept; any other code ends the chain.
     */
    private static void getGender(final Activity activity) {
        HiHealthDataStore.getGender(activity, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                CommonLog.d("getGender resultCode : " + resultCode + " gender : " + result);

                if (resultCode == 0) {
                    if (result instanceof Integer) {
                        // Maps the HiHealth codes 0, 1 and 2 to 2, 1 and 3 to match the profile's
                        // sex values; any other integer is stored unchanged.
                        mGender = (int) result;
                        if (mGender == 0) { //female
                            mGender = 2;
                        } else if (mGender == 1) { //male
                            mGender = 1;
                        } else if (mGender == 2) { //no set
                            mGender = 3;
                        }
                    }

                    getBirthday(activity);
                }


            }
        });
    }

    public static void getBirthday(final Activity activity) {
        HiHealthDataStore.getBirthday(activity, new ResultCallback() {
            public void onResult(int resultCode, Object birthday) {
                // Cleared first so that a failed or unparseable read never leaves an earlier
                // birthday in place.
                birthdayFormat = "";
                CommonLog.d("getBirthday resultCode : " + resultCode + " birthday : " + birthday);

                if (resultCode == 0) {
                    // The string "fail" ends the chain here, so getHeight is not called.
                    if ("fail".equals("" + birthday)) {
                        return;
                    }

                    SimpleDateFormat input = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Turns an 8-digit yyyyMMdd value into yyyy-MM-dd.
                        Date date = input.parse("" + birthday);
                        String result = output.format(date);

                        birthdayFormat = result;

                        String year = ("" + birthday).substring(0, 4);

                        int yearInt = Integer.parseInt(year);

                        // Uses only the year: a birth year 30 below the current year gives 30
                        // whatever the month and day, which can be one above the exact age.
                        age = Integer.parseInt(CommonTimeUtil.getCurrentTime("yyyy")) - yearInt;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getHeight(activity);

                }

            }
        });
    }

    /**
     * Last step of the chain. It compares the HiHealth age, height and gender with the logged-in
     * profile. It stores a snapshot when they match, and otherwise shows a dialog listing the
     * differences.
     */
    private static void getHeight(final Activity activity) {
        HiHealthDataStore.getHeight(activity, new ResultCallback() {

            // Belongs to this callback instance, so the isShowing check below only sees a dialog
            // opened by this same callback.
            private CustomDialog syncDialog;

            public void onResult(int resultCode, Object height) {
                CommonLog.d("getHeight resultCode : " + resultCode + " height : " + height);

                // Drops the result when isNotFastClick was last called less than 1000 ms ago; that
                // timestamp is shared with any other caller of isNotFastClick.
                if (!isNotFastClick()) return;

                if (resultCode == 0) {
                    // Requires an Integer result; any other type throws ClassCastException in this
                    // callback.
                    mHeight = (int) height;

                    User mLoginInfo = UserManager.getInstance(activity).geMLoginInfo();
                    int miaoAge = mLoginInfo.getAge();
                    int miaoHeight = mLoginInfo.getHeight();

                    CommonLog.d("age : " + age +
                            " miaoAge : " + miaoAge +
                            " mHeight : " + mHeight +
                            " miaoHeight : " + miaoHeight);

                    // Without a known age or height nothing is compared or saved, so neither the
                    // snapshot nor the dialog happens.
                    if (age == 0) return;
                    if (mHeight == 0) return;

                    final StringBuffer stringBuffer = new StringBuffer();

                    // Everything already matches, so only the snapshot is stored and no dialog is
                    // shown.
                    if (miaoAge == age && miaoHeight == mHeight && mGender == mLoginInfo.getSex()) {

                        saveHiHealthData();

                        return;
                    }

                    if (miaoAge != age) {
                        stringBuffer.append(activity.getResources().getString(R.string.text_age, age + ""));
                    }

                    if (miaoHeight != mHeight) {
                        stringBuffer.append(activity.getResources().getString(R.string.text_height, mHeight + ""));
                    }

                    // Overwritten below whenever gender differs; otherwise it is not used.
                    String gender = mLoginInfo.getSex() + "";

                    if (mGender != mLoginInfo.getSex()) {
                        if (1 == mGender) {
                            gender = activity.getResources().getString(R.string.mycenter_male);
                        } else if (2 == mGender) {
                            gender = activity.getResources().getString(R.string.mycenter_female);
                        } else {
                            gender = activity.getResources().getString(R.string.mycenter_no_set);
                        }
                        stringBuffer.append(activity.getResources().getString(R.string.text_gender, gender));
                    }

                    if (null != syncDialog && syncDialog.isShowing()) {
                        return;
                    }

                    final String s = birthdayFormat;

                    CommonLog.d("isMainThread : " + (Looper.getMainLooper() == Looper.myLooper()));

                    final String hiHealthBirthday = DataCenter.INSTANCE.getHiHealthBirthday();
                    final int hiHealthGender = DataCenter.INSTANCE.getHiHealthGender();
                    final int hiHealthHeight = DataCenter.INSTANCE.getHiHealthHeight();

                    // DataCenter holds the values from the last time the user answered or already
                    // matched. If HiHealth still reports the same values, no dialog appears, so
                    // declining once suppresses the prompt until the HiHealth data changes.
                    if (TextUtils.equals(hiHealthBirthday, s) && hiHealthGender == mGender && hiHealthHeight == mHeight)
                        return;

                    //show dialog
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                            syncDialog = builder
                                    .view(R.layout.dialog_sync_userinfo_by_hihealth)
                                    .style(R.style.StartTransparent)
                                    .wndowsBackground(0.8f)
                                    .addViewOnclick(R.id.tv_sync, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Copies all four HiHealth values into the login user
                                            // and then sends them to the server.
                                            User user = UserManager.getInstance(activity).geMLoginInfo();
                                            user.setAge(age);
                                            user.setHeight(mHeight);
                                            user.setBirth(s);
                                            user.setSex(mGender);

                                            changeProfileRequest(user, activity);

                                            // if change userinfo failed, also need save userinfo
                                            syncDialog.dismiss();
                                            syncDialog = null;

                                            saveHiHealthData();

                                        }
                                    })
                                    .addViewOnclick(R.id.tv_no_sync, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Declining also saves the snapshot, so the same
                                            // values will not prompt again.
                                            syncDialog.dismiss();

                                            saveHiHealthData();
                                        }
                                    }).build();

                            // Runs on any dismissal, from either button or otherwise, and signals
                            // HI_HEALTH_CLOSE_DIALOG.
                            syncDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    LiveEventBus.get().with(Constant.HI_HEALTH_CLOSE_DIALOG, Boolean.class).post(true);
                                }
                            });
                            TextView tv = ((TextView) syncDialog.getViewById(R.id.tv_user_info));
                            // The differences gathered above, in the order age, height and gender,
                            // fill the dialog's message.
                            tv.setText(activity.getResources().getString(R.string.dialog_remind_data, stringBuffer.toString()));
                            syncDialog.show();
                        }
                    });
                }

            }
        });
    }

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least 1000 ms have passed since the previous call, and records every
     * call even when it returns false. For calls at 0, 600, 1200 and 2300 ms, the last three give
     * false, false and true, because each gap is measured from the call just before it.
     */
    public static boolean isNotFastClick() {
        long curClickTime = System.currentTimeMillis();
        CommonLog.d("isNotFastClick curClickTime : " + curClickTime + " lastClickTime : " + lastClickTime + " 差值 ： " + (curClickTime - lastClickTime));

        boolean flag = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;

        lastClickTime = curClickTime;

        return flag;
    }

    /**
     * Stores the current static readings as the snapshot that getHeight compares against to decide
     * whether to prompt.
     */
    static void saveHiHealthData() {
        DataCenter.INSTANCE.setHiHealthBirthDay(birthdayFormat);

        DataCenter.INSTANCE.setHiHealthGender(mGender);

        DataCenter.INSTANCE.setHiHealthHeight(mHeight);
    }

    /**
     * Only runs when a user is logged in. On status 1 it updates the saved login info and
     * broadcasts a USER action; on a network error it shows the network toast.
     */
    static void changeProfileRequest(final User userTmp, final Context context) {

        CommonLog.d("birth : " + userTmp.getBirth() + " height : " + userTmp.getHeight() + " sex : " + userTmp.getSex());

        if (UserManager.getInstance(context).isLogin()) {
            // Birth is sent only when non-empty and sex only when nonzero, while height is always
            // sent, so a height of 0 would still be submitted.
            HashMap params = new HashMap<String, String>() {
                {
                    if (!TextUtils.isEmpty(userTmp.getBirth())) {
                        put("birth", "" + userTmp.getBirth());
                    }

                    put("height", "" + userTmp.getHeight());

                    if (0 != userTmp.getSex()) {
                        put("sex", userTmp.getSex() + "");
                    }

                }
            };

            MPModel.getInstance().updateArchivesPersonal(params, new ProgressSuscriber<StatusBean>() {
                @Override
                protected void onErro(int erroCode, String erroMessage) {
                    super.onErro(erroCode, erroMessage);
                    MToast.showNetToast();
                }

                @Override
                public void onNext(StatusBean bean) {
                    super.onNext(bean);

                    if (null != bean) {

                        if (1 == bean.getStatus()) {
                            User user = UserManager.getInstance(context).geMLoginInfo();
                            // Only birth and height are written back to the saved login info here;
                            // sex and age are not.
                            user.setBirth(userTmp.getBirth());
                            user.setHeight(userTmp.getHeight());

                            UserManager.getInstance(context).saveLoginInfo(user);

                            Intent intent = new Intent();
                            intent.setAction("cn.garrotro.miao.USER");
                            intent.putExtra("action", 131079);
                            intent.addFlags(0x01000000);
                            context.sendBroadcast(intent);
                        }

                    }
                }
            });

        }
    }


    public static Animation shakeAnimation(int counts) {
        // Uses absolute pixel offsets: a 5 px horizontal movement that CycleInterpolator turns
        // into counts back-and-forth swings over 500 ms.
        Animation translateAnimation = new TranslateAnimation(0, 5, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        // One repeat makes the animation play twice, 1000 ms in all. The animation is returned
        // unstarted, so the caller must start it on a view.
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(500);

        return translateAnimation;
    }


    /**
     * 上下抖动效果
     * @param view
     */
    public static void doShakeAnimator(View view) {
        // Moves the view between 5 px above its place and its place. The first pass plus 6
        // reversed repeats makes 7 passes of 100 ms each, ending back at its place;
        // OvershootInterpolator carries each forward pass slightly past its end.
        TranslateAnimation shakeAnimator = new TranslateAnimation(0, 0, -5, 0);
        shakeAnimator.setInterpolator(new OvershootInterpolator());
        shakeAnimator.setDuration(100);
        shakeAnimator.setRepeatCount(6);
        shakeAnimator.setRepeatMode(TranslateAnimation.REVERSE);
        view.startAnimation(shakeAnimator);
    }

}
