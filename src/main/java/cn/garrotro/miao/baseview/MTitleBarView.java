/*
 * A title bar built entirely in code. A vertical layout holds a fixed-height frame, inside which
 * three horizontal rows are pinned left, centre and right, with a one-pixel divider below the
 * frame. Items join a row in two ways: as Action objects, whose view and click handling come from
 * the action and which are recorded in actionViews for removeAction, or as plain image and text
 * views with a listener. Items keep the order they were added in, and the index getters and
 * removers work on those positions.
 */
package cn.garrotro.miao.baseview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' title bar: actions on the left and the right, the title in the centre, and a
 * divider line under it.
 */
public class MTitleBarView extends LinearLayout {

    /**
     * Converted to pixels once, in the constructor.
     */
    private static final int BAR_HEIGHT_DP = 48;
    private static final int TITLE_COLOR = 0xFF333333;

    private final LinearLayout leftLayout;
    private final LinearLayout centerLayout;
    private final LinearLayout rightLayout;
    private final View divider;
    /**
     * Only views added through an Action are recorded here. Adding the same action twice keeps
     * only its latest view.
     */
    private final Map<Action, View> actionViews = new HashMap<>();

    public MTitleBarView(Context context) {
        this(context, null);
    }

    public MTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout bar = new FrameLayout(context);
        // The rows share a FrameLayout, so they overlap instead of dividing the width. The centre
        // row is centred on the whole bar whatever the sides hold, so wide side items can cover
        // the title.
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(BAR_HEIGHT_DP)));
        leftLayout = row(context);
        centerLayout = row(context);
        rightLayout = row(context);
        bar.addView(leftLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(centerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bar.addView(rightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE9E9E9);
        // The divider is one physical pixel high, not one dp.
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private static LinearLayout row(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /**
     * The cast truncates; 48 dp at density 2.625 gives 126 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView setTitleText(String title) {
        return setTitleText(title, TITLE_COLOR);
    }

    public TextView setTitleText(String title, int textColor) {
        // Clears the whole centre row, including any centre actions added earlier.
        centerLayout.removeAllViews();
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        centerLayout.addView(titleView);
        return titleView;
    }

    /**
     * A height of 0 or less sets the divider to GONE, so it takes no space at all.
     */
    public void setDividerHeight(int heightPx) {
        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        lp.height = heightPx;
        divider.setLayoutParams(lp);
        divider.setVisibility(heightPx > 0 ? VISIBLE : GONE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDivider(Drawable drawable) {
        // A null drawable becomes transparent, so the line keeps its height but shows nothing,
        // unlike setDividerHeight(0).
        divider.setBackground(drawable == null ? new ColorDrawable(Color.TRANSPARENT) : drawable);
    }

    public View addLeftAction(Action action) {
        return addAction(leftLayout, action);
    }

    public View addCenterAction(Action action) {
        return addAction(centerLayout, action);
    }

    public View addRightAction(Action action) {
        return addAction(rightLayout, action);
    }

    private View addAction(LinearLayout layout, final Action action) {
        final View view = action.build(getContext());
        // Any click listener the action set inside build is replaced here.
        view.setOnClickListener(v -> action.performAction(v));
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionViews.put(action, view);
        return view;
    }

    public View addLeftImg(int resId, OnClickListener listener) {
        return addView(leftLayout, imageView(resId), listener);
    }

    public View addRightImg(int resId, OnClickListener listener) {
        return addView(rightLayout, imageView(resId), listener);
    }

    public View addLeftText(String text, OnClickListener listener) {
        return addView(leftLayout, textView(text, TITLE_COLOR, 16), listener);
    }

    public View addRightText(String text, OnClickListener listener) {
        return addRightText(text, TITLE_COLOR, 16, listener);
    }

    public View addRightText(String text, int textColor, OnClickListener listener) {
        return addRightText(text, textColor, 16, listener);
    }

    /** A colour of 0 keeps the title's colour. */
    public View addRightText(String text, int textColor, int textSizeSp, OnClickListener listener) {
        // 0 is fully transparent black, so transparent text cannot be requested through this
        // parameter.
        return addView(rightLayout, textView(text, textColor == 0 ? TITLE_COLOR : textColor, textSizeSp), listener);
    }

    private View addView(LinearLayout layout, View view, OnClickListener listener) {
        view.setOnClickListener(listener);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private ImageView imageView(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    private TextView textView(String text, int textColor, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    /**
     * An index outside the row returns null instead of throwing; index 2 in a row of two children
     * gives null.
     */
    public View getLeftViewAt(int index) {
        return childAt(leftLayout, index);
    }

    public View getCenterViewAt(int index) {
        return childAt(centerLayout, index);
    }

    public View getRightViewAt(int index) {
        return childAt(rightLayout, index);
    }

    private static View childAt(LinearLayout layout, int index) {
        return index >= 0 && index < layout.getChildCount() ? layout.getChildAt(index) : null;
    }

    /**
     * The view is removed from whichever parent it currently has.
     */
    public void removeAction(Action action) {
        View view = actionViews.remove(action);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Works by position, so plain image and text views count as well; the null check prevents an
     * out-of-range removal.
     */
    public void removeLeftActionAt(int index) {
        if (getLeftViewAt(index) != null) {
            leftLayout.removeViewAt(index);
        }
    }

    public void removeCenterActionAt(int index) {
        if (getCenterViewAt(index) != null) {
            centerLayout.removeViewAt(index);
        }
    }

    /** Removes everything on the right. */
    public void removeRightAction() {
        rightLayout.removeAllViews();
    }

    public void removeAllActions() {
        leftLayout.removeAllViews();
        centerLayout.removeAllViews();
        rightLayout.removeAllViews();
        // The map is cleared along with the rows, so removeAction then finds nothing.
        actionViews.clear();
    }

    /** An item of the bar: the view it shows, and what a click on it does. */
    public abstract static class Action {

        /**
         * Called once for each add, so it must return a new view every time, because a view can
         * have only one parent.
         */
        public abstract View build(Context context);

        public abstract void performAction(View view);
    }

    /**
     * Builds its view with the same styling as addLeftImg: a centred image with 12 dp padding on
     * each side. Subclasses supply performAction.
     */
    public abstract static class ImageAction extends Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }

        @Override
        public View build(Context context) {
            ImageView view = new ImageView(context);
            view.setImageResource(drawable);
            view.setScaleType(ImageView.ScaleType.CENTER);
            // Computed from density and truncated, just like dp().
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            return view;
        }
    }

    /**
     * Size and colour default to 16 sp and the title colour. build reads them when the item is
     * added, so the chainable setters must be called before adding.
     */
    public abstract static class TextAction extends Action {
        private final String text;
        private int textSize = 16;
        private int textColor = TITLE_COLOR;

        public TextAction(String text) {
            this.text = text;
        }

        public TextAction setTextSize(int textSizeSp) {
            this.textSize = textSizeSp;
            return this;
        }

        public TextAction setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @Override
        public View build(Context context) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            return view;
        }
    }
}
