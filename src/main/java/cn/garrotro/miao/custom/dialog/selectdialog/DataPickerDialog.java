/*
 * Shows a picker dialog with two LoopView wheels whose selections are joined into one string for a
 * listener. DataPickerDialog.Builder stores every setting in one PickerConfig. create or create2
 * inflates a layout, fills both wheels, sets their starting positions and wires the buttons. It
 * then stores the wheels in the config and hands that same config to the dialog. The finish button
 * dismisses the dialog and reports the first and second wheel values joined by a dot. setSelection
 * on a built dialog later moves the first wheel to a given value.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DataPickerDialog extends Dialog {
    /**
     * Set only by Builder.create or create2. setSelection reads it, so a dialog must come from the
     * Builder before setSelection is called.
     */
    private PickerConfig config;

    public DataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Finds the value with equals in the first data list. The first match wins among duplicates,
     * and a value not in the list leaves the wheel where it is. Example: with data1
     * ["50","60","70"], "60" gives index 1 and moves the wheel there.
     */
    public void setSelection(String value) {
        if (config.data1.size() > 0) {
            final int index = config.data1.indexOf(value);
            if (index >= 0) {
                config.selectedIndex = index;
                config.firstLoop.setCurrentItem(config.selectedIndex);
            }
        }
    }

    private void setConfig(PickerConfig config) {
        this.config = config;
    }

    /**
     * One PickerConfig per builder. Each create call shares that same object with the dialog it
     * returns.
     */
    public static class Builder {
        private final Context context;
        private final PickerConfig config;

        public Builder(Context context) {
            this.context = context;
            this.config = new PickerConfig();
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context, R.style.ms_dialog);
            final View root = LayoutInflater.from(context).inflate(R.layout.slimming_picker_data, null);
            // An empty or null title or unit leaves the layout's own text in place.
            if (!TextUtils.isEmpty(config.title)) {
                TextView title = (TextView) root.findViewById(R.id.tx_title);
                title.setText(config.title);
            }
            if (!TextUtils.isEmpty(config.unit)) {
                TextView unit = (TextView) root.findViewById(R.id.tx_unit);
                unit.setText(config.unit);

            }
            TextView separator = (TextView) root.findViewById(R.id.tv_separator);
            // The separator only labels the gap between the wheels; the result string always uses
            // a dot.
            separator.setText(config.separator);
            final LoopView firstLoop = (LoopView)root.findViewById(R.id.loop_data);
            final LoopView secondLoop = (LoopView)root.findViewById(R.id.loop_data2);
            // Both wheels are filled from the config lists and made non-looping before their
            // starting positions are set.
            secondLoop.setArrayList(config.data2);
            secondLoop.setNotLoop();
            firstLoop.setArrayList(config.data1);
            firstLoop.setNotLoop();
            // Starting positions are applied only to non-empty lists; both indexes default to 0.
            if (config.data1.size() > 0) {
                firstLoop.setCurrentItem(config.selectedIndex);
            }

            if (config.data2.size() > 0) {
                secondLoop.setCurrentItem(config.selectedIndex2);
            }


            TextView finishBtn = (TextView) root.findViewById(R.id.tx_finish);
            finishBtn.setText(config.finishText);
            finishBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    // Example: wheels resting on "65" and "5" send "65.5".
                    // setOnDataSelectedListener must have been called, since the listener is
                    // invoked without a check.
                    config.listener.onDataSelected(getFirstValue()+"."+getSecondValue());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The width spans the screen and the height fits the content. The gravity from
            // setLocation, bottom by default, places the window.
            final Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = config.dimAmount;
            lp.alpha = 1.0f;
            window.setAttributes(lp);
            window.setGravity(config.gravity);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(config.cancelable);
            dialog.setCancelable(config.cancelable);
            // The wheels are stored last; the click handlers read them only when clicked, after
            // create has returned. A second create on the same builder replaces them, so earlier
            // dialogs then read the newer wheels.
            config.firstLoop = firstLoop;
            config.secondLoop = secondLoop;
            dialog.setConfig(config);
            return dialog;
        }


        /**
         * Centred variant using the slimming_picker_data2 layout. It adds a cancel button and a
         * window animation, and it does not apply the dimAmount, gravity, separator or finishText
         * settings.
         */
        public DataPickerDialog create2() {
            final DataPickerDialog alertDialog = new DataPickerDialog(context, R.style.ms_dialog);
            final View layout = LayoutInflater.from(context).inflate(R.layout.slimming_picker_data2, null);
            if (!TextUtils.isEmpty(config.title)) {
                TextView title = (TextView) layout.findViewById(R.id.tx_title);
                title.setText(config.title);
            }
            if (!TextUtils.isEmpty(config.unit)) {
                TextView unit = (TextView) layout.findViewById(R.id.tx_unit);
                unit.setText(config.unit);
            }
            final LoopView firstLoop = (LoopView)layout.findViewById(R.id.loop_data);
            final LoopView secondLoop = (LoopView)layout.findViewById(R.id.loop_data2);
            secondLoop.setArrayList(config.data2);
            secondLoop.setNotLoop();
            firstLoop.setArrayList(config.data1);
            firstLoop.setNotLoop();
            if (config.data1.size() > 0) {
                firstLoop.setCurrentItem(config.selectedIndex);
            }

            if (config.data2.size() > 0) {
                secondLoop.setCurrentItem(config.selectedIndex2);
            }
            // Decided once when the dialog is built: if the first wheel starts on "无", the second
            // is hidden. INVISIBLE keeps its space, so the layout does not shift.
            if (firstLoop.getCurrentItemValue().equals("无")) {
                secondLoop.setVisibility(View.INVISIBLE);
            }else{
                secondLoop.setVisibility(View.VISIBLE);
            }
            View finishBtn = layout.findViewById(R.id.tx_finish);
            finishBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    alertDialog.dismiss();

                    config.listener.onDataSelected(getFirstValue()+"."+getSecondValue());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

            // Cancel dismisses the dialog without calling the listener.
            View cancelBtn = layout.findViewById(R.id.tx_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    alertDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final Window window = alertDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.task_animation); // 添加动画
            alertDialog.setContentView(layout);
            alertDialog.setCanceledOnTouchOutside(config.cancelable);
            alertDialog.setCancelable(config.cancelable);
            config.firstLoop = firstLoop;
            config.secondLoop = secondLoop;
            alertDialog.setConfig(config);
            return alertDialog;
        }


        /**
         * Covers both the back key and an outside touch; default true.
         */
        public Builder setCanCancel(boolean canCancel) {
            config.cancelable = canCancel;
            return this;
        }

        /**
         * Copies the elements into the config's own list, so later changes to the caller's list do
         * not reach the picker.
         */
        public Builder setData(List<String> data) {
            config.data1.clear();
            config.data1.addAll(data);
            return this;
        }

        public Builder setData2(List<String> data2) {
            config.data2.clear();
            config.data2.addAll(data2);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            config.dimAmount = dimAmount;
            return this;
        }

        public Builder setFinishText(String finishText) {
            config.finishText = finishText;
            return this;
        }

        public Builder setLocation(int gravity) {
            config.gravity = gravity;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener l) {
            config.listener = l;
            return this;
        }

        /**
         * Index into data1 used when the wheel is first shown; it is not checked against the list
         * size here.
         */
        public Builder setSelection(int index) {
            config.selectedIndex = index;
            return this;
        }

        public Builder setSelection2(int index2) {
            config.selectedIndex2 = index2;
            return this;
        }

        /**
         * Affects only the label between the wheels in create, not the string passed to the
         * listener.
         */
        public Builder setSeparator(String separator) {
            config.separator = separator;
            return this;
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setUnit(String unit) {
            config.unit = unit;
            return this;
        }

        /**
         * Valid only after create or create2 has stored the wheels in the config.
         */
        private final String getFirstValue() {
            return config.firstLoop.getCurrentItemValue();
        }

        private final String getSecondValue() {
            return config.secondLoop.getCurrentItemValue();
        }
    }

    /**
     * Defaults: bottom gravity, dim 0.5, cancelable, finish text "确定" and a dot as separator.
     */
    private static final class PickerConfig {
        private boolean enabled = true;
        private String title;
        private String unit;
        private int selectedIndex;
        private int selectedIndex2;
        private int gravity = Gravity.BOTTOM;
        private float dimAmount = 0.5f;
        private boolean cancelable = true;
        private String finishText;
        private String separator;
        private LoopView firstLoop;
        private LoopView secondLoop;
        private OnDataSelectedListener listener;
        private final List<String>  data1;
        private final List<String>  data2;

        private PickerConfig() {
            finishText = "确定";
            separator = ".";
            data1 = new ArrayList<>();
            data2 = new ArrayList<>();
        }
    }

    /**
     * Receives the first and second wheel values joined by a dot.
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String result);
    }

}
