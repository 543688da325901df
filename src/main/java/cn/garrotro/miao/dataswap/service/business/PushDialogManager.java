/*
 * Listens for the "love_push_action" broadcast on a Service. When the user is logged in and the
 * app is in the foreground, it fetches prompt data through DataSwapModel, keeps the response's
 * five lists in fields, and hands the response to showPushDialog according to which lists are
 * non-empty. init creates one instance, whose constructor registers the receiver; destory
 * unregisters it and clears the instance, so a later init registers again. The static userManager
 * is set by init and read inside the receiver, so init must run before any broadcast is handled.
 */
package cn.garrotro.miao.dataswap.service.business;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.garrotro.data.entity.LovePushBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.utils.CommonLog;

import java.util.List;

/**
 * 各种推送dialog的管理类
 */

public class PushDialogManager {
    private static final String TAG = "PushDialogManager";
    /**
     * Replaced on every init call, even when the instance already exists.
     */
    private static UserManager userManager;
    private BroadcastReceiver receiver;
    private Service service;

    /**
     * 解绑通知
     */
    private List<LovePushBean.UnbindListBean> unbindList;

    /**
     * 收到邀请通知
     */
    private List<LovePushBean.ReceiveInviteListBean> receiveInviteList;

    /**
     * 邀请被拒通知
     */
    private List<LovePushBean.InviteRefuseListBean> inviteRefuseList;
    private List<LovePushBean.FarListBean> farList;
    private List<LovePushBean.NearListBean> nearList;

    private static PushDialogManager instance;

    private PushDialogManager(Service service) {
        this.service = service;

        registerReceiver();
    }

    /**
     * Stops listening by unregistering the receiver from the stored service and dropping the
     * instance; it does nothing when there is no instance or its service is already null.
     */
    public static void destory() {
        if (instance == null) {
            return;
        }
        if (instance.service == null) {
            return;
        }
        instance.service.unregisterReceiver(instance.receiver);
        instance.service = null;
        instance = null;
    }

    /**
     * Synchronized so concurrent callers share one instance; a later call with a different service
     * returns the existing instance, which is still registered on the first service.
     */
    public static synchronized PushDialogManager init(Service service) {
        CommonLog.d(TAG, "PushDialogManager初始化");

        userManager = UserManager.getInstance(service);

        if (instance == null){
            instance = new PushDialogManager(service);
        }

        return instance;
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // The filter registered below holds only this action, so this check guards against
                // any other intent reaching the receiver.
                if ("love_push_action".equals(intent.getAction())) {
                    //接收到爱情之旅的广播
                    CommonLog.d(TAG, "接收到爱情之旅的广播");

                    //未登录状态下，不请求网络
                    if (!userManager.isLogin()) {
                        return;
                    }

                    //app进入后台时，不显示
                    if (!AppManager.getAppManager().isAppOnForeground(instance.service)) {
                        return;
                    }

                    //请求网络
                    DataSwapModel.getInstance().getPrompts(new ProgressSuscriber<LovePushBean>() {
                        @Override
                        protected void onErro(int code, String msg) {
                            super.onErro(code, msg);
                            MToast.showToast(msg);
                        }

                        @Override
                        public void onNext(LovePushBean bean) {
                            super.onNext(bean);
                            CommonLog.d(TAG, "推送页面请求网络成功啦");

                            // A null response stops here and keeps the lists from the previous
                            // response.
                            if (bean == null) {
                                return;
                            }

                            //获取到网络数据时，先把数据全部清空
                            if (unbindList != null ) {
                                unbindList.clear();
                            }
                            if (receiveInviteList != null ) {
                                receiveInviteList.clear();
                            }
                            if (inviteRefuseList != null ) {
                                inviteRefuseList.clear();
                            }
                            if (farList != null ) {
                                farList.clear();
                            }
                            if (nearList != null ) {
                                nearList.clear();
                            }

                            //赋值数据
                            unbindList = bean.getUnbind_list();
                            receiveInviteList = bean.getReceive_invite_list();
                            inviteRefuseList = bean.getInvite_refuse_list();
                            farList = bean.getFar_list();
                            nearList = bean.getNear_list();

                            // The unbind check stands apart from the chain below, so one response
                            // can call showPushDialog twice, for example with a non-empty unbind
                            // list and a non-empty far list. Within the chain, far or near lists
                            // win over received invites, which win over refusals.
                            if (unbindList != null && unbindList.size() > 0) {
                                //如果是解绑通知，显示解绑弹框
                                showPushDialog(bean);
                            }
                            if ((farList != null && farList.size() > 0) ||
                                    (nearList != null && nearList.size() > 0)) {
                                //如果是远盟/近盟距离靠近，显示近盟距离靠近弹框
                                showPushDialog(bean);
                            } else if (receiveInviteList != null && receiveInviteList.size() > 0) {
                                //如果是收到邀请通知，显示收到邀请弹框
                                showPushDialog(bean);
                            } else if (inviteRefuseList != null && inviteRefuseList.size() > 0) {
                                //如果是邀请被拒通知，显示邀请被拒弹框
                                showPushDialog(bean);
                            }
                        }
                    });

                }
            }
        };
        // Registered on the Service, so the receiver stays active until destory unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("love_push_action");
        this.service.registerReceiver(receiver, intentFilter);
    }

    /**
     * 显示推送弹框
     * @param bean
     */
    private void showPushDialog(LovePushBean bean) {
        //todo 未完成
    }
}
