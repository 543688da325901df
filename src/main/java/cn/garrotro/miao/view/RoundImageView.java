/*
 * Draws the drawable as a bitmap filled into a rounded rectangle the size of the view, with a 10
 * px corner radius. onDraw replaces ImageView's own drawing. It turns the drawable into a bitmap
 * and wraps that bitmap in a clamped shader. The shader is scaled so the bitmap covers the whole
 * view. The matrix only scales, so overflow is cropped from the right or bottom, not centred.
 */
package cn.garrotro.miao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片显示,可以根据系数显示圆角矩形
 *
 */
public class RoundImageView extends ImageView {
    private BitmapShader shader;
    private int cornerRadius = 10;

    public RoundImageView(Context context) {
        this(context, null);
    }

    /**
     * Drawables other than BitmapDrawable are rendered into a new ARGB_8888 bitmap. A missing
     * intrinsic size, reported as zero or negative, falls back to the view's size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private Matrix shaderMatrix = new Matrix();
    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float scaleWidth = (getWidth() * 1.0f) / bitmap.getWidth();
            float scaleHeight = (getHeight() * 1.0f) / bitmap.getHeight();
            // The larger ratio makes the bitmap cover the view. For a 200x100 bitmap in a 100x100
            // view, the ratios are 0.5 and 1.0, so the scale is 1.0 and the right half is cropped.
            scale = Math.max(scaleWidth, scaleHeight);
        }

        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // cornerRadius is in pixels and serves as both the x and y radius.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Anti-aliasing smooths the curved edges of the rounded corners.
        paint.setAntiAlias(true);
    }

}
