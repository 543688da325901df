/*
 * Draws a tab row for a ViewPager. setViewPager builds one equal-width text tab per adapter page
 * and registers a scroll listener that stores the current page and scroll fraction. onDraw reads
 * these to slide the indicator between tabs. The setters change colours, heights and text size and
 * redraw. setViewPager must run before setOnPageChangeListener, which uses the stored pager.
 */
package net.velsaro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab row over a view pager: one tab a page title, each the same width; a tap turns the
 * pager to its page. It draws a line under the whole row, an indicator under the current tab
 * and dividers between tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Page index and scroll fraction (0 to 1) toward the next page, written by the pager listener
     * and read in onDraw.
     */
    private int current;
    private float offset;
    private int indicatorColor = 0xff666666;
    private int indicatorHeight;
    private int underlineColor = 0x1a000000;
    private int underlineHeight;
    private int dividerColor = 0x1a000000;
    private int textSize;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the row to at least the strip's width so the weight-1 tabs share
        // it evenly. Without setWillNotDraw(false) a view group skips onDraw and nothing here is
        // drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Heights are given in dp and text in sp, turned into pixels: at density and scaled
        // density 2, the indicator is 6, the underline 4 and the text 24.
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        textSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The pager's page changes are handed on to the listener too (the strip listens to the pager itself). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }
        });
        tabs.removeAllViews();
        // Tabs come from the adapter's count at this call only. Each click listener keeps its own
        // page index through the final variable page.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Puts the indicator on the pager's current page before any scroll event arrives.
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        // The new size is also kept for tabs built by later setViewPager calls.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the visible strip. It is
        // drawn first so the indicator covers it.
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        if (tabs.getChildCount() == 0) {
            return;
        }
        View tab = tabs.getChildAt(current);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between pages the indicator's edges move in a straight line toward the next tab's: with
        // 100-pixel tabs, page 0 and offset 0.25 give left 25 and right 125.
        if (offset > 0 && current + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(current + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        // One-pixel dividers run from a quarter to three quarters of the height, at each tab's
        // right edge except the last.
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            View t = tabs.getChildAt(i);
            canvas.drawRect(t.getRight(), height / 4f, t.getRight() + 1, height * 3 / 4f, paint);
        }
    }
}
