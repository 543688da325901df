/*
 * Extends ScrollView so that each vertical scroll position is passed to one optional listener,
 * from inside onScrollChanged.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {

    /**
     * Holds at most one listener. Each call to setOnScrollListener replaces it, and passing null
     * stops the reporting.
     */
    private MScrollView.OnScrollListener scrollListener;

    public void setOnScrollListener(MScrollView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new top offset t is passed on, so a scroll from 0 to 120 calls
            // onScroll(120).
            scrollListener.onScroll(t);
        }
    }
}
