/*
 * Renders spark particles from its own thread onto a transparent surface placed above the window.
 * surfaceCreated starts the loop, and surfaceDestroyed stops it and joins the thread. Each frame
 * clears the canvas and asks SparkParticles to draw every spark at the last point set by
 * startSpark or startSparkTrail, plus a row of trails along the top while trailing is on.
 * stopSpark and isSparking only clear or read the particles' active flag.
 */
package cn.garrotro.miao.widget.seven_stars;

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

import java.util.Date;

public class SparkView extends SurfaceView implements SurfaceHolder.Callback, Runnable {	

	private Canvas canvas;
	private SurfaceHolder holder;
	
	private volatile boolean running;
	private Thread renderThread;

    private SparkParticles particles;

    private boolean trailing;
    private double touchX;
    private double touchY;

    /**
     * Static, so every instance shares the size measured by the last one created.
     */
    public static int screenWidth;
    public static int screenHeight;

	public SparkView(Context context) {
	    super(context);
        init(context);
	}
	
	public SparkView(Context context, AttributeSet attrs) {
	    super(context, attrs);
        init(context);
    }

    private void init(Context context){

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        particles = new SparkParticles();
        holder = this.getHolder();
		holder.addCallback(this);
        // Puts the surface above the window and makes it translucent, so a cleared frame shows
        // what lies beneath.
        this.setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public void run() {

        final int numberOfSparks = 400;
        final int sparkSize = 20;
        // Each of the 400 sparks keeps a 20-int array for SparkParticles, allocated once per
        // thread and reused on every frame.
        int[][] sparks = new int[numberOfSparks][sparkSize];

		while (running) {
			Date start = new Date();

			try {
                canvas = holder.lockCanvas(null);
				if (canvas != null) {
					synchronized (holder) {
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        for (int i = 0; i < sparks.length; i++) {
                            particles.drawSpark(canvas, (int)touchX, (int)touchY, sparks[i]);
                            if(trailing)
                               particles.drawTrail(canvas, i * screenWidth / sparks.length, 0, sparks[i], true);
                        }
                        long elapsed = new Date().getTime() - start.getTime();
                        // Pads each frame to about 30 ms; a frame slower than that sleeps 0.
                        Thread.sleep(Math.max(0, 30 - elapsed));
                    }
				}
            } catch (Exception e) { }
			finally{
				// Posting in finally hands back the locked canvas even when drawing or sleeping
				// threw.
				if(canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}
	}


    public void startSpark(float centerX, float centerY){
        startSparkTrail(centerX, centerY, false);
    }

    public void startSparkTrail(float centerX, float centerY,boolean trail){
        // The render thread reads these fields every frame, so a new call moves the sparks on the
        // next frame.
        particles.active = true;
        trailing = trail;

        touchX = centerX;
        touchY = centerY;
    }

    public void stopSpark(){
        particles.active = false;
        trailing = false;
    }

    public boolean isSparking(){
        return particles.active;
    }
	
	@Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        // Clears the surface whenever its size or format changes.
        clearCanvas();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
		running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The render loop exits after the frame in progress; wait for it before returning.
        running = false;
        boolean interrupted = false;
        // Retries the join until it succeeds, then restores the caller's interrupt flag.
        while (renderThread != null) {
            try {
                renderThread.join();
                renderThread = null;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
    }
    ///clear canvas
    private void clearCanvas() {
        canvas = holder.lockCanvas();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        holder.unlockCanvasAndPost(canvas);
    }
}
