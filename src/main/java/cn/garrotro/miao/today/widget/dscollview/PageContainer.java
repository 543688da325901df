/*
 * A CoordinatorLayout that moves its own content when a child Page has scrolling turned off. It
 * becomes that Page's scroll listener and remembers the PageBehavior found on any added child.
 * Each drag delta shifts the container, stopping at the lower limit passed with it, and the
 * behavior gets the resulting offset. The end marker resets the scroll to the top. The public
 * methods only delegate to the behavior and quietly do nothing until a child with a PageBehavior
 * has been added.
 */
package cn.garrotro.miao.today.widget.dscollview;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class PageContainer extends CoordinatorLayout implements Page.OnScrollListener {

    private PageBehavior pageBehavior;
    private Page page;
    public PageContainer(Context context) {
        this(context, null);
    }

    public void backToTop() {
        if (pageBehavior != null) pageBehavior.backToTop();
    }

    /** Closes the tag page: the lower page slides back. */
    public void hide() {
        scrollToBottom();
    }

    @Override
    public void onScroll(float dy, float des) {
        // The reset goes through a Handler on the current thread's looper; its negative delay
        // makes it due at once, so it runs on the next pass of the message loop.
        if(dy == -10000){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0,0);
                }
            },-10);
            return;
        }
        // Example: with getScrollY 100, dy 20 and des 50, scrollY is 80 and the behavior gets 50 -
        // 80 = -30. With des 90, 80 is below the limit, so nothing moves.
        int scrollY = (int) (getScrollY() - dy);
        if (scrollY < des) {
            return;
        }
        scrollTo(0, scrollY);
        if(pageBehavior != null) pageBehavior.setScrollY((int) (des-scrollY));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // If several Page children are added, the last one is the one that reports here.
        if (child instanceof Page) {
            page = (Page) child;
            page.setScrollListener(this);
        }
        // The cast assumes each child carries CoordinatorLayout params. A later child with a
        // PageBehavior replaces an earlier one.
        CoordinatorLayout.LayoutParams params = ((LayoutParams) child.getLayoutParams());
        if(params.getBehavior() != null && params.getBehavior() instanceof PageBehavior)
            pageBehavior = (PageBehavior) params.getBehavior();
    }

    public void scrollToBottom(){
        if(pageBehavior  == null) return;
        pageBehavior.scrollToBottom();
    }

    public void scrollToValue(int topOffset,int centerOffset,int bottomOffset){
        if(pageBehavior == null) return;
        pageBehavior.scrollToValue(topOffset,centerOffset,bottomOffset);
    }

    public void setOnPageChanged(PageBehavior.OnPageChanged onPageChanged){
        if(pageBehavior == null) return;
        pageBehavior.setOnPageChanged(onPageChanged);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setScreenValue(Point point){
        if(pageBehavior == null) return;
        pageBehavior.setScreenValue(point);
    }

    public PageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
