/*
 * Modal result dialog shown after an action. It displays the elapsed seconds and the count, and
 * shows success or failure images depending on type. It records the outcome in
 * CommonConstant.common_action_status. Its single button is forwarded to a ClickListenerInterface.
 * Fields come from the constructor and the layout is built in onCreate, so values must be supplied
 * before the dialog is shown.
 */
package com.zaldara.poseestimation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.constant.CommonConstant;
import com.zaldara.poseestimation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActionCompleteDialog extends Dialog {

    private Context context;
    /**
     * Any value other than 1, not just 0, takes the failure branch in init.
     */
    private int type;//标识验证是否正确 1 代表正确,0代表错误
    private int time;
    private int num;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void toAction();
    }

    /**
     * Leaves type, time and num at 0, so init shows "0s", count 0 and the failure images.
     */
    public ActionCompleteDialog(Context context) {
        super(context, R.style.action_dialog);
        this.context = context;
    }

    public ActionCompleteDialog(Context context, int type, int time, int num) {
        super(context, R.style.action_dialog);
        this.context = context;
        this.type = type;
        this.time = time;
        this.num = num;
    }

    /**
     * Reads the constructor fields into the views. Runs from onCreate, so later changes to the
     * fields are not reflected.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_complete, null);
        setContentView(view);
        ImageView img_top = (ImageView) view.findViewById(R.id.img_dialog_top);
        ImageView img_status = (ImageView) view.findViewById(R.id.img_dialog_status);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_dialog_action_time);
        // For example, time 12 is shown as "12s".
        tv_time.setText(time + "s");
        TextView tv_num = (TextView) view.findViewById(R.id.tv_dialog_action_num);
        tv_num.setText(num + "");
        Button btn_action = (Button) view.findViewById(R.id.btn_dialog_action);

        if (1 == type) {
            img_top.setBackgroundResource(R.drawable.dialog_action_success);
            img_status.setBackgroundResource(R.drawable.dialog_action_text_success);
            // Publishes the outcome to shared state: 1 after success, 2 for every other type.
            CommonConstant.common_action_status = 1;
            // The reward amount is read from CommonConstant at the moment init runs.
            btn_action.setText("领取" + CommonConstant.action_miaoMoney + "妙币");
        } else {
            img_top.setBackgroundResource(R.drawable.dialog_action_fail);
            img_status.setBackgroundResource(R.drawable.dialog_action_text_fail);
            CommonConstant.common_action_status = 2;
            btn_action.setText("确定");
        }
        btn_action.setOnClickListener(new clickListener());
        // Back key and outside taps cannot close it, and this class never calls dismiss itself, so
        // closing is left to the toAction implementation.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Must be called before the button is tapped, since onClick calls toAction with no null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_dialog_action) {
                clickListenerInterface.toAction();
            }
            // Runs for every click, after the action callback has returned.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
