/*
 * RelativeLayout whose children are clipped to a rounded rectangle covering the whole view, with a
 * separate radius for each corner. The XML constructors read the four radii from the
 * TaskDialogCardView styleable, falling back to the 5 dp default. onSizeChanged turns the radii
 * into the clip path that dispatchDraw applies before drawing the children. Nothing is painted
 * behind the children, and the view's own background is drawn before dispatchDraw, so this path
 * does not clip it.
 */
package cn.garrotro.miao.task.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

public class TaskDialogCardView extends RelativeLayout {

    private Path clipPath;
    private RectF bounds;
    private Paint paint;

    /**
     * 圆角
     */
    private float cornerRadius = 5.f;
    /**
     * Pixel radii per corner; the single-argument constructor leaves all four at 0, which gives
     * square corners.
     */
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    private float density;

    public TaskDialogCardView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public TaskDialogCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initialize();
        // Attribute indices 0 to 3 follow the styleable's order; here 0 is bottom-left, 1
        // top-left, 2 bottom-right and 3 top-right.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TaskDialogCardView);

        // The fallback converts the 5 dp default with dpToPx, which needs density, so initialize
        // must run first; at density 2 the fallback is 10 px.
        topLeftRadius = styledAttributes.getDimension(1, dpToPx(cornerRadius));
        topRightRadius = styledAttributes.getDimension(3, dpToPx(cornerRadius));
        bottomLeftRadius = styledAttributes.getDimension(0, dpToPx(cornerRadius));
        bottomRightRadius = styledAttributes.getDimension(2, dpToPx(cornerRadius));

        // Recycled once the values have been copied out.
        styledAttributes.recycle();
    }

    public TaskDialogCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize();
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TaskDialogCardView);

        topLeftRadius = styledAttributes.getDimension(1, dpToPx(cornerRadius));
        topRightRadius = styledAttributes.getDimension(3, dpToPx(cornerRadius));
        bottomLeftRadius = styledAttributes.getDimension(0, dpToPx(cornerRadius));
        bottomRightRadius = styledAttributes.getDimension(2, dpToPx(cornerRadius));


        styledAttributes.recycle();

    }

    private void initialize() {
        clipPath = new Path();
        bounds = new RectF();
        paint = new Paint();
        density = getContext().getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn inside the rounded path built in onSizeChanged.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }


    private int dpToPx(float value) {
        return (int) (value * density + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        clipPath.reset();

        // Covers the full size with no inset, so clipped children reach the edges everywhere
        // except the rounded corners.
        bounds.set(0, 0, getWidth(), getHeight());
        // The path takes eight values, an x and a y radius for each corner clockwise from
        // top-left; each pair is equal, so the corners are circular.
        float radius[] = new float[8];
        radius[0] = radius[1] = topLeftRadius;
        radius[2] = radius[3] = topRightRadius;
        radius[4] = radius[5] = bottomRightRadius;
        radius[6] = radius[7] = bottomLeftRadius;
        clipPath.addRoundRect(bounds, radius, Path.Direction.CW);


    }

    /**
     * Set corner radius in dp.
     *
     * @param corner corner radius in dp
     */
    public void setCorner(float corner) {
        cornerRadius = corner;
        postInvalidate();
    }
}
