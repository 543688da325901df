/*
 * Pager whose swiping can be switched off at runtime: while the flag set by setNoScroll is true,
 * it neither intercepts child touches nor handles its own, so all gestures stay with its children.
 */
package cn.garrotro.miao.newmessagecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NewNoScrollViewPager extends ViewPager {
    private boolean noScroll=false;
    public void setNoScroll(boolean noScroll){
        this.noScroll=noScroll;
    }

    public NewNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets a child such as HorizontalRecyclerView keep the whole gesture.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }
}
