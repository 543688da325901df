/*
 * Prompt dialog for a device that is already bound; setType fills the title text and picks which
 * buttons show. All three buttons share the one click listener from the three-argument
 * constructor, so that listener must tell them apart itself. The one-argument constructor leaves
 * the listener null, so the buttons get no handler. Views are bound in onCreate, so setType works
 * only after the dialog has been shown; before that titleView is still null.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.R;

/**
 * 设备绑定提示Dialog
 */
public class DeviceBindDialog extends Dialog {

    /**
     * Written only by setType; nothing here reads it back.
     */
    private int type = 1;//1 其他账号绑定设备 2 该设备一绑定...
    private Context context;
    private View.OnClickListener clickListener;
    private Button sureButton;
    private Button cancelButton;
    private Button knowButton;
    private TextView titleView;

    /**
     * context 上下文
     * theme 样式
     */
    public DeviceBindDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
    }

    public DeviceBindDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void bindViews() {
        sureButton = (Button) findViewById(R.id.button_sure);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        knowButton = (Button) findViewById(R.id.i_know);
        titleView = (TextView) findViewById(R.id.textView_title_mydialog);
        sureButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        knowButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_bind_device_dialog_layout);
        bindViews();
    }

    public void setType(int type) {
        this.type = type;
        // Case 1 warns that another account holds the device and offers confirm and cancel. Case 2
        // says the device is already bound and offers only the acknowledge button. Any other value
        // changes nothing on screen.
        switch (type) {
            case 1:
                titleView.setText("该设备已在另一账号下绑定，如绑\n定在该设备上，则另一账号将不能\n继续使用该设备");
                sureButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                knowButton.setVisibility(View.GONE);
                break;
            case 2:
                titleView.setText("该设备已被绑定\n不能重复绑定");
                sureButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                knowButton.setVisibility(View.VISIBLE);
                break;
        }

    }

}
