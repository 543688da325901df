/*
 * Image view that clips its drawing to a rounded rectangle. The corner radius comes from a layout
 * attribute, or a 10 dp default when that is zero. onSizeChanged rebuilds the clip path to the
 * view's full bounds, and onDraw applies that path before the image is drawn.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

public class RoundImageView extends ImageView {

    private float density;
    private int cornerRadius;
    private Path clipPath;
    private RectF clipRect;

    public RoundImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getResources().obtainAttributes(attrs, R.styleable.RoundImageView);
        // Only this constructor reads the attribute. A missing or zero value leaves 0, so initView
        // substitutes the default.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
        initView();
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        clipPath = new Path();
        clipRect = new RectF();
        density = getContext().getResources().getDisplayMetrics().density;
        if (cornerRadius == 0) {
            // Example: at density 3.0, dpToPx(10) is (int)(30 + 0.5) = 30 px.
            cornerRadius = dpToPx(10);
        }
    }

    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw confines the image to the rounded shape built in
        // onSizeChanged.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (cornerRadius != 0) {
            // Resetting first keeps earlier sizes from leaving extra outlines in the path.
            clipPath.reset();
            clipRect.set(0f, 0f, w, h);
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
