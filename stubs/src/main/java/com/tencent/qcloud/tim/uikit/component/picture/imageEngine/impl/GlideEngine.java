// Stand-in for Tencent's IM UI kit (TUIKit, not published): image loading through Glide.
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideEngine {
    /** Loads the image with its corners rounded by radius pixels. */
    public static void loadCornerImage(ImageView imageView, String filePath, RequestListener<Drawable> listener, int radius) {
        Glide.with(imageView.getContext()).load(filePath)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .listener(listener).into(imageView);
    }
}
