/*
 * Wraps Permissions4M to request runtime permissions described by MiaoPermissionBean objects,
 * passing its callbacks on to this module's listener interfaces. Each request method copies bean
 * names and codes into a library wrapper, attaches result, optional rationale and settings-page
 * listeners, then calls request(). When the library reports the settings page and no page listener
 * was given, a MiaoPermissionDialog names the missing permission and its positive button opens app
 * settings, or location settings when location is already granted. The onRequestPermissionsResult
 * overloads hand the host's result callback to the library for dispatch.
 */
package cn.garrotro.miao.permissions;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 权限管理工具类
 */
public class MiaoPermissionsManager {
    /**
     * Set only by the list form of requestPermissions and shared by every call; while it is
     * showing, further settings-page callbacks from that path show nothing. Cleared by either
     * button or when that same dialog is dismissed.
     */
    protected static Dialog currentDialog;

    /**
     * 跳转至权限管理界面，已授予定位权限时跳转至定位设置
     * @param permissionBean
     * @param activity
     * @param intent
     */
    static void startPermissionSettings(MiaoPermissionBean permissionBean, Activity activity, Intent intent) {

        // A null bean skips the location check and opens the supplied intent directly.
        if (permissionBean != null) {
            String name = permissionBean.getPermissionName();
            if (name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) { // 定位权限
                // Location settings open only when ACCESS_FINE_LOCATION is already granted; while
                // it is not granted, the supplied intent is started as for any other permission.
                if (ContextCompat.checkSelfPermission(activity, permissionBean.getPermissionName()) == PackageManager.PERMISSION_GRANTED) {
                    // 已授予定位权限
                    startLocationSettings(activity);
                    return;
                }
            }
        }
        activity.startActivity(intent);
    }


    /**
     * Passes the activity's permission result to the library, which then calls the listeners
     * attached by the request methods; the two overloads below do the same for framework and
     * androidx fragments.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(activity, requestCode, grantResults);
    }

    /**
     * 需要提供理由的权限请求，即用户拒绝时，需要提示
     *
     * @param activity
     * @param permissionBean
     */
    public static void requestOnRationale(Activity activity, MiaoPermissionBean permissionBean) {
        // Null arguments return silently; no listener is attached here, so results from this path
        // reach none of this module's interfaces.
        if (activity == null || permissionBean == null) return;
        //get by activity
        Permissions4M
            .get(activity)
            .requestOnRationale()
            .requestPermissions(permissionBean.getPermissionName())
            .requestCodes(permissionBean.getPermissionCode())
            .request();

    }

