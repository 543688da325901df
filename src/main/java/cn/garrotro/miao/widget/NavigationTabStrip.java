/*
 * Draws one equal-width cell per title, with the title centred, and a strip under the page being
 * shown. setViewPager registers the view as the pager's listener. Each scroll callback stores the
 * position and offset and redraws, so the strip slides between cells. Every callback is also
 * passed on to the listener set with setOnPageChangeListener.
 */
package cn.garrotro.miao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 页签条：每个标题一格，当前页的格下画一条标记，随 ViewPager 的滑动移动
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Index of the page at the left edge of the current scroll, plus the fraction of the way
     * towards the next page (0 to under 1).
     */
    private int position;
    private float offset;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        titlePaint.setTextSize(14 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.DKGRAY);
        stripPaint.setColor(Color.rgb(0x0F, 0x82, 0xFF));
        setMinimumHeight((int) (24 * density));
    }

    public void setTitles(String[] titles) {
        // titles must not be null, since onDraw reads its length; an empty array draws nothing.
        this.titles = titles;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // Takes the pager's current page so the strip is placed right before the first scroll
        // arrives.
        position = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only onPageScrolled moves the strip; the other two callbacks just forward.
        this.position = position;
        offset = positionOffset;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        // Example: a width of 300 with three titles gives cells of 100 px, with title centres at
        // 50, 150 and 250.
        float tabWidth = (float) getWidth() / titles.length;
        for (int i = 0; i < titles.length; i++) {
            canvas.drawText(titles[i], tabWidth * (i + 0.5f), getHeight() / 2f, titlePaint);
        }
        // Position 1 with offset 0.5 puts the strip's left edge at 150 in that example, half way
        // between the second and third cells.
        float left = tabWidth * (position + offset);
        // The strip is an eighth of the view's height and sits on its bottom edge.
        float stripHeight = getHeight() / 8f;
        canvas.drawRect(left, getHeight() - stripHeight, left + tabWidth, getHeight(), stripPaint);
    }
}
