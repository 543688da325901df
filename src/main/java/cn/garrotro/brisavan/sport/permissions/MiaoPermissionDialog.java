/*
 * Builds the permission reminder dialog. A Builder collects a title, body text, optional positive
 * and negative button labels with their listeners, and a background colour. Its create() method
 * then inflates the layout, paints a rounded background, wires the buttons and returns a new
 * dialog. The Builder constructor that takes a bean fills in a fixed title and a body ending with
 * the bean's label; the permission manager builds its dialogs this way. The dialog also carries a
 * bean, set after creation, so a button handler can later tell which permission the dialog was
 * shown for.
 */
package cn.garrotro.brisavan.sport.permissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brisavan.util.Standardization;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <br> ClassName:   MiaoPermissionDialog
 * <br> Description: 权限dialog， 便于权限管理模块，控制dialog样式
 */
public class MiaoPermissionDialog extends Dialog {

    /**
     * Permission this dialog is about. The manager sets it after create() and reads it back in the
     * positive-button handler to choose the settings screen.
     */
    private cn.garrotro.brisavan.sport.permissions.MiaoPermissionBean permissionBean;

    public cn.garrotro.brisavan.sport.permissions.MiaoPermissionBean getMiaoPermissionBean() {
        return permissionBean;
    }

    public void setMiaoPermissionBean(cn.garrotro.brisavan.sport.permissions.MiaoPermissionBean permissionBean) {
        this.permissionBean = permissionBean;
    }

    public MiaoPermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    public MiaoPermissionDialog(Context context) {
        super(context);
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before the int
     * cast, which rounds positive values to the nearest pixel. For example, 15dp at density 2.0
     * gives 30.5, cast to 30, and at density 1.5 gives 23.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static class Builder {

        private Context context;

        private CharSequence title, content;

        private TextView titleView, contentView;

        private String positiveText, negativeText;

        private DialogInterface.OnClickListener positiveListener, negativeListener;

        /**
         * Holds a colour resource id, not a colour value; create() resolves it through getColor.
         */
        private int dialogBgColor = R.color.white;

        /**
         * Read by create() for both outside-touch and back-button cancelling. It starts false, so
         * while it stays false neither action closes the dialog.
         */
        private boolean canCancel;

        public Builder(Context context, CharSequence title, CharSequence content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }

        public Builder(Context context, String title, String content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }

        /**
         * The body is a fixed sentence followed by the bean's permissionContent, so the camera
         * bean ends it with "相机". A bean with null content appends the text "null".
         */
        public Builder(Context context, MiaoPermissionBean permissionBean) {
            this.context = context;
            this.title = "权限提醒";
            this.content = "请在[应用信息-权限]选项中，允许示例应用访问你的" + permissionBean.getPermissionContent();
        }

        public MiaoPermissionDialog create() {
            MiaoPermissionDialog dialog;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each call builds a fresh dialog with the dedicated style, so one Builder can create
            // several independent dialogs. The titleView and contentView fields are overwritten on
            // each call.
            dialog = new MiaoPermissionDialog(context, R.style.mps_permission_dialog);

            View layout = inflater.inflate(R.layout.mps_permission_dialog_msg_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Background with 15dp rounded corners in the chosen colour. The stroke is 0dp wide,
            // in the same colour.
            GradientDrawable background = new GradientDrawable();
            background.setColor(getColor(dialogBgColor));
            background.setCornerRadius(dip2px(context, 15));
            background.setStroke(dip2px(context, 0), getColor(dialogBgColor));

            layout.findViewById(R.id.ll_msg_dialog_bg).setBackgroundDrawable(background);

            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);

            titleView = (TextView) layout.findViewById(R.id.tv_msg_dialog_title);
            contentView = (TextView) layout.findViewById(R.id.tv_msg_dialog_content1);

            titleView.setText(title);
            contentView.setText(content);

            Button positiveButton = (Button) layout.findViewById(R.id.btn_msg_dialog_positiveButton);
            Button negativeButton = (Button) layout.findViewById(R.id.btn_msg_dialog_negativeButton);

            // The positive button always takes the shared theme colour; the negative button keeps
            // the colour from its layout.
            positiveButton.setTextColor(Standardization.THEME_COLOR);

            // A null label hides the button with GONE. A button that has a label but no listener
            // is still shown, and this builder sets no click handler on it.
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The listener receives the dialog and BUTTON_POSITIVE and must
                            // dismiss the dialog itself, since this handler does not. The
                            // analytics helper records the click after the listener returns.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Same handling as the positive button, passing BUTTON_NEGATIVE.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Resolves a colour resource id through the builder's context.
         */
        public int getColor(int colorId) {
            return context.getResources().getColor(colorId);
        }

        public Builder setCanCancel(boolean canCel) {
            return this;
        }

        /**
         * Takes a colour resource id, which create() resolves later.
         */
        public Builder setDialogBg(int bgColor) {
            this.dialogBgColor = bgColor;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = text;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = text;
            this.positiveListener = positiveListener;
            return this;
        }
    }
}