    /**
     * 根据 permissionBean 请求权限
     *
     * @param activity
     * @param permissionBean      权限bean
     * @param requestListener     权限请求监听
     * @param rationaleListener   自定义理由提示监听
     * @param fromSettingListener 自定义跳转设置页监听
     */
    public static void requestPermission(final Activity activity, final @NonNull MiaoPermissionBean permissionBean, @NonNull final MiaoPermissionRequestListener requestListener, MiaoPermissionCustomRationaleListener rationaleListener, MiaoPermissionPageListener fromSettingListener) {
        // Null arguments return without requesting anything or calling any listener.
        if (activity == null || permissionBean == null || requestListener == null) return;
        //get by activity
        Wrapper wrapper = Permissions4M
            .get(activity);

        wrapper.requestPermissions(permissionBean.getPermissionName());
        wrapper.requestCodes(permissionBean.getPermissionCode());
        // Each library callback is forwarded unchanged with its request code, which is the bean's
        // permissionCode.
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

        // The custom rationale listener is registered only when one is supplied.
        if (rationaleListener != null) {
            wrapper.requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                @Override
                public void permissionCustomRationale(int requestCode) {
                    rationaleListener.permissionCustomRationale(requestCode);
                }
            });

        }

        wrapper.requestPageType(0);

        // Unlike the list path, this one does not consult currentDialog, so every settings-page
        // callback here builds and shows a new dialog.
        wrapper.requestPage(new ListenerWrapper.PermissionPageListener() {
            @Override
            public void pageIntent(int requestCode, Intent intent) {
                if (fromSettingListener != null) {
                    fromSettingListener.pageIntent(requestCode, intent);
                } else {
                    MiaoPermissionDialog.Builder builder = new MiaoPermissionDialog.Builder(activity, permissionBean);
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 跳转设置页
                            startPermissionSettings(permissionBean, activity, intent);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create().show();
                }
            }
        });
        // Called after all listeners are attached to the wrapper, starting the request with that
        // configuration.
        wrapper.request();
    }

    /**
     * 请求权限,不使用默认跳转
     *
     * @param activity            上下文
     * @param permissionBean      权限集合
     * @param requestListener     权限请求监听
     * @param rationaleListener   自定义理由提示监听
     */
    public static void requestPermissions(Activity activity, @NonNull ArrayList<? extends MiaoPermissionBean> permissionBean, @NonNull MiaoPermissionRequestListener requestListener, MiaoPermissionCustomRationaleListener rationaleListener) {

        // Passes showPage false, so no settings-page listener is registered and no dialog can
        // appear from this overload.
        requestPermissions(activity, permissionBean, requestListener, rationaleListener, null, false);
    }

    /**
     * 跳转至定位设置，失败时跳转至系统设置
     * @param activity  上下文
     */
    private static void startLocationSettings(Context activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the intent start from any Context, not only an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Throwable r){

            // Reached only when starting the location screen threw; the same intent is retried as
            // the general settings screen, and a second failure propagates to the caller.
            intent.setAction(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        }

    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(fragment, requestCode, grantResults);
    }


    public static void requestPermissions(Activity activity, @NonNull ArrayList<? extends MiaoPermissionBean> permissionBean, @NonNull MiaoPermissionRequestListener requestListener, MiaoPermissionCustomRationaleListener rationaleListener, MiaoPermissionPageListener fromSettingListener) {
        // Passes showPage true, so the settings-page handling below is active even when
        // fromSettingListener is null.
        requestPermissions(activity, permissionBean, requestListener, rationaleListener, fromSettingListener, true);
    }

    public static void onRequestPermissionsResult(final androidx.fragment.app.Fragment fragment, int requestCode, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(fragment, requestCode, grantResults);
    }


    /**
     * 请求权限,可选择是否使用默认跳转至权限管理界面
     *
     * @param activity            上下文
     * @param permissionBean      权限集合
     * @param requestListener     权限请求结果监听
     * @param rationaleListener   自定义理由提示监听
     * @param fromSettingListener 自定义跳转
     * @param showPage            是否显示跳转界面
     */
    public static void requestPermissions(final Activity activity, @NonNull final ArrayList<? extends MiaoPermissionBean> permissionBean, @NonNull final MiaoPermissionRequestListener requestListener, MiaoPermissionCustomRationaleListener rationaleListener, final MiaoPermissionPageListener fromSettingListener, final boolean showPage) {
        // An empty list also returns without calling requestListener.
        if (activity == null || permissionBean == null || permissionBean.size() == 0 || requestListener == null)
            return;
        // 数据转换
        String[] permissions = new String[permissionBean.size()];
        int[] requestCode = new int[permissionBean.size()];
        for (int i = 0; i < permissionBean.size(); i++) {
            permissions[i] = permissionBean.get(i).getPermissionName();
            requestCode[i] = permissionBean.get(i).getPermissionCode();
            Log.e("aaa", "requestPermissions: " + permissionBean.get(i).getPermissionName() );
        }
        //get by activity
        final Wrapper wrapper = Permissions4M
            .get(activity);
        wrapper.requestPermissions(permissions);
        wrapper.requestCodes(requestCode);
        wrapper.requestListener(new ListenerWrapper.PermissionRequestListener() {
            @Override
            public void permissionGranted(int requestCode) {
                requestListener.permissionGranted(requestCode);
            }

            @Override
            public void permissionDenied(int requestCode) {
                requestListener.permissionDenied(requestCode);
            }

            @Override
            public void permissionRationale(int requestCode) {
                requestListener.permissionRationale(requestCode);
            }
        });
        if (rationaleListener != null) {
            wrapper.requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                @Override
                public void permissionCustomRationale(int requestCode) {
                    rationaleListener.permissionCustomRationale(requestCode);
                }

            });
        }
        if (!showPage) {
            // With showPage false the page listener is explicitly null.
            wrapper.requestPage(null);
        } else {
            wrapper.requestPageType(0);
            wrapper.requestPage(
                new ListenerWrapper.PermissionPageListener() {
                    @Override
                    public void pageIntent(int requestCode, Intent intent) {
                        if (fromSettingListener != null) {
                            fromSettingListener.pageIntent(requestCode, intent);
                        } else {
                            // Finds the bean whose code equals the callback's code: with [CAMERA
                            // (11), RECORD_AUDIO (16)] a callback with 16 selects RECORD_AUDIO and
                            // the dialog names 麦克风. A code that matches no bean returns without a
                            // dialog.
                            MiaoPermissionBean curentPermission = null;
                            for (int i = 0; i < permissionBean.size(); i++) {
                                if (permissionBean.get(i).getPermissionCode() == requestCode) {
                                    curentPermission = permissionBean.get(i);
                                    break;
                                }
                            }
                            if (curentPermission == null) return;
                            // Returning here keeps one dialog on screen when several permissions
                            // in the same list reach the settings-page callback.
                            if (currentDialog != null && currentDialog.isShowing()) {
                                return;
                            } else {
                                currentDialog = new MiaoPermissionDialog.Builder(activity, curentPermission)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // 跳转设置页
                                            startPermissionSettings(((MiaoPermissionDialog) currentDialog).getMiaoPermissionBean(), activity, intent);
                                            // Clearing the field lets the next settings-page
                                            // callback show a new dialog.
                                            currentDialog = null;
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            currentDialog = null;
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).create();

                                ((MiaoPermissionDialog) currentDialog).setMiaoPermissionBean(curentPermission);
                                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The identity check stops an older dialog's dismissal
                                        // from clearing a newer dialog that has since been stored
                                        // in currentDialog.
                                        if (currentDialog == dialog) {
                                            currentDialog = null;
                                        }
                                    }
                                });
                                currentDialog.show();
                            }
                        }

                    }
                }
            );
        }

        // Starts the request only after the permissions, codes and every listener are set on the
        // wrapper.
        wrapper.request();
    }

    /**
     * 需要提供理由的权限请求，即用户拒绝时，需要提示
     *
     * @param activity
     * @param permissionBean
     */
    public static void requestOnRationale(Activity activity, ArrayList<MiaoPermissionBean> permissionBean) {
        // Unlike requestPermissions there is no empty-list check, so an empty list is passed to
        // the library as two empty arrays.
        if (activity == null || permissionBean == null) return;
        // 数据转换
        String[] permissions = new String[permissionBean.size()];
        int[] requestCodes = new int[permissionBean.size()];
        // Builds the same parallel name and code arrays as requestPermissions, one index per bean.
        for (int i = 0; i < permissionBean.size(); i++) {
            permissions[i] = permissionBean.get(i).getPermissionName();
            requestCodes[i] = permissionBean.get(i).getPermissionCode();
        }
        //get by activity
        Permissions4M
            .get(activity)
            .requestOnRationale()
            .requestPermissions(permissions)
            .requestCodes(requestCodes)
            .request();
    }

}
