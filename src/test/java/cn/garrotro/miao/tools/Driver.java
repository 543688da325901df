package cn.garrotro.miao.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import cn.garrotro.miao.dataswap.service.CommonService;
import cn.garrotro.miao.player.multiplay.MultiPlayService;
import cn.garrotro.miao.player.service.PlayService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the program as a person would: the activities it starts are started in turn (their
 * timers run, their redirects are followed, a screen started for a result hands it back as it
 * closes), and typed steps act on the screen on top.
 */
public class Driver {

    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The class names of the screens the app asked to start, in order. */
    public final List<String> started = new ArrayList<>();
    /** The phone's step counter (the step "steps N" walks it on). */
    private PhoneStepCounter stepCounter;
    /** The system's request for permissions, which its dialog shows (Activity.requestPermissions starts it). */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** The permission dialog's request, the screen that asked and its request code. */
    private Intent asking;
    private Activity askingFor;
    private int askingCode;
    /** A request for pictures the phone's picker holds (PhonePictures), and the screen that made it. */
    private Intent picking;
    private Activity pickingFor;

    public Driver(PrintStream out) {
        this.out = out;
    }

    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    /** The screen on top: the last of the stack that is neither finishing nor destroyed. */
    private ActivityController<? extends Activity> top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return stack.get(i);
            }
        }
        return null;
    }

    public void start(String activityClass) throws Exception {
        // the phone's clock reads the wall time, as a phone's does (Robolectric's starts at 1970: the framework's own
        // time, as android.text.format.Time reads it, is its clock); it moves on with the main looper's as before
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the utility library's Utils keeps the application it first met and hears that one's screens only (a screen it
        // starts, as the sport task's record, went to an earlier test's): a phone's new process gives it its own
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // the app's own services answer their binding, as on a phone (Robolectric binds none by itself):
        // the common service, the players' (the mind and pressure homes bind them)
        for (Class<? extends Service> own : Arrays.asList(CommonService.class, PlayService.class, MultiPlayService.class)) {
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), own);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                    Robolectric.buildService(own, bind).create().get().onBind(bind));
        }
        // frames come as the phone's clock moves, one each 16 ms at most, as a phone draws them: Robolectric's own draws
        // one as soon as it is asked for and moves the clock on by a frame each time, so a view or animation that asks
        // for its next frame as it draws (the music player's screen) kept the clock racing inside one step, which then
        // never came back
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // a sound the app plays lasts as long as its file says where it is a WAV file the player can read (the stand-in's
        // tracks: 20 s; a 1 s clip made each track end at once and the music player go on to the next, and the player
        // adds another progress update each track, so they doubled every second and the run stalled), any other
        // (the scan screen's beep) a 1 s clip: Robolectric's player knows none by itself. A file the app hands over
        // open is known by its path.
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                java.lang.reflect.Field number = java.io.FileDescriptor.class.getDeclaredField("fd");
                number.setAccessible(true);
                if (offset == 0) {
                    return java.nio.file.Files.readSymbolicLink(java.nio.file.Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
                }
            } catch (ReflectiveOperationException | java.io.IOException | RuntimeException e) {
                // not a file this machine names: a 1 s clip
            }
            return fd + "@" + offset;
        });
        // At its end a looping one (the love trip's music) goes back to its start and raises nothing more: Robolectric's
        // own end restarts it and then schedules its next end once more, so that its events double each round and a
        // looping sound stalls the run within a minute
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int length = clipLength(org.robolectric.util.ReflectionHelpers.getField(source, "dataSource"));
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo clip = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(length, 0);
            clip.events.remove(length);
            clip.scheduleEventAtOffset(length, (player, shadow) -> {
                shadow.doStop();
                if (player.isLooping()) {
                    shadow.setCurrentPosition(0);
                } else {
                    shadow.invokeCompletionListener();
                }
            });
            return clip;
        });
        // Fresco keeps a fetched picture in its native memory by default, whose library this machine lacks:
        // the fetch failed unseen and a picture (the love trip's city and keepsake) stayed blank. It keeps them in Java
        // buffers here and transcodes in Java; the app's first view then finds it set up
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
                com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER).build());
        // the phone has a step counter, which the app's health SDK listens to once it is set up
        stepCounter = new PhoneStepCounter();
        launch(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activityClass)));
        settle(Duration.ofMillis(500));
    }

    /** A sound's length in ms: a WAV file's (an address or a path), as its header tells; 1 s for any other. */
    private static int clipLength(String source) {
        if (source == null || !(source.startsWith("http:") || source.startsWith("file:") || source.startsWith("/"))) {
            return 1000;
        }
        try (java.io.DataInputStream in = new java.io.DataInputStream((source.startsWith("/")
                ? new File(source).toURI().toURL() : new java.net.URL(source)).openStream())) {
            byte[] id = new byte[4];
            in.readFully(id);
            in.skipBytes(4);
            if (!"RIFF".equals(new String(id, "US-ASCII")) || in.readInt() != 0x57415645) { // WAVE
                return 1000;
            }
            long bytesPerSecond = 0;
            while (true) {
                in.readFully(id);
                long size = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                String chunk = new String(id, "US-ASCII");
                if ("data".equals(chunk)) {
                    return bytesPerSecond > 0 ? (int) Math.max(1, size * 1000 / bytesPerSecond) : 1000;
                }
                if ("fmt ".equals(chunk)) {
                    in.skipBytes(8);
                    bytesPerSecond = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                    size -= 12;
                }
                in.skipNBytes(size + (size & 1));
            }
        } catch (java.io.IOException e) {
            return 1000;
        }
    }

    /** Lets the app run for the given time: the main looper's clock moves on, background work runs. */
    public void settle(Duration time) throws Exception {
        long steps = Math.max(1, time.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            watchToasts();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            watchToasts();
            follow();
            for (View root : roots()) {
                computeScrolls(root);
            }
            layOut();
            if (stepCounter != null) {
                stepCounter.reportToNewListeners();
            }
            surfaces();
            focusTop();
            drawFrames();
        }
    }

    /** The surfaces the phone made, by their view. */
    private final List<android.view.SurfaceView> surfaces = new ArrayList<>();

    /**
     * What a phone does with the screen's surfaces: a SurfaceView shown on the screen on top gets its
     * surface, its holder's callbacks told (created, then changed to its size), and loses it when it no longer shows
     * there (its screen covered, closed or its view taken away). Robolectric's holder tells its callbacks nothing, so a
     * camera preview that opens its camera when its surface is made (the ID card capture) never did; what is drawn on a
     * surface goes nowhere here (png draws the views). GLSurfaceView and VideoView are left to their own shadows.
     */
    private void surfaces() {
        Activity top = current();
        for (int i = surfaces.size() - 1; i >= 0; i--) {
            android.view.SurfaceView view = surfaces.get(i);
            if (top == null || !view.isAttachedToWindow() || view.getContext() != top || !view.isShown()) {
                takeDown(view);
            }
        }
        if (top != null) {
            makeSurfaces(top.getWindow().getDecorView(), top);
        }
    }

    private void makeSurfaces(View v, Activity top) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.view.SurfaceView && !(v instanceof android.opengl.GLSurfaceView)
                && !(v instanceof android.widget.VideoView) && v.getContext() == top && v.isAttachedToWindow()
                && v.getWidth() > 0 && !surfaces.contains(v)) {
            makeSurface((android.view.SurfaceView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                makeSurfaces(((ViewGroup) v).getChildAt(i), top);
            }
        }
    }

    private void makeSurface(android.view.SurfaceView view) {
        org.robolectric.shadows.ShadowSurfaceView shadow = org.robolectric.shadow.api.Shadow.extract(view);
        SurfaceHolderOfPhone holder = new SurfaceHolderOfPhone(view);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder before = shadow.getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : before.getCallbacks()) {
            holder.addCallback(callback);
        }
        try {
            java.lang.reflect.Field field = org.robolectric.shadows.ShadowSurfaceView.class.getDeclaredField("fakeSurfaceHolder");
            field.setAccessible(true);
            field.set(shadow, holder);
            // a phone's SurfaceView hands out one holder all its life: a view that kept the one it got (the today
            // page's SparkView, from its constructor) draws on the made surface too
            for (Class<?> c = view.getClass(); c != android.view.SurfaceView.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field kept : c.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(kept.getModifiers())
                            && kept.getType().isAssignableFrom(SurfaceHolderOfPhone.class)) {
                        kept.setAccessible(true);
                        if (kept.get(view) == before) {
                            kept.set(view, holder);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        surfaces.add(view);
        List<android.view.SurfaceHolder.Callback> callbacks = new ArrayList<>(holder.getCallbacks());
        for (android.view.SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
        }
        for (android.view.SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
    }

    private void takeDown(android.view.SurfaceView view) {
        surfaces.remove(view);
        android.view.SurfaceHolder holder = view.getHolder();
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
    }

    /** A made surface's holder: its canvas, of the surface's size, draws nowhere (nothing shows a surface here). */
    private static final class SurfaceHolderOfPhone extends org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder {
        private final android.view.SurfaceView view;
        private Bitmap picture;

        SurfaceHolderOfPhone(android.view.SurfaceView view) {
            this.view = view;
        }

        @Override
        public synchronized Canvas lockCanvas() {
            int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            if (picture == null || picture.getWidth() != w || picture.getHeight() != h) {
                picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(picture);
            canvas.clipRect(0, 0, 0, 0);
            return canvas;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }
    }

    private Bitmap frame;
    private Canvas frameCanvas;

    /**
     * What a phone draws as the clock moves: a window whose views changed (invalidated) is drawn again, so that a view
     * that works out what it shows as it draws does so as on a phone (a LoopView wheel takes the row it draws between
     * its lines as the selected one, which it then reports: with no frames drawn it reported a stale row), at the
     * frame's time (what starts as it is first drawn runs on with the clock, as a list's rows that fade in as
     * its layout animation binds them; drawn at the time 0, as this host left it, they never showed).
     */
    private void drawFrames() {
        for (View root : roots()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    frameCanvas = new Canvas(frame);
                }
                drawingTime(root);
                root.draw(frameCanvas);
            }
        }
    }

    /** A frame's time, which the views' animations read as they are drawn (a phone's window sets it for each frame). */
    private static void drawingTime(View root) {
        try {
            java.lang.reflect.Field attached = View.class.getDeclaredField("mAttachInfo");
            attached.setAccessible(true);
            Object info = attached.get(root);
            if (info != null) {
                java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(info, android.os.SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a phone's drawing of each frame does to scrolling views: their scroll moves on with the clock. */
    private static void computeScrolls(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                computeScrolls(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A screen whose views asked to be laid out again is laid out at its size, as a phone's next frame does. */
    private void layOut() {
        for (View root : roots()) {
            if (root.isLayoutRequested() && root.getWidth() > 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            }
        }
    }

    /** Starts what the app asked to start and drops what it finished. */
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null && PERMISSIONS.equals(next.getAction()) && current() != null) {
                // the phone's permission dialog: the step allow answers it
                asking = next;
                askingFor = current();
                askingCode = requestCode(askingFor, next);
                out.println("(the phone's permission dialog: " + Arrays.toString(next.getStringArrayExtra(PERMISSION_NAMES))
                        + "; allow grants it)");
                continue;
            }
            if (next.getComponent() == null && PhonePictures.asksForPictures(next) && current() != null) {
                // the phone's picture picker: the step pick answers it
                picking = next;
                pickingFor = current();
                out.println("(the phone's picture picker: pick hands it a picture)");
                continue;
            }
            if (next.getComponent() == null) {
                out.println("(not followed: " + next + ")");
                continue;
            }
            launch(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                if (i > 0) {
                    giveResult(c.get(), stack.get(i - 1).get());
                }
                c.pause().stop().destroy();
                stack.remove(i);
                Activity top = current();
                if (top != null && i == stack.size()) {
                    ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                    under.restart().resume();
                }
            }
        }
    }

    /**
     * A screen loses the window's focus to the next one on top of it, as on a phone (see focusTop). A
     * screen that shows no window (it finished as it started) has none.
     */
    private static ActivityController<? extends Activity> unfocus(ActivityController<? extends Activity> c) {
        if (c.get().getWindow().getDecorView().isAttachedToWindow() && c.get().hasWindowFocus()) {
            c.windowFocusChanged(false);
        }
        return c;
    }

    /**
     * The screen on top gets the window's focus once it is laid out, as a phone gives it once the screen shows
     * (screens size what lies under their see-through title bar then, from the title bar's height).
     */
    private void focusTop() {
        ActivityController<? extends Activity> c = top();
        if (c == null) {
            return;
        }
        View decor = c.get().getWindow().getDecorView();
        if (decor.isAttachedToWindow() && decor.getWidth() > 0 && !c.get().hasWindowFocus()) {
            c.windowFocusChanged(true);
        }
    }

    /** The request code the screen started the intent with (the system's requests are told apart by it alone). */
    private static int requestCode(Activity activity, Intent intent) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.intent == intent) {
                return started.requestCode;
            }
        }
        throw new IllegalStateException("not started for a result: " + intent);
    }

    /** A screen started for a result hands it to the one that started it, as it closes. */
    private static void giveResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            // started by startActivity: nobody waits for a result
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        started.add(intent.getComponent().getClassName());
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            out.println("(not in the build: " + intent.getComponent().getClassName() + ")");
            return;
        }
        Activity top = current();
        // a singleTask screen already running takes the intent in onNewIntent, those above it closing;
        // a singleTop one takes it when on top; it is paused meanwhile (as on a phone)
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        int mode = info == null ? ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;
        for (ActivityController<? extends Activity> running : stack) {
            Activity a = running.get();
            if (a.getClass() == cls && !a.isFinishing() && !a.isDestroyed()
                    && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP && a == top)) {
                while (stack.get(stack.size() - 1) != running) {
                    ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                    if (!above.get().isDestroyed()) {
                        above.get().finish();
                        if (above.get() == top) {
                            above.pause().stop();
                        }
                        above.destroy();
                    }
                }
                out.println("-> " + cls.getName() + " (new intent)");
                if (a == top) {
                    running.pause();
                } else {
                    running.restart();
                }
                running.newIntent(intent);
                running.resume();
                return;
            }
        }
        if (top != null) {
            unfocus(stack.get(stack.size() - 1)).pause();
        }
        out.println("-> " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /**
     * Runs the program on, half a second at a time, until done holds; fails if it still does not after 60 s of its time
     * and 60 s of the machine's. The stand-in answers on other threads in real time, while the program's time runs
     * ahead of it: on a busy machine a slow answer outlasts 60 s of the program's time spent in a few real seconds.
     */
    public void until(BooleanSupplier done) throws Exception {
        long end = System.nanoTime() + 60_000_000_000L;
        for (int i = 0; (i < 120 || System.nanoTime() < end) && !done.getAsBoolean(); i++) {
            settle(Duration.ofMillis(500));
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out on " + current() + " after " + started);
        }
    }

    /**
     * Ends the program as a test leaves it: it runs on until {@code quiet} says the calls it had under way are
     * answered (and what they set off has run), then its screens are destroyed and what they called
     * is answered, so none of it reaches the next test's program.
     */
    public void end(BooleanSupplier quiet) throws Exception {
        for (long end = System.currentTimeMillis() + 15_000; !quiet.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(Duration.ofMillis(100));
        }
        settle(Duration.ofMillis(1000));
        for (android.view.SurfaceView view : new ArrayList<>(surfaces)) {
            takeDown(view);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        for (long end = System.currentTimeMillis() + 15_000; !quiet.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
    }

    public void step(String step) throws Exception {
        out.println("> " + step);
        String[] w = step.split("\\s+", 3);
        switch (w[0]) {
            case "click":
                View target = named(w);
                View clickable = target;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                // the view itself is clicked once: a check box toggles in performClick and answers false when no click
                // listener hears it (it has its checked-change listener), so a second click undid the first
                if (!clickable.performClick() && clickable != target) {
                    target.performClick();
                }
                settleAsTimePasses(Duration.ofMillis(300));
                break;
            case "tap":
                // tap id NAME | tap text TEXT: a finger's down and up at the view's centre, through its window (a view
                // that acts on its touch listener, as the sport list does, hears it); tap X Y: at that point of the
                // screen on top (as the PNG shows it), for what a view draws itself (the love trip's map buttons)
                if (w[1].matches("\\d+") && w.length > 2) {
                    List<View> windows = roots();
                    touch(windows.get(0), Float.parseFloat(w[1]), Float.parseFloat(w[2].trim()), 0, 0, 0);
                } else {
                    drag(named(w), 0, 0, 0);
                }
                settleAsTimePasses(Duration.ofMillis(300));
                break;
            case "drag":
                // drag NAME DX DY: a finger down at the centre of the view NAME (an id), moved DX, DY screen pixels (as
                // the PNG shows them; negative is left or up) in steps, the clock moving on between them, and lifted
                View dragged = findById(w[1]);
                if (dragged == null || w.length < 3) {
                    throw new IllegalStateException("no view id " + w[1]);
                }
                String[] by = w[2].trim().split("\\s+");
                drag(dragged, Float.parseFloat(by[0]), Float.parseFloat(by[1]), 20);
                settle(Duration.ofMillis(500));
                break;
            case "type":
                textField(w[1]).setText(w.length > 2 ? w[2] : "");
                settle(Duration.ofMillis(100));
                break;
            case "key":
                pressActionKey(textField(w[1]));
                settle(Duration.ofMillis(300));
                break;
            case "wheel":
                turn(w[1], w[2]);
                settle(Duration.ofMillis(100));
                break;
            case "back":
                // the phone's back key, pressed and let go on the window in front (the dialog's, else the screen's):
                // its key events go through the window as a phone's do, so that a screen's or dialog's own key
                // handling (dispatchKeyEvent, onKeyDown/onKeyUp, a key listener) hears them before onBackPressed; the
                // screen on top has the window's focus first, as a shown screen has: focus that came between the key's
                // down and up reset the window's key tracking, and the back went unheard
                focusTop();
                List<View> windows = roots();
                if (!windows.isEmpty()) {
                    pressKey(windows.get(0), KeyEvent.KEYCODE_BACK);
                }
                settle(Duration.ofMillis(300));
                break;
            case "swipe":
                // swipe left|right NAME: a finger drawn across the view (a pager turns to its next or previous page)
                View swiped = findById(w[2]);
                if (swiped == null) {
                    throw new IllegalStateException("no view id " + w[2]);
                }
                // a scroll moves on as the screen is drawn, which this host does not do by itself: the one under way
                // ends first, then the one the finger sets off
                scrollOn(swiped);
                swipe(swiped, "left".equals(w[1]));
                scrollOn(swiped);
                break;
            case "steps":
                // steps N: the phone is carried N steps on; its step counter counts them
                stepCounter.walk(Integer.parseInt(w[1]));
                settle(Duration.ofMillis(300));
                break;
            case "wait":
                settleAsTimePasses(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000)));
                break;
            case "allow":
                // the phone's permission dialog: the user allows what the screen asked for; the screen hears the
                // answer as the system gives it (the activity's result for the system's request)
                if (asking == null) {
                    throw new IllegalStateException("no permission is asked for");
                }
                String[] names = asking.getStringArrayExtra(PERMISSION_NAMES);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                int[] grants = new int[names.length];
                Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, grants);
                Activity asker = askingFor;
                int code = askingCode;
                asking = null;
                askingFor = null;
                shadowOf(asker).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, answer);
                settle(Duration.ofMillis(300));
                break;
            case "pick":
                // the phone's picture picker hands the screen that asked its picture, as a person choosing it does
                if (picking == null) {
                    throw new IllegalStateException("no screen asks for a picture");
                }
                shadowOf(pickingFor).receiveResult(picking, Activity.RESULT_OK, PhonePictures.picked(pickingFor));
                picking = null;
                pickingFor = null;
                settle(Duration.ofMillis(300));
                break;
            case "print":
                print();
                break;
            case "png":
                png(w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * The program runs on for the time a user's step takes, and as much of the machine's time passes too: the app's
     * double-tap guards read the wall clock, which a fast machine moves less than the program's clock meanwhile, so
     * two taps a user makes a moment apart (or after a wait) came closer than the guards allow and the second was dropped.
     */
    private void settleAsTimePasses(Duration time) throws Exception {
        long start = System.nanoTime();
        settle(time);
        long left = time.toMillis() - (System.nanoTime() - start) / 1_000_000;
        if (left > 0) {
            Thread.sleep(left);
        }
    }

    /** A window's measure for its attribute's size: the whole screen's, as much as its views need of it, or its own. */
    private static int windowSpec(int size, int screen) {
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : size > 0 ? View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    /**
     * A pager resized keeps its scroll in proportion but places its pages by their offsets, which count its page
     * margin at the old width: the page shown moves off its place by a margin's difference a page. Each pager is
     * scrolled back onto the page nearest to where it stands.
     */
    private static void snapPagers(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) v;
            View nearest = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (!((androidx.viewpager.widget.ViewPager.LayoutParams) page.getLayoutParams()).isDecor
                        && (nearest == null || Math.abs(page.getLeft() - pager.getScrollX()) < Math.abs(nearest.getLeft() - pager.getScrollX()))) {
                    nearest = page;
                }
            }
            if (nearest != null) {
                pager.scrollTo(nearest.getLeft() - pager.getPaddingLeft(), 0);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                snapPagers(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The view a click or tap step names: "id NAME" or "text TEXT". */
    private View named(String[] w) {
        View view = "id".equals(w[1]) ? findById(w[2]) : findByText(w[2]);
        if (view == null) {
            throw new IllegalStateException("no view " + w[1] + " " + w[2]);
        }
        return view;
    }

    /** A text field by its id, or "#N": the Nth edit field of the screen (its dialog's first), as print numbers them. */
    private TextView textField(String name) {
        View field = name.startsWith("#") ? nth(EditText.class, Integer.parseInt(name.substring(1))) : findById(name);
        if (!(field instanceof TextView)) {
            throw new IllegalStateException("no text view " + name);
        }
        return (TextView) field;
    }

    /**
     * The keyboard's action key (search, go, done, ...) in a field, as a phone's keyboard presses it: through the
     * field's own input connection, with the action the field asks for; Enter where it asks for none.
     */
    private static void pressActionKey(TextView field) {
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        if (ic == null) {
            throw new IllegalStateException("not a text field: " + field);
        }
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_NONE || action == EditorInfo.IME_ACTION_UNSPECIFIED
                || (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            ic.performEditorAction(action);
        }
    }

    /** A key pressed and let go on a window (its decor view), as a phone hands a hardware key to the window in front. */
    private static void pressKey(View window, int keyCode) {
        long down = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
    }

    /**
     * A finger on the view's window: down at the view's centre, {@code moves} moves to (dx, dy) from there, each 16 ms
     * after the last, then held still 100 ms and lifted (the host's velocity tracker reads the last 200 ms of moves, so
     * a lift after a move still flings: a list or wheel runs on by the drag's length); with no moves, a tap (lifted
     * after 100 ms).
     */
    private static void drag(View view, float dx, float dy, int moves) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, dx, dy, moves);
    }

    /** A finger on the window at (x, y), as {@link #drag} moves it. */
    private static void touch(View window, float x, float y, float dx, float dy, int moves) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (moves > 0) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Turns the Nth wheel (NumberPicker) of the screen to the entry that shows VALUE, or by +STEPS / -STEPS, one step
     * at a time; its listener hears each step, as it hears a user's turn.
     */
    private void turn(String n, String to) {
        NumberPicker wheel = (NumberPicker) nth(NumberPicker.class, Integer.parseInt(n));
        if (wheel == null) {
            throw new IllegalStateException("no wheel " + n);
        }
        int target;
        if (to.matches("[+-]\\d+")) {
            target = wheel.getValue() + Integer.parseInt(to.replace("+", ""));
        } else {
            String[] shown = wheel.getDisplayedValues();
            target = Integer.MIN_VALUE;
            for (int v = wheel.getMinValue(); v <= wheel.getMaxValue(); v++) {
                String text = shown == null ? String.valueOf(v) : shown[v - wheel.getMinValue()];
                if (to.equals(text.trim())) {
                    target = v;
                    break;
                }
            }
            if (target == Integer.MIN_VALUE) {
                throw new IllegalStateException("wheel " + n + " has no " + to);
            }
        }
        target = Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), target));
        // Robolectric's NumberPicker keeps the listener in its shadow: it hears each value as NumberPicker.notifyChange tells it
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        while (wheel.getValue() != target) {
            int old = wheel.getValue();
            wheel.setValue(old + Integer.signum(target - old));
            if (listener != null) {
                listener.onValueChange(wheel, old, wheel.getValue());
            }
        }
    }

    /** The Nth (from 1) shown view of a type, the dialog's first, in the order print lists them (none inside a wheel). */
    private View nth(Class<? extends View> type, int n) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, type, found);
        }
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    private static void collect(View v, Class<? extends View> type, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) found.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    private void scrollOn(View view) throws Exception {
        for (int i = 0; i < 40; i++) {
            settle(Duration.ofMillis(20));
            view.computeScroll();
        }
    }

    private static void swipe(View view, boolean left) {
        float y = view.getHeight() / 2f;
        float from = view.getWidth() * (left ? 0.8f : 0.2f);
        float to = view.getWidth() * (left ? 0.2f : 0.8f);
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 110, android.view.MotionEvent.ACTION_UP, to, y, 0));
    }

    /**
     * The latest dialog that still shows, in front: of the screen on top (one of a screen below is covered by it). A
     * dialog opened over another and closed leaves the one below in front (the sport input's time picker).
     */
    private Dialog showingDialog() {
        Dialog d = null;
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && d == null; i--) {
            d = shown.get(i).isShowing() ? shown.get(i) : null;
        }
        if (d == null) {
            return null;
        }
        Context owner = d.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper && ((ContextWrapper) owner).getBaseContext() != owner) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || owner == current() ? d : null;
    }

    /**
     * The popup windows (PopupWindow: a panel of the screen on top, as elder care's more menu) that show, the last shown
     * first, each its window's root with its attributes; Robolectric's window manager holds them as a phone's does.
     */
    private List<View> popups() {
        List<View> found = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object manager = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field viewsField = global.getDeclaredField("mViews");
            java.lang.reflect.Field paramsField = global.getDeclaredField("mParams");
            viewsField.setAccessible(true);
            paramsField.setAccessible(true);
            List<?> views = (List<?>) viewsField.get(manager);
            List<?> params = (List<?>) paramsField.get(manager);
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = (View) views.get(i);
                int type = ((android.view.WindowManager.LayoutParams) params.get(i)).type;
                if (type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW
                        && v.getVisibility() == View.VISIBLE && owner(v.getContext()) == current()) {
                    found.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            // no window manager's list: no popups
        }
        return found;
    }

    private static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != c) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = showingDialog();
        if (d != null && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    public View findById(String name) {
        return find(name, null);
    }

    /** The text of the view of that id (the one on screen first), null unless it is a TextView. */
    public String text(String id) {
        View view = findById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public View findByText(String text) {
        return find(null, text);
    }

    /** The first view that matches and shows on the screen (as a person would tap it), else the first that matches. */
    private View find(String id, String text) {
        List<View> windows = popups();
        windows.addAll(roots());
        for (boolean onScreen : new boolean[] {true, false}) {
            for (View root : windows) {
                View v = find(root, id, text, onScreen);
                if (v != null) return v;
            }
        }
        return null;
    }

    private View find(View v, String id, String text, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return null;
        boolean shows = !onScreen || v.getGlobalVisibleRect(new Rect());
        if (shows && id != null && id.equals(idName(v))) return v;
        if (shows && text != null && v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    public void print() {
        Activity a = current();
        out.println("screen: " + (a == null ? "(none)" : a.getClass().getName()));
        String toast = showingToast();
        if (toast != null) {
            out.println("toast: " + toast);
        }
        int[] counts = new int[2];
        for (View popup : popups()) {
            out.println("popup:");
            tree(popup, 1, counts, true);
        }
        Dialog d = showingDialog();
        if (d != null) {
            out.println("dialog: " + d.getClass().getName());
            tree(d.getWindow().getDecorView(), 1, counts, true);
        }
        if (a != null) {
            tree(a.getWindow().getDecorView(), 1, counts, true);
        }
    }

    /** Edit fields are numbered #N (type #N, key #N), wheels "wheel N" with the entry they show (wheel N VALUE). */
    private void tree(View v, int depth, int[] counts, boolean parentShown) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) sb.append(" id/").append(id);
        boolean shown = parentShown && v.getVisibility() == View.VISIBLE;
        if (v instanceof EditText && shown) sb.append(" #").append(++counts[0]);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        } else if (v instanceof TextView && ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0) {
            // an empty field or button shows its hint in its place
            sb.append(" hint \"").append(((TextView) v).getHint()).append('"');
        }
        if (v instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) v;
            String[] values = wheel.getDisplayedValues();
            sb.append(shown ? " wheel " + ++counts[1] : "").append(" \"").append(values == null
                    ? String.valueOf(wheel.getValue()) : values[wheel.getValue() - wheel.getMinValue()]).append('"');
        }
        if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) sb.append(" (checked)");
        if (v.getVisibility() == View.INVISIBLE) sb.append(" (invisible)");
        out.println(sb);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tree(((ViewGroup) v).getChildAt(i), depth + 1, counts, shown);
            }
        }
    }

    private int toastsSeen;
    private long toastShownAt;

    /** Notes when the latest toast showed, on the looper's clock. */
    private void watchToasts() {
        int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        if (shown != toastsSeen) {
            toastsSeen = shown;
            toastShownAt = SystemClock.uptimeMillis();
        }
    }

    /** The text of the latest toast while it still shows (2 s short, 3.5 s long, as a phone shows them), or null. */
    public String showingToast() {
        watchToasts();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || shadowOf(toast).isCancelled()
                || SystemClock.uptimeMillis() - toastShownAt >= (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            List<View> texts = new ArrayList<>();
            collect(toast.getView(), TextView.class, texts);
            StringBuilder sb = new StringBuilder();
            for (View t : texts) sb.append(sb.length() > 0 ? " " : "").append(((TextView) t).getText());
            text = sb.toString();
        }
        return text;
    }

    public void png(String path) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) return;
        View decor = roots.get(roots.size() - 1);
        int w0 = decor.getWidth(), h0 = decor.getHeight();
        int w = 1080, h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        snapPagers(decor);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawingTime(decor);
        // the screen as it shows a frame later: a view that shows new text from its next frame on (AnimTextView) has
        // had its first one
        decor.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        decor.draw(canvas);
        if (roots.size() > 1) {
            // the dialog's window at its size and where its gravity puts it (a bottom sheet at the bottom), as a phone
            // places it: its attributes' width and height, gravity and offsets, the screen dimmed behind it as it asks
            View dialog = roots.get(0);
            android.view.WindowManager.LayoutParams at = showingDialog().getWindow().getAttributes();
            if ((at.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(Math.round(at.dimAmount * 255), 0, 0, 0));
            }
            int dw = dialog.getWidth(), dh = dialog.getHeight();
            dialog.measure(windowSpec(at.width, w), windowSpec(at.height, h));
            dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            Rect place = new Rect();
            android.view.Gravity.apply(at.gravity, dialog.getMeasuredWidth(), dialog.getMeasuredHeight(), new Rect(0, 0, w, h), at.x, at.y, place);
            canvas.translate(place.left, place.top);
            dialog.draw(canvas);
            dialog.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dh, View.MeasureSpec.EXACTLY));
            dialog.layout(0, 0, dw, dh);
        }
        // the popups over it, each where its window's attributes place it (a drop-down under its anchor)
        List<View> popups = popups();
        for (int i = popups.size() - 1; i >= 0; i--) {
            View popup = popups.get(i);
            android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) popup.getLayoutParams();
            Rect place = new Rect();
            android.view.Gravity.apply(at.gravity, popup.getWidth(), popup.getHeight(), new Rect(0, 0, w, h), at.x, at.y, place);
            Canvas popupCanvas = new Canvas(bmp);
            popupCanvas.translate(place.left, place.top);
            popup.draw(popupCanvas);
        }
        // the screen goes back to its own size, where the next steps find its views
        decor.measure(View.MeasureSpec.makeMeasureSpec(w0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h0, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w0, h0);
        snapPagers(decor);
        File f = new File(path);
        if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("png: " + f.getAbsolutePath());
    }
}
