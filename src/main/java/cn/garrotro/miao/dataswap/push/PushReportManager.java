/*
 * Uploads this device's push registration id to the server, but only for a logged-in user.
 * Building the singleton registers a listener with GeTuiPushManager, so every id that manager
 * reports flows through pushUpload into DataSwapModel. The server reply is then logged as success
 * or failure. The context given to the first getInstance call is the one kept and used for all
 * later uploads.
 */
package cn.garrotro.miao.dataswap.push;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.getuipush.GeTuiPushManager;
import cn.garrotro.miao.getuipush.PushRegIDListener;
import cn.garrotro.miao.utils.CommonLog;

import java.util.HashMap;

public class PushReportManager{

    /**
     * Set once by the constructor and used by pushUpload to check login state.
     */
    private Context context;
    private static PushReportManager instance;

    /**
     * The listener is attached only here, so registration ids are reported only after getInstance
     * has been called at least once.
     */
    private PushReportManager(Context context){
        this.context = context;
        GeTuiPushManager.getInstance().setPushRegIDListener(pushRegIDListener);
    }

    /**
     * Double-checked creation: the context argument only matters on the first call, and later
     * calls return the existing instance.
     */
    public static PushReportManager getInstance(Context context){
        if(instance == null){
            synchronized (PushReportManager.class){
                if(instance == null){
                    instance = new PushReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Passes each reported registration id and its type straight to pushUpload.
     */
    private PushRegIDListener pushRegIDListener = (type, regid) -> {
        pushUpload(type,regid);
    };

    /**
     * Returns without a request when the user is not logged in, the context is null or the id is
     * empty.
     */
    public void pushUpload(int type,String pushID){
        if(!UserManager.getInstance(context).isLogin()){
            return;
        }

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(pushID)) {
            return;
        }
        HashMap parmMap = new HashMap<>();
        parmMap.put("reg_id",pushID);
        // The type is sent as a decimal string, so 2 becomes "2".
        parmMap.put("type",type+"");
        DataSwapModel.getInstance().pushUpload(parmMap, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String erro) {
                super.onErro(code, erro);
                CommonLog.d("GeTuiPushManager","个推上报服务器-fail");
                // The error text from the request is shown to the user as a toast, as well as
                // being logged.
                MToast.showToast(erro);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // Only status 1 counts as success; a null reply or any other status is logged as a
                // failure.
                if(statusBean != null && statusBean.getStatus() == 1){
                    CommonLog.d("GeTuiPushManager","个推上报服务器-success");
                }else{
                    CommonLog.d("GeTuiPushManager","个推上报服务器-fail");
                }
            }
        });
    }
}
