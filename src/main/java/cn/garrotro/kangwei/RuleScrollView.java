/*
 * A vertical scroll view that reports each change of scroll position to one optional listener,
 * after the parent has applied the change.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RuleScrollView extends ScrollView {

    public RuleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RuleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RuleScrollView(Context context) {
        super(context);
    }
    private OnScrollChangedListener listener;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves exactly like a plain ScrollView.
        if (listener != null){
            listener.onScrollChanged(l,t,oldl,oldt);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener){
        this.listener = listener;
    }
}
