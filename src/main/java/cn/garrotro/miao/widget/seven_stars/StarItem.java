/*
 * Base image view for the star items: it sizes itself to a 20 dp square and treats setX and setY
 * as centre coordinates, which the moving subclasses rely on to place themselves on path points.
 */
package cn.garrotro.miao.widget.seven_stars;

import android.content.Context;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StarItem extends ImageView
{
    private int startAngle;
    private int sweepAngle;

    private final int size;
    private Context context;

    /**
     * Side length in pixels: 20 dp rounded to the nearest pixel.
     */
    public int getWh()
    {
        return size;
    }

    public StarItem(Context context) {
        this(context, null);
    }

    public StarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        //20dp
        size = (int) (20 * this.context.getResources().getDisplayMetrics().density + 0.5f);
        // LinearLayout parameters fix the view at size by size pixels.
        this.setLayoutParams(new LinearLayout.LayoutParams(size,size));
    }

    @Override
    public void setX(float x)
    {
        // Shifts left by half the size: at density 2 the size is 40, so setX(100) puts the left
        // edge at 80.
        super.setX(x - size /2);
    }

    @Override
    public void setY(float y)
    {
        super.setY(y - size /2);
    }

    @Override
    public float getX()
    {
        // Returns the left edge, not the centre that was passed to setX.
        return super.getX();
    }

    @Override
    public float getY()
    {
        return super.getY();
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(int sweepAngle) {

        this.sweepAngle = sweepAngle;
    }

    public void animateWithAlpha(final PathMeasure measure, final AnimatorUpdateAlphListener listener) {
    }

    public void animateWith(final PathMeasure measure, final AnimatorUpdateListener listener) {
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(boolean changeBg);
    }

    public interface AnimatorUpdateAlphListener {
        void onAlphUpdate(float alph);
    }
}
