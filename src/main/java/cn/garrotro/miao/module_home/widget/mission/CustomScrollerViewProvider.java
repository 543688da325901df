/*
 * Builds the two views that FastScroller adds to itself in setViewProvider. The first is a
 * filled-oval handle whose layout params give FastScroller its size. The second is a TextView
 * bubble that stays INVISIBLE until FastScroller has a title to show.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The views of the mission history's {@link FastScroller}: a round handle, and a bubble beside it
 * naming the day being passed.
 */
public class CustomScrollerViewProvider {

    public View provideHandleView(ViewGroup container) {
        View handle = new View(container.getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFF5AE00);
        handle.setBackground(dot);
        // FastScroller copies these width and height values into its own layout params for the
        // handle.
        int size = dp(container, 18);
        handle.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return handle;
    }

    public TextView provideBubbleView(ViewGroup container) {
        TextView bubble = new TextView(container.getContext());
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(0xCC333333);
        int padding = dp(container, 6);
        // Horizontal padding is twice the vertical padding.
        bubble.setPadding(2 * padding, padding, 2 * padding, padding);
        bubble.setVisibility(View.INVISIBLE);
        return bubble;
    }

    /**
     * The result is truncated: 18 dp at density 2.75 is 49.5 px, so 49.
     */
    private static int dp(View view, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
