/*
 * Extends ViewPager so that taking touches away from child views can be switched off: while
 * interception is disabled, onInterceptTouchEvent returns false, so the pager never steals a
 * gesture from a child.
 */
package net.velsaro.app.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁用左右滑动的 CustomViewPager
 */
public class CustomViewPager2 extends ViewPager {

    private Context context;
    private boolean interceptEnabled = true;//ture拦截触摸
    public CustomViewPager2(Context context) {
        super(context);
        this.context =context;
    }


    public CustomViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    /**
     * Takes effect from the next intercept check; true restores normal ViewPager behaviour.
     */
    public void setTouchIntercept(boolean enabled) {
        this.interceptEnabled = enabled;
    }

}
