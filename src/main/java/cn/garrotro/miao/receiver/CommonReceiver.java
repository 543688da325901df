/*
 * Handles incoming broadcasts by logging the action and the "what" extra, then passes matching
 * share broadcasts to AppNetModel.appShare, whose callback adds nothing beyond the default
 * ProgressSuscriber handling.
 */
package cn.garrotro.miao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.utils.CommonLog;

/**
 * Fires a share report only for the "cn.garrotro.miao.share.action" action when the "what" extra is
 * 1 or 4. Other actions or values do nothing.
 */
public class CommonReceiver extends BroadcastReceiver {

    private final String TAG = CommonReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "what" extra reads as 0 here and below, so such broadcasts never pass the
        // 1-or-4 check.
        CommonLog.d(TAG, "CommonReceiver "+intent.getAction() +" "+intent.getIntExtra("what",0));
        if (intent.getAction().equals("cn.garrotro.miao.share.action")){
            int what = intent.getIntExtra("what", 0);
            if (what==1 || what== 4){
                AppNetModel
                        .getInstance()
                        .appShare(new ProgressSuscriber<StatusBean>() {
                            // Both overrides only forward to the superclass, so errors and results
                            // get the default subscriber handling and nothing is stored here.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(StatusBean statusBean) {
                                super.onNext(statusBean);
                            }
                        });
            }

        }
    }


}
