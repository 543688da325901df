/*
 * ViewPager whose height follows its tallest child and whose swiping can be switched off.
 * onMeasure measures every attached child using the pager's specs and padding, then forces the
 * pager to exactly the largest child height and records it in fixedHeight. resetHeight later
 * writes that recorded height into the layout params once more views have been registered through
 * setObjectForPosition than the given count.
 */
package cn.garrotro.miao.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPage extends ViewPager {

    private int fixedHeight=0;
    /**
     * Filled by setObjectForPosition; only its size is read, in resetHeight. Registering a
     * position again replaces its entry, so duplicates do not raise the count.
     */
    private HashMap<Integer, View> viewsByPosition = new LinkedHashMap<>();
    private boolean scrollable=true;

    public AutoHeightViewPage(Context context) {
        super(context);
    }

    public AutoHeightViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollble(){
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        } else {
            // With scrolling off the pager never intercepts, so children keep receiving their
            // touches.
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算view的高度
        int height=0;
        // Example: children measuring 300, 520 and 410 px give a pager height of 520; with no
        // children the height stays 0.
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec,getPaddingLeft() + getPaddingRight(),layoutParams.width),
                    getChildMeasureSpec(heightMeasureSpec,getPaddingTop() + getPaddingBottom(),layoutParams.height));
            int h = child.getMeasuredHeight();
            if(h>height){
                height=h;
            }
        }
        fixedHeight = height;
        // EXACTLY forces the pager to this height whatever the parent's spec allows.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY)
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, touches reaching the pager are consumed without paging.
        if (scrollable)
            return super.onTouchEvent(ev);
        else
            return true;
    }

    private int pageThreshold;

    public void resetHeight(int pageCount) {
        pageThreshold = pageCount;
        // Example: with 3 registered views, resetHeight(2) applies fixedHeight and resetHeight(3)
        // does nothing. The cast requires the parent to supply LinearLayout params.
        if (viewsByPosition.size() > pageCount) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedHeight);
            } else {
                layoutParams.height = fixedHeight;
            }
            this.setLayoutParams(layoutParams);
        }
    }

    public void setObjectForPosition(View view, int i) {
        viewsByPosition.put(i, view);
    }

    public void setScrollble(boolean isScrollble) {
        this.scrollable = isScrollble;
    }

}
