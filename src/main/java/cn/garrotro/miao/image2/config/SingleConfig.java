/*
 * Holds one image request that ConfigBuilder builds and hands to the loader set in ImageLoader.
 * The builder's setters store the source, placeholder, error image, size, shape, border and scale,
 * converting dp to px where a method takes dp. One of into, listen or asBitmap then copies the
 * values into a SingleConfig, whose fields are final, and passes it to
 * ImageLoader.getActualLoader().request. The config only carries these values; the loader decides
 * which source is used and what is drawn.
 */
package cn.garrotro.miao.image2.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.interfaces.ImageListener;

import java.io.File;

/**
 * One image request: where the image comes from, how it is shaped, and where it goes.
 */
public class SingleConfig {

    /**
     * Values for shape; SHAPE_NORMAL is the builder's default.
     */
    public static final int SHAPE_NORMAL = 0;
    public static final int SHAPE_RECT_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    /** scale(1): crop to fill the view; scale(2): fit inside it. */
    public static final int SCALE_CENTER_CROP = 1;
    /**
     * A scaleMode of 0, the builder's default, matches neither value.
     */
    public static final int SCALE_FIT_CENTER = 2;

    /** Told the bitmap itself, for a request that goes into no view. */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail(Drawable drawable);
    }

    private final Context context;
    /**
     * url, file and resId may all be set at once; the config keeps all three and leaves the choice
     * to the loader.
     */
    private final String url;
    private final File file;
    private final int resId;
    private final int placeHolderResId;
    private final int errorResId;
    private final int width;
    private final int height;
    private final int shape;
    private final int roundRadius;
    private final int borderWidth;
    private final int borderColor;
    private final int scaleMode;
    private final View target;
    private final BitmapListener bitmapListener;
    /**
     * Set by listen or setImageListener; a request can carry it together with a target view.
     */
    private final ImageListener imageListener;

    private SingleConfig(ConfigBuilder b) {
        context = b.context;
        url = b.url;
        file = b.file;
        resId = b.resId;
        placeHolderResId = b.placeHolderResId;
        errorResId = b.errorResId;
        width = b.width;
        height = b.height;
        shape = b.shape;
        roundRadius = b.roundRadius;
        borderWidth = b.borderWidth;
        borderColor = b.borderColor;
        scaleMode = b.scaleMode;
        target = b.target;
        bitmapListener = b.bitmapListener;
        imageListener = b.imageListener;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public int getResId() {
        return resId;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /** In px; 0 when not set. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getShape() {
        return shape;
    }

    /** In px. */
    public int getRoundRadius() {
        return roundRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public View getTarget() {
        return target;
    }

    public BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    public ImageListener getImageListener() {
        return imageListener;
    }

    public static class ConfigBuilder {
        private final Context context;
        private String url;
        private File file;
        private int resId;
        private int placeHolderResId;
        private int errorResId;
        private int width;
        private int height;
        private int shape = SHAPE_NORMAL;
        private int roundRadius;
        private int borderWidth;
        private int borderColor;
        private int scaleMode;
        /**
         * When false, request() zeroes width and height just before the config is built, so any
         * size set earlier is dropped.
         */
        private boolean resizable = true;
        private View target;
        private BitmapListener bitmapListener;
        private ImageListener imageListener;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * load, loadFile, loading, resize and options are other names for url, file, placeHolder,
         * widthHeightByPx and asCircle.
         */
        public ConfigBuilder load(String url) {
            return url(url);
        }

        public ConfigBuilder file(String path) {
            // A null path stays a null file, because building a File from null would throw.
            return file(path == null ? null : new File(path));
        }

        public ConfigBuilder file(File file) {
            this.file = file;
            return this;
        }

        public ConfigBuilder loadFile(String path) {
            return file(path);
        }

        public ConfigBuilder res(int resId) {
            this.resId = resId;
            return this;
        }

        public ConfigBuilder placeHolder(int resId) {
            this.placeHolderResId = resId;
            return this;
        }

        /** The placeholder shown while loading. */
        public ConfigBuilder loading(int resId) {
            return placeHolder(resId);
        }

        public ConfigBuilder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        /** Width and height in dp. */
        public ConfigBuilder widthHeight(int widthDp, int heightDp) {
            float density = context.getResources().getDisplayMetrics().density;
            // dp become px rounded to the nearest pixel: 48dp at density 2.75 gives 48 * 2.75 +
            // 0.5 = 132.5, which the cast cuts to 132.
            return widthHeightByPx((int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f));
        }

        public ConfigBuilder widthHeightByPx(int widthPx, int heightPx) {
            this.width = widthPx;
            this.height = heightPx;
            return this;
        }

        public ConfigBuilder resize(int widthPx, int heightPx) {
            return widthHeightByPx(widthPx, heightPx);
        }

        /** false: load at the image's own size, whatever the view's size. */
        public ConfigBuilder resizable(boolean resizable) {
            this.resizable = resizable;
            return this;
        }

        /** Rounded corners of radiusDp; the colour is the one behind the corners. */
        public ConfigBuilder rectRoundCorner(int radiusDp, int backgroundColor) {
            // shape holds one value, so rectRoundCorner and asCircle replace each other and the
            // last one called wins.
            this.shape = SHAPE_RECT_ROUND;
            // Rounded the same way, so 8dp at density 3 gives 24px; the background colour shares
            // the borderColor field with asCircle and border, so whichever of them runs last sets
            // it.
            this.roundRadius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
            this.borderColor = backgroundColor;
            return this;
        }

        public ConfigBuilder asCircle(int borderColor) {
            this.shape = SHAPE_CIRCLE;
            this.borderColor = borderColor;
            return this;
        }

        /** A circle, as {@link #asCircle}. */
        public ConfigBuilder options(int borderColor) {
            return asCircle(borderColor);
        }

        public ConfigBuilder border(int widthDp, int color) {
            // Rounded like the other dp values, so 2dp at density 1.5 gives 3px.
            this.borderWidth = (int) (widthDp * context.getResources().getDisplayMetrics().density + 0.5f);
            this.borderColor = color;
            return this;
        }

        public ConfigBuilder scale(int scaleMode) {
            // Not checked: values other than SCALE_CENTER_CROP and SCALE_FIT_CENTER are passed on
            // as they are.
            this.scaleMode = scaleMode;
            return this;
        }

        public ConfigBuilder setImageListener(ImageListener listener) {
            this.imageListener = listener;
            return this;
        }

        /** Loads the image into no view; the listener is told the bitmap. */
        public void listen(ImageListener listener) {
            // Each of listen, into and asBitmap sends a new request, so calling more than one on
            // the same builder sends several, each carrying everything set so far.
            this.imageListener = listener;
            request();
        }

        /** Loads into the view. */
        public void into(View view) {
            this.target = view;
            request();
        }

        /** Loads the bitmap alone and hands it to the listener. */
        public void asBitmap(BitmapListener listener) {
            this.bitmapListener = listener;
            request();
        }

        private void request() {
            // Because the zeroing happens here and not in resizable(), the flag applies whatever
            // order widthHeight and resizable were called in.
            if (!resizable) {
                width = 0;
                height = 0;
            }
            // The builder's fields are copied at this point, so changing the builder afterwards
            // doesn't change a request already sent.
            ImageLoader.getActualLoader().request(new SingleConfig(this));
        }
    }
}
