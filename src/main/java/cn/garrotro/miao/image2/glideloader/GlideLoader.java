/*
 * Turns each SingleConfig into one Glide bitmap request. request picks the context and the source,
 * then adds the placeholder, the error image and a size override when both sides are positive. It
 * then chains up to two transformations, scale first and shape second. An ImageView target with no
 * ImageListener gets the bitmap straight from Glide, and every other case goes through a
 * CustomTarget that sets the bitmap on an ImageView target and tells the listeners.
 */
package cn.garrotro.miao.image2.glideloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.image2.interfaces.ILoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The image loader on Glide.
 */
public class GlideLoader implements ILoader {

    /**
     * The application context from init; it is used when a config has none, and by trimMemory.
     */
    private Context context;

    @Override
    public void init(Context context, int memoryCacheSizeMb) {
        this.context = context;
    }

    @Override
    public void request(final SingleConfig config) {
        // The request's own context is preferred, and the one saved by init is the fallback.
        Context ctx = config.getContext() != null ? config.getContext() : context;
        RequestBuilder<Bitmap> builder = Glide.with(ctx).asBitmap().load(source(config));
        if (config.getPlaceHolderResId() != 0) {
            builder = builder.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            builder = builder.error(config.getErrorResId());
        }
        // A size only counts when both sides are positive, so widthHeightByPx(100, 0) adds no
        // override.
        if (config.getWidth() > 0 && config.getHeight() > 0) {
            builder = builder.override(config.getWidth(), config.getHeight());
        }
        BitmapTransformation scale = null;
        if (config.getScaleMode() == SingleConfig.SCALE_CENTER_CROP) {
            scale = new CenterCrop();
        } else if (config.getScaleMode() == SingleConfig.SCALE_FIT_CENTER) {
            scale = new FitCenter();
        }
        BitmapTransformation shape = null;
        if (config.getShape() == SingleConfig.SHAPE_CIRCLE) {
            shape = new CircleCrop();
        } else if (config.getShape() == SingleConfig.SHAPE_RECT_ROUND && config.getRoundRadius() > 0) {
            shape = new RoundedCorners(config.getRoundRadius());
        }
        // Both go into one transform call and are applied in order: with SCALE_CENTER_CROP and
        // SHAPE_CIRCLE, the bitmap is first cropped to fill and then cut to a circle, whereas a
        // second transform call would replace the first.
        if (scale != null && shape != null) {
            builder = builder.transform(scale, shape);
        } else if (scale != null) {
            builder = builder.transform(scale);
        } else if (shape != null) {
            builder = builder.transform(shape);
        }
        final View target = config.getTarget();
        // Glide's own ImageView target is used only when no ImageListener needs the bitmap.
        if (target instanceof ImageView && config.getImageListener() == null) {
            builder.into((ImageView) target);
            return;
        }
        // With a null or non-ImageView target, only the listeners see the result.
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (target instanceof ImageView) {
                    ((ImageView) target).setImageBitmap(bitmap);
                }
                if (config.getBitmapListener() != null) {
                    config.getBitmapListener().onSuccess(bitmap);
                }
                if (config.getImageListener() != null) {
                    // The ImageListener gets the requested url and size, which are 0 when unset,
                    // next to the bitmap's actual size, even when the source was a file or a
                    // resource.
                    config.getImageListener().onSuccess(config.getUrl(), config.getWidth(), config.getHeight(),
                            bitmap, bitmap.getWidth(), bitmap.getHeight());
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The placeholder is set by hand because a CustomTarget draws nothing on its own.
                if (target instanceof ImageView && placeholder != null) {
                    ((ImageView) target).setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (target instanceof ImageView && errorDrawable != null) {
                    ((ImageView) target).setImageDrawable(errorDrawable);
                }
                if (config.getBitmapListener() != null) {
                    // Listeners written in Kotlin take a non-null drawable.
                    config.getBitmapListener().onFail(errorDrawable != null ? errorDrawable : new ColorDrawable(Color.TRANSPARENT));
                }
                if (config.getImageListener() != null) {
                    // The ImageListener learns of the failure only as an exception naming the
                    // source; Glide's own cause is not passed on.
                    config.getImageListener().onFail(new IllegalStateException("image failed to load: " + source(config)));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The file comes first, then a non-zero resource id, then the url, which may be null; a config
     * with both a file and a url loads the file.
     */
    private static Object source(SingleConfig config) {
        if (config.getFile() != null) {
            return config.getFile();
        }
        if (config.getResId() != 0) {
            return config.getResId();
        }
        return config.getUrl();
    }

    @Override
    public void trimMemory(int level) {
        // Uses the context saved by init, so init must have run first.
        Glide.get(context).trimMemory(level);
    }
}
