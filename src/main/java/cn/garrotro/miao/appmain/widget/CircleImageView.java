/*
 * Draws the view's image as a centre-cropped disc inside the largest centred square that fits
 * within the padding, with an optional filled background circle behind it, an optional stroked
 * border ring around it and an optional filled overlay disc on top. Every image setter turns the
 * current drawable into a bitmap through updateBitmap. setupShader then derives the circle
 * geometry and a BitmapShader whose matrix performs the crop, and onDraw only paints circles from
 * that cached state. Size, padding, border width and border overlay all feed the geometry, so each
 * of their setters reruns setupShader. Touches outside the border circle are not handled, and on
 * API 21+ the outline follows the same circle.
 */
package cn.garrotro.miao.appmain.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import cn.garrotro.miao.R;

/**
 * A subclass of {@link ImageView} that draws its image clipped to a circle,
 * with an optional circular border and an optional overlay.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * The only scale type accepted: setScaleType rejects every other value, and updateShaderMatrix
     * performs the centre crop itself.
     */
    private static final ScaleType FIXED_SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_STROKE_WIDTH = 2;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final boolean DEFAULT_BORDER_OVERLAY = false;

    /**
     * Square the bitmap disc is drawn into: circleBounds, shrunk by the border unless
     * borderOverlay is set.
     */
    private final RectF imageBounds = new RectF();
    /**
     * Largest square centred in the padded area; the border ring, the touch test and the outline
     * use it.
     */
    private final RectF circleBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private int circleBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    private Bitmap bitmap;
    private BitmapShader shader;

    private ColorFilter colorFilter;
    private boolean borderOverlay;

    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Radius of the border stroke's centre line, so the stroke's outer edge touches the edge of
     * circleBounds.
     */
    private float borderRadius;

    /**
     * Radius shared by the image disc and the background fill.
     */
    private float circleRadius;

    private boolean disableCircularTransformation;
    private boolean initialized;
    /**
     * Set when setupShader is called before init() has run; init replays the setup once.
     */
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        super(context);

        init();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any value other than CENTER_CROP throws. CENTER_CROP itself is ignored here because init
        // already applied it through super.setScaleType.
        if (scaleType != FIXED_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only enabling throws; passing false is silently ignored.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        // With no bitmap (no drawable, or conversion failed), nothing is drawn at all, not even
        // the background fill or the border.
        if (bitmap == null) {
            return;
        }

        // Order matters: the fill goes first, then the image disc with the same radius over it,
        // then the border ring, then the overlay on top of everything.
        if (circleBackgroundColor != Color.TRANSPARENT) {
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), circleRadius, fillPaint);
        }
        canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), circleRadius, imagePaint);
        if (borderWidth > 0) {
            canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), borderRadius, borderPaint);
        }

        if(overlayEnabled) {
            // Uses the full view size recorded in onSizeChanged, with integer division for the
            // centre; unlike the other circles it is not based on circleBounds.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth + getBorderWidth() * 2) / 2.1038f, overlayPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setupShader reads getWidth()/getHeight() itself, so it does not depend on
        // viewWidth/viewHeight being assigned first.
        setupShader();
        viewWidth = w;
        viewHeight = h;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableCircularTransformation) {
            return super.onTouchEvent(event);
        }

        // A touch outside the border circle returns false, so that gesture is not consumed by this
        // view; inside it, normal click handling applies.
        return isPointInCircle(event.getX(), event.getY()) && super.onTouchEvent(event);
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Set the color of the border.
     *
     * @param borderColor The color as an ARGB int.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // Border width changes both borderRadius and the image inset, so the full geometry is
        // recomputed, whereas setBorderColor only repaints.
        setupShader();
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    /**
     * Set whether the circular border should be drawn on top of the image.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        // This flag decides whether imageBounds is inset by the border, so the geometry is
        // recomputed.
        setupShader();
    }

    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // updateBitmap clears the bitmap when the transformation is disabled and converts the
        // drawable again when it is re-enabled.
        updateBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter lets ImageView store the drawable first, then rebuilds the bitmap from
        // getDrawable().
        super.setImageBitmap(bm);
        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    public int getCircleBackgroundColor() {
        return circleBackgroundColor;
    }

    public void setCircleBackgroundColor(@ColorInt int circleBackgroundColor) {
        if (circleBackgroundColor == this.circleBackgroundColor) {
            return;
        }

        this.circleBackgroundColor = circleBackgroundColor;
        // Transparent means no fill: onDraw skips the background circle while this colour equals
        // Color.TRANSPARENT.
        fillPaint.setColor(circleBackgroundColor);
        invalidate();
    }

    public void setCircleBackgroundColorResource(@ColorRes int circleBackgroundRes) {
        setCircleBackgroundColor(getContext().getResources().getColor(circleBackgroundRes));
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }

        // The filter is stored and applied only to imagePaint, so the border, fill and overlay are
        // never filtered; setupShader also reapplies it.
        colorFilter = cf;
        applyColorFilter();
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, matching what init passed to the superclass.
        return FIXED_SCALE_TYPE;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding shrinks the square computed by getSquareBounds, so the geometry must be rebuilt.
        super.setPadding(left, top, right, bottom);
        setupShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        setupShader();
    }

    private void updateBitmap() {
        if (disableCircularTransformation) {
            // While disabled no bitmap is held; onDraw then delegates to ImageView, which draws
            // the drawable directly.
            bitmap = null;
        } else {
            bitmap = drawableToBitmap(getDrawable());
        }

        setupShader();
    }

    private void setupShader() {
        // Calls arriving before init() has run are only recorded here; init() replays them.
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // Before the first layout both sizes are 0, and onSizeChanged calls again once the view
        // has a size.
        if(getWidth() == 0 && getHeight() ==0) {
            return;
        }

        // onDraw returns early without a bitmap, so only a redraw is requested.
        if (bitmap == null) {
            invalidate();
            return;
        }

        // CLAMP repeats edge pixels wherever the scaled bitmap does not cover the disc.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setDither(true);
        imagePaint.setFilterBitmap(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);


        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleBackgroundColor);


        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        circleBounds.set(getSquareBounds());
        // Example: a 100×100 view with no padding and borderWidth 4 gives circleBounds 0..100 and
        // borderRadius (100 − 4) / 2 = 48, so the 4 px stroke spans 46..50 from the centre and
        // ends at the square's edge.
        borderRadius = Math.min((circleBounds.height() - borderWidth) / 2.0f, (circleBounds.width() - borderWidth) / 2.0f);

        imageBounds.set(circleBounds);
        // Continuing the example, the inset is 3 px per side, giving a 94 px square and
        // circleRadius 47, which reaches 1 px under the stroke's inner edge at 46. With
        // borderOverlay the image keeps the full 50 px radius and the ring is painted over it.
        if (!borderOverlay && borderWidth > 0) {
            imageBounds.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }
        circleRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);

        applyColorFilter();
        // The new shader has an identity matrix until this sets the crop; it has to run after
        // imageBounds and the bitmap size are known.
        updateShaderMatrix();

        invalidate();
    }

    private void applyColorFilter() {
        if (imagePaint != null) {
            imagePaint.setColorFilter(colorFilter);
        }
    }

    private boolean isPointInCircle(float x, float y) {
        // Before layout circleBounds is empty, so every touch counts as inside.
        if (circleBounds.isEmpty()) {
            return true;
        }

        // Squared distances are compared, avoiding a square root; the hit radius is borderRadius,
        // the centre line of the border stroke.
        double d = Math.pow(x - circleBounds.centerX(), 2.0) + Math.pow(y - circleBounds.centerY(), 2.0);

        return d <= Math.pow(borderRadius, 2.0);
    }

    private void updateShaderMatrix() {
        final float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);

        // Cross-multiplied aspect comparison: if the bitmap is relatively wider than imageBounds,
        // the height is fitted and the sides are cropped; otherwise the width is fitted and the
        // top and bottom are cropped.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            // Example: a 200×100 bitmap in a 94×94 imageBounds scales by 94 / 100 = 0.94 to
            // 188×94, so dx = (94 − 188) × 0.5 = −47, splitting the excess equally so the middle
            // shows.
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }


        shaderMatrix.setScale(scale, scale);
        // Offsets are turned into whole pixels by adding 0.5 and casting; the cast truncates
        // toward zero, so −47 becomes −46. They are then shifted to imageBounds' top-left so the
        // bitmap lands inside the padded square.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageBounds.left, (int) (dy + 0.5f) + imageBounds.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    private RectF getSquareBounds() {
        // Example: a 120×100 view without padding gives side 100, left (120 − 100) / 2 = 10 and
        // top 0, that is, the square 10..110 by 0..100.
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }




    private void init() {
        // Goes to the superclass directly, because the override here never passes values on.
        super.setScaleType(FIXED_SCALE_TYPE);
            // This must be set before the pendingSetup replay below, or setupShader would only
            // record another pending call.
            initialized = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets shadows and outline clipping follow the circle on API 21 and later.
            setOutlineProvider(new OutlineProvider());
        }


        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }

        // overlayEnabled is read from attributes only in the three-argument constructor before it
        // calls init, so a view built with the context-only constructor never creates
        // overlayPaint.
        if(overlayEnabled) {
            overlayPaint = new Paint();
            overlayPaint.setStyle(Paint.Style.FILL);
            overlayPaint.setColor(Color.parseColor("#9C000000"));
            setWillNotDraw(false);
            overlayPaint.setAntiAlias(true);
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private class OutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            if (disableCircularTransformation) {
                // With the transformation disabled, the platform's background-based outline is
                // used instead.
                BACKGROUND.getOutline(view, outline);
            } else {
                Rect bounds = new Rect();
                circleBounds.roundOut(bounds);
                outline.setRoundRect(bounds, bounds.width() / 2.0f);
            }
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used directly rather than a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        try {
            if (drawable instanceof ColorDrawable) {
                // ColorDrawable reports no intrinsic size, so a 2×2 bitmap filled with its colour
                // is used, and the centre crop scales it up to the disc.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // Other drawables are rasterised at their intrinsic size. A non-positive size
                // makes createBitmap throw, which the catch below turns into a null bitmap, and
                // onDraw then draws nothing.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }


    private Paint overlayPaint;

    /**
     * Last size passed to onSizeChanged; only the overlay circle uses these.
     */
    private int viewWidth;
    private int viewHeight;

    private boolean overlayEnabled;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices 0–4 below are positions in the CircleImageView styleable array. They are read
        // before init so that init can see overlayEnabled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        borderWidth = array.getDimensionPixelSize(2, DEFAULT_BORDER_WIDTH);
        borderColor = array.getColor(0, DEFAULT_BORDER_COLOR);
        borderOverlay = array.getBoolean(1, DEFAULT_BORDER_OVERLAY);
        circleBackgroundColor = array.getColor(3, DEFAULT_BACKGROUND_COLOR);
        overlayEnabled = array.getBoolean(4, false);
        array.recycle();

        init();
    }
}
