/*
 * Draws a fixed-size ECG strip on a white background. initSize derives a 276 by 401 pixel box from
 * a 10-pixel grid unit, and onMeasure forces that size whatever the parent asks. onDraw paints the
 * grid first and the waveform over it. Sample i is drawn at x = i * xStep, where xStep = width /
 * ecgDataSize, and at a height scaled so that ecgDataMax reaches from the middle line to the top
 * edge.
 */
package cn.jalvovio.core.lib.bluetooth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class ECGView extends SurfaceView {

    private int originX;
    private int width, height;
    private float xStep, baseline;
    private float pixelScale;
    private int gridLineCount, majorGridCount;

    private final String gridColor = "#888888";

    private List<Float> data = new ArrayList<Float>();

    private int ecgDataMax = 2;
    private float ecgDataSize = 500f;

    public ECGView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        initSize();
    }

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        initSize();
    }

    private void initSize() {
        originX = 0;
        pixelScale = 10;
        // (10 + 1) * 5 * 5 + 1 gives a width of 276, and 10 * 8 * 5 + 1 gives a height of 401.
        width = (int) (pixelScale + 1) * 5 * 5 + 1;
        height = (int) pixelScale * 8 * 5 + 1;
        gridLineCount = 41;
        majorGridCount = 6;
        // Integer division gives baseline 200; xStep starts as 276 / 500 = 0.552 px per sample.
        baseline = height / 2;
        xStep = width / ecgDataSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawWave(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void drawGrid(Canvas canvas) {
        // Draws 41 horizontal lines at y = 0, 10, ... 400.
        for (int i = 0; i < gridLineCount; i++) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(gridColor));
            paint.setStrokeWidth(1);

            Path path = new Path();
            path.moveTo(originX, i * pixelScale);
            path.lineTo(width, i * pixelScale);
            // Every fifth line stays solid; the others are dashed 1 px on and 10 px off.
            if (i % 5 != 0) {
                paint.setPathEffect(new DashPathEffect(new float[]{1,
                        pixelScale}, 0));
            }
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < majorGridCount; i++) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(gridColor));
            paint.setStrokeWidth(1);

            Path path = new Path();
            // Vertical lines step 10 * 5 + 5 = 55 px, at x = 0, 55, ... 275, the last sitting one
            // pixel inside the 276 width.
            path.moveTo(i * pixelScale * 5 + i * 5, originX);
            path.lineTo(i * pixelScale * 5 + i * 5, height);
            canvas.drawPath(path, paint);
        }
    }

    private void drawWave(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);

        Path path = new Path();
        // Each segment is its own moveTo and lineTo pair, so fewer than two samples draw nothing.
        // Samples past ecgDataSize fall beyond the right edge.
        for (int i = 0; i < data.size() - 1; i++) {
            path.moveTo(i * xStep, baseline - scaleValue(data.get(i)));
            path.lineTo((i + 1) * xStep,
                    baseline - scaleValue(data.get(i + 1)));
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, so the strip is always 276 by 401.
        setMeasuredDimension(width, height);
    }

    private float scaleValue(float value) {
        // With ecgDataMax 2, a value of 1 maps to 100 px above the baseline (y = 100) and a value
        // of 2 maps to the top edge; negative values go below the baseline.
        return (value / (ecgDataMax)) * baseline;
    }

    public void setData(List<Float> data) {
        // Keeps the caller's list itself, so later changes to it appear on the next redraw.
        this.data = data;
        invalidate();
    }

    public void setEcgDataMax(int ecgDataMax) {
        // Does not invalidate; the new scale shows on the next draw.
        this.ecgDataMax = ecgDataMax;
    }

    public void setEcgDataSize(float ecgDataSize) {
        this.ecgDataSize = ecgDataSize;
        // Recomputes xStep from the fixed width, for example 276 / 250 = 1.104 px per sample.
        xStep = width / ecgDataSize;
    }
}
