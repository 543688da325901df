/*
 * Checks the event bus in two tests. The first covers a plain observer against a sticky one on a
 * channel that already has a value, and removing an observer. The second covers an observer bound
 * to a hand-driven lifecycle, with a delayed post run by advancing the main looper and no delivery
 * once the owner is destroyed. Each test uses its own channel key so their values do not mix.
 */
package cn.garrotro.miao.dataswap.bus;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEventBusTest {

    /**
     * Minimal lifecycle owner whose state the test sets directly through its registry, with no
     * activity involved.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /** A plain observer gets what comes after it, a sticky one the last value before it too. */
    @Test
    public void plainObserversSkipWhatWasPostedBefore() {
        LiveEventBus.Observable<String> channel = LiveEventBus.get().with("test_sticky", String.class);
        // Posted before any observer exists, so only an observer that replays the last value can
        // see it.
        channel.post("before");
        List<String> plain = new ArrayList<>();
        List<String> sticky = new ArrayList<>();
        Observer<String> plainObserver = plain::add;
        // Forever observers need no lifecycle owner and stay active until removed.
        channel.observeForever(plainObserver);
        channel.observeStickyForever(sticky::add);

        channel.post("after");
        channel.removeObserver(plainObserver);
        // Posted after the plain observer is removed, so only the sticky one can still receive it.
        channel.post("gone");

        // The plain list holds only "after": it missed "before" and was gone for "gone". The
        // sticky list holds all three.
        assertEquals(List.of("after"), plain);
        assertEquals(List.of("before", "after", "gone"), sticky);
    }

    /** A screen's observer hears events while it is started, none once it is destroyed; delayed posts come late. */
    @Test
    public void lifecycleAndDelay() {
        Owner owner = new Owner();
        // Set to STARTED so the owner counts as active when events are delivered.
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        List<SimpleEvent> got = new ArrayList<>();
        LiveEventBus.Observable<SimpleEvent> channel = LiveEventBus.get().with("test_life", SimpleEvent.class);
        channel.observe(owner, got::add);

        channel.postDelay(new SimpleEvent("1", "late"), 1000);
        // Nothing arrives yet, because the post is due 1000 ms later on the main looper.
        assertEquals(0, got.size());
        // Advancing the looper clock by one second runs the delayed post, so the event reaches the
        // list.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("late", got.get(0).getMsg());

        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        channel.post(new SimpleEvent("2", "after"));
        // Still 1, because the post after DESTROYED reaches no observer.
        assertEquals(1, got.size());
    }
}
