/*
 * Routes the app to a screen on launch, from whatever BaseApplication holds: a stored scheme
 * intent or a relation URL with optional JSON data. updateShemeIntent checks the scheme intent
 * first and only then relationUrl, and clears the one it handles so a later call does not repeat
 * the jump. Web links open in the app's H5 page only when their host matches the configured SDK
 * path host. Other links go to ModuleJumpUtil_New as the whole link, with parseParams pulling
 * query values such as channel for statistics.
 */
package cn.garrotro.miao.dataswap.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description：scheme协议类
 */
public class ShemeJumpUtil {
    private static final String TAG = "ShemeJumpUtil";

    /**
     * 解析连接的参数
     */
    private static HashMap<String, String> parseParams(String url) {
        String[] arr1 = url.split("[?]");
        HashMap<String, String> params = new HashMap<>();
        if (null == arr1 || arr1.length < 2) {
            return params;
        }

        String[] arr2 = arr1[1].split("&");

        if (null == arr2 || arr2.length <= 0) {
            return params;
        }

        for (int i = 0; i < arr2.length; i++) {

            String[] arr3 = arr2[i].split("=");

            if (null == arr3 || arr3.length < 2) {
                continue;
            }

            params.put(arr3[0], arr3[1]);
        }
        return params;
    }

    public static void updateShemeIntent(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        if (app.schemeIntent != null && app.schemeIntent.getData() != null) {
            String scheme = app.schemeIntent.getScheme();
            String data = app.schemeIntent.getData().toString();

            // The link is everything after the first 13 characters of the data URI. A URI of 13
            // characters or fewer gives an empty link, so no jump happens, but the intent is still
            // cleared below.
            String agreenmont = data.length() > 13 ? data.substring(13) : "";
            CommonLog.d(TAG, "data = " + data + ",,,agreenmont = " + agreenmont);
            if (!TextUtils.isEmpty(agreenmont)) {

                // 补全缺少冒号的协议头
                agreenmont = agreenmont.replaceAll("http//", "http://");
                agreenmont = agreenmont.replaceAll("https//", "https://");

                // Any link containing "http" takes this branch, including https ones. A link whose
                // host does not match, or an intent with no scheme, leads to no jump at all.
                if (agreenmont.contains("http")) {
                    // 只有应用自己网站（设置中 MIAO_SDK_PATH 的主机）的页面在应用的网页里打开，其脚本可调用应用
                    String host = Uri.parse(agreenmont).getHost();
                    if (!TextUtils.isEmpty(scheme) && host != null
                            && host.equalsIgnoreCase(Uri.parse(AppConfig.getInstance().getMiaoSDKPath()).getHost())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", agreenmont);

                        ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                    }
                } else {
                    if (agreenmont.indexOf("mjk//") != -1) {
                        agreenmont = agreenmont.replace("mjk//", "mjk://");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("agreenmont", agreenmont);
                    // 统计
                    StatisticsUtil.trackYYBaoPageEvent(parseParams(agreenmont).get("channel"));

                    ModuleJumpUtil_New.toJump(context, agreenmont, intent, true);

                }

            }
            // Cleared whether or not a jump happened, so the same intent is never handled twice.
            app.schemeIntent = null;

        } else if (!TextUtils.isEmpty(app.relationUrl)) {
            CommonLog.d(TAG, "app.relationUrl:" + app.relationUrl);
            
            // The problem id and status come from relationData as JSON. A missing problem_status
            // reads as 0, and both extras are added only when problem_id is non-empty. If the JSON
            // cannot be parsed, the error is printed and no jump happens, though relationUrl is
            // still cleared below.
            if ("mjk://consultDetail".equals(app.relationUrl)) {

                try {
                    String data = app.relationData;
                    JSONObject json = new JSONObject(data);
                    String problem_id = json.optString("problem_id");
                    int problemStatus = json.optInt("problem_status");

                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(problem_id)) {
                        intent.putExtra("problem_id", problem_id);//传入问题详情需要的参数
                        intent.putExtra("problem_status", problemStatus);
                    }

                    ModuleJumpUtil_New.toJump(context, "mjk://consultDetail", intent, false);
                    app.schemeIntent = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (app.relationUrl.contains("careOldDetail?healthDataType")) {
                // The same query splitting as parseParams, done inline. A missing followUserID or
                // healthDataType puts null into the bundle.
                String[] arr1 = app.relationUrl.split("[?]");
                HashMap<String, String> params = new HashMap<>();
                if (null != arr1 && arr1.length >= 2) {
                    String[] arr2 = arr1[1].split("&");
                    if (null != arr2 && arr2.length > 0) {
                        for (int i = 0; i < arr2.length; i++) {
                            String[] arr3 = arr2[i].split("=");
                            if (null != arr3 && arr3.length >= 2) {
                                params.put(arr3[0], arr3[1]);
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("be_followed_user", params.get("followUserID"));
                bundle.putString("healthDataType", params.get("healthDataType"));
                intent.putExtra("notification", bundle);
                ModuleJumpUtil_New.toJump(context, app.relationUrl, intent, false);
            } else if (app.relationUrl.contains("mjk://healthData")) {
                // Any URL containing this text jumps to the bare path, so its query is not passed
                // on.
                ModuleJumpUtil_New.toJump(context, "mjk://healthData");

            } else {
                ModuleJumpUtil_New.toJump(context, app.relationUrl);

            }
            // Cleared after every relationUrl branch, including one whose JSON parse failed.
            app.relationUrl = null;
        } else {
            //啥信息都没有，只是单纯的启动应用
            CommonLog.d(TAG, "啥信息都没有，只是单纯的启动应用");
        }
    }
}
