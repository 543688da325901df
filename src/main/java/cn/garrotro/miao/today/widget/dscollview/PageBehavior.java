package cn.garrotro.miao.today.widget.dscollview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The today page's two levels, on the child that carries it (the lower page): the tag page stands above it. Pulled
 * down, the child follows the finger (setScrollY); backToTop slides it down a screen so the tag page shows (toTop),
 * scrollToBottom / backToBottom slide it back so the lower page shows (toBottom). Written from its callers
 * (PageContainer, TodayMain).
 */
public class PageBehavior extends CoordinatorLayout.Behavior<View> {

    public interface OnPageChanged {
        void toTop();

        void toBottom();
    }

    private View child;
    private OnPageChanged onPageChanged;
    private int screenHeight;

    public PageBehavior() {
    }

    public PageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        this.child = child;
        if (screenHeight == 0) screenHeight = parent.getHeight();
        return false;
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    public void setScreenValue(Point point) {
        screenHeight = point.y;
    }

    public void setScrollY(int scrollY) {
        if (child != null) child.setTranslationY(scrollY);
    }

    /** After a release: past centerOffset the child goes to bottomOffset (tag page shown), else to topOffset. */
    public void scrollToValue(int topOffset, int centerOffset, int bottomOffset) {
        if (child == null) return;
        if (child.getTranslationY() > centerOffset) {
            slide(bottomOffset, true);
        } else {
            slide(topOffset, false);
        }
    }

    public void backToTop() {
        slide(screenHeight, true);
    }

    public void scrollToBottom() {
        slide(0, false);
    }

    public void backToBottom() {
        scrollToBottom();
    }

    private void slide(int y, final boolean tagPageShown) {
        if (child != null) child.animate().translationY(y).setDuration(300).start();
        if (onPageChanged == null) return;
        if (tagPageShown) {
            onPageChanged.toTop();
        } else {
            onPageChanged.toBottom();
        }
    }
}
