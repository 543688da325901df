/*
 * Places its children in turn along a circular arc centred on the view's horizontal middle. The
 * constructor reads the radius and slot count from styled attributes, onMeasure measures every
 * child, and onLayout turns the measured width into an arc angle split into equal steps, placing
 * child i at step i; it therefore needs a measure pass first.
 */
package cn.garrotro.miao.healthycampaign.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.miao.healthycampaign.CampaignResources;

public class ArcLayout extends ViewGroup {

    /** The radius of the arc, specified in pixels. */
    private int radius;
    private final Paint paint;
    private int specWidth;
    private int specHeight;
    /**
     * Slot count the arc angle is divided by; children beyond it keep stepping past the arc's far
     * end.
     */
    private final int visibleCount;
    private double angleStep;
    private int reserved;

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, CampaignResources.Styleable.ArcLayout, defStyle, 0);
        // Falls back to 360dp converted to pixels when the attribute is absent.
        radius = (int) a.getDimension(CampaignResources.Styleable.ArcLayout_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360f, getResources().getDisplayMetrics()));
        visibleCount = a.getInteger(CampaignResources.Styleable.ArcLayout_visiableCount, 3);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        specWidth = MeasureSpec.getSize(widthMeasureSpec);
        specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The base View measurement takes the size the parent offers for exact and at-most specs,
        // not a size derived from the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Example: width 1080 and radius 1080 give 2·asin(0.385) ≈ 0.79 rad, and 3 slots give
        // steps of about 0.263 rad starting at -0.263; asin needs width/2.6 ≤ radius.
        double angle = (2 * Math.asin((double) getMeasuredWidth() / 2.6 / radius));
        angleStep = angle / visibleCount;
        // Children are spread symmetrically around the vertical axis
        double tempAngle = -angleStep * (visibleCount / 2D - .5D);
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            // In that example the three centres land about 281 px left of, on, and 281 px right of
            // the middle.
            int left = (int) (radius * Math.sin(tempAngle)) + getMeasuredWidth() / 2 - child.getMeasuredWidth() / 2;
            int right = left + child.getMeasuredWidth();
            // Top sits one child height above the view and bottom is radius·cos(angle) plus the
            // child height, so children nearer the centre get taller bounds.
            child.layout(left, -child.getMeasuredHeight(), right, (int) (radius * Math.cos(tempAngle)) + child.getMeasuredHeight());
            tempAngle += angleStep;
        }

    }

}
