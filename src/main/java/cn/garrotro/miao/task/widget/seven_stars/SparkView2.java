/*
 * Behaves like SparkView, because drawSpark is overridden to pass the same 80-by-10 buffer to
 * drawSpark2.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.content.Context;
import android.util.AttributeSet;

public class SparkView2 extends SparkView {
    public SparkView2(Context context) {
        super(context);
    }

    public SparkView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void drawSpark() {
        drawSpark2(new int[80][10]);
    }
}
