/*
 * Stand-in for libGDX's Android backend (com.badlogicgames.gdx:gdx-backend-android:1.11.0) AndroidApplication.
 * The real class loads libGDX's Android native library and drives the listener from a GL thread, neither of which
 * runs under Robolectric. This one runs the game as the real one does, on the main looper in place of the GL
 * thread (AndroidGraphics): create() once the surface view is attached and sized, resize(), render() frames while
 * the activity is resumed (the runnables posted for the render thread and the surface's touches handled first),
 * pause()/resume() with the activity, dispose() as it finishes. What the game asks of the engine comes from
 * libGDX's served headless backend: its natives (gdx-platform natives-desktop: Pixmap, buffers), files (AndroidFiles:
 * the app's assets as internal files), graphics and input mocks (under AndroidGraphics, AndroidInput). The GL calls
 * go to NoDrawGL20, which draws nothing: no renderer is rebuilt.
 * Members: the ones the app calls (initializeForView, graphics.getView(), lifecycleListeners, postRunnable, log)
 * and what com.badlogic.gdx.Application requires (unused ones answer nothing).
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.SnapshotArray;

public class AndroidApplication extends Activity implements Application {

    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidFiles files;
    protected ApplicationListener listener;
    protected final Array<Runnable> runnables = new Array<Runnable>();
    protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<LifecycleListener>(LifecycleListener.class);
    protected int logLevel = LOG_INFO;
    protected ApplicationLogger applicationLogger;
    private GL20 gl;

    public View initializeForView(ApplicationListener listener) {
        HeadlessNativesLoader.load();
        this.listener = listener;
        this.graphics = new AndroidGraphics(this);
        this.input = new AndroidInput();
        this.files = new AndroidFiles(getAssets());
        this.gl = NoDrawGL20.create();
        setGdx();
        return graphics.getView();
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (graphics != null) {
            setGdx();
            graphics.resume();
        }
    }

    @Override
    protected void onPause() {
        if (graphics != null) {
            graphics.pause();
            if (isFinishing()) {
                graphics.destroy();
            }
        }
        super.onPause();
    }

    /** The render thread's turn (AndroidGraphics' frame): the runnables posted since the last frame. */
    void runRunnables() {
        Array<Runnable> executed;
        synchronized (runnables) {
            executed = new Array<Runnable>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : executed) {
            runnable.run();
        }
    }

    SnapshotArray<LifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return null; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    @Override public Net getNet() { return null; }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) Log.i(tag, message, exception); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) Log.e(tag, message, exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger applicationLogger) { this.applicationLogger = applicationLogger; }
    @Override public ApplicationLogger getApplicationLogger() { return applicationLogger; }

    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return android.os.Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return 0; }
    @Override public Preferences getPreferences(String name) { return null; }
    @Override public Clipboard getClipboard() { return null; }

    /** Run on the render thread at its next frame. */
    @Override public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override public void exit() { finish(); }

    @Override public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
