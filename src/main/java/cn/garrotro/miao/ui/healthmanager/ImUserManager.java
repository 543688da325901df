/*
 * Keeps one process-wide store of the current user's health-manager chat state: user info, service
 * status, unread count, the personal and group service records, and the health manager IDs.
 * getInstance creates the single object lazily and refreshes the application Context on every
 * call. jumpToImPage and startLoginIm fetch user info through ReClient. jumpToImPage reports
 * through OnJumpListener whether the account is frozen and otherwise falls back to an H5 page.
 * updateServiceInfo fetches the service records and passes them to OnServiceDataListener. reset
 * returns most of this state to its empty values.
 */
package cn.garrotro.miao.ui.healthmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo;
import cn.garrotro.domain.model.healthmanager.HealthUserInfoVo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.List;

/************************************************************
 * 健康管理IM用户数据管理
 ***********************************************************/
public class ImUserManager {
    /**
     * 单例
     */
    private static ImUserManager instance;
    /**
     * Freeze notice built in showAlertDialog; set to null when its OK button dismisses it.
     */
    CustomDialog alertDialog;
    private HealthUserInfoVo userInfo;
    private String userUrl;
    /**
     * 咨询服务状态：2=被冻结
     */
    private int serviceStatus;
    /**
     * Static so that getInstance can update it; it is always the application context, never an
     * Activity.
     */
    private static Context appContext;

    private String nickName;
    /**
     * 未读消息
     */
    private long unReadMsgCount = 0;

    /**
     * 获取服务状态回调
     */
    private OnServiceDataListener onServiceDataListener;

    /**
     * 服务信息
     */
    private HealthServiceInfoVo serviceInfo;
    /**
     * 群组服务信息
     */
    private HealthServiceInfoVo groupServiceInfo;
    private OnJumpListener onJumpListener;
    /**
     * IDs of the health managers from service records of type 1, rebuilt on each non-empty
     * updateServiceInfo response.
     */
    private List<String> healthMgrUserIds = new ArrayList<>();

    private String TAG = ImUserManager.class.getSimpleName();

