/*
 * Shows two linked dialogs through one shared instance, asking the user to agree to share data
 * with a partner service. The authorization dialog (key 0) and the cancel-confirmation dialog (key
 * 1) are each built on first show and cached in the dialogs map until dismiss removes them. Later
 * show calls reuse the cached dialog with its original context, text and listener. Declining
 * authorization opens the confirmation dialog, and confirming there reopens authorization.
 * Cancelling there finishes the calling Activity, while accepting authorization runs the caller's
 * listener.
 */
package cn.garrotro.miao.authorized;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 第三方权限授权对话框UI管理器
 */

public class AuthorizedUIManager {

    private static AuthorizedUIManager instance;
    /**
     * An entry stays here from build until dismiss removes it, and its presence is what stops a
     * second build.
     */
    private HashMap<Integer, CustomDialog> dialogs = new HashMap<>(7);

    private static final int AUTH_DIALOG_KEY = 0;
    private static final int CANCEL_DIALOG_KEY = 1;

    /**
     * Only DUI_BA changes the dialog text. Every other name, including ones not listed here, gets
     * the message that also mentions the phone number.
     */
    public static final String DUI_BA = "exchangeService"; //健康兑吧
    public static final String HEALTH_CHECK = "physicalExaminationService"; //健康体检
    public static final String VIDEO_DOCTOR = "videoDoctor"; //视频问诊
    public static final String PHONE_DOCTOR = "telephoneDoctor"; //电话咨询
    public static final String ONLINE_DOCTOR = "onlineDoctor"; //图文问诊
    public static final String INSURANCE = "insuranceService"; //商业保险
    public static final String REGIST = "hospitalRegistration"; //预约挂号

    private static String TAG = "cn.garrotro.miao.authorized.AuthorizedUIManager";

    public static AuthorizedUIManager getInstance() {
        if (instance == null) {
            instance = new AuthorizedUIManager();
        }
        return instance;
    }


    /**
     * 显示第三方授权对话框
     *
     * @param serviceName
     * @param clickListener
     * @param isCancel      对话框是否可取消
     */
    public void showAuthDialog(Context context, String serviceName, View.OnClickListener clickListener, boolean isCancel) {
        // Delegates first so the auth dialog is in the map, then sets cancelability on that cached
        // instance. The flag lasts until the dialog is dismissed and rebuilt.
        showAuthDialog(context, serviceName, clickListener);
        CustomDialog customDialog = dialogs.get(AUTH_DIALOG_KEY);
        LogUtils.d("showAuthDialog customDialog : " + customDialog);
        if (customDialog != null) {
            customDialog.setCancelable(isCancel);
        }
    }

    /**
     * 第三方授权对话框
     *
     * @param serviceName   健康兑吧，体检等等
     * @param clickListener 点击确定按钮后事件 , 自定义点击事件如果有的话
     */
    public void showAuthDialog(Context context, String serviceName, View.OnClickListener clickListener) {

        // Builds only when nothing is cached, so the service name, listener and context captured
        // below come from the first call since the last dismiss.
        if (dialogs.get(AUTH_DIALOG_KEY) == null) {

            CustomDialog dialog = new CustomDialog.Builder(context).view(R.layout.auth_dialog).
                    style(R.style.StartTransparent_dialog).addViewOnclick(R.id.btn_cancel, v -> {

                // Removing the auth dialog before showing the confirmation means a later reopen
                // builds a fresh one.
                dismiss(AUTH_DIALOG_KEY); //显示取消对话框
                cancelAuthDialog(context, serviceName, clickListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }).addViewOnclick(R.id.btn_ok, v -> {

                dismiss(AUTH_DIALOG_KEY); //销毁

                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }).build();

            TextView content = (TextView) dialog.getViewById(R.id.tvContent);

            String content_str_A = "本服务由示例平台甄选合作伙伴提供，为保证服务的正常使用需共享您的用户信息";
            String content_str_B = "本服务由示例平台甄选合作伙伴提供，为保证服务的正常使用需共享您的手机号码及用户信息";

            // For example, DUI_BA gets the message asking only for user information, while
            // HEALTH_CHECK gets the one that adds the phone number.
            if (DUI_BA.equals(serviceName)) {
                content.setText(content_str_A);
            } else {
                content.setText(content_str_B);
            }

            dialogs.put(AUTH_DIALOG_KEY, dialog);
        }

        showDialog(AUTH_DIALOG_KEY);
    }


    /**
     * 取消授权对话框
     *
     * @param clickListener 自定义点击事件如果有的话
     */
    public void cancelAuthDialog(Context context, String noText, View.OnClickListener clickListener) {

        // As with the auth dialog, the build happens once per dismiss, so later calls keep the
        // first context and service name.
        if (dialogs.get(CANCEL_DIALOG_KEY) == null) {

            CustomDialog cutomDialog = new CustomDialog.Builder(context).view(R.layout.auth_cancel_dialog).
                    style(R.style.StartTransparent_dialog).addViewOnclick(R.id.btn_cancel, v -> {

                dismiss(CANCEL_DIALOG_KEY); //销毁对话框

                // Finishing happens only when the context is an Activity. With any other context
                // the dialog just closes.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }).addViewOnclick(R.id.btn_ok, v -> {

                dismiss(CANCEL_DIALOG_KEY); //销毁

                // Reopens authorization with the same service name and listener. Since the auth
                // dialog was removed on decline, it is rebuilt here.
                showAuthDialog(context, noText, clickListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }).build();

            dialogs.put(CANCEL_DIALOG_KEY, cutomDialog);

        }

        showDialog(CANCEL_DIALOG_KEY);
    }


    public void dismissAllDialog() {
        if (dialogs != null) {
            // Copies the keys to an array first, because dismiss removes entries and iterating the
            // live key set would then fail.
            for (Integer i : dialogs.keySet().toArray(new Integer[0])) {
                dismiss(i);
            }
        }
    }


    public void dismiss(int key) {
        try {
            if (dialogs != null) {
                // If the key has no cached dialog, the next call throws. The catch logs it and
                // leaves the map unchanged.
                CustomDialog customDialog = dialogs.get(key);
                customDialog.dismiss();
                dialogs.remove(key);
            }
        } catch (Exception e) {
            CommonLog.e(TAG + key + "exception:" + e.toString());
        }
    }

    private void showDialog(int key) {
        try {
            // If the entry is missing, this line throws, and the catch logs it and removes the
            // key. A dialog that is already showing is not shown again.
            if (dialogs != null && !(dialogs.get(key).isShowing())) {
                CustomDialog dialog = dialogs.get(key);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            CommonLog.e(TAG + key + "exception:" + e.toString());
            dialogs.remove(key);
        }

    }
}
