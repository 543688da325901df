package cn.garrotro.miao.custom.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A vertical marquee: one row of its adapter at a time, turning to the next every few seconds
 * when there is more than one.
 */
public class XMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private XMarqueeViewAdapter<?> adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setMarqueeView(this);
        refresh();
    }

    /** Builds one child per row of the adapter and starts turning when there are two or more. */
    void refresh() {
        stopFlipping();
        removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.onCreateView(this);
            adapter.onBindView(this, itemView, i);
            addView(itemView);
        }
        if (count > 1) {
            startFlipping();
        }
    }
}
