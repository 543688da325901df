package net.velsaro.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image from its URL into a view through Glide, showing the default bitmap (if any)
 * while it loads and when the URL is empty or fails. A forced refresh skips the caches; with
 * loading off, the view shows the default bitmap only.
 */
public class ImageLoader2 {

    private final Bitmap defaultBitmap;
    private boolean forceRefresh;
    private boolean loadEnabled = true;

    public ImageLoader2() {
        this(null);
    }

    public ImageLoader2(Bitmap defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public void loadImage(String url, ImageView view) {
        BitmapDrawable placeholder = defaultBitmap == null ? null
                : new BitmapDrawable(view.getResources(), defaultBitmap);
        if (!loadEnabled || url == null || url.length() == 0) {
            Glide.with(view).clear(view);
            view.setImageDrawable(placeholder);
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view).load(url)
                .placeholder(placeholder).error(placeholder);
        if (forceRefresh) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.into(view);
    }

    public void displayImage(String url, ImageView view) {
        loadImage(url, view);
    }

    public void display(String url, ImageView view) {
        loadImage(url, view);
    }

    public void loadBitmap(String url, ImageView view) {
        loadImage(url, view);
    }
}
