/*
 * Paints one shape twice in the same rectangle: first with a transparent paint that carries a
 * shadow layer, then with the fill paint. The Builder gathers the shape, corner radius, shadow
 * colour, radius, offsets and fill colours, and build copies them into final fields. setBounds
 * insets the shape so that the offset, blurred shadow ends at the bounds, and getPadding reports
 * the shadow radius on every side. One fill colour is drawn flat; two or more become a linear
 * gradient.
 */
package cn.syberix.uikit.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 带阴影的背景：圆角矩形或圆形，单色或渐变（gradientDirection 0 为左到右，1 为上到下），
 * 阴影按半径和偏移画在形状外
 */
public class ShadowDrawable extends Drawable {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int shape;
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    private final int[] bgColor;
    private final int gradientDirection;

    private ShadowDrawable(Builder b) {
        shape = b.shape;
        shapeRadius = b.shapeRadius;
        shadowRadius = b.shadowRadius;
        offsetX = b.offsetX;
        offsetY = b.offsetY;
        bgColor = b.bgColor;
        gradientDirection = b.gradientDirection;
        // A fully transparent colour means only the shadow layer shows from this paint; a shadow
        // radius of 0 removes the layer, so nothing is drawn by it.
        shadowPaint.setColor(0x00000000);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, b.shadowColor);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // With bounds 0,0,100,60, shadowRadius 10, offsetX 4 and offsetY 6, the shape is
        // 6,4,86,44; shifted by the offset its shadow sits at 10,10,90,50, and the 10-pixel blur
        // reaches the bounds exactly.
        rect.set(left + shadowRadius - offsetX, top + shadowRadius - offsetY,
                right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or empty array sets neither colour nor shader, so the paint keeps whatever it
        // last had.
        if (bgColor != null && bgColor.length == 1) {
            bgPaint.setShader(null);
            bgPaint.setColor(bgColor[0]);
        } else if (bgColor != null && bgColor.length > 1) {
            // Direction 0 runs the gradient from the top-left to the top-right corner; any other
            // value runs it from the top-left to the bottom-left. Null positions spread the
            // colours evenly.
            float x1 = gradientDirection == 0 ? rect.right : rect.left;
            float y1 = gradientDirection == 0 ? rect.top : rect.bottom;
            bgPaint.setShader(new LinearGradient(rect.left, rect.top, x1, y1, bgColor, null, Shader.TileMode.CLAMP));
        }
        // Any shape value other than OVAL, such as LINE or RING, draws the rounded rectangle.
        if (shape == GradientDrawable.OVAL) {
            // Uses the shorter side: an 80 by 40 rect gives a circle of radius 20 at its centre,
            // and shapeRadius is ignored.
            float r = Math.min(rect.width(), rect.height()) / 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, shadowPaint);
            // The fill goes on top of the shadow shape, so only the part of the shadow outside the
            // fill stays visible.
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, bgPaint);
        } else {
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The offsets are not counted here, only the shadow radius, equally on all four sides.
        padding.set(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the fill paint; the shadow keeps its own colour and
        // strength.
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the shadow band is partly transparent at any alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Collects the settings; each setter returns the builder for chaining, and build may be called
     * more than once.
     */
    public static class Builder {
        private int shape = GradientDrawable.RECTANGLE;
        private int shapeRadius;
        /**
         * An ARGB value: black at alpha 0x4D.
         */
        private int shadowColor = 0x4D000000;
        private int shadowRadius;
        private int offsetX;
        private int offsetY;
        /**
         * The default fill is one opaque white colour, which draw paints flat.
         */
        private int[] bgColor = {0xFFFFFFFF};
        private int gradientDirection;

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setShapeRadius(int radius) {
            this.shapeRadius = radius;
            return this;
        }

        public Builder setShadowColor(int color) {
            this.shadowColor = color;
            return this;
        }

        public Builder setShadowRadius(int radius) {
            this.shadowRadius = radius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setBgColor(int[] bgColor) {
            // The array itself is kept and later passed to the drawable as it is, so changing it
            // afterwards changes what is drawn.
            this.bgColor = bgColor;
            return this;
        }

        public Builder setGradientDirection(int direction) {
            this.gradientDirection = direction;
            return this;
        }

        public ShadowDrawable build() {
            return new ShadowDrawable(this);
        }
    }
}
