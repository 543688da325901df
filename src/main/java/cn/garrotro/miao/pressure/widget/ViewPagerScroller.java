/*
 * Scroller that gives a ViewPager's page animations one fixed duration and a mild overshoot.
 * setViewPagerScrollSpeed swaps it into the pager's private mScroller field by reflection. Both
 * startScroll overloads then replace whatever duration the pager asks for with the stored one.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    /**
     * Milliseconds passed to every scroll; stays 0 until setDuration runs.
     */
    private int duration;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public static void setViewPagerScrollSpeed(ViewPager viewPager, int durations) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(),
                    new OvershootInterpolator(0.6f));
            mScroller.set(viewPager, scroller);
            // Setting the duration after installation still works, as long as it happens before
            // the pager starts a scroll.
            scroller.setDuration(durations);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
