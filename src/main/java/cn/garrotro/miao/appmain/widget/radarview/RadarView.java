/*
 * Draws a radar chart from the list passed to setDataList. With n entries there are n axes; the
 * first points straight up and each next one turns clockwise by 360/n degrees. onDraw strokes the
 * outline at full and at half radius, fills the polygon of clamped scores, then draws each axis
 * and its title just outside the outer ring. Fewer than three entries, or a view too small to
 * leave room for the labels, draws nothing.
 */
package cn.garrotro.miao.appmain.widget.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：每个维度一条轴（第一条朝上，顺时针等分），外框与中线是 100 分与 50 分，
 * 各维度的分数（0–100）连成填充的多边形，轴端写维度名。
 */
public class RadarView extends View {

    private final List<RadarData> dataList = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#FFCCCCCC"));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#804A90E2"));
        textPaint.setColor(Color.parseColor("#FF535353"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled pixels follow the user's font size. This size also sets the label gap and the
        // margin used in onDraw.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(List<RadarData> list) {
        // Clearing first means a null list empties the chart. Entries are copied into this view's
        // own list, while the entry objects themselves are shared.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        invalidate();
    }

    public List<RadarData> getDataList() {
        return dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = dataList.size();
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are kept free for the labels. A 300×400 px view with 36 px text gives
        // min(150, 200) - 72 = 78.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        canvas.drawPath(polygon(cx, cy, radius, null), gridPaint);
        canvas.drawPath(polygon(cx, cy, radius / 2, null), gridPaint);
        canvas.drawPath(polygon(cx, cy, radius, dataList), areaPaint);
        for (int i = 0; i < n; i++) {
            double angle = angle(i, n);
            // Adding sin to x and subtracting cos from y makes angle 0 point up and makes angles
            // grow clockwise, because screen y grows downward.
            float x = cx + (float) (radius * Math.sin(angle));
            float y = cy - (float) (radius * Math.cos(angle));
            canvas.drawLine(cx, cy, x, y, gridPaint);
            // Each label sits one text size beyond the ring, centred horizontally, with its
            // baseline at ty.
            float tx = cx + (float) ((radius + textPaint.getTextSize()) * Math.sin(angle));
            float ty = cy - (float) ((radius + textPaint.getTextSize()) * Math.cos(angle));
            canvas.drawText(dataList.get(i).getTitle(), tx, ty, textPaint);
        }
    }

    /** The outline at the given radius, or the score polygon when scores is given. */
    private Path polygon(float cx, float cy, float radius, List<RadarData> scores) {
        Path path = new Path();
        int n = dataList.size();
        for (int i = 0; i < n; i++) {
            float r = radius;
            if (scores != null) {
                // Scores are clamped to 0–100 before scaling. For example, 75 with radius 78 lands
                // at 58.5 px, and 130 lands on the outer ring.
                r = radius * Math.max(0, Math.min(100, scores.get(i).getPercentage())) / 100f;
            }
            double angle = angle(i, n);
            float x = cx + (float) (r * Math.sin(angle));
            float y = cy - (float) (r * Math.cos(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static double angle(int i, int n) {
        // For n = 5, entry 1 is at 2π/5, which is 72 degrees.
        return 2 * Math.PI * i / n;
    }
}
