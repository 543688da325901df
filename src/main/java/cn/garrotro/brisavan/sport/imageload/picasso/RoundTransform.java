/*
 * Picasso transformation that draws the bitmap through a BitmapShader into a new ARGB_8888 bitmap
 * of the same size, clipped to a rounded rectangle with the given radius. key includes the radius,
 * so Picasso caches each radius separately.
 */
package cn.garrotro.brisavan.sport.imageload.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 圆角，半径以像素计
 */
public class RoundTransform implements Transformation {
    private final float radius;

    public RoundTransform(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // CLAMP tiling with a rectangle the size of the source maps each pixel once; only the
        // corners fall outside the rounded shape.
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (out != source) {
            // Picasso expects a transformation to recycle its input when it returns a different
            // bitmap, as it does here.
            source.recycle();
        }
        return out;
    }

    @Override
    public String key() {
        return "round(" + radius + ")";
    }
}
