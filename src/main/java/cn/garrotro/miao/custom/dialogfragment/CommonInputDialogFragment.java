/*
 * Input dialog with up to two text fields, each with a hint and a unit label, plus an optional
 * icon, a type line, a title, positive and negative buttons and a clickable second row. Chained
 * setters store the settings, and convertView() applies them when custom_input_dialog is inflated.
 * The field views and three labels are static. Every instance writes its views there in
 * convertView(), so the static getInputText1(), getInputText2() and setRightText2() act on the
 * dialog built most recently.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.custom.utils.MyShap;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonInputDialogFragment extends BaseDialog {
    /**
     * These fields are shared across all instances and replaced each time a dialog view is built;
     * they stay null until the first build.
     */
    private static EditText inputView1, inputView2;

    private static TextView typeContentView,unitView1,unitView2;

    private static ImageView iconView;

    private String typeContent;

    private String inputText1, inputText2;

    private TextView titleView;

    private String title;

    /**
     * A null hint1 leaves the first field's layout hint and unit unchanged. A null hint2 hides the
     * whole second row.
     */
    private String hint1 = null, hint2 = null;

    private String unit1,unit2;

    /**
     * A null text hides its button and gives the other button the base background.
     */
    private String negativeText, positiveText;

    private DialogFragmentOnClickListener positiveListener, negativeListener, item2ClickListener;

    private int iconBg;

    /**
     * A color resource id, resolved when the view is built.
     */
    private int dialogBg = R.color.dialog_f2f2f2;

    /**
     * A color value rather than a resource id; 0 keeps the layout's text color.
     */
    private int inputTextColor1;

    /**
     * Gravity and input type apply to the first field only; the second field keeps the layout's
     * settings.
     */
    private int inputGravity = Gravity.LEFT;

    private int inputType = EditorInfo.TYPE_CLASS_NUMBER;

    private boolean editEnable1 = true, editEnable2 = true;

    /**
     * Maximum character count for both fields, enforced with a LengthFilter.
     */
    private int maxLength = 5;


    public static CommonInputDialogFragment init() {
        CommonInputDialogFragment dialog = new CommonInputDialogFragment();
        return dialog;
    }


    /**
     * Returns the trimmed text of the most recently built first field, or "" before any dialog has
     * been built.
     */
    public static String getInputText1() {
        if (inputView1 == null) {
            return "";
        }
        return inputView1.getText().toString().trim();
    }

    public static String getInputText2() {
        if (inputView2 == null) {
            return "";
        }
        return inputView2.getText().toString().trim();
    }

    /**
     * convertView() applies the unit only when a non-null hint was given. A null unit is stored as
     * "", so the label is cleared.
     */
    public CommonInputDialogFragment addItem1(String hint, String unit) {
        this.hint1 = hint;
        if (unit!=null){
            this.unit1 = unit;
        }else {
            this.unit1 = "";
        }
        return this;
    }

    public CommonInputDialogFragment addItem2(String hint, String unit) {
        this.hint2 = hint;
        if (unit!=null){
            this.unit2 = unit;
        }else {
            this.unit2 = "";
        }
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        MyShap myShap = new MyShap(this.getContext(), getColor2(dialogBg), getColor2(dialogBg),15, 0);
        View layout = holder.getView(R.id.ll_input_dialog_bg);
        layout.setBackgroundDrawable(myShap.getDrawable());

        // both item rows share one background drawable
        MyShap item1shap = new MyShap(this.getContext(), getColor2(R.color.white), getColor2(R.color.white),10, 0);
        View item1Layout = holder.getView(R.id.ll_item1);
        item1Layout.setBackgroundDrawable(item1shap.getDrawable());

        View item2Layout = holder.getView(R.id.ll_item2);
        item2Layout.setBackgroundDrawable(item1shap.getDrawable());

        iconView = (ImageView) holder.getView(R.id.iv_icon);
        // A zero iconBg hides the icon. A nonzero one is set as the background and the icon is
        // made visible explicitly.
        if (iconBg == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setBackgroundResource(iconBg);
            iconView.setVisibility(View.VISIBLE);
        }

        typeContentView = (TextView) holder.getView(R.id.tv_type_content);
        typeContentView.setText(typeContent);


        inputView1 = (EditText) holder.getView(R.id.et_input_dialog_item1);
        unitView1 = (TextView) holder.getView(R.id.tv_input_dialog_unit1);
        // inputText1 stays null unless setInputText1() received a non-empty string.
        inputView1.setText(inputText1);
        inputView1.setEnabled(editEnable1);
        if (inputTextColor1 != 0) {
            inputView1.setTextColor(inputTextColor1);
        }
        inputView1.setGravity(inputGravity);
        inputView1.setInputType(inputType);
        // Replaces any filters from the layout. The first field gets its text before the filter,
        // so a longer preset stays whole; the second gets the filter first, so its preset is cut.
        // With maxLength 5 and "123456", the first field shows "123456" and the second shows
        // "12345".
        inputView1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        inputView2 = (EditText) holder.getView(R.id.et_input_dialog_item2);
        unitView2 = (TextView) holder.getView(R.id.tv_input_dialog_unit2);
        inputView2.setEnabled(editEnable2);
        inputView2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputView2.setText(inputText2);

        // Without hint1, the unit label keeps its layout text even if a unit was passed.
        if (hint1 != null) {
            inputView1.setHint(hint1);
            unitView1.setText(unit1);
        }

        // The second row's visibility depends only on hint2; neither inputText2 nor
        // item2ClickListener shows it.
        if (hint2 != null) {
            holder.getView(R.id.ll_item2).setVisibility(View.VISIBLE);
            inputView2.setHint(hint2);
            unitView2.setText(unit2);
        } else {
            holder.getView(R.id.ll_item2).setVisibility(View.GONE);
        }


        titleView = (TextView) holder.getView(R.id.tv_input_dialog_title);

        if (title == null) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(title);
        }


        Button positiveButton = (Button) holder.getView(R.id.btn_input_dialog_positiveButton);

        Button negativeButton = (Button) holder.getView(R.id.btn_input_dialog_negativeButton);

        // With no positiveText the positive button is hidden and the negative one takes the base
        // background. The block below does the reverse, and if both texts are null both buttons
        // are hidden.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            // A button with text but no listener shows and does nothing on click; neither handler
            // dismisses the dialog by itself.
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        positiveListener.onClick(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else {
            positiveButton.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
        }

        if (negativeText != null) {
            negativeButton.setText(negativeText);
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        negativeListener.onClick(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.res_dialog_btn_base_bg);
        }


        // Makes the whole second row clickable, which has effect only when hint2 made the row
        // visible.
        if (item2ClickListener != null) {
            holder.setOnClickListener(R.id.ll_item2, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    item2ClickListener.onClick(dialog);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int intLayoutId() {
        return R.layout.custom_input_dialog;
    }

    public CommonInputDialogFragment setDialogBg(int dialogBg) {
        this.dialogBg = dialogBg;
        return this;
    }

    public CommonInputDialogFragment setEditTextEnable1(boolean enable1) {
        this.editEnable1 = enable1;
        return this;
    }

    public CommonInputDialogFragment setEditTextEnable2(boolean enable2) {
        this.editEnable2 = enable2;
        return this;
    }

    public CommonInputDialogFragment setIconBg(int iconBg) {
        this.iconBg = iconBg;
        return this;
    }

    /**
     * Null or empty input is ignored, so this setter cannot clear an earlier value.
     */
    public CommonInputDialogFragment setInputText1(String inputText1) {
        if (!TextUtils.isEmpty(inputText1)) {
            this.inputText1 = inputText1;
        }
        return this;
    }

    public CommonInputDialogFragment setInputText2(String inputText2) {
        if (!TextUtils.isEmpty(inputText2)) {
            this.inputText2 = inputText2;
        }
        return this;
    }

    /**
     * Takes a color value, not a resource id.
     */
    public CommonInputDialogFragment setInputTextColor1(int inputTextColor1) {
        this.inputTextColor1 = inputTextColor1;
        return this;
    }

    public CommonInputDialogFragment setInputTextGravity1(int gravity) {
        this.inputGravity = gravity;
        return this;
    }

    public CommonInputDialogFragment setInputType1(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public CommonInputDialogFragment setItem2ClickListener(DialogFragmentOnClickListener item2ClickListener) {
        this.item2ClickListener = item2ClickListener;
        return this;
    }

    /**
     * Applies to both fields; see convertView() for how preset text is affected.
     */
    public CommonInputDialogFragment setMaxLength(int length) {
        this.maxLength = length;
        return this;
    }

    public CommonInputDialogFragment setNegativeButton(String text, DialogFragmentOnClickListener onClick) {
        this.negativeText = text;
        this.negativeListener = onClick;
        return this;
    }

    public CommonInputDialogFragment setPositiveButton(String text, DialogFragmentOnClickListener onClick) {
        this.positiveText = text;
        this.positiveListener = onClick;
        return this;
    }

    public CommonInputDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Empty text is ignored. When the value was never set, the type line shows no text.
     */
    public CommonInputDialogFragment setTypeContent(String typeContent) {
        if (!TextUtils.isEmpty(typeContent)) {
            this.typeContent = typeContent;
        }
        return this;
    }

    /**
     * Writes to the second unit label of the most recently built dialog. It throws
     * NullPointerException if no dialog view has been built yet, because unitView2 is still null.
     */
    public static void setRightText2(String rightText){
        unitView2.setText(rightText);
    }


}
