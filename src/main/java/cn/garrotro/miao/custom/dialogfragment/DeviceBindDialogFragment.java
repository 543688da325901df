/*
 * A device binding prompt whose title and buttons depend on type. Type 3 shows an already-bound
 * notice with a single acknowledge button, and type 2 warns that another account holds the device
 * and offers confirm and cancel. Every button dismisses the dialog before calling its listener,
 * and the acknowledge button reuses the cancel listener. init shares one static instance, so the
 * type and listeners set earlier carry into later shows.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.view.View;
import android.widget.Button;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定设备时的对话框
 */

public class DeviceBindDialogFragment extends BaseDialog {

    private static DeviceBindDialogFragment instance;

    private DialogFragmentOnClickListener sureListener;
    private DialogFragmentOnClickListener cancelListener;

    /**
     * Defaults to 1, which neither branch of convertView handles, so the layout's own title text
     * and button visibility are shown unchanged.
     */
    private int type = 1;

    private Button sureButton;
    private Button cancelButton;
    private Button knowButton;

    public static DeviceBindDialogFragment init() {
        if(instance == null){
            instance = new DeviceBindDialogFragment();
        }
        return instance;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {

        sureButton = holder.getView(R.id.button_sure);

        cancelButton = holder.getView(R.id.button_cancel);

        knowButton = holder.getView(R.id.i_know);

        // Type 3 hides confirm and cancel and shows only the acknowledge button, so only
        // cancelListener can be reached.
        if (3 == type) {
            holder.setText(R.id.textView_title_mydialog, "该设备已被绑定\n不能重复绑定");
            sureButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            knowButton.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            holder.setText(R.id.textView_title_mydialog, "该设备已在另一账号下绑定，如绑\n定在该设备上，则另一账号将不能\n继续使用该设备");
            sureButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            knowButton.setVisibility(View.GONE);
        }


        // All three handlers are set on every convertView whatever the type, so hidden buttons
        // keep their handlers too.
        holder.setOnClickListener(R.id.button_sure, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // dismiss runs before the listener, so the listener gets a dialog that is already
                // closing; with a null listener the click only dismisses.
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onClick(dialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.setOnClickListener(R.id.button_cancel, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.setOnClickListener(R.id.i_know, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.custom_bind_device_dialog_layout;
    }

    //确定键监听
    public DeviceBindDialogFragment setSureButtonListener(DialogFragmentOnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    //取消键监听
    public DeviceBindDialogFragment setCancelButtonClickListener(DialogFragmentOnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    //对话框显示形式
    public DeviceBindDialogFragment setType(int type) {
        this.type = type;
        return this;
    }
}
