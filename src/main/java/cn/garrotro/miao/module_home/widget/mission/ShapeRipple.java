/*
 * Does nothing until startRipple records a start time. From then on, onDraw works out every frame
 * from the time elapsed: three rings repeat the same cycle of duration ms, each started a third of
 * a cycle after the previous one. Each ring is drawn through the CircleRippleShape with a radius
 * and colour taken from its fraction of the cycle. Each onDraw asks for another animation frame,
 * so the rings keep repeating as long as the view is drawn.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Rings that grow from a point to the view's edge, one after another, their colour moving from the
 * "from" colour to the "to" colour as they grow (the reward screen's background). With random
 * position on, each ring starts at a new point.
 */
public class ShapeRipple extends View {

    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final Random random = new Random();
    /**
     * One centre per ring, chosen at the start of each of its cycles.
     */
    private final float[][] centres = new float[RINGS][2];
    /**
     * The cycle number each ring last chose a centre for; -1 means none yet.
     */
    private final long[] cycles = new long[RINGS];
    private CircleRippleShape shape = new CircleRippleShape();
    private boolean randomPosition;
    private int duration = 1500;
    private int fromColor;
    private int toColor;
    /**
     * -1 means not started, and onDraw draws nothing.
     */
    private long startTime = -1;

    public ShapeRipple(Context context) {
        super(context);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleShape(CircleRippleShape shape) {
        this.shape = shape;
    }

    public void setEnableRandomPosition(boolean enable) {
        randomPosition = enable;
    }

    /** How long one ring takes to grow, in ms. */
    public void setRippleDuration(int duration) {
        // The minimum of 1 protects the divisions by duration in onDraw.
        this.duration = Math.max(1, duration);
    }

    /** One colour for the whole growth. */
    public void setRippleColor(int color) {
        fromColor = color;
        toColor = color;
    }

    public void setRippleFromColor(int color) {
        fromColor = color;
    }

    public void setRippleToColor(int color) {
        toColor = color;
    }

    public void startRipple() {
        startTime = SystemClock.uptimeMillis();
        for (int i = 0; i < RINGS; i++) {
            // Resetting the cycles makes every ring pick a new centre on its first frame.
            cycles[i] = -1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Half the larger side: a 400 x 600 view gives rings up to 300 px.
        float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Example: with duration 1500 the rings lag by 0, 500 and 1000 ms, so at elapsed 1200
            // their t values are 1200, 700 and 200.
            long t = elapsed - (long) i * duration / RINGS;
            if (t < 0) {
                continue;
            }
            long cycle = t / duration;
            // A new cycle gets a new centre: random when random position is on, otherwise the
            // view's middle.
            if (cycle != cycles[i]) {
                cycles[i] = cycle;
                centres[i][0] = randomPosition ? random.nextFloat() * getWidth() : getWidth() / 2f;
                centres[i][1] = randomPosition ? random.nextFloat() * getHeight() : getHeight() / 2f;
            }
            // Example: t 2000 with duration 1500 is cycle 1 with fraction 0.33, so the radius is a
            // third of the maximum and the colour a third of the way to toColor.
            float fraction = (t % duration) / (float) duration;
            int color = (Integer) evaluator.evaluate(fraction, fromColor, toColor);
            shape.draw(canvas, centres[i][0], centres[i][1], maxRadius * fraction, color, paint);
        }
        postInvalidateOnAnimation();
    }
}
