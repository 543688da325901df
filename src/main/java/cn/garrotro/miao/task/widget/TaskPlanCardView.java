/*
 * FrameLayout card that paints a white rounded rectangle under its children and clips the children
 * to the same shape, using a 6 dp default radius. The shape spans the whole view, with no inset
 * and no shadow, and is rebuilt in onSizeChanged and setCornerDp. dispatchDraw uses the shape only
 * while the radius is nonzero.
 */
package cn.garrotro.miao.task.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskPlanCardView extends FrameLayout {

    private Path clipPath;
    private RectF bounds;
    private Paint paint;

    /**
     * 圆角
     */
    private int cornerRadius;
    /**
     * Screen density used by dpToPx.
     */
    private float density;

    public TaskPlanCardView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public TaskPlanCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();

    }

    public TaskPlanCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();

    }


    private void initialize() {
        clipPath = new Path();
        bounds = new RectF();
        paint = new Paint();
        density = getContext().getResources().getDisplayMetrics().density;
        // 6 dp rounded to pixels; at density 3 that is 18 px.
        cornerRadius = dpToPx(6.f);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(cornerRadius != 0) {
            // The background fill is drawn before the children; save and restore limit the clip to
            // the children's drawing.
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
        // Rounds half up: 2.5 dp at density 1 gives 3 px.
        return (int) (value * density + 0.5f);
    }

    /**
     * Get current corner radius.
     *
     * @return current corner radius
     */
    public int  getCornerDp() {
        // Holds pixels after the dpToPx conversion.
        return cornerRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero radius skips the path, and dispatchDraw then draws neither the fill nor the clip.
        if(cornerRadius != 0) {
            clipPath.reset();

            bounds.set(0, 0, w, h);
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        }

    }

    /**
     * Set corner radius.
     *
     * @param cornerDp corner radius
     */
    public void setCornerDp(int cornerDp) {
        // Before layout getWidth and getHeight are 0, so the path is rebuilt when onSizeChanged
        // runs; passing 0 makes dispatchDraw stop using the path.
        cornerRadius = dpToPx(cornerDp);
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        postInvalidate();
    }
}
