/*
 * Builds a message dialog with an optional top icon, a title, two content lines and up to two
 * buttons. Callers fill a CommonPhotoMsgDialog.Builder through its chained setters and then call
 * create, which inflates the layout, applies the stored values to its views and returns the dialog
 * ready to show. A view whose text or icon is absent is hidden. When only one button has text, the
 * other is hidden and the remaining one takes the base button background. A button click hands the
 * dialog and the DialogInterface button constant to the caller's listener, then reports the click
 * to the Sensors Data tracking helper.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带图片的Dialog
 * @fields: iconView          图片显示控件
 * @fields: titleView         标题显示控件
 * @fields: content1View      内容1显示控件
 * @fields: content2View      内容2显示控件
 * @fields: semicircleView    半圆形背景显示控件
 * @fields: bgColor           Dialog背景颜色
 * @fields: cancelable        是否能够点击空白处关闭Dialog
 * @fields: title             标题内容
 * @fields: content1          内容1
 * @fields: content2          内容2
 * @fields: iconRes           图片资源
 * @fields: titleTextSize     标题字体大小,默认15sp
 * @fields: content1TextSize  内容1字体大小,默认15sp
 * @fields: content2TextSize  内容2字体大小,默认15sp
 * @fields: positiveText      确定按钮名称
 * @fields: negativeText      取消按钮名称
 * @fields: positiveListener  确定事件监听
 * @fields: negativeListener  取消事件监听
 */
public class CommonPhotoMsgDialog extends Dialog {
    /**
     * Uses the platform's default dialog theme; create builds the dialog through this constructor.
     */
    public CommonPhotoMsgDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource id passed straight to the platform Dialog; the Builder never calls
     * this constructor.
     */
    public CommonPhotoMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * These view fields are filled only inside create, so they are null until it runs and
         * point at the latest dialog's views afterwards.
         */
        private ImageView iconView;
        private TextView titleView, content1View, content2View;
        private ImageView semicircleView;
        /**
         * Holds a colour resource id, not an ARGB value: create resolves it through getColor.
         */
        private int bgColor = R.color.white;
        private boolean cancelable;
        private CharSequence title, content1, content2;
        private int iconRes;
        /**
         * Sizes in sp; create passes each one through CommonUtils.sp2px before calling
         * setTextSize.
         */
        private float titleTextSize = 15, content1TextSize = 15,
                content2TextSize = 15;
        private String positiveText, negativeText;
        private OnClickListener positiveListener, negativeListener;

        /**
         * Any text may be null. A null title hides the title view, and a null or empty content
         * hides its own view.
         */
        public Builder(Context context, CharSequence title, CharSequence content1, CharSequence content2) {
            this.context = context;
            this.title = title;
            this.content1 = content1;
            this.content2 = content2;
        }

        /**
         * Same effect as the CharSequence constructor; plain String arguments select this overload
         * as the more specific one.
         */
        public Builder(Context context, String title, String content1,
                       String content2) {
            this.context = context;
            this.title = title;
            this.content1 = content1;
            this.content2 = content2;
        }

        public Builder setContent1TextSize(float content1TextSize) {
            this.content1TextSize = content1TextSize;
            return this;
        }

        public Builder setContent2TextSize(float content2TextSize) {
            this.content2TextSize = content2TextSize;
            return this;
        }

        /**
         * A null text hides this button in create. A null listener leaves the button visible but
         * with no click handler. A click never dismisses the dialog by itself, so the listener
         * must call dismiss when the dialog should close.
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCanCancel(boolean cancelable) {
            return this;
        }

        /**
         * Expects a colour resource id such as R.color.white; create uses it for both colours of
         * the rounded background shape.
         */
        public Builder setDialogBg(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * 0, the default, means no icon: create then hides both the icon and the semicircle view
         * behind it.
         */
        public Builder setDialogIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitleTextSize(float titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        @SuppressWarnings("deprecation")
        public CommonPhotoMsgDialog create() {
            // The layout is inflated without a parent, so the width and height come from the
            // MATCH_PARENT and WRAP_CONTENT params passed below, not from the layout root.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonPhotoMsgDialog dialog = new CommonPhotoMsgDialog(
                    context);
            View contentView = inflater.inflate(
                    R.layout.custom_dialog_photoshow_msg_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The background shape is built from the resolved bgColor for both of its colour
            // arguments. Its drawable replaces the background of the ll_msg_dialog_bg container.
            MyShap shap = new MyShap(context, getColor(bgColor),
                    getColor(bgColor), 15, 0);
            contentView.findViewById(R.id.ll_msg_dialog_bg).setBackgroundDrawable(
                    shap.getDrawable());
            // With cancelable false, its default, neither the back key nor a touch outside closes
            // the dialog, so the button listeners decide when it goes away.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            iconView = (ImageView) contentView.findViewById(R.id.iv_dialog_icon);
            semicircleView = (ImageView) contentView.findViewById(R.id.iv_semicircle);

            // The semicircle view and the icon are shown or hidden together, so no icon also
            // removes its backdrop.
            if (iconRes != 0){
                semicircleView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                // Resources.getDrawable(int) is deprecated, hence the annotation on create. The
                // drawable is set as the view background, so it stretches to the view's bounds.
                Drawable mDrawable = context.getResources().getDrawable(iconRes);
                iconView.setBackgroundDrawable(mDrawable);
            }else{
                semicircleView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            }

            titleView = (TextView) contentView.findViewById(R.id.tv_msg_dialog_title);
            content1View = (TextView) contentView.findViewById(R.id.tv_msg_dialog_content1);
            content2View = (TextView) contentView.findViewById(R.id.tv_msg_dialog_content2);
            // Only null hides the title: an empty string still shows an empty title view, unlike
            // the two contents below, which use TextUtils.isEmpty.
            if (title == null)
                titleView.setVisibility(View.GONE);
            else {
                titleView.setText(title);
                titleView.setTextSize(CommonUtils.sp2px(titleTextSize, 1));
            }
            if (TextUtils.isEmpty(content1))
                content1View.setVisibility(View.GONE);
            else {
                // content1 switches to the resColorFont colour when it is the only text. The test
                // uses null, so an empty but non-null content2 still counts as present here.
                if (title == null && content2 == null)
                    content1View.setTextColor(context.getResources().getColor(R.color.resColorFont));
                content1View.setText(content1);
                content1View.setTextSize(CommonUtils.sp2px(content1TextSize, 1));
            }

            if (TextUtils.isEmpty(content2))
                content2View.setVisibility(View.GONE);
            else{
                content2View.setText(content2);
                content2View.setTextSize(CommonUtils.sp2px(content2TextSize, 1));
            }

            Button positiveButton = (Button) contentView.findViewById(R.id.btn_msg_dialog_positiveButton);
            Button negativeButton = (Button) contentView.findViewById(R.id.btn_msg_dialog_negativeButton);

            // Example: setPositiveButton("OK", l) with no negative button gives one visible OK
            // button with the base background, and tapping it calls l with the dialog and
            // BUTTON_POSITIVE.
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            // Tracking runs after the caller's listener returns, so an exception
                            // in the listener skips it.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                // With no positive text, the lone negative button takes the base background so
                // that it reads as a single full button.
                positiveButton.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
            }

            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            } else {
                // Mirrors the positive branch: without negative text, the positive button stands
                // alone with the base background.
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
            }

            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * Resolves a colour resource id to its ARGB value through the builder's context; both
         * create and the background shape depend on it.
         */
        public int getColor(int id) {
            return context.getResources().getColor(id);
        }
    }
}
