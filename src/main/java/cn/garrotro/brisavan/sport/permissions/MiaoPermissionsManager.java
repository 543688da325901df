/*
 * Requests runtime permissions through the Permissions4M library. When the library reports a
 * settings-page intent for a permission, the code either hands that intent to the caller's page
 * listener or shows a MiaoPermissionDialog that offers to open it. Each request configures a
 * Wrapper in order (permissions, codes, result listener, optional custom rationale listener, page
 * handling) and calls request() last. Results reach the library through the
 * onRequestPermissionsResult forwarders, which the host's own result callback has to call. The
 * multi-permission path stores its settings dialog in the static currentDialog field so that a
 * second one is not stacked on top while the first is open.
 */
package cn.garrotro.brisavan.sport.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.joker.api.wrapper.Wrapper;
import cn.garrotro.miao.permissions.MiaoPermissionCustomRationaleListener;
import cn.garrotro.miao.permissions.MiaoPermissionPageListener;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * <br> ClassName:   MiaoPermissionsManager
 * <br> Description: 权限管理类，权限申请、判断通过此类完成。
 */
public class MiaoPermissionsManager {

    /**
     * 授权入口
     */
    public static void requestPermission(final Activity activity, @NonNull final MiaoPermissionBean permissionBean, @NonNull final MiaoPermissionRequestListener requestListener
            , MiaoPermissionCustomRationaleListener customRationaleListener
            , MiaoPermissionPageListener pageListener) {

        // A missing activity, bean or listener ends the call silently: nothing is requested and no
        // callback fires.
        if (activity == null) {
            return;
        }

        if (permissionBean == null) {
            return;
        }

        if (requestListener == null) {
            return;
        }

        // The library reports each outcome by request code, so the code is set next to the
        // permission. The callbacks below only forward that code to the caller's listener.
        Wrapper wrapper = Permissions4M.get(activity);
        wrapper.requestPermissions(permissionBean.getPermissionName());
        wrapper.requestCodes(permissionBean.getPermissionCode());
        wrapper.requestListener(new ListenerWrapper.PermissionRequestListener() {

            @Override
            public void permissionDenied(int requestCode) {
                requestListener.permissionDenied(requestCode);
            }

            @Override
            public void permissionGranted(int requestCode) {
                requestListener.permissionGranted(requestCode);
            }

            @Override
            public void permissionRationale(int requestCode) {
                requestListener.permissionRationale(requestCode);
            }
        });

        // A custom rationale listener is registered with the wrapper only when the caller supplies
        // one.
        if (customRationaleListener != null) {
            wrapper.requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {

                @Override
                public void permissionCustomRationale(int requestCode) {
                    customRationaleListener.permissionCustomRationale(requestCode);
                }
            });
        }

