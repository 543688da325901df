/*
 * Builds a message dialog with an optional text line and up to two buttons, through a nested
 * builder. Callers chain the Builder setters to record the content, button labels, listeners,
 * colours and cancel behaviour, then call create. create inflates the confirm layout, applies
 * every recorded value in one pass and returns a dialog ready to show. Values are read only when
 * create runs, so setters called afterwards do not change a dialog already built. Each button
 * click passes the dialog and the matching button constant to the stored listener, then reports
 * the click to the analytics tracker.
 */
package com.xuexiang.xui.widget.dialog.miaodialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xuexiang.xui.R;

/**
 * 通用消息确认弹窗 提示性文字+双侧按钮 构造器模式
 * <p>
 * 增加样式可自行扩展
 */
public class CommonConfirmDialog extends Dialog {

    public CommonConfirmDialog(Context context) {
        super(context);
    }

    public CommonConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private CharSequence content1;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String positiveButtonText;
        private CharSequence negativeButtonText;
        /**
         * Defaults to false, so unless setCanCancel(true) is called, the dialog ignores outside
         * touches and the back key.
         */
        private boolean canCancel;

        private TextView tv_msg_dialog_content1;
        /**
         * Resource id applied through setBackgroundResource; 0 keeps the layout's own background.
         */
        private int colorId;


        private float titleTextSize = 15f;
        private float content1TextSize = 15f;
        private float content2TextSize = 15f;
        /**
         * Color int; 0 leaves the layout's text color, so fully transparent black cannot be chosen
         * here.
         */
        private int negativeTxtColor;


        public Builder(Context context, CharSequence content) {
            this.context = context;
            this.content1 = content;
        }

        /**
         * A String argument selects this overload, which stores the text exactly as the
         * CharSequence constructor does.
         */
        public Builder(Context context, String content) {
            this.context = context;
            this.content1 = content;
        }


        /**
         * Builds a new dialog on each call from the current field values. A button whose label is
         * null is hidden, a null or empty message hides the message view, and a click handler is
         * wired only where both a label and a listener are set.
         */
        public CommonConfirmDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CommonConfirmDialog dialog = new CommonConfirmDialog(context);
            View layout = inflater.inflate(R.layout.custom_confirm_dialog, null, true);
            if (colorId != 0) {
                layout.setBackgroundResource(colorId);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);

            // set the content
            tv_msg_dialog_content1 = (TextView) layout.findViewById(R.id.tv_msg_dialog_content1);
            // setTextSize(float) takes scaled-pixel units, so the default of 15 means 15sp.
            tv_msg_dialog_content1.setTextSize(content1TextSize);
            if (TextUtils.isEmpty(content1)) {
                tv_msg_dialog_content1.setVisibility(android.view.View.GONE);
            } else {
                tv_msg_dialog_content1.setText(content1);
            }
            // Lets clickable spans in a Spanned message react to taps; plain text is unaffected.
            tv_msg_dialog_content1.setMovementMethod(LinkMovementMethod.getInstance());


            TextView positiveBtn = layout.findViewById(R.id.btn_msg_dialog_positiveButton);
            TextView negativeBtn = layout.findViewById(R.id.btn_msg_dialog_negativeButton);


            // set the confirm button
            if (positiveButtonText != null) {
                positiveBtn.setText(positiveButtonText);
                // With a label but no listener, the button is shown but gets no click handler
                // here, so tapping it does not close the dialog.
                if (positiveButtonClickListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The listener receives this dialog and BUTTON_POSITIVE; nothing here
                            // dismisses, so the listener must call dismiss if the dialog should
                            // close.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positiveBtn.setVisibility(View.GONE);
            }


            // set the cancel button
            if (negativeButtonText != null) {
                negativeBtn.setText(negativeButtonText);
                if (negativeTxtColor != 0)
                    negativeBtn.setTextColor(negativeTxtColor);

                if (negativeButtonClickListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negativeBtn.setVisibility(View.GONE);
            }
            // Replaces the window content with the same layout, leaving it as the only content
            // view.
            dialog.setContentView(layout);
            return dialog;
        }

        public int getColor(@ColorRes int id) {
            return context.getResources().getColor(id);
        }

        /**
         * Drives both setCanceledOnTouchOutside and setCancelable, so outside taps and back-key
         * cancel are turned on or off together.
         */
        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setDialogBg(int colorId) {
            this.colorId = colorId;
            return this;
        }


        public Builder setContent1TextSize(float content1TextSize) {
            this.content1TextSize = content1TextSize;
            return this;
        }

        /**
         * Only a null label hides the positive button at create time; an empty string still shows
         * it.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeBtnTxtColor(@ColorInt int color) {
            this.negativeTxtColor = color;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }
    }
}
