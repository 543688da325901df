/*
 * Loads a web address or a local resource into an ImageView through Glide, either as it is or
 * cropped to fill and rounded.
 */
package cn.garrotro.miao.util.imageEngine.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载：网址或本地资源交给 Glide 放进 ImageView。
 */
public class GlideEngine {

    public static void loadImage(ImageView imageView, String url) {
        // Glide.with ties the request to the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 裁剪填满后圆角（radius 像素）；model 是网址或 drawable 资源 id。
     */
    public static void loadCornerImageByGlideTransform(ImageView imageView, Object model,
                                                       RequestListener<Drawable> listener, int radius) {
        // The crop runs first and the rounding second, so the corners are cut on the image that
        // fills the view. The listener hears of success or failure.
        Glide.with(imageView.getContext()).load(model)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.MultiTransformation<>(
                        new CenterCrop(), new RoundedCorners(radius))))
                .listener(listener).into(imageView);
    }
}
