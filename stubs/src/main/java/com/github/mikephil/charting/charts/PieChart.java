// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/** A pie or ring chart: each entry's share of the total as a slice in its colour, with a hole of
 *  holeRadius percent of the radius in the middle, inside the offsets, turned by the rotation angle.
 *  animateXY grows the slices (phase Y) and the values drawn (phase X) from 0 to 1. With drawYValues
 *  on, drawValues writes each slice's value (its percentage with usePercentValues) in the slice;
 *  subclasses draw their own through the protected members. */
public class PieChart extends View implements ValueAnimator.AnimatorUpdateListener {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Legend legend = new Legend();
    private Description description = new Description();
    protected PieData mData;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected float mRotationAngle = 270f;
    protected boolean mDrawYValues;
    protected ValueFormatter mValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return String.format("%.1f", value);
        }
    };
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The canvas of the draw under way, for drawValues. */
    protected Canvas mDrawCanvas;
    private final float[] offsets = new float[4];
    private final PointF centerCircleBox = new PointF();
    private float radius;
    private float[] drawAngles = new float[0];
    private float[] absoluteAngles = new float[0];
    private boolean drawXValues = true;
    private boolean drawCenterText = true;
    private float holeRadius = 50f;
    private boolean touchEnabled = true;
    private boolean drawSliceText = true;
    private boolean drawMarkerViews = true;
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public void setData(PieData data) {
        this.mData = data;
        calcAngles();
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        calcAngles();
        invalidate();
    }

    /** Each slice's sweep, and the angle at which it ends counted from the first slice's start. */
    private void calcAngles() {
        List<Entry> entries = mData == null || mData.getDataSet() == null
                ? new ArrayList<Entry>() : mData.getDataSet().getYVals();
        float total = mData == null || mData.getDataSet() == null ? 0 : mData.getDataSet().getYValueSum();
        drawAngles = new float[entries.size()];
        absoluteAngles = new float[entries.size()];
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            drawAngles[i] = total > 0 ? entries.get(i).getVal() / total * 360f : 0;
            end += drawAngles[i];
            absoluteAngles[i] = end;
        }
    }

    public float[] getDrawAngles() {
        return drawAngles;
    }

    public float[] getAbsoluteAngles() {
        return absoluteAngles;
    }

    public float getPercentOfTotal(float value) {
        float total = mData == null || mData.getDataSet() == null ? 0 : mData.getDataSet().getYValueSum();
        return total > 0 ? value / total * 100f : 0;
    }

    public PointF getCenterCircleBox() {
        return new PointF(centerCircleBox.x, centerCircleBox.y);
    }

    public float getRadius() {
        return radius;
    }

    /** Room kept free around the pie, in pixels. */
    public void setOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
        invalidate();
    }

    public void setRotationAngle(float angle) {
        this.mRotationAngle = angle;
        invalidate();
    }

    public void setDrawYValues(boolean enabled) {
        this.mDrawYValues = enabled;
    }

    public void setDrawXValues(boolean enabled) {
        this.drawXValues = enabled;
    }

    public boolean isDrawXValuesEnabled() {
        return drawXValues;
    }

    /** This stand-in writes no centre text either way. */
    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        mValuePaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setValueTextColor(int color) {
        mValuePaint.setColor(color);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.mValueFormatter = formatter;
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    /** Grows the slices over durationY ms and the values over durationX ms. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (float) animation.getAnimatedValue();
            }
        });
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
            }
        });
        // The longer one redraws, so the last redraw comes when both are done.
        (durationX > durationY ? animatorX : animatorY).addUpdateListener(this);
        mPhaseX = 0f;
        mPhaseY = 0f;
        animatorX.start();
        animatorY.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public boolean getUsePercentValues() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHoleEnabled = enabled;
        invalidate();
    }

    public int getHoleColor() {
        return holePaint.getColor();
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
        invalidate();
    }

    public boolean getDrawEntryLabels() {
        return drawSliceText;
    }

    public void setDrawEntryLabels(boolean draw) {
        this.drawSliceText = draw;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDrawSliceText(boolean draw) {
        this.drawSliceText = draw;
    }

    public void setDrawMarkerViews(boolean draw) {
        this.drawMarkerViews = draw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing at all is drawn, where the library writes its no-data text instead.
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        if (set.getYValueSum() <= 0 || drawAngles.length != set.getYVals().size()) {
            return;
        }
        float width = getWidth() - offsets[0] - offsets[2];
        float height = getHeight() - offsets[1] - offsets[3];
        radius = Math.max(0f, Math.min(width, height) / 2f);
        float cx = offsets[0] + width / 2f;
        float cy = offsets[1] + height / 2f;
        centerCircleBox.set(cx, cy);
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = mRotationAngle;
        for (int i = 0; i < drawAngles.length; i++) {
            if (drawAngles[i] > 0) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(bounds, start * mPhaseY, drawAngles[i] * mPhaseY, true, slicePaint);
            }
            start += drawAngles[i];
        }
        if (drawHoleEnabled) {
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, holePaint);
        }
        mDrawCanvas = canvas;
        drawValues();
    }

    /** Each slice's value (its percentage with usePercentValues) in the middle of its ring. */
    protected void drawValues() {
        if (!mDrawYValues) {
            return;
        }
        List<Entry> entries = mData.getDataSet().getYVals();
        float inner = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        float r = (radius + inner) / 2f;
        for (int i = 0; i < entries.size() * mPhaseX; i++) {
            double angle = Math.toRadians((mRotationAngle + absoluteAngles[i] - drawAngles[i] / 2f) * mPhaseY);
            float value = entries.get(i).getVal();
            String text = usePercentValues
                    ? mValueFormatter.getFormattedValue(getPercentOfTotal(value)) + "%"
                    : mValueFormatter.getFormattedValue(value);
            mDrawCanvas.drawText(text, (float) (centerCircleBox.x + r * Math.cos(angle)),
                    (float) (centerCircleBox.y + r * Math.sin(angle)), mValuePaint);
        }
    }
}
