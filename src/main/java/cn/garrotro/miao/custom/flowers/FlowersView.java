/*
 * Animates a shower of falling flowers. Each constructor decodes the flower bitmaps, and the first
 * size change seeds flowers in timed batches. A worker thread started on the first onDraw moves
 * every flower and requests a redraw about every 10 ms while the view is attached. The UI thread
 * adds and draws flowers from the shared list while the worker moves them; adding and moving lock
 * on the list, and the paused flag makes moving and drawing skip while a batch is added.
 */
package cn.garrotro.miao.custom.flowers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.miao.mlib.R;

import java.util.ArrayList;
import java.util.List;

public class FlowersView extends View {

    List<Bitmap> bitmaps = new ArrayList<>();

    ArrayList<Flower> flowers = new ArrayList<Flower>();

    private control animationThread;
    private boolean attached = true;
    private boolean paused = false;

    /**
     * Loops until attached is cleared: it moves the flowers unless paused, posts an invalidate so
     * onDraw runs on the UI thread, then sleeps 10 ms. An interrupt is printed and the loop goes
     * on.
     */
    public class control extends java.lang.Thread {


        @Override
        public void run() {

            while (attached) {
                if(!paused) {
                    moveFlowers();
                }
                postInvalidate();
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public FlowersView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A thread that ended after detaching is dropped so the next onDraw starts a fresh one; a
        // still-running thread is kept.
        if (animationThread != null && !animationThread.isAlive()) {
            animationThread = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first draw only starts the thread and draws nothing; flowers appear from the first
        // posted invalidate.
        if(animationThread==null) {
            animationThread = new control();
            animationThread.start();
        }else {
            drawFlowers(canvas);
        }
    }

    private void drawFlowers(Canvas canvas) {
        if(this.paused) {
            return;
        }
        for (Flower flower:flowers) {
            flower.draw(canvas);
        }
    }

    private void moveFlowers() {
        if(this.paused) {
            return;
        }
        synchronized (flowers) {
            for (Flower flower:flowers) {
                flower.move();
            }
        }
    }

    public FlowersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);

    }

    Handler handler = new Handler();
    private boolean initialized = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change seeds flowers; later resizes leave the old width and height
        // in every flower.
        if(!initialized) {
            addFlowers(0, w, h);
            return;
        }
    }

    /**
     * Each call with count below 10 adds six flowers and schedules the next call 400 ms later.
     * Counts 0 to 9 therefore add 60 flowers in all, the last batch about 3.6 s after the first.
     */
    private void addFlowers(final int count, final int w, final int h) {
        paused=true;
        initialized=true;

        if(count<10) {
            for (int i = 0; i < 6; i++) {
                Flower flower = new Flower(bitmaps);
                flower.configure(h, w);
                synchronized (flowers) {
                    flowers.add(flower);
                }
            }

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    addFlowers(count + 1, w, h);
                }

            }, 400);

        }
        // Cleared before the delayed next batch runs, so the pause covers only this call's
        // additions.
        paused=false;
    }

    public FlowersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps(context);
    }

    /**
     * Ten entries, with custom_flower1 and custom_flower8 each listed twice, so Flower's uniform
     * pick favours those two images.
     */
    private void loadBitmaps(Context context) {
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower1));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower2));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower3));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower4));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower5));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower6));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower7));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower8));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower8));
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.custom_flower1));

    }
}
