/*
 * Stand-in for libGDX's Android backend (gdx-backend-android 1.11.0) AndroidGraphics: the surface view the app adds to
 * its layout (getView, a GLSurfaceView with no renderer: nothing is drawn) and the game's loop, which the real one runs
 * on its GL thread and this one on the main looper, a frame every FRAME_MILLIS of its clock (a handler, not the
 * choreographer, so that a looper run to idle comes back): create() and resize() once the view is attached and sized,
 * then each frame while running, resume() if the activity came back, the posted runnables, the touches, render();
 * pause() and dispose() as the activity pauses and finishes. Gdx.graphics: libGDX's headless MockGraphics, with the
 * view's size and the frames' times on the main looper's clock.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

public class AndroidGraphics extends MockGraphics {

    static final long FRAME_MILLIS = 16;

    private final AndroidApplication app;
    private final GameView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            frame();
        }
    };
    private int width;
    private int height;
    private boolean sized;
    private boolean created;
    private boolean running;
    private boolean paused;
    private boolean resumed;
    private long lastFrame;
    private float delta;
    private long frames;

    public AndroidGraphics(AndroidApplication app) {
        this.app = app;
        this.view = new GameView(app);
    }

    public View getView() {
        return view;
    }

    private void schedule(long delay) {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, delay);
    }

    private void frame() {
        if (paused || !view.isAttachedToWindow() || width == 0 || height == 0) {
            return;
        }
        if (!created) {
            app.getApplicationListener().create();
            created = true;
            running = true;
        }
        if (sized) {
            sized = false;
            app.getApplicationListener().resize(width, height);
        }
        if (!running) {
            return;
        }
        if (resumed) {
            resumed = false;
            for (LifecycleListener l : app.getLifecycleListeners()) {
                l.resume();
            }
            app.getApplicationListener().resume();
        }
        long now = SystemClock.uptimeMillis();
        delta = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = now;
        app.runRunnables();
        app.input.processEvents();
        frames++;
        app.getApplicationListener().render();
        schedule(FRAME_MILLIS);
    }

    /** The activity resumed: a game already created resumes at its next frame. */
    void resume() {
        paused = false;
        if (created && !running) {
            running = true;
            resumed = true;
            lastFrame = 0;
        }
        schedule(0);
    }

    /** The activity paused: the game pauses now (the real backend waits for its GL thread to do so). */
    void pause() {
        paused = true;
        handler.removeCallbacks(frame);
        if (running) {
            running = false;
            for (LifecycleListener l : app.getLifecycleListeners()) {
                l.pause();
            }
            app.getApplicationListener().pause();
        }
    }

    /** The activity finishes: the game is disposed. */
    void destroy() {
        handler.removeCallbacks(frame);
        if (created) {
            created = false;
            for (LifecycleListener l : app.getLifecycleListeners()) {
                l.dispose();
            }
            app.getApplicationListener().dispose();
        }
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public int getBackBufferWidth() { return width; }
    @Override public int getBackBufferHeight() { return height; }
    @Override public float getDeltaTime() { return delta; }
    @Override public long getFrameId() { return frames; }
    @Override public GraphicsType getType() { return GraphicsType.AndroidGL; }

    private class GameView extends GLSurfaceView {

        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            width = w;
            height = h;
            sized = true;
            schedule(0);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            schedule(0);
        }

        @Override
        protected void onDetachedFromWindow() {
            handler.removeCallbacks(frame);
            super.onDetachedFromWindow();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            app.input.onTouch(event);
            return true;
        }
    }
}
