/*
 * Keeps the start time of each live ring in a list. While running, a posted runnable adds a start
 * every speed ms. onDraw works out each ring's radius and alpha from its age, drops rings older
 * than duration, and redraws about every 16 ms while any remain. Calling stop, or detaching,
 * removes the runnable and the rings.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that grow from the centre while the voice input listens: a new ring starts every
 * speed ms and each lives for duration ms, fading as it reaches the view's edge.
 */
public class BgWaveVoiceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in ms, oldest first.
     */
    private final List<Long> ringStarts = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private float initialRadius;
    private float maxRadius;
    private long duration = 2000;
    private int speed = 500;
    /**
     * Keeps rings at least speed ms apart, even if start is called again soon after stop.
     */
    private long lastRingStart;
    private boolean running;

    private final Runnable ringMaker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addRing();
                // Reposts itself, so rings keep coming until stop clears running and removes the
                // callback.
                postDelayed(ringMaker, speed);
            }
        }
    };

    public BgWaveVoiceView(Context context) {
        this(context, null);
    }

    public BgWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void start() {
        if (!running) {
            running = true;
            ringMaker.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(ringMaker);
        ringStarts.clear();
        invalidate();
    }

    private void addRing() {
        long now = System.currentTimeMillis();
        if (now - lastRingStart >= speed) {
            ringStarts.add(now);
            lastRingStart = now;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (maxRadius <= 0) {
            // An unset max radius defaults to half the smaller side, so a 300 x 200 view gets 100.
            maxRadius = Math.min(w, h) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        int alpha = paint.getAlpha();
        Iterator<Long> it = ringStarts.iterator();
        while (it.hasNext()) {
            // Age as a fraction of duration. With a duration of 2000 ms and a speed of 500 ms,
            // about four rings are alive at once.
            float elapsed = (now - it.next()) / (float) duration;
            if (elapsed >= 1f) {
                it.remove();
                continue;
            }
            // For example, a ring 500 ms into 2000 ms with the linear default gives 0.25. Its
            // radius is a quarter of the way from initial to max, and its alpha is 191.
            float eased = interpolator.getInterpolation(elapsed);
            float radius = initialRadius + (maxRadius - initialRadius) * eased;
            paint.setAlpha((int) (255 * (1 - eased)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // Each ring's alpha replaced the paint's own alpha, which is restored here so the colour
        // set by setColor keeps it.
        paint.setAlpha(alpha);
        if (!ringStarts.isEmpty()) {
            // Keeps animating while rings remain; once the list is empty, drawing stops until
            // addRing invalidates again.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
