/*
 * The Builder gathers data, selections, colours and listeners. create builds the whole view tree
 * in code: a bar with cancel, title and finish, a divider, and one or two non-looping LoopViews.
 * It wires the buttons and pins the window full-width to the bottom. Finish reads each wheel's
 * current value at the moment it is pressed, so the values reported are where the wheels stand,
 * not the selections first passed in. Each create call builds a new dialog from the Builder's
 * current fields.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with one wheel of strings (or two, when a second list is set): cancel on the
 * left, the title in the middle, finish on the right. Finish reports the chosen value(s).
 */
public class StringPickerDialog extends Dialog {

    /**
     * Gets the first wheel's value.
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String data);
    }

    /**
     * Called instead of the single-value listener, but only when a second wheel exists.
     */
    public interface OnData2SelectedListener {
        void onDataSelected(String data1, String data2);
    }

    public StringPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * setData(null) is allowed: LoopView.setArrayList turns null into an empty list, and wheel
         * then skips the selection.
         */
        private List<String> data = new ArrayList<>();
        /**
         * Left null, create builds only one wheel.
         */
        private List<String> data2;
        private int selection;
        private int selection2;
        private String title;
        /**
         * 0 means no background is set on the bar.
         */
        private int titleBgRes;
        private int lineVisibility = View.VISIBLE;
        private int leftTextColor = Color.parseColor("#999999");
        private int rightTextColor = Color.parseColor("#987DE6");
        private boolean cancelOnTouchOutside = true;
        /**
         * −1 marks the value as unset; create applies only values of 0 or more.
         */
        private float dimAmount = -1;
        private OnDataSelectedListener listener;
        private OnData2SelectedListener listener2;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setData2(List<String> data2) {
            this.data2 = data2;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setSelection2(int selection2) {
            this.selection2 = selection2;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleBg(int colorRes) {
            this.titleBgRes = colorRes;
            return this;
        }

        public Builder setLineVisiable(int visibility) {
            this.lineVisibility = visibility;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            this.leftTextColor = color;
            return this;
        }

        public Builder setRightTextColor(int color) {
            this.rightTextColor = color;
            return this;
        }

        /** How dark the screen behind goes, 0 to 1; unset keeps the theme's. */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCanCancelOnTouchOutside(boolean cancel) {
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnData2SelectedListener(OnData2SelectedListener listener2) {
            this.listener2 = listener2;
            return this;
        }

        public StringPickerDialog create() {
            final StringPickerDialog dialog = new StringPickerDialog(context);
            // Must come before setContentView, because Android rejects window features requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            if (titleBgRes != 0) {
                bar.setBackgroundResource(titleBgRes);
            }
            TextView cancel = text("取消", leftTextColor);
            // TextUtils.isEmpty also accepts null, so a missing title shows as empty text.
            TextView titleView = text(TextUtils.isEmpty(title) ? "" : title, Color.parseColor("#333333"));
            titleView.setGravity(Gravity.CENTER);
            TextView finish = text("完成", rightTextColor);
            bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Width 0 with weight 1 gives the title all the space between the two buttons, with
            // its text centred.
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(finish, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(bar);

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            line.setVisibility(lineVisibility);
            // The divider is 1 raw pixel high, not 1dp.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout wheels = new LinearLayout(context);
            // Each wheel is 200dp high, turned into pixels; its width is an equal share of the
            // row.
            int wheelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
            final LoopView first = wheel(data, selection);
            wheels.addView(first, new LinearLayout.LayoutParams(0, wheelHeight, 1));
            final LoopView second = data2 == null ? null : wheel(data2, selection2);
            if (second != null) {
                wheels.addView(second, new LinearLayout.LayoutParams(0, wheelHeight, 1));
            }
            root.addView(wheels);

            // Cancel only dismisses; no listener is called.
            cancel.setOnClickListener(v -> dialog.dismiss());
            finish.setOnClickListener(v -> {
                // The dialog is dismissed first; the LoopViews keep their state, so their values
                // can still be read afterwards.
                dialog.dismiss();
                // With two wheels but only the single listener set, this falls through and reports
                // the first wheel's value alone. With one wheel, listener2 is never called.
                if (second != null && listener2 != null) {
                    listener2.onDataSelected(first.getCurrentItemValue(), second.getCurrentItemValue());
                } else if (listener != null) {
                    listener.onDataSelected(first.getCurrentItemValue());
                }
            });

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            Window window = dialog.getWindow();
            // A transparent window background removes the default dialog frame, so the white root
            // fills the full width.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Only a value set through setDimAmount, 0 or more, replaces the theme's dim.
            if (dimAmount >= 0) {
                lp.dimAmount = dimAmount;
            }
            window.setAttributes(lp);
            return dialog;
        }

        private LoopView wheel(List<String> list, int index) {
            LoopView loop = new LoopView(context);
            // The list is set before setCurrentItem, because that call clamps against the list
            // size: selection 10 with 3 items lands on row 2.
            loop.setArrayList(list);
            loop.setNotLoop();
            // No LoopListener is set on these wheels, so setCurrentItem posts nothing. An empty or
            // null list skips it and stays on row 0.
            if (list != null && !list.isEmpty()) {
                loop.setCurrentItem(index);
            }
            return loop;
        }

        private TextView text(String value, int color) {
            TextView view = new TextView(context);
            // 15dp of padding on each side makes the buttons larger touch targets.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
            view.setText(value);
            view.setTextColor(color);
            // The one-argument setTextSize takes sp, so this follows the user's font scale.
            view.setTextSize(16);
            return view;
        }
    }
}
