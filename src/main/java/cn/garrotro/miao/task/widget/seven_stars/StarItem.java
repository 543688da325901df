/*
 * An ImageView star, square in size, whose position setters and getters work on a point offset by
 * half its size from the view's top-left corner. It also holds a start and a sweep angle for
 * callers and declares two listener interfaces.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.content.Context;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星星元素
 */
public class StarItem extends ImageView {

    private Context context;

    /**
     * 面积大小
     */
    private final int wh;


    public StarItem(Context context) {
        this(context, null);
    }

    public StarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final float scale = this.context.getResources().getDisplayMetrics().density;
        // 20dp converted to pixels and rounded: at density 3, 60.5 becomes 60.
        wh = (int) (20*scale + 0.5f);
        this.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
    }

    private int startAngle;
    private int sweepAngle;

    public int getStartAngle() {
        return startAngle;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public int getWh() {
        return wh;
    }

    @Override
    public float getX() {
        // Paired with setX, so getX returns the value that was set: setX(100) with wh 60 puts the
        // left edge at 70, and getX gives 100.
        return super.getX()+wh/2;
    }

    @Override
    public float getY() {
        // The Y offset runs the other way from X: setY(100) with wh 60 puts the top at 130, and
        // getY gives 100 again.
        return super.getY()-wh/2;
    }

    @Override
    public void setX(float x) {
        super.setX(x-wh/2);
    }

    @Override
    public void setY(float y) {
        super.setY(y + wh/2);
    }

    public void startAnimation(PathMeasure pathMeasure,AnimatorUpdateListener listener){

    }

    public void startAnimation(PathMeasure pathMeasurem,AnimatorUpdateAlphListener listener){

    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(boolean isFront);
    }

    public interface AnimatorUpdateAlphListener {
        void onAlphUpdate(float alph);
    }
}
