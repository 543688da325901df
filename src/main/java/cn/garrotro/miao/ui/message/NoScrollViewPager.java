/*
 * A ViewPager that, when noScroll is set, ignores touches and never intercepts them, so swipes
 * cannot change the page. setCurrentItem still changes pages from code.
 */
package cn.garrotro.miao.ui.message;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {


    /**
     * Defaults to false, which behaves like a plain ViewPager.
     */
    private boolean noScroll=false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the pager does not move.
        if(noScroll){
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    /*
    * setCurrentItem第二参数：
    * false:直接跳到那一页，没有切换动画
    * true:真是切换，会有切换动画*/

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views receive the whole gesture.
        if(noScroll){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
