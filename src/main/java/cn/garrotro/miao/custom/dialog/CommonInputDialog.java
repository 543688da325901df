/*
 * Builds a rounded dialog with up to two text input rows, an optional icon, a title and up to two
 * buttons. Callers set options on Builder and then call create(), which inflates
 * custom_input_dialog, applies the options to the views and returns the dialog without showing it.
 * create() also stores the input, unit, type and icon views in static fields. That lets the static
 * getters read the typed text after a button click, but it ties them to whichever dialog was
 * created last. Button and second-row clicks go to the caller's DialogInterface listeners, and
 * each click is then reported to the Sensors Data auto-track helper.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 多输入的弹出框（最多两路）
 */

public class CommonInputDialog extends Dialog {
    /**
     * Static fields are shared by all instances and reassigned on every create(), so they always
     * point at the views of the most recently created dialog.
     */
    private static EditText item1Edit,item2Edit;
    private static TextView unit1Text,unit2Text,typeContentText;
    private static ImageView iconImage;

    public CommonInputDialog(Context context) {
        super(context);
    }

    public CommonInputDialog(Context context, int theme) {
        super(context, theme);
    }


    public static String getInputText1(){
        // Returns the trimmed text of the first row, or an empty string if no dialog has been
        // created yet; for example, a typed "  12 " gives "12".
        if(null != item1Edit)return item1Edit.getText().toString().trim();
        return "";
    }

    public static String getInputText2(){
        if(null != item2Edit)return item2Edit.getText().toString().trim();
        return "";
    }

