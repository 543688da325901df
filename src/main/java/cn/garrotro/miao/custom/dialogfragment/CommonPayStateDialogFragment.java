/*
 * A payment result dialog: setContent stores a title, duration and price, and convertView copies
 * each non-empty one into custom_paystate_dialog. It also picks a success or failure icon from the
 * title, and the confirm button forwards the click to the stored listener. init hands out one
 * shared static instance, so values set for one payment remain for the next unless setContent and
 * setConfirmButtonListener are called again.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonPayStateDialogFragment extends BaseDialog{

    private static CommonPayStateDialogFragment instance;

    private CommonPayStateDialogFragment dialogRef;

    private DialogFragmentOnClickListener confirmListener;

    private String title;
    private String duration;
    private String price;

    public static CommonPayStateDialogFragment init() {
        if(instance == null){
            instance = new CommonPayStateDialogFragment();
        }
        return instance;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {

        TextView titleView = holder.getView(R.id.tv_title_pay_dialog);
        // A null or empty value leaves the text that the layout already holds.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        TextView durationView = holder.getView(R.id.tv_pay_dialog_duration);
        if(!TextUtils.isEmpty(duration)){
            durationView.setText(duration);
        }

        TextView priceView = holder.getView(R.id.tv_pay_dialog_price);
        if(!TextUtils.isEmpty(price)){
            priceView.setText(price);
        }

        ImageView iconView = holder.getView(R.id.iv_pay_dialog_icon);
        // Only a title exactly equal to 支付成功 gets the success icon; any other title, including
        // null, shows the failure icon.
        if("支付成功".equals(title)){
            iconView.setBackgroundResource(R.drawable.custom_pay_sucess);
        } else {
            iconView.setBackgroundResource(R.drawable.custom_pay_failure);
        }

        holder.setOnClickListener(R.id.btn_confirm_pay_dialog, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // setConfirmButtonListener must have been called before the button is tapped,
                // since the listener is called directly. The dialog stays open unless the listener
                // dismisses it.
                confirmListener.onClick(dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.custom_paystate_dialog;
    }

    public CommonPayStateDialogFragment setConfirmButtonListener(DialogFragmentOnClickListener listener){
        this.confirmListener = listener;
        return this;
    }

    public CommonPayStateDialogFragment setContent(String title, String duration, String price){
        this.title = title;
        this.duration = duration;
        this.price = price;
        return this;
    }
}
