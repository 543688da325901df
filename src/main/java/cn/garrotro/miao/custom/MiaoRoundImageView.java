/*
 * Clips every draw of the image view to a rounded rectangle the size of the view. The 8 dp corner
 * radius is converted to pixels once, in the constructor. The path and rect are fields that are
 * reset and reused on each frame.
 */
package cn.garrotro.miao.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (avatars, activity pictures): the picture is clipped to a
 * rounded rectangle of 8 dp corners.
 */
public class MiaoRoundImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public MiaoRoundImageView(Context context) {
        this(context, null);
    }

    public MiaoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the corners are 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip to the image drawing only, so nothing drawn on the canvas
        // afterwards is clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
