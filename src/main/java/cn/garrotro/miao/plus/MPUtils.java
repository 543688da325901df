/*
 * Shows a dialog for choosing sex and saves the choice on the server. Confirm sends the sex code
 * to MPModel. Only a reply with status 1 stores the code in UserManager, dismisses the dialog and
 * calls the caller's confirm listener. Closing dismisses at once, then calls the cancel listener
 * if one was given. Both buttons report the click to SensorsData. The dialog is already showing
 * when it is returned.
 */
package cn.garrotro.miao.plus;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonCustomCenterViewDialog;
import cn.garrotro.miao.plus.model.MPModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class MPUtils {

    /**
     * 选择性别dialog
     *
     * @param activity               界面
     * @param cancelOnClickListener  取消按钮事件
     * @param confirmOnClickListener 确定按钮事件
     */
    public static CommonCustomCenterViewDialog showSexSelectionDialog(
            final MiaoActivity activity,
            final DialogInterface.OnClickListener cancelOnClickListener,
            final DialogInterface.OnClickListener confirmOnClickListener) {

        View innerView = LayoutInflater.from(activity).inflate(R.layout.mp_view_sex_selection, null);

        RadioGroup rg_sex = (RadioGroup) innerView.findViewById(R.id.rg_sex);
        // Only rb_male is read. The code is 1 when it is checked and 2 otherwise, so no selection
        // also gives 2.
        final RadioButton rb_male = (RadioButton) innerView.findViewById(R.id.rb_male);
        RadioButton rb_girl = (RadioButton) innerView.findViewById(R.id.rb_girl);

        final CommonCustomCenterViewDialog centerViewDialog = new CommonCustomCenterViewDialog
                .Builder(activity, innerView).setCanCancel(true)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the caller's cancel listener runs.
                        dialog.dismiss();
                        if (cancelOnClickListener != null) {
                            cancelOnClickListener.onClick(dialog, which);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final DialogInterface dialog, int which) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // The positive button does not dismiss on its own. The dialog stays open
                        // until a successful reply.
                        map.put("sex", rb_male.isChecked() ? 1 : 2);
                        MPModel.getInstance().updateArchivesPersonal(map, new ProgressSuscriber<StatusBean>() {
                            @Override
                            protected void onErro(int code, String msg) {
                                super.onErro(code, msg);
                                // On a request error the dialog stays open, so the user can press
                                // confirm again.
                                MToast.showNetToast();
                            }

                            @Override
                            public void onNext(StatusBean statusBean) {
                                super.onNext(statusBean);
                                // A null bean or any status other than 1 counts as failure.
                                if (statusBean != null && statusBean.getStatus() == 1) {
                                    // rb_male is read again when the reply arrives, so the stored
                                    // code follows whatever is checked at that moment.
                                    UserManager.getInstance(activity).setSex(rb_male.isChecked() ? 1 : 2);
                                    dialog.dismiss();
                                    if (confirmOnClickListener != null) {
                                        // The sex code, 1 or 2, is passed in the which argument
                                        // instead of the button index.
                                        confirmOnClickListener.onClick(dialog, rb_male.isChecked() ? 1 : 2);
                                    }
                                } else {
                                    MToast.showNetToast();
                                }
                            }
                        });
                        // Tracking runs as soon as the request is sent, before any reply.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
        centerViewDialog.show();

        return centerViewDialog;
    }
}
