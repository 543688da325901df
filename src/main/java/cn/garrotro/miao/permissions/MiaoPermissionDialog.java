/*
 * Shows a rounded alert telling the user to allow a permission in the app's settings, with at most
 * two buttons. Builder collects title, message, button labels, listeners and a background color
 * resource; create() inflates the layout, paints its background, fills in the texts and wires each
 * button before returning the dialog without showing it. The dialog also carries a
 * MiaoPermissionBean that the caller attaches after creation and reads back when the settings
 * button is tapped.
 */
package cn.garrotro.miao.permissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.lib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 权限跳转提示对话框
 */
public class MiaoPermissionDialog extends Dialog {

    public MiaoPermissionDialog(Context context) {
        super(context);
    }

    public MiaoPermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Not filled in by Builder; the manager sets it after create() and reads it in the
     * positive-button handler.
     */
    private MiaoPermissionBean permissionBean;

    public MiaoPermissionBean getMiaoPermissionBean() {
        return permissionBean;
    }

    public void setMiaoPermissionBean(MiaoPermissionBean permissionBean) {
        this.permissionBean = permissionBean;
    }

    /**
     * Multiplies by screen density, adds 0.5 and truncates, rounding positive values to the
     * nearest pixel: 15dp at density 2.0 gives 30.5, then 30; at density 1.5 it gives 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence content;
        private boolean cancelable;
        private String positiveText;
        private String negativeText;
        private Context context;
        private TextView titleView, contentView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Holds a color resource id, not an ARGB value; create() resolves it through getColor, so
         * setDialogBg must also receive a resource id.
         */
        private int backgroundColor = R.color.white;

        public int getColor(int color) {
            return context.getResources().getColor(color);
        }

        public Builder(Context context, String title, String content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }

        public Builder(Context context, CharSequence title, CharSequence content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }

        /**
         * Fixed title plus a message naming the bean's label; for the RECORD_AUDIO bean the
         * message ends with 麦克风.
         */
        public Builder(Context context, MiaoPermissionBean permissionBean) {
            this.context = context;
            this.title = "权限提醒";
            this.content = "请在[应用信息-权限]选项中，允许示例应用访问你的" + permissionBean.getPermissionContent();
        }

        /**
         * 设置是否可取消（当前不生效，对话框始终不可取消）
         */
        public Builder setCanCancel(boolean flag) {
            return this;
        }

        public Builder setDialogBg(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }


        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Returns the dialog unshown; callers call show() themselves.
         */
        public MiaoPermissionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MiaoPermissionDialog dialog = new MiaoPermissionDialog(context, R.style.permission_dialog);
            View layout = inflater.inflate(R.layout.permission_dialog_msg_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            GradientDrawable gradientDrawble = new GradientDrawable();

            // The same color fills the shape and draws its border, and the border width is 0dp, so
            // only the 15dp rounded fill is visible.
            gradientDrawble.setColor(getColor(backgroundColor));
            gradientDrawble.setCornerRadius(dip2px(context, 15));
            gradientDrawble.setStroke(dip2px(context, 0), getColor(backgroundColor));
            layout.findViewById(R.id.ll_msg_dialog_bg).setBackgroundDrawable(gradientDrawble);
            // cancelable keeps its default false because the builder has no method that assigns
            // it.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            // set the title and content
            titleView = layout.findViewById(R.id.tv_msg_dialog_title);
            contentView = layout.findViewById(R.id.tv_msg_dialog_content1);
            titleView.setText(title);
            contentView.setText(content);

            Button positiveButton = layout.findViewById(R.id.btn_msg_dialog_positiveButton);
            Button negativeButton = layout.findViewById(R.id.btn_msg_dialog_negativeButton);

            // With no positive label the positive button is hidden and the negative one gets the
            // base background, so the single remaining button uses it. A label with no listener
            // shows the button but this code attaches no click handler to it.
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The listener receives the dialog itself and BUTTON_POSITIVE,
                            // matching the standard DialogInterface callback; the click is then
                            // passed to the analytics tracker.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.permission_dialog_btn_base_bg);
            }

            // Mirrors the positive branch; when both labels are null, both buttons end up hidden.
            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.permission_dialog_btn_base_bg);
            }

            dialog.setContentView(layout);

            return dialog;
        }


    }
}
