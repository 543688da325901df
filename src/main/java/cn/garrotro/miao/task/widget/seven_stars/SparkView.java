/*
 * Draws spark effects on a transparent surface that sits above the window, using a background
 * thread. surfaceCreated sets running and starts a thread whose run goes through drawSpark into
 * the drawSpark2 frame loop. Each frame clears the surface and asks sparkManager to draw at the
 * last touch point, and also along the top edge when touchMode is 1. touch and touchOver, called
 * from outside, change the shared touch fields, the active flag and running, which the loop reads
 * on its next frame.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SparkView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Static, so all instances share it; initView sets it to the screen size, not the view size.
     */
    public static int WIDTH, HEIGHT;

    private Thread thread;                //声明线程成员变量
    private boolean running;
    private SurfaceHolder holder;
    private Canvas canvas;

    private SparkManager sparkManager;

    /**
     * Written by touch on the caller's thread and read by the drawing thread every frame.
     */
    private double touchX, touchY;
    private int touchMode;
    public SparkView(Context context) {
        super(context);
        initView(context);
    }

    public SparkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void drawSpark() {
        drawSpark2(new int[80][10]);
    }

    /**
     * The same row arrays are passed on every frame, so the manager sees the same int[] objects
     * from frame to frame.
     */
    public void drawSpark2(int[][] c) {

        while (running) {
            long start = System.currentTimeMillis();

            try {
                // Returns null while the surface is not ready; that frame is skipped but the sleep
                // still runs.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    synchronized (holder) {
                        // CLEAR mode wipes the last frame to fully transparent pixels, so the view
                        // stays see-through.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (sparkManager != null) {
                            for (int i = 0; i < c.length; i++) {
                                sparkManager.drawSpark(canvas, (int) touchX, (int) touchY, c[i]);
                                if (touchMode == 1) {
                                    // Spreads the rows across the top edge: with WIDTH 1080 and 80
                                    // rows, row 40 sits at x = 40*1080/80 = 540.
                                    sparkManager.drawSpark(canvas, i * WIDTH / c.length, 0, c[i], true);
                                }
                            }
                        }
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

                // Paces frames at about 30 ms: a 12 ms frame sleeps 18 ms, and a frame over 30 ms
                // sleeps 0.
                Thread.sleep(Math.max(0, 30 - (System.currentTimeMillis() - start)));
            } catch (Exception e) {
            }
        }
    }

    public boolean isActive() {
        return sparkManager.isActive;
    }

    @Override
    public void run() {
        drawSpark();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        clearCanvas();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // A new thread starts only if none is alive, so two loops never draw to one surface.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop sees running as false and exits after its current frame.
        running = false;
        if (thread != null) {
            thread = null;
        }
    }

    public void touch(float x, float y, int touchMode) {
        sparkManager.isActive = true;
        this.touchMode = touchMode;
        touchX = x;
        touchY = y;

    }

    /**
     * Flag 0 hides the view and stops the loop at once, and flag 1 does both after 3000 ms. Any
     * other flag only resets the touch mode and the active flag.
     */
    public void touchOver(int flag) {
        touchMode = 0;
        sparkManager.isActive = false;
        switch (flag) {
            case 0:
                setVisibility(GONE);
                running = false;
                break;
            case 1:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        running = false;
                    }
                },3000);
                break;
        }
    }



    /**
     * The context must be an Activity, because of the cast. setZOrderOnTop with a TRANSLUCENT
     * format lets the surface show above the window with transparent areas.
     */
    private void initView(Context context) {
        sparkManager = new SparkManager();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WIDTH = dm.widthPixels;
        HEIGHT = dm.heightPixels;

        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    //清空布局
    private void clearCanvas() {
        canvas = holder.lockCanvas();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        holder.unlockCanvasAndPost(canvas);
    }
}
