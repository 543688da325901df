/*
 * Adds session handling on top of `RequestHelper`. The constructor installs common headers on the
 * shared `OkHttpManager` singleton. When the "common" preferences say the user is logged in,
 * outgoing GET and POST parameters get a `profile_id` and `token` merged in. `disposeResponseBody`
 * parses each reply as JSON and picks, by status, between `onResponseData` and `onOfflineData`.
 * For some error statuses it also shows a toast or posts message 1. `handleHandlerMessage` turns
 * message 1 into a jump to the login screen and then hands the message on as message 2. Subclasses
 * such as `CommonBeanRequestHelper` turn those results into callbacks.
 */
package cn.garrotro.miao.dataswap.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.oldnet.OkHttpManager;
import cn.garrotro.miao.oldnet.RequestHelper;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础类，封装共用的逻辑，例如添加登录Token逻辑
 */

public abstract class BaseRequestHelper extends RequestHelper {
    // 设置该值，防止请求失败时弹toast
    private boolean showToast = true;
    /**
     * This reads the "common" preferences file through `CommonPackageUtil.context`, not through
     * the context passed to the constructor. It is assigned once, in the constructor.
     */
    private SharedPreferencesUtil sharedPrefs;

    public BaseRequestHelper(Context context, String cacheKey) {
        super(context, cacheKey);
        // Each new helper rebuilds the header from the singleton's current sequence number.
        // Because the manager is shared, this replaces the header for every request that goes
        // through it, not just this helper's requests.
        OkHttpManager.getInstance().setHeader(CommonCookieUtil.makeHeader(OkHttpManager.getInstance().getSequence_no()));
        fallbackBody = context.getString(R.string.no_net_err);
        sharedPrefs = SharedPreferencesUtil.getSharedPreferencesUtil(CommonPackageUtil.context, "common");

    }

    /**
     * 判断用户是否登录，若登录则把用户登录信息添加到请求交互里
     */
    private HashMap addLoginParams(HashMap params) {
        // When the user is not logged in, `params` is returned untouched, even if it is null.
        // Otherwise, values the caller supplied win, and the stored values only fill keys that are
        // missing or empty. Values that are empty or "0" are never written. For example, a caller
        // passing `profile_id` 0L gets "0": that is not empty, so the stored id is not consulted,
        // and the caller's 0 stays in the map as it was. The map is changed in place. A
        // caller-supplied `token` must be a String, or the cast throws `ClassCastException`.
        if (isLoggedIn()) {
            if (params == null) {
                params = new HashMap();
            }
            String profileId = null;
            String token = null;
            if (params.containsKey("profile_id"))
                profileId = String.valueOf(params.get("profile_id"));
            if (TextUtils.isEmpty(profileId))
                profileId = getProfileId();
            if (!TextUtils.isEmpty(profileId) && !"0".equals(profileId))
                params.put("profile_id", profileId);
            if (params.containsKey("token"))
                token = (String) params.get("token");
            if (TextUtils.isEmpty(token))
                token = getToken();
            if (!TextUtils.isEmpty(token) && !"0".equals(token))
                params.put("token", token);
        }
        return params;
    }

    private String getProfileId() {
        // If the key is absent this yields "0", which `addLoginParams` refuses to send.
        return sharedPrefs.read("profile_id", 0L) + "";
    }

    private String getToken() {
        // If the key is absent this yields "", which `addLoginParams` also skips.
        return sharedPrefs.read("token", "");
    }

    /**
     * If there are no preferences, or there is no "login" key, the user counts as logged out, and
     * no login parameters are added.
     */
    private boolean isLoggedIn() {
        if (null != sharedPrefs)
            return sharedPrefs.read("login", false);
        else
            return false;
    }


    @Override
    public void sendGETRequest(String what, HashMap<String, Object> params) {
        // A null `params` reaches the base class as null when the user is logged out. When logged
        // in, it becomes a new map holding only the login keys.
        super.sendGETRequest(what, addLoginParams(params));

    }

    @Override
    public void sendPOSTRequest(String what, HashMap<String, String> params) {
        // The login values are put as Strings, so they fit the `String`-valued POST map.
        super.sendPOSTRequest(what, addLoginParams(params));
    }

    public boolean isShowToast() {
        return showToast;
    }

    /**
     * Setting this to false only silences the toast for error statuses in 10000 to 50000, other
     * than 10008, 10030 and 40428. `onOfflineData` still runs for those statuses.
     */
    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    protected void disposeResponseBody(String body) {

        // Routing works like this. Status 200, 10030, 40428, or any status outside 10000 to 50000
        // (for example 300 or 60000) goes to `onResponseData` with the full body. Any other status
        // in 10000 to 50000 goes to `onOfflineData` with the message. Status 10008 then also posts
        // message 1; the rest toast when `showToast` is on. A body that is not JSON, or a missing
        // or non-numeric "status", goes to `onOfflineData` with the parse-error text.
        try {
            CommonLog.d(tag, "disposeResponseBody "+body);
            JSONObject json = new JSONObject(body);
            int status;
            String errMsg;
            if (json.has("msg") && !TextUtils.isEmpty(json.getString("msg"))) {
                errMsg = json.getString("msg");
            } else {
                errMsg = "服务器异常";
            }
            // The message is taken before the status, so a missing "msg" falls back to the default
            // text instead of throwing.
            status = json.getInt("status");
            if (status == 200) {// 表示正常
                onResponseData(cacheKey, body);
            } else {
                if (10000 <= status && status <= 50000) {
                    if (status == 10030) {
                        onResponseData(cacheKey, body);
                    } else if (status == 40428) {
                        onResponseData(cacheKey, body);
                    } else {
                        onOfflineData(cacheKey, errMsg);
                        // `onOfflineData` runs before the login message or toast, so the subclass
                        // reports the failure first.
                        if (status == 10008) {
                            // 1 表示登录失效
                            sendMessage(1, errMsg);
                        } else {
                            if (showToast)
                                showToast(errMsg);
                        }
                    }
                } else {
                    onResponseData(cacheKey, body);
                }
            }
        } catch (JSONException e) {
            onOfflineData(cacheKey, "Json解析异常");
        }
    }

    /**
     * 只重写对登录失效消息(what == 1)的处理
     *
     * @param msg
     */
    @Override
    protected void handleHandlerMessage(Message msg) {
        // The intent names the login class as a string plus the app package, so this module does
        // not need that class at compile time. With no current activity, the intent starts from
        // `context` with `FLAG_ACTIVITY_NEW_TASK`, because Android requires that flag when
        // starting from a context that is not an activity. If the top activity's class name
        // contains both "UserLogin" and "usercenter", nothing is launched, which stops a second
        // login screen from stacking. Afterwards the message is rewritten to 2, so the base class
        // never sees message 1.
        if (msg.what == 1) {
            CommonLog.d(tag, "此处出现异常了，要跳转到登录！");
            Intent intent = new Intent();
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
            intent.setPackage("cn.garrotro.miao");
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                String className = activity.getClass().getName();
                if (!TextUtils.isEmpty(className)) {
                    if (!(className.contains("UserLogin") && className.contains("usercenter"))) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            msg.what = 2;
            super.handleHandlerMessage(msg);
        } else {
            super.handleHandlerMessage(msg);
        }

    }
}
