/*
 * A Scroller that makes every scroll last one fixed time, set with setmDuration, and that can be
 * put into a ViewPager in place of the pager's own scroller so page changes take that time.
 */
package cn.garrotro.miao.business.usercenter.ui.carousel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 控制 ViewPager 翻页时长的 Scroller：每次滑动都用 setmDuration 设定的时长
 */
public class MScroller extends Scroller {

    /**
     * In milliseconds, as Scroller's durations are; 1000 until setmDuration changes it.
     */
    private int mDuration = 1000;

    public MScroller(Context context) {
        super(context);
    }

    public MScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is ignored; the pager's own choice is replaced by mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /** Puts this scroller in the pager's place (its private mScroller). */
    public void acttchToViewPager(ViewPager viewPager) {
        try {
            // Found by name through reflection; if the field is missing or cannot be set, the
            // error is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
