/*
 * Loads network images as Drawables, using a cache of soft references keyed by URL that is static
 * and shared by every instance. On a hit the Drawable is returned directly. On a miss a new thread
 * fetches the bitmap through HttpUtils, caches it and posts the callback to the main thread, while
 * the caller gets null.
 */
package net.tellatra.viewpager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import net.tellatra.util.HttpUtils;

/**
 * Loads pictures from the network off the main thread. A picture loaded before is handed back at
 * once; else null is returned and the callback gets it on the main thread when it comes.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void imageLoaded(Drawable drawable, ImageView view, String url);
    }

    /**
     * Soft references let the collector drop images under memory pressure, after which a later
     * call downloads again. All access synchronizes on this map.
     */
    private static final Map<String, SoftReference<Drawable>> CACHE = new HashMap<String, SoftReference<Drawable>>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageLoader(Context context) {
        this.context = context;
    }

    public Drawable loadDrawable(final String url, final ImageView view, final ImageCallback callback) {
        synchronized (CACHE) {
            SoftReference<Drawable> ref = CACHE.get(url);
            Drawable cached = ref != null ? ref.get() : null;
            if (cached != null) {
                return cached;
            }
        }
        // Each miss starts its own thread, so two calls for one URL made before the first finishes
        // both download.
        new Thread() {
            @Override
            public void run() {
                android.graphics.Bitmap bitmap = HttpUtils.fetchBitmap(url);
                if (bitmap == null) {
                    // When the download fails, the callback is never called.
                    return;
                }
                final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                synchronized (CACHE) {
                    CACHE.put(url, new SoftReference<Drawable>(drawable));
                }
                // Posting to the main looper lets the callback touch the view. The view and url
                // given to loadDrawable are handed back unchanged.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, view, url);
                    }
                });
            }
        }.start();
        return null;
    }
}