    public static void setRightText2(String unit){
        // Needs create() to have run first, because unit2Text is only assigned there; it changes
        // the unit label of the second row after the dialog is built.
        unit2Text.setText(unit);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener item2Listener;
        private TextView titleView;
        private String item1Hint = null;
        private String item2Hint = null;
        private String item1Value,item2Value;
        /**
         * Defaults: the background colour resource is dialog_f2f2f2, input is left aligned and
         * numeric, and each field accepts at most 5 characters.
         */
        private int dialogBgColor = R.color.dialog_f2f2f2,
                inputGravity = Gravity.LEFT,
                inputType = InputType.TYPE_CLASS_NUMBER,
                maxLength = 5;
        private boolean editEnable1 = true;
        private boolean editEnable2 = true;
        private String inputText1,inputText2;
        /**
         * A value of 0 means unset: create() keeps the layout's text colour, and it hides the icon
         * when iconRes is 0.
         */
        private int  inputTextColor,iconRes;
        /**
         * Defaults to false, so the dialog ignores back presses and outside touches unless
         * setCanCancel(true) is called.
         */
        private boolean cancelable;
        private String typeContent;

        public Builder(Context context,String title) {
            this.context = context;
            this.title = title;
        }


        /**
         * 输入项的状态（是否正常的可编辑）
         */
        public Builder setEditTextEnable1(boolean editEnable){
            this.editEnable1 = editEnable;
            return this;
        }
        public Builder setEditTextEnable2(boolean editEnable){
            this.editEnable2 = editEnable;
            return this;
        }


        /**
         * Applies every builder option to a freshly inflated layout. Options set after this call
         * have no effect on the returned dialog.
         */
        public CommonInputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            final CommonInputDialog dialog = new CommonInputDialog(context);
            View layout = inflater.inflate(R.layout.custom_input_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Both shapes get the same fill and stroke colour, with radius 15 for the whole dialog
            // and 10 for each input row. One drawable instance is shared by both rows.
            MyShap bgShap = new MyShap(context,getColor(dialogBgColor),getColor(dialogBgColor),15,0);
            MyShap item = new MyShap(context,getColor(R.color.white),getColor(R.color.white),10,0);
            layout.findViewById(R.id.ll_input_dialog_bg).setBackgroundDrawable(bgShap.getDrawable());
            layout.findViewById(R.id.ll_item1).setBackgroundDrawable(item.getDrawable());
            View item2_ll = layout.findViewById(R.id.ll_item2);
            item2_ll.setBackgroundDrawable(item.getDrawable());

            // set the icon
            iconImage = (ImageView) layout.findViewById(R.id.iv_icon);
            // An icon resource of 0 hides the icon with GONE, so it takes no space; otherwise the
            // resource becomes the image's background.
            if (iconRes == 0){
                iconImage.setVisibility(View.GONE);
            }
            else {
                iconImage.setBackgroundResource(iconRes);
                iconImage.setVisibility(View.VISIBLE);
            }

            typeContentText = (TextView) layout.findViewById(R.id.tv_type_content);
            // typeContent stays null unless setTypeContent got a non-empty string, and setting
            // null text shows an empty label.
            typeContentText.setText(typeContent);
            // add edittext
            item1Edit = (EditText) layout.findViewById(R.id.et_input_dialog_item1);
            unit1Text = (TextView) layout.findViewById(R.id.tv_input_dialog_unit1);
            // Gravity, input type and text colour are applied only to the first row. The second
            // row keeps the layout's own settings for these.
            item1Edit.setText(inputText1);
            item1Edit.setEnabled(editEnable1);
            if (inputTextColor != 0) item1Edit.setTextColor(inputTextColor);
            item1Edit.setGravity(inputGravity);
            item1Edit.setInputType(inputType);
            // The length filter caps typed and pasted text; with the default 5, typing "123456"
            // leaves "12345".
            item1Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            item2Edit = (EditText) layout.findViewById(R.id.et_input_dialog_item2);
            unit2Text = (TextView) layout.findViewById(R.id.tv_input_dialog_unit2);
            item2Edit.setEnabled(editEnable2);
            // The filter is installed before setText, so an initial inputText2 longer than
            // maxLength is cut to fit.
            item2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            item2Edit.setText(inputText2);
            // The unit label of the first row is only filled when addItem1 was called with a
            // non-null hint.
            if (item1Hint != null){
                item1Edit.setHint(item1Hint);
                unit1Text.setText(item1Value);
            }
            // The second row is shown only when addItem2 was given a non-null hint; otherwise it
            // is GONE and takes no space.
            if (item2Hint != null){
                item2_ll.setVisibility(View.VISIBLE);
                item2Edit.setHint(item2Hint);
                unit2Text.setText(item2Value);
            }
            else{
                item2_ll.setVisibility(View.GONE);
            }
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // set the title
            titleView = (TextView) layout.findViewById(R.id.tv_input_dialog_title);
            // A null title uses INVISIBLE rather than GONE, so the title still takes space and the
            // layout height does not change.
            if(null == title){
                titleView.setVisibility(View.INVISIBLE);
            }else{
                titleView.setText(title);
            }

            Button positiveButton = (Button)layout.findViewById(R.id.btn_input_dialog_positiveButton);
            Button negativeButton = (Button)layout.findViewById(R.id.btn_input_dialog_negativeButton);
            // set the positiveButton
            if (positiveText != null) {
                // Without a listener the button shows its text but does nothing when clicked, and
                // it does not dismiss the dialog. Dismissing is left to the listener in every
                // case.
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positiveButton.setVisibility(View.GONE);
                // When only the negative button remains, it gets the res_dialog_btn_base_bg
                // background in place of its layout background. The mirror case below does the
                // same for the positive button.
                negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
            }
            // set the negativeButton
            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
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
                // if no cancel button just set the visibility to GONE
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
            }

            // Clicking anywhere on the second row reports which -3, the value of
            // DialogInterface.BUTTON_NEUTRAL, so one listener can tell this click apart from the
            // two buttons.
            if (item2Listener != null){
                item2_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        item2Listener.onClick(dialog,
                                -3);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // The same layout is set again as the whole content view after addContentView. The
            // caller still has to call show() on the result.
            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * 上下两路输入时，点击第二路输入项的监听
         */
        public Builder setItem2ClickListener(
                DialogInterface.OnClickListener listener) {
            this.item2Listener = listener;
            return this;
        }

        public Builder setCanCancel(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 中间输入文本的颜色
         */
        public Builder setInputTextColor1(int colorId){
            // The value goes straight to setTextColor, so it must be a colour int rather than a
            // resource id.
            this.inputTextColor = colorId;
            return this;
        }

        public int getColor(int id){
            // Turns a colour resource id into a colour int using the builder's context.
            return context.getResources().getColor(id);
        }

        /**
         * 设置icon的背景
         */
        public Builder setIconBg(int resouresId){
            this.iconRes = resouresId;
            return this;
        }


        /**
         * 中间文本的输入摆向
         */
        public Builder setInputTextGravity1(int gravity){
            this.inputGravity = gravity;
            return this;
        }

        /**
         * 中间输入的类型
         */
        public Builder setInputType1(int inputType){
            this.inputType = inputType;
            return this;
        }

        /**
         * 设置整个dialog的背景颜色
         */
        public Builder setDialogBg(int color){
            this.dialogBgColor = color;
            return this;
        }

        /**
         * 设置输入框的初始值
         */
        public Builder setInputText1(String inputText){
            // A null or empty argument is ignored and any earlier value is kept. If none was ever
            // set, the field shows empty text.
            if(!TextUtils.isEmpty(inputText)){
                this.inputText1 = inputText;
            }
            return this;
        }
        public Builder setTypeContent(String content){
            // Ignores null or empty content, the same way setInputText1 does.
            if(!TextUtils.isEmpty(content)){
                this.typeContent = content;

            }
            return this;
        }
        public Builder setInputText2(String inputText){
            if(!TextUtils.isEmpty(inputText)){
                this.inputText2 = inputText;
            }
            return this;
        }
        /**
         * 设置输入框的最大输入长度
         */
        public Builder setMaxLength(int len){
            // Applies to both input rows. A value of 0 would block all input.
            this.maxLength = len;
            return this;
        }

        /**
         * Set the Dialog message positiveText and listener
         */
        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            positiveListener = listener;
            return this;
        }

        /**
         * Set the Dialog message negativeText and listener
         */
        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        public Builder addItem1(String item1Hint,String value){
            this.item1Hint = item1Hint;
            // A null value becomes an empty string, so the unit label is cleared rather than set
            // to null.
            if(value != null){
                this.item1Value =value;
            }else{
                this.item1Value = "";
            }
            return this;
        }

        public Builder addItem2(String item2Hint,String value){
            // Passing a non-null hint here is what makes the second row visible in create().
            this.item2Hint = item2Hint;
            if(value != null){
                this.item2Value =value;
            }else{
                this.item2Value = "";
            }
            return this;
        }

    }
}
