package cn.garrotro.miao.image.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The banner's pager: a ViewPager whose page changes scroll for a set time, through a
 * PageChangeDurationScroller put in place of the pager's own scroller.
 */
public class BGAViewPager extends ViewPager {

    public BGAViewPager(Context context) {
        super(context);
    }

    public BGAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageChangeDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new PageChangeDurationScroller(getContext(), duration));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
