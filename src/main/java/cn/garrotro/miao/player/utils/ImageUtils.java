/*
 * Loads an image with Glide and, once the bitmap arrives, resizes the target view's height so the
 * picture keeps its aspect ratio at the view's current width.
 */
package cn.garrotro.miao.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载工具
 */
public class ImageUtils {

    /**
     * Loads a picture into the view at the view's width, with the height that keeps the picture's proportions.
     */
    public static void loadPicsFitWidth(Context context, String url, int placeholder, int error, final ImageView imageView) {
        Glide.with(context).asBitmap().load(url).placeholder(placeholder).error(error)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is shown first, so the picture appears even when the resize
                        // below is skipped.
                        super.setResource(resource);
                        // Uses the content width; before layout this is 0, and then the view's
                        // height is left as it was.
                        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        if (resource == null || width <= 0 || resource.getWidth() <= 0) {
                            return;
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Example: content width 300, bitmap 600 by 400, no padding: 300 * 400 /
                        // 600 = 200. Integer division drops any fraction, and the vertical padding
                        // is added back on.
                        params.height = width * resource.getHeight() / resource.getWidth()
                                + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                    }
                });
    }
}