    /**
     * Private, so instances come only from getInstance.
     */
    private ImUserManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 获取当前实例
     */
    public static ImUserManager getInstance(Context context) {
        // Updated on every call, even when the instance already exists.
        appContext = context.getApplicationContext();
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ImUserManager(context);
        }
        return instance;
    }

    public OnServiceDataListener getOnServiceDataListener() {
        return onServiceDataListener;
    }

    public HealthServiceInfoVo getServiceInfo() {
        return serviceInfo;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * 获取未读消息
     */
    public long getUnReadMsg() {
        return unReadMsgCount;
    }

    public HealthUserInfoVo getUserInfo() {
        return userInfo;
    }

    public String getUserUrl() {
        return userUrl;
    }

    /**
     * Fetches user info, then picks a path. No info opens the H5 page from
     * H5Urls.getImHealthOpen(). Status 2 shows the freeze dialog and calls back true. Any other
     * status calls back false. The callback gets serviceInfo as last stored by updateServiceInfo,
     * which is null until that method has delivered a type 1 record.
     */
    public void jumpToImPage(final Activity activity, OnJumpListener jumpListener) {
        // Stored on the field, but the callbacks below use the parameter.
        this.onJumpListener = jumpListener;
        final Intent intent = new Intent();
        intent.putExtra("url", H5Urls.getImHealthOpen());
        ReClient.call(ApiFactory.getImHealthApi().getHealthUserInfo(), new ProgressSuscriber<HealthUserInfoVo>() {

            @Override
            public void onNext(HealthUserInfoVo healthUserInfoVo) {
                super.onNext(healthUserInfoVo);
                // A null response clears the cached user info.
                if (healthUserInfoVo == null) {
                    userInfo = null;
                } else {
                    userInfo = healthUserInfoVo;
                }
                if (userInfo != null) {
                    // 2 表示功能被冻结
                    if (userInfo.getServiceStatus() == 2) {
                        showAlertDialog(activity);
                        if (null != jumpListener) {
                            jumpListener.whereNeedJump(true, serviceInfo);
                        }
                    } else {
                        if (null != jumpListener) {
                            jumpListener.whereNeedJump(false, serviceInfo);
                        }
                    }
                } else {
                    // No user info: go to the H5 page instead of calling the listener.
                    ModuleJumpUtil_New.toJump(appContext, "AllH5V", intent, false);
                }
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                switch (code) {
                    // Error code 30046 also leads to the H5 page; any other code gets only the
                    // superclass handling.
                    case 30046:
                        ModuleJumpUtil_New.toJump(appContext, "AllH5V", intent, false);
                        break;
                }
            }
        });

    }

    public void logout() {
    }

    /**
     * 重置
     */
    public void reset() {
        // groupServiceInfo, nickName and alertDialog are not touched here and keep their values.
        userUrl = null;
        userInfo = null;
        serviceStatus = 0;
        unReadMsgCount = 0;
        onJumpListener = null;
        serviceInfo = null;
        // A new list replaces the old one instead of clearing it.
        healthMgrUserIds = new ArrayList<>();
        onServiceDataListener = null;
    }



    /**
     * 设置Im跳转监听
     */
    public void setOnJumpListener(OnJumpListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    public void setOnServiceDataListener(OnServiceDataListener onServiceDataListener) {
        this.onServiceDataListener = onServiceDataListener;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setUnReadMsg(long unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public void setUserInfo(HealthUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public void OnUnReadMsgBack() {
    }

    public void updateMsgIsRead() {
    }

    /**
     * 显示功能冻结提示框
     */
    public void showAlertDialog(final Activity activity) {
        // The Builder gets the Activity, while the layout is inflated with the application
        // context's inflater.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.healthmanager_service_freeeze, null);

        // The OK button dismisses and drops the dialog, so alertDialog is null once the dialog is
        // closed that way.
        alertDialog = builder
                .view(view)
                .style(R.style.StartTransparent_dialog)
                .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                })
                .build();

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // Requires userInfo to be set; jumpToImPage calls this only after its null check. The end
        // time is turned into a String and formatted as yyyy-MM-dd by CommonTimeUtil.getTime2.
        tvTitle.setText("您的账号健康管理师功能被冻结，原因是：" + userInfo.getFreezeReason() + "\n下次可使用时间：" + CommonTimeUtil.getTime2(userInfo.getFreezeEndTime() + "", "yyyy-MM-dd"));
        alertDialog.show();
    }

    public void setUserIconToSdk() {
    }

    public void setUserNickName(final String nickName) {
    }

    public void setUserNickNameToSdk() {
    }

    public void setUserUrl(String userUrl) {
    }

    private void handleUserInfo(HealthUserInfoVo healthUserInfoVo) {
    }

    public void starUpdateUnReadMsg() {
    }

    public void updateUnReadMsg() {
    }

    /**
     * 更新服务状态以及数据
     */
    public void updateServiceInfo(final boolean hasFirst) {

        ReClient.call(ApiFactory.getImHealthApi().getHealthService(), new ProgressSuscriber<List<HealthServiceInfoVo>>() {
            @Override
            public void onNext(List<HealthServiceInfoVo> healthServiceInfoVoList) {
                super.onNext(healthServiceInfoVoList);
                // A null or empty list leaves the earlier serviceInfo, groupServiceInfo and IDs as
                // they were.
                if (healthServiceInfoVoList != null && healthServiceInfoVoList.size() > 0) {
                    // Cleared only for a non-empty response, then refilled from the type 1
                    // records.
                    healthMgrUserIds.clear();
                    for (int i = 0; i < healthServiceInfoVoList.size(); i++) {
                        // Type 1 fills the service info and type 2 the group service info. For
                        // example, with [type 1 A, type 2 B, type 1 C], serviceInfo ends as C,
                        // groupServiceInfo as B, the IDs are A's and C's, and onServiceDataBack
                        // runs twice.
                        if (healthServiceInfoVoList.get(i).getServiceType() == 1) {
                            serviceInfo = healthServiceInfoVoList.get(i);
                            if (onServiceDataListener != null) {
                                onServiceDataListener.onServiceDataBack(serviceInfo);
                            }
                            healthMgrUserIds.add(healthServiceInfoVoList.get(i).getHealthMgrUserId());
                            updateUnReadMsg();
                        } else if (healthServiceInfoVoList.get(i).getServiceType() == 2) {
                            groupServiceInfo = healthServiceInfoVoList.get(i);
                            if (onServiceDataListener != null) {
                                onServiceDataListener.onGroupServiceDataBack(groupServiceInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 没有用户信息时先请求用户信息，再交给后续处理
     */
    public void startLoginIm() {
        // Fetches user info only when none is cached; a cached value is passed on as is, without
        // refreshing serviceStatus.
        if (userInfo == null) {
            ReClient.call(ApiFactory.getImHealthApi().getHealthUserInfo(), new ProgressSuscriber<HealthUserInfoVo>() {
                @Override
                public void onNext(HealthUserInfoVo healthUserInfoVo) {
                    super.onNext(healthUserInfoVo);
                    userInfo = healthUserInfoVo;
                    if (userInfo != null) {
                        // Service status is copied from the response; a null response leaves the
                        // previous status.
                        serviceStatus = userInfo.getServiceStatus();
                    }
                    handleUserInfo(userInfo);
                }
            });
        } else {
            handleUserInfo(userInfo);
        }
    }

    /**
     * isJump is true when jumpToImPage finds status 2 (frozen) and false for any other status.
     */
    public interface OnJumpListener {
        void whereNeedJump(Boolean isJump, HealthServiceInfoVo serviceInfoVo);
    }

    /**
     * onServiceDataBack gets each type 1 record and onGroupServiceDataBack each type 2 record from
     * updateServiceInfo.
     */
    public interface OnServiceDataListener {
        void onServiceDataBack(HealthServiceInfoVo serviceInfoVo);

        void onGroupServiceDataBack(HealthServiceInfoVo serviceInfoVo);
    }
}