        // Page handling is always registered here, unlike the list version, where it depends on
        // showPageDialog.
        wrapper.requestPageType(0);
        wrapper.requestPage(new ListenerWrapper.PermissionPageListener() {
            @Override
            public void pageIntent(int requestCode, Intent intent) {
                if (pageListener != null) {
                    pageListener.pageIntent(requestCode, intent);
                } else {
                    // Unlike the list path, this dialog is not stored in currentDialog, so each
                    // repeated page callback can show another one.
                    MiaoPermissionDialog dialog = new MiaoPermissionDialog.Builder(activity, permissionBean)
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismisses first, then leaves the app. launchSettingsOrIntent
                                    // chooses between the location settings and the library's
                                    // intent.
                                    dialog.dismiss();
                                    launchSettingsOrIntent(permissionBean, activity, intent);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).create();
                    dialog.show();
                }
            }
        });
        // Starts the request only after every option above has been set on the wrapper.
        wrapper.request();
    }

    /**
     * 视位置需要，单独为其建立一个启动方法
     */
    static void launchSettingsOrIntent(MiaoPermissionBean bean, Activity activity, Intent intent) {

        // When the bean is fine location and the app already holds that permission, the system
        // location settings page is opened instead of the given intent. For any other bean, a null
        // bean, or a location permission that is not yet granted, the intent is started as it is.
        if (bean != null && bean.getPermissionName().equals(Manifest.permission.ACCESS_FINE_LOCATION)
                && ContextCompat.checkSelfPermission(activity, bean.getPermissionName()) == PackageManager.PERMISSION_GRANTED) {
            openLocationSettings(activity);
        } else {
            activity.startActivity(intent);
        }

    }

    /**
     * Result forwarders for an Activity, a framework Fragment and an AndroidX Fragment. The host's
     * permission-result callback passes its code and results here so the library can run the
     * listeners registered by the request methods.
     */
    public static void onRequestPermissionsResult(Activity context, int requestCode, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(context, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(fragment, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(androidx.fragment.app.Fragment fragment, int requestCode, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(fragment, requestCode, grantResults);
    }

    /**
     * Shorthand that turns off settings-page handling: with showPageDialog false, the full method
     * registers a null page listener.
     */
    public static void requestPermissions(final Activity activity, @NonNull final ArrayList<MiaoPermissionBean> lists
            , @NonNull final MiaoPermissionRequestListener requestListener
            , MiaoPermissionCustomRationaleListener customRationaleListener) {
        requestPermissions(activity, lists, requestListener, customRationaleListener, null, false);
    }

    /**
     * Shorthand with showPageDialog true. A settings-page callback then goes to pageListener when
     * one is given, and to the built-in dialog otherwise.
     */
    public static void requestPermissions(final Activity activity, @NonNull final ArrayList<MiaoPermissionBean> lists
            , @NonNull final MiaoPermissionRequestListener requestListener
            , MiaoPermissionCustomRationaleListener customRationaleListener
            , MiaoPermissionPageListener pageListener) {
        requestPermissions(activity, lists, requestListener, customRationaleListener, pageListener, true);
    }

    /**
     * 跳转未授权权限的 弹框列表
     */
    protected static Dialog currentDialog;

    /**
     * @param showPageDialog          是否跳转未授权权限的弹窗
     */
    public static void requestPermissions(final Activity activity, @NonNull final ArrayList<MiaoPermissionBean> lists
            , @NonNull final MiaoPermissionRequestListener requestListener
            , MiaoPermissionCustomRationaleListener customRationaleListener
            , MiaoPermissionPageListener pageListener
            , boolean showPageDialog) {

        // Same silent early returns as the single-bean method; an empty list also requests
        // nothing.
        if (activity == null) {
            return;
        }

        if (lists == null || lists.size() == 0) {
            return;
        }

        if (requestListener == null) {
            return;
        }

        // Parallel arrays: index i of permissionArr and of requestCodeArr come from the same bean,
        // so each permission is paired with its code. For example, [CAMERA, RECORD_AUDIO] gives
        // codes [11, 16].
        String[] permissionArr = new String[lists.size()];
        int[] requestCodeArr = new int[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            permissionArr[i] = lists.get(i).getPermissionName();
            requestCodeArr[i] = lists.get(i).getPermissionCode();
            Log.e("aaa", "requestPermissions: " + lists.get(i).getPermissionName());
        }

        Wrapper wrapper = Permissions4M.get(activity);
        wrapper.requestPermissions(permissionArr);
        wrapper.requestCodes(requestCodeArr);
        wrapper.requestListener(new ListenerWrapper.PermissionRequestListener() {

            @Override
            public void permissionDenied(int requestCode) {
                requestListener.permissionDenied(requestCode);
            }

            @Override
            public void permissionGranted(int requestCode) {
                requestListener.permissionGranted(requestCode);
            }

            @Override
            public void permissionRationale(int requestCode) {
                requestListener.permissionRationale(requestCode);
            }
        });


        if (customRationaleListener != null) {
            wrapper.requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {

                @Override
                public void permissionCustomRationale(int requestCode) {
                    customRationaleListener.permissionCustomRationale(requestCode);
                }
            });
        }

        /**
         * 当需要跳转的时候，触发下方的监听
         */
        if (showPageDialog) {
            // Page handling is registered only when showPageDialog is true; otherwise a null page
            // listener is passed.
            wrapper.requestPageType(0);
            wrapper.requestPage(new ListenerWrapper.PermissionPageListener() {
                @Override
                public void pageIntent(int requestCode, Intent intent) {
                    // With no caller page listener, the bean is found in the original list by the
                    // reported code; the first match wins, and a code with no match shows nothing.
                    // For example, code 16 from [CAMERA, RECORD_AUDIO] picks RECORD_AUDIO, so the
                    // dialog names "麦克风".
                    if (pageListener == null) {
                        // 根据本地集合lists，按requestCode匹配权限，设置到dialog中
                        MiaoPermissionBean bean = null;
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getPermissionCode() == requestCode) {
                                bean = lists.get(i);
                                break;
                            }
                        }
                        if (bean == null) {
                            return;
                        }

                        // dialog 防止多次弹出
                        if (currentDialog != null && currentDialog.isShowing()
                                && (currentDialog.getOwnerActivity() == null || !currentDialog.getOwnerActivity().isDestroyed())) {
                            // Returns when a dialog is already showing and its owner activity is
                            // unknown or not destroyed. A leftover dialog from a destroyed
                            // activity does not block a new one.
                            return;
                        }

                        // Stored in the static field so that later page callbacks, from this
                        // request or any other, see it. The bean is attached after create() so the
                        // positive handler can read it.
                        currentDialog = new MiaoPermissionDialog.Builder(activity, bean)
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Reads the bean back from currentDialog before the next
                                        // line clears the field.
                                        launchSettingsOrIntent(((MiaoPermissionDialog) currentDialog).getMiaoPermissionBean(), activity, intent);
                                        currentDialog = null;
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        currentDialog = null;
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).create();
                        ((MiaoPermissionDialog) currentDialog).setMiaoPermissionBean(bean);
                        // Clears the field only when it still points at this dialog, so dismissing
                        // an older dialog cannot erase a newer one.
                        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (currentDialog == dialog) {
                                    currentDialog = null;
                                }
                            }
                        });
                        currentDialog.show();

                    } else {
                        pageListener.pageIntent(requestCode, intent);
                    }
                }
            });
        } else {
            // 不用跳转弹框
            wrapper.requestPage(null);
        }
        wrapper.request();
    }

    /**
     * Sends the permissions again on the wrapper returned by requestOnRationale(); no listeners
     * are set here. A null list returns early, but an empty list still goes through with empty
     * arrays.
     */
    public static void requestOnRationale(Activity activity, ArrayList<MiaoPermissionBean> lists) {

        if (activity == null) {
            return;
        }

        if (lists == null) {
            return;
        }

        String[] permissionArr = new String[lists.size()];
        int[] requestCodeArr = new int[lists.size()];

        for (int i = 0; i < lists.size(); i++) {
            permissionArr[i] = lists.get(i).getPermissionName();
            requestCodeArr[i] = lists.get(i).getPermissionCode();
        }

        Wrapper wrapper = Permissions4M.get(activity).requestOnRationale();
        wrapper.requestPermissions(permissionArr);
        wrapper.requestCodes(requestCodeArr);
        wrapper.request();
    }

    /**
     * Single-bean form of the same repeat request, returning early on a null activity or bean.
     */
    public static void requestOnRationale(Activity activity, MiaoPermissionBean bean) {

        if (activity == null) {
            return;
        }

        if (bean == null) {
            return;
        }

        Wrapper wrapper = Permissions4M.get(activity).requestOnRationale();
        wrapper.requestPermissions(bean.getPermissionName());
        wrapper.requestCodes(bean.getPermissionCode());
        wrapper.request();
    }

    /**
     * Opens the system location settings. NEW_TASK is set because a plain Context, not only an
     * Activity, may be passed here.
     */
    private static void openLocationSettings(Context context) {
        //跳转系统设置页面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            // If starting the location screen throws, the general settings screen is tried with
            // the same flags; a failure there propagates to the caller.
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

}
