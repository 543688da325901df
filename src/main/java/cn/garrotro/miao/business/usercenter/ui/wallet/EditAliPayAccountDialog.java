/*
 * Builds a dialog with one text field and a confirm button that hands the typed account to a
 * listener set by the caller. A TextWatcher keeps hasInput matched to whether the field is empty
 * and switches the button background between gray and orange. Pressing confirm first copies the
 * text into account, then calls the listener only when input exists, so the listener can read it
 * through getAccount. The dialog is built once, in the constructor. dissmiss, which the cancel
 * icon also calls, drops the dialog and the context, after which showDialog and dissmiss do
 * nothing.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.dialog.CustomDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditAliPayAccountDialog {
    private Context context;
    private CustomDialog dialog;
    private Button confirmButton;
    private String account;
    private View.OnClickListener confirmListener;
    /**
     * Starts false, so confirm does nothing until the user types. Only the TextWatcher changes it.
     */
    private Boolean hasInput = false;

    public EditAliPayAccountDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * Clears dialog and context, so a second call is a no-op and this object cannot show again.
     */
    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            context = null;
        }
    }

    public String getAccount() {
        return account;
    }

    public View.OnClickListener getListener() {
        return confirmListener;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Does nothing once dissmiss has run, because the dialog is then null.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Field initializers run before the constructor body, so this watcher exists when initDialog
     * attaches it to the field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text sets the gray background and disables confirming. Any non-empty text sets
            // the orange background and enables it.
            if (s.toString().length() == 0) {
                hasInput = false;
                confirmButton.setBackgroundResource(R.drawable.mycenter_wallet_btn_bg_gray);
            }
            if (s.toString().length() > 0) {
                hasInput = true;
                confirmButton.setBackgroundResource(R.drawable.mycenter_wallet_btn_bg_orange);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View imageDialog = View.inflate(context, R.layout.mycenter_wallet_edit_account, null);
        AutoUtils.auto(imageDialog);
        final EditText input = (EditText) imageDialog.findViewById(R.id.etInput);
        input.addTextChangedListener(textWatcher);
        // Fetched after the watcher is attached. This is harmless because the watcher only runs on
        // later text changes, by which time the button is set.
        confirmButton = (Button) imageDialog.findViewById(R.id.btnSure);
        dialog =
                builder.view(imageDialog)
                        .style(R.style.mycenter_unbindDialog)
                        .wndowsBackground(0.8f)
                        .addViewOnclick(R.id.btnSure, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Saved before the hasInput check, so getAccount returns the
                                // field's text even when the listener is not called.
                                account = input.getText().toString();
                                if (hasInput && confirmListener != null) {
                                    confirmListener.onClick(v);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .addViewOnclick(R.id.ivCancle, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                dissmiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).build();
    }
}
