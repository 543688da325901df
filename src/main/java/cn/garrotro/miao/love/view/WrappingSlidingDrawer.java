/*
 * A SlidingDrawer that sizes itself to its handle plus its content unless it is given an exact
 * height.
 */
package cn.garrotro.miao.love.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 高度随内容而定的抽屉（SlidingDrawer 本身总是占满父布局）：wrap_content 时量出把手和内容的高度
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height keeps the stock measuring, which fills that height.
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        // The content is measured with an unspecified height so it reports its full natural
        // height.
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // e.g. a 40 px handle and 300 px of content give 340; the width is taken as the spec's
        // size.
        int height = handle.getMeasuredHeight() + content.getMeasuredHeight();
        setMeasuredDimension(widthSize, height);
    }
}
