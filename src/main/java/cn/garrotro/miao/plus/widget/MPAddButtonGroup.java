/*
 * Builds its views in code: a 56dp round "+" button fixed at the bottom right, and above it a
 * hidden vertical column that setImageIds fills with one label-and-icon row per entry. Clicking
 * "+" toggles openState. Opening shows the column, tints this layout's background, fades the
 * optional background view and rotates the "+" by 45 degrees, and closing reverses this. A row
 * click closes the menu, then reports the row's reversed position to the item click listener.
 */
package cn.garrotro.miao.plus.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.garrotro.data.entity.MPAddDataTypeBean;

/**
 * The add-data menu of a plus module page: a round "+" button at the bottom right that opens a
 * column of buttons, one for each way of adding data, over a dimmed page. The item nearest the
 * "+" button is position 0, so the last of the given list is position 0.
 */
public class MPAddButtonGroup extends RelativeLayout {

    public interface MPAddButtonItemClick {
        void onAddButtonItemClick(View view, int position);
    }

    private static final long ANIM_DURATION = 200;
    private final TextView mainButton;
    private final LinearLayout itemColumn;
    private final List<View> items = new ArrayList<>();
    private View backgroundView;
    private MPAddButtonItemClick mpAddButtonItemClick;
    private boolean openState;

    public MPAddButtonGroup(Context context) {
        this(context, null);
    }

    public MPAddButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp() converts to pixels: at density 3, 56dp is 168 px.
        int size = dp(56);
        mainButton = new TextView(context);
        mainButton.setText("+");
        mainButton.setTextColor(Color.WHITE);
        mainButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setBackground(circle(Color.parseColor("#8A6CF0")));
        // The generated id lets the column's ABOVE rule refer to this button.
        mainButton.setId(View.generateViewId());
        LayoutParams mainParams = new LayoutParams(size, size);
        mainParams.addRule(ALIGN_PARENT_BOTTOM);
        mainParams.addRule(ALIGN_PARENT_RIGHT);
        mainParams.setMargins(0, 0, dp(20), dp(30));
        addView(mainButton, mainParams);
        // The one button both opens and closes; openState picks which.
        mainButton.setOnClickListener(v -> {
            if (openState) {
                closeButtonAnimator();
            } else {
                openButtonAnimator();
            }
        });

        itemColumn = new LinearLayout(context);
        itemColumn.setOrientation(LinearLayout.VERTICAL);
        itemColumn.setGravity(Gravity.RIGHT);
        // GONE until opened, so the column takes no space and gets no touches.
        itemColumn.setVisibility(GONE);
        LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.addRule(ABOVE, mainButton.getId());
        columnParams.addRule(ALIGN_PARENT_RIGHT);
        columnParams.setMargins(0, 0, dp(20), dp(10));
        addView(itemColumn, columnParams);
    }

    /**
     * One button for each entry, top to bottom in list order.
     */
    public void setImageIds(ArrayList<MPAddDataTypeBean> types) {
        // Old rows are removed first, so calling again replaces the menu instead of adding to it;
        // null leaves it empty.
        itemColumn.removeAllViews();
        items.clear();
        if (types == null) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            MPAddDataTypeBean type = types.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(type.getName());
            label.setTextColor(Color.WHITE);
            label.setPadding(0, 0, dp(10), 0);
            row.addView(label);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(type.getResId());
            row.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
            // Positions count from the bottom: with three entries the top row (i = 0) reports 2,
            // and the bottom row, next to the "+", reports 0.
            final int position = types.size() - 1 - i;
            row.setOnClickListener(v -> {
                // The menu is closed before the listener runs, so the listener sees the closed
                // state.
                closeButtonAnimator();
                if (mpAddButtonItemClick != null) {
                    mpAddButtonItemClick.onAddButtonItemClick(v, position);
                }
            });
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(0, dp(6), dp(4), dp(6));
            itemColumn.addView(row, rowParams);
            items.add(row);
        }
    }

    /**
     * The view that is dimmed while the menu is open.
     */
    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setMpAddButtonItemClick(MPAddButtonItemClick mpAddButtonItemClick) {
        this.mpAddButtonItemClick = mpAddButtonItemClick;
    }

    public boolean isOpenState() {
        return openState;
    }

    public void openButtonAnimator() {
        openState = true;
        // The dimming is this layout's own background, so it covers the whole area of this group.
        setBackgroundColor(Color.parseColor("#99000000"));
        if (backgroundView != null) {
            // The page view fades to 0.6 here and back to 1 on close.
            backgroundView.animate().alpha(0.6f).setDuration(ANIM_DURATION).start();
        }
        itemColumn.setVisibility(VISIBLE);
        // Alpha is reset to 0 on every open, so the column fades in from invisible each time.
        itemColumn.setAlpha(0f);
        itemColumn.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        mainButton.animate().rotation(45f).setDuration(ANIM_DURATION).start();
    }

    public void closeButtonAnimator() {
        openState = false;
        setBackgroundColor(Color.TRANSPARENT);
        if (backgroundView != null) {
            backgroundView.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        // The column hides at once without a fade; only the background view and the rotation
        // animate.
        itemColumn.setVisibility(GONE);
        mainButton.animate().rotation(0f).setDuration(ANIM_DURATION).start();
    }

    /**
     * While closed, touches beside the "+" button go through to the page; while open, a touch
     * outside the menu closes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while closed lets the touch reach the views behind; the "+" button and
        // rows still handle their own clicks.
        if (!openState) {
            return false;
        }
        // While open, every event of the touch is consumed. The menu closes only on up, so the
        // down and moves of that touch also stay off the page.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            closeButtonAnimator();
        }
        return true;
    }

    private GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
