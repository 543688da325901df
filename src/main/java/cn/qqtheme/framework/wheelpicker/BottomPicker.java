/*
 * Base for bottom dialogs: the constructor builds a header with cancel, title and confirm views
 * above an empty wheel row, and subclasses fill that row in buildWheels and report the choice in
 * onConfirm. showAtBottom calls buildWheels on its first call only, then shows the dialog full
 * width at the screen bottom. Cancel only dismisses; confirm dismisses and then calls onConfirm.
 * The static helpers let subclasses load list data into NumberPicker wheels without index errors.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.wheelview.contract.TextProvider;

/**
 * 底部弹出的滚轮选择器：上面一行“取消 标题 确定”，下面是滚轮。滚轮在第一次弹出时按已设的默认值建好，点“确定”回调选中项。
 */
public abstract class BottomPicker {
    protected final Activity activity;
    private final Dialog dialog;
    private final TextView cancelTextView;
    private final TextView titleTextView;
    private final TextView confirmTextView;
    private final LinearLayout wheelLayout;
    private boolean showMaskAlpha;
    /**
     * Set before buildWheels runs, so wheels are built once per picker.
     */
    private boolean wheelsBuilt;

    public BottomPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12 dp around each header text, converted to pixels for this screen.
        int padding = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        cancelTextView = headerText("取消", padding);
        titleTextView = headerText("", padding);
        titleTextView.setGravity(Gravity.CENTER);
        confirmTextView = headerText("确定", padding);
        header.addView(cancelTextView);
        // Zero width with weight 1 gives the title all the space between the two buttons.
        header.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(confirmTextView);
        wheelLayout = new LinearLayout(activity);
        wheelLayout.setGravity(Gravity.CENTER);
        root.addView(header);
        root.addView(wheelLayout);
        dialog.setContentView(root);
        cancelTextView.setOnClickListener(v -> dialog.dismiss());
        confirmTextView.setOnClickListener(v -> {
            // Dismissed first, so onConfirm runs with the dialog already closing.
            dialog.dismiss();
            onConfirm();
        });
    }

    private TextView headerText(String text, int padding) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    protected int dp(int value) {
        // Rounds to whole pixels: at density 2.75, dp(12) is 33.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /** 弹出时背后是否半透明遮罩 */
    public void setShowMaskAlpha(boolean showMaskAlpha) {
        this.showMaskAlpha = showMaskAlpha;
    }

    public void showAtBottom() {
        // Keeping the built wheels means a reopened picker still shows the last positions.
        if (!wheelsBuilt) {
            wheelsBuilt = true;
            buildWheels(wheelLayout);
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 0.5 dims the activity behind the dialog; 0 leaves it undimmed.
            window.setDimAmount(showMaskAlpha ? 0.5f : 0f);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public TextView getConfirmTextView() {
        return confirmTextView;
    }

    /** 建滚轮，加到 parent 里 */
    protected abstract void buildWheels(LinearLayout parent);

    /** 点了“确定” */
    protected abstract void onConfirm();

    /** 建滚轮用的 Context */
    protected Context wheelContext() {
        return activity;
    }

    /** 加一个滚轮，label 不空时跟在它后面 */
    protected NumberPicker addWheel(LinearLayout parent, CharSequence label) {
        NumberPicker wheel = new NumberPicker(wheelContext());
        // Stops the wheel's inner text field from taking focus, so values change by scrolling
        // only.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel);
        if (label != null && label.length() > 0) {
            // Built with the parent's context, not wheelContext, so a wheel theme does not reach
            // the label.
            TextView labelView = new TextView(parent.getContext());
            labelView.setText(label);
            labelView.setPadding(dp(2), 0, dp(6), 0);
            parent.addView(labelView);
        }
        return wheel;
    }

    /** 滚轮显示这些条目，选在 index（越界时取最近的一项） */
    protected static void setItems(NumberPicker wheel, List<?> items, int index) {
        int size = items == null ? 0 : items.size();
        // Always at least one entry: a null or empty list leaves a single blank item, and the
        // wheel is hidden below.
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = itemText(items.get(i));
        }
        // Cleared before the range changes, so the old array is never paired with the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Index clamped into range: with 5 items, 9 becomes 4 and -1 becomes 0.
        wheel.setValue(Math.max(0, Math.min(index, texts.length - 1)));
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    protected static String itemText(Object item) {
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideItemText();
        }
        // A null item shows as the text "null".
        return String.valueOf(item);
    }

    protected static <T> T itemAt(List<T> items, int index) {
        // Returns null for a null list or any index outside it instead of throwing.
        return items == null || index < 0 || index >= items.size() ? null : items.get(index);
    }
}
