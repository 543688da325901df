/*
 * Adds a single scroll listener to a nested scroll view. Every scroll change is forwarded as the
 * new vertical offset, and horizontal movement is not reported.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MNeScrollView extends NestedScrollView {

    private OnScrollListener listener;

    public MNeScrollView(Context context) {
        super(context);
    }

    public MNeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MNeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
         // The null check lets the view scroll before any listener has been set.
         if (listener != null){
             listener.onScroll(t);
         }
    }

    /**
     * Replaces any previous listener; passing null stops reporting.
     */
    public void setOnScrollListener(OnScrollListener listener){
        this.listener = listener;
    }

    public interface OnScrollListener{
        void onScroll(int pos);
    }
}
