/*
 * FrameLayout card that paints a white rounded rectangle with a soft grey drop shadow behind its
 * children and clips the children to the same shape. The shape is inset from every edge by the
 * corner radius, which leaves room for the shadow, and is rebuilt in onSizeChanged and
 * setCornerDp. Software layering is switched on because shadow layers on shapes are drawn only by
 * software rendering on older Android versions.
 */
package cn.garrotro.miao.task.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 任务默认页圆角卡片
 */

public class TaskCardView extends FrameLayout {

    private Path clipPath;
    private RectF bounds;
    private Paint paint;

    /**
     * 圆角
     */
    private float cornerRadius;
    /**
     * Screen density from the display metrics, used by dpToPx.
     */
    private float density;

    public TaskCardView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public TaskCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();

    }

    public TaskCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();

    }


    private void initialize() {
        clipPath = new Path();
        bounds = new RectF();
        paint = new Paint();
        density = getContext().getResources().getDisplayMetrics().density;
        // 8 dp; at a density of 2.0 this is 16 px, which is also the card's inset on each side.
        cornerRadius = dpToPx(8.f);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Shadow with a 7 dp blur, shifted 4 dp down, in translucent grey; at density 3 that is a
        // 21 px blur and a 12 px offset.
        paint.setShadowLayer(dpToPx(7.f), 0, dpToPx(4.f), 0x55CECECE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // draw shadow
        if(cornerRadius != 0) {
            // The fill and shadow are drawn before the children so the children sit on top; save
            // and restore keep the clip from reaching later drawing.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

            // clip rounded corner
            canvas.save();
            canvas.clipPath(clipPath);
        }

        super.dispatchDraw(canvas);

        if(cornerRadius != 0) {
            canvas.restore();
        }
    }


    private int dpToPx(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
        // + 0.5 = 11 px.
        return (int) (value * density + 0.5f);
    }

    /**
     * Get current corner radius.
     *
     * @return current corner radius
     */
    public float getCornerDp() {
        // Returns the pixel radius held in cornerRadius.
        return cornerRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TaskCardView","onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);

        if(cornerRadius != 0) {
            clipPath.reset();

            float margin = cornerRadius;

            // Example: a 300 by 200 view with a 16 px radius gets bounds from 16,16 to 284,184.
            bounds.set(margin, margin, w - margin, h - margin);
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * Set corner radius.
     *
     * @param cornerDp corner radius
     */
    public void setCornerDp(int cornerDp) {
        // getWidth and getHeight are 0 before layout, so a call made then builds a degenerate
        // path, which onSizeChanged replaces once the size is known.
        cornerRadius = dpToPx(cornerDp);
        clipPath.reset();
        bounds.set(cornerRadius, cornerRadius, getWidth() - cornerRadius, getHeight() - cornerRadius);
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        postInvalidate();
    }
}
