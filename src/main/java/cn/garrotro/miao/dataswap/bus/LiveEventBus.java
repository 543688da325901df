package cn.garrotro.miao.dataswap.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.garrotro.miao.dataswap.bus.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event bus: one channel a key, {@code LiveEventBus.get().with(key, Type.class)}.
 * A value posted on a channel reaches the observers that were there when it was posted;
 * a sticky observer gets the last value posted before it came too.
 */
public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Channel<Object>> bus = new HashMap<>();
    private final Config config = new Config();

    /** Observers with a lifecycle get events from creation to destruction, not only while started. */
    private boolean lifecycleObserverAlwaysActive;
    /** A channel whose last observer leaves is dropped, with its last value. */
    private boolean autoClear;

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public Config config() {
        return config;
    }

    public final class Config {

        public Config lifecycleObserverAlwaysActive(boolean active) {
            lifecycleObserverAlwaysActive = active;
            return this;
        }

        public Config autoClear(boolean clear) {
            autoClear = clear;
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Channel<Object> channel = bus.get(key);
        if (channel == null) {
            channel = new Channel<>(key);
            bus.put(key, channel);
        }
        return new Typed<>((Channel<T>) channel, type);
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    public interface Observable<T> {

        /** On the main thread at once; from another thread, posted to the main thread. */
        void post(T value);

        void postDelay(T value, long delayMillis);

        /** Gets what is posted from now on, while the owner is started. */
        void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

        /** As observe, and the last value posted before too. */
        void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

        void observeForever(@NonNull Observer<T> observer);

        void observeStickyForever(@NonNull Observer<T> observer);

        void removeObserver(@NonNull Observer<T> observer);
    }

    /**
     * A channel as one value type sees it: one key may carry values of several types (the container's clock-in result
     * and the today content's refresh share a key), and an observer gets those of the type it asked for.
     */
    private final class Typed<T> implements Observable<T> {

        private final Channel<T> channel;
        private final Class<?> type;

        Typed(Channel<T> channel, Class<?> type) {
            this.channel = channel;
            this.type = type;
        }

        @Override
        public void post(T value) {
            channel.post(value);
        }

        @Override
        public void postDelay(T value, long delayMillis) {
            channel.postDelay(value, delayMillis);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            channel.observe(owner, observer, type, false);
        }

        @Override
        public void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            channel.observe(owner, observer, type, true);
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            channel.observeForever(observer, type, false);
        }

        @Override
        public void observeStickyForever(@NonNull Observer<T> observer) {
            channel.observeForever(observer, type, true);
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            channel.removeObserver(observer);
        }
    }

    private final class Channel<T> {

        private final String key;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Data<T> liveData = new Data<>();
        private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();

        Channel(String key) {
            this.key = key;
        }

        public void post(T value) {
            if (ThreadUtils.isMainThread()) {
                liveData.setValue(value);
            } else {
                mainHandler.post(() -> liveData.setValue(value));
            }
        }

        public void postDelay(T value, long delayMillis) {
            mainHandler.postDelayed(() -> liveData.setValue(value), delayMillis);
        }

        void observe(LifecycleOwner owner, Observer<T> observer, Class<?> type, boolean sticky) {
            runOnMain(() -> bind(owner, wrap(observer, type, sticky)));
        }

        private void bind(LifecycleOwner owner, Observer<T> wrapper) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (lifecycleObserverAlwaysActive) {
                liveData.observeForever(wrapper);
            } else {
                liveData.observe(owner, wrapper);
            }
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        wrappers.values().remove(wrapper);
                        removeWrapper(wrapper);
                    }
                }
            });
        }

        void observeForever(Observer<T> observer, Class<?> type, boolean sticky) {
            runOnMain(() -> liveData.observeForever(wrap(observer, type, sticky)));
        }

        void removeObserver(@NonNull Observer<T> observer) {
            runOnMain(() -> {
                Observer<T> wrapper = wrappers.remove(observer);
                removeWrapper(wrapper != null ? wrapper : observer);
            });
        }

        private void removeWrapper(Observer<T> wrapper) {
            liveData.removeObserver(wrapper);
            if (autoClear && !liveData.hasObservers()) {
                synchronized (LiveEventBus.this) {
                    bus.remove(key);
                }
            }
        }

        private Observer<T> wrap(Observer<T> observer, Class<?> type, boolean sticky) {
            Observer<T> old = wrappers.remove(observer);
            if (old != null) {
                liveData.removeObserver(old);
            }
            // A plain observer skips what was posted before it came.
            final int since = sticky ? -1 : liveData.version;
            Observer<T> wrapper = value -> {
                // a primitive type (Kotlin's Int::class.java) stands for its boxed values
                if (liveData.version > since && (value == null || type.isPrimitive() || type.isInstance(value))) {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }

        private void runOnMain(Runnable r) {
            if (ThreadUtils.isMainThread()) {
                r.run();
            } else {
                mainHandler.post(r);
            }
        }
    }

    /** Counts the values set, so that observers can tell old values from new ones. */
    private static final class Data<T> extends MutableLiveData<T> {
        int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }
    }
}
