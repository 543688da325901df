/*
 * Draws a snaking connector line behind the cells of a grid RecyclerView. Each row is a straight
 * run through its cells, and rows are joined by half circles that alternate between bulging right
 * and bulging left; the line ends with a larger arc and a run to the list's horizontal center. On
 * each onDraw it reads the grid geometry and builds the path only while it is empty, caching the
 * column spacing and arc lengths. It then lays a translucent white prefix up to the progress
 * record and repaints a short stretch around each special position in the line color. setProgress
 * and valueAnim trigger redraws.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonLog;

import java.util.List;

public class HealthSignConnector extends RecyclerView.ItemDecoration {

    private final String TAG = "HealthSignConnector";

    private Paint paint;

    private Path path;

    private Context context;

    /**
     * Inset applied on every side of every item by getItemOffsets; dp2px(0) gives 0.5, which the
     * int cast truncates to 0, so items get no extra space.
     */
    private int itemSpacing;//装饰边距

    /**
     * Index of the record the white overlay runs up to; a negative value is clamped to 0 on the
     * next draw.
     */
    private int progress = 0;

    /**
     * Subtracted from the child count before rows are counted.
     */
    private int headerCount = 1;

    private int spanCount;

    /**
     * Record indices whose surrounding stretch is repainted in the line color; must be set before
     * the first draw because drawSpecialSegments iterates it directly.
     */
    private List<Integer> specialPositions;

    private int rowCount;

    private int columnWidth;

    /**
     * Length of row 0's half circle, measured once; the distance formulas use it for every row
     * wrap.
     */
    private float firstArcLength;

    private String lineColor = "#a29282";

    private RecyclerView recyclerView;

    private List<HealthSignBean.RecordsBean> records;

    /**
     * Length of the last row's larger arc; it is added only when a distance reaches the last
     * record.
     */
    private float lastArcLength;

    /**
     * Half the height of the first visible child, reset on each draw; it sizes the half circles
     * between rows.
     */
    private int radius;

    /**
     * Shared state: drawProgressPath loads the connector into it on each draw, and
     * drawSpecialSegments and valueAnim read from it.
     */
    private PathMeasure pathMeasure;

    private ValueAnimator animator;

    private float animatedLength;

    /**
     * Last visible child, captured while the last row is built; half its width is the closing run
     * added to distances that reach the last record.
     */
    private ViewGroup lastItemView;

    private FrameLayout lastPositionView;

    public HealthSignConnector(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        float strokeWidth = dp2px(10);
        this.path = new Path();
        this.itemSpacing = (int) dp2px(0);
        this.paint = new Paint();
        this.pathMeasure = new PathMeasure();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(lineColor));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);//设置线宽
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);//圆形线帽
    }

    /**
     * For each special position s, cuts the connector from the distance of s-1 to the distance of
     * s+1 and strokes it in the line color over the white overlay. The distances use the
     * drawProgressPath formula. A negative entry ends the whole loop, so later entries are
     * skipped.
     */
    private void drawSpecialSegments(@NonNull Canvas c) {
        for (int i = 0; i < specialPositions.size(); i++) {
            int specialPosition = specialPositions.get(i);
            if (specialPosition < 0) {
                return;
            }
            int secondPosition = specialPosition - 1;
            int row2 = rowIndexOf(secondPosition);
            int thirdPosition = specialPosition + 1;
            int row3 = rowIndexOf(thirdPosition);
            int measure2 = (int) (columnWidth * (secondPosition - row2) + firstArcLength * row2);
            int measure3 = (int) (columnWidth * (thirdPosition - row3) + firstArcLength * row3);
            // When s+1 is the last record, the end uses the last-arc form. Example: span 4, column
            // 200, arc 300, s = 8, so row3 = 2 and the end is 200*6 + 300*2 = 1800, plus lastArc,
            // plus half the last item width.
            if (specialPosition == records.size() - 2) {
                measure3 = (int) (columnWidth * (specialPosition - row3) + firstArcLength * row3 + lastArcLength) + lastItemView.getWidth() / 2;
            }
            Path path = new Path();
            pathMeasure.getSegment(measure2, measure3, path, true);
            paint.setColor(Color.parseColor(lineColor));
            c.drawPath(path, paint);
        }
    }

    /**
     * Same mapping as rowIndexOf: integer division by spanCount, with any value below spanCount,
     * negatives included, in row 0.
     */
    private int rowIndex(int position) {
        return position >= spanCount ? position / spanCount : 0;
    }

    /**
     * Adds 0.5 so that a later int cast rounds to the nearest pixel; for example 10dp at density 3
     * gives 30.5.
     */
    public float dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
    }

    public String getLineColor() {
        return lineColor;
    }

    public int getProgress() {
        return progress;
    }

    public List<Integer> getSecialPosition() {
        return specialPositions;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With no laid-out children there is no geometry to measure.
        if (parent.getChildCount() == 0) {
            return;
        }
        this.recyclerView = parent;
        // These casts require a GridLayoutManager and a HealthSignAdapter on the list.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();//一行中有多个数单元格
        HealthSignAdapter adapter = (HealthSignAdapter) parent.getAdapter();
        records = adapter.getmData();
        CommonLog.e(TAG, "spanCount:" + layoutManager.getSpanCount() + "childCount:" + layoutManager.getChildCount());
        int count = (layoutManager.getChildCount() - headerCount) % layoutManager.getSpanCount() == 0 ? (layoutManager.getChildCount() - headerCount) / layoutManager.getSpanCount() : (layoutManager.getChildCount() - headerCount) / layoutManager.getSpanCount() + 1;
        rowCount = count;
        radius = parent.getChildAt(0).getHeight() / 2;//圆半径
        this.spanCount = spanCount;

        drawConnectorPath(c, parent, layoutManager);
        drawProgressPath(c, layoutManager);
        drawSpecialSegments(c);
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public void setProgress(int progress) {
        // Invalidating makes onDraw lay the overlay again with the new index.
        this.progress = progress;
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    public void setSecialPosition(List<Integer> specialPosition) {
        this.specialPositions = specialPosition;
    }

    /**
     * Animates animatedLength linearly, over two seconds, from 0 to the length pathMeasure holds
     * at call time, and invalidates the list on every frame. Before the first draw pathMeasure has
     * no path, so the range is 0 to 0.
     */
    public void valueAnim(RecyclerView recyclerView) {
        animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener((ValueAnimator animation) -> {
            animatedLength = (float) animation.getAnimatedValue();
            recyclerView.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    private void drawConnectorPath(@NonNull Canvas c, @NonNull RecyclerView parent, GridLayoutManager layoutManager) {
        // Built only while the path is empty, so geometry comes from the first layout and later
        // layouts do not reshape it. Each row runs between the centers of its first and last
        // cells, at the vertical center of fl_position.
        if (path.isEmpty()) {
            for (int i = 0; i < rowCount; i++) {
                // Index of the row's last cell, clamped to the last child when the row is short.
                int itemCount = layoutManager.getSpanCount() * i + layoutManager.getSpanCount() - 1;
                if (itemCount > layoutManager.getChildCount() - 1) {
                    itemCount = layoutManager.getChildCount() - 1;
                }
                ViewGroup start = (ViewGroup) parent.getChildAt(layoutManager.getSpanCount() * i);
                ViewGroup endLayout;
                // In the last row the end is the child before the last one. The last child is kept
                // as lastItemView, and its fl_position sets the size of the final arc.
                if (i == rowCount - 1) {
                    endLayout = (ViewGroup) parent.getChildAt(itemCount - 1);
                    lastItemView = (ViewGroup) parent.getChildAt(itemCount);
                    lastPositionView =  lastItemView.findViewById(R.id.fl_position);
                } else {
                    endLayout = (ViewGroup) parent.getChildAt(itemCount);
                }
                FrameLayout fl_position = start.findViewById(R.id.fl_position);
                FrameLayout fl_position1 = endLayout.findViewById(R.id.fl_position);

                float lineStartX = start.getX() + start.getWidth() / 2;//起点位置
                float lineStartY = start.getY() + fl_position.getY() + fl_position.getHeight() / 2;//起点位置

                float lineEndX = endLayout.getX() + endLayout.getWidth() / 2;
                float lineEndY = endLayout.getY() + fl_position1.getY() + fl_position1.getHeight() / 2;

                if (i == 0) {
                    path.moveTo(lineStartX, lineStartY);
                }
                // Angles run clockwise from the right, so start 270 (top) with sweep 180 passes
                // the right side and ends at the bottom, one diameter below the row.
                if (i % 2 == 0) {
                    RectF rectF = new RectF();
                    if (i == rowCount - 1) {
                        // The radius is twice height; for example a 40px gap gives height 20 and
                        // radius 40. The path then runs straight to the list's horizontal center
                        // at the arc's bottom.
                        int height = (int) (lastPositionView.getY() - fl_position1.getY()) / 2;
                        rectF.left = lineEndX - height * 2;
                        rectF.right = rectF.left + height * 4;
                        rectF.top = lineEndY;
                        rectF.bottom = rectF.top + height * 4;
                        // With forceMoveTo false, arcTo first adds a straight line from the
                        // current point to the arc start, which is what joins this arc to the
                        // previous row.
                        path.arcTo(rectF, 270, 180, false);
                        path.lineTo(parent.getWidth() / 2, rectF.bottom);

                        // Measured on a separate path so that only the arc is counted.
                        PathMeasure pathMeasure = new PathMeasure();
                        Path arcPath = new Path();
                        arcPath.addArc(rectF, 270, 180);
                        pathMeasure.setPath(arcPath, false);
                        lastArcLength = pathMeasure.getLength();
                    } else {
                        rectF.left = lineEndX - radius;
                        rectF.right = rectF.left + (radius * 2);
                        rectF.top = lineEndY;
                        rectF.bottom = rectF.top + (radius * 2);
                        path.lineTo(lineEndX, lineEndY);
                        path.arcTo(rectF, 270, 180, false);
                    }
                    // Row 0 sets the per-row constants. columnWidth is the center-to-center cell
                    // distance; for example ends at 60 and 660 with span 4 give 200.
                    if (i == 0) {
                        //测量半圆长度
                        PathMeasure pathMeasure = new PathMeasure();
                        Path arcPath = new Path();
                        arcPath.addArc(rectF, 270, 180);
                        pathMeasure.setPath(arcPath, false);
                        firstArcLength = pathMeasure.getLength();
                        columnWidth = (int) ((lineEndX - lineStartX) / (spanCount - 1));
                    }
                } else {
                    //半圆方向：向左
                    RectF rectF = new RectF();
                    // Mirror of the even-row case: sweep -180 from the top runs counterclockwise
                    // through the left side.
                    if (i == rowCount - 1) {
                        int height = (int) (lastPositionView.getY() - fl_position.getY()) / 2;
                        rectF.left = lineStartX - height * 2;
                        rectF.right = rectF.left + height * 4;
                        rectF.top = lineStartY;
                        rectF.bottom = rectF.top + height * 4;
                        path.lineTo(lineStartX, lineStartY);
                        path.arcTo(rectF, 270, -180, false);
                        path.lineTo(parent.getWidth() / 2, rectF.bottom);

                        PathMeasure pathMeasure = new PathMeasure();
                        Path arcPath = new Path();
                        arcPath.addArc(rectF, 270, -180);
                        pathMeasure.setPath(arcPath, false);
                        lastArcLength = pathMeasure.getLength();
                    } else {
                        rectF.left = lineStartX - radius;
                        rectF.right = rectF.left + (radius * 2);
                        rectF.top = lineStartY;
                        rectF.bottom = rectF.top + (radius * 2);
                        path.lineTo(lineStartX, lineStartY);
                        path.arcTo(rectF, 270, -180, false);
                    }
                }
            }
        }
        // The color is reset because drawProgressPath leaves the paint translucent white.
        paint.setColor(Color.parseColor(lineColor));
        c.drawPath(path, paint);
    }

    /**
     * A record at index p in row r lies p - r column steps plus r arcs along the path, since each
     * row wrap swaps one column step for a half circle. Example: span 4, columnWidth 200, arc 300,
     * p = 5 gives row 1 and length 200*4 + 300 = 1100.
     */
    private void drawProgressPath(@NonNull Canvas c, GridLayoutManager layoutManager) {
        pathMeasure.setPath(path, false);
        Path progressPath = new Path();
        float length;
        // The row is taken before clamping; a negative progress already maps to row 0.
        int _progress = rowIndexOf(progress);
        progress = progress >= 0 ? progress : 0;

        length = columnWidth * (progress - _progress) + firstArcLength * _progress;
        // The last record lies past the final arc, so one column step is dropped, and the last arc
        // plus the run to the last item's center is added.
        if (progress == records.size() - 1) {
            length = columnWidth * (progress - _progress - 1) + firstArcLength * _progress + lastArcLength + lastItemView.getWidth() / 2;
        }
        // getSegment clamps distances to the path length, so an overshooting length draws the
        // whole connector.
        pathMeasure.getSegment(0, length, progressPath, true);
        // ARGB color: white at about 90% opacity.
        paint.setColor(Color.parseColor("#e6ffffff"));
        c.drawPath(progressPath, paint);
    }

    /**
     * Row of a record index is value / spanCount; for example span 4 and value 9 give 2, and
     * anything below spanCount gives 0.
     */
    private int rowIndexOf(int value) {
        return value >= spanCount ? value / spanCount : 0;
    }
}
