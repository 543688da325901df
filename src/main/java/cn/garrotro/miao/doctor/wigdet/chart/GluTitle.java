/*
 * Custom view that draws a fixed 8-column table. It has two header rows, with three meal names
 * spanning two columns each and six sub-labels beneath them, a date column on the left and a
 * column with two stacked characters on the right, above a body grid of rowCount rows.
 * onSizeChanged computes the column width, row height and header and body rectangles, and onDraw
 * paints in a set order from header background through grid to values. Records passed to setmData
 * are each drawn in the row of their date and the column given by their part of day.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.List;

/**
 * 血糖表头
 *
 */

public class GluTitle extends View {
    String[] mealNames = {"早餐", "午餐", "晚餐"};
    /**
     * One label per data column 1 to 6: drawHeaders centers entry a in column a+1, so pairs fall
     * under the meal name above them.
     */
    String[] subLabels = {"空腹", "后", "前", "后", "前", "后"};
    private RectF tableArea, headerArea, bodyArea;
    private float columnWidth, rowHeight;
    private List<DoctorChartBloodGlucoseBean> data;
    private Paint linePaint, bgPaint;
    private TextPaint textPaint;
    /**
     * Body rows. The height is split into rowCount + 2 rows so that two rows remain for the
     * header.
     */
    private int rowCount = 7;

    public GluTitle(Context context) {
        super(context);
        initPaints();
    }

    public GluTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void initPaints() {
        bgPaint = (Paint) initPaint(new Paint());
        bgPaint.setColor(Color.parseColor("#f4f1fb"));
        linePaint = (Paint) initPaint(new Paint());
        linePaint.setColor(Color.WHITE);
        textPaint = (TextPaint) initPaint(new TextPaint());
        textPaint.setTextSize(dpToPx(14));
        textPaint.setColor(Color.parseColor("#987de6"));
    }

    protected Paint initPaint(Paint textPaint) {

        if (textPaint instanceof TextPaint) {
            textPaint.setAntiAlias(true);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        return textPaint;
    }

    private void drawVerticalLines(Canvas canvas) {
        // Header only: odd indexes 1, 3, 5 and 7 run through both header rows and bound the meal
        // groups, while even indexes start at the second row and only split each group's two
        // sub-columns.
        for (int index = 0; index < 8; index++) {
            float startX = tableArea.left + columnWidth * index;
            float startY = index % 2 == 0 ? tableArea.top + rowHeight : tableArea.top;
            float endX = tableArea.left + columnWidth * index;
            float endY = tableArea.top + rowHeight * 2;


            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }
    }

    /**
     * Same formula as getValueHegit and BaseAxis.measureTextHeight: glyph rise above the baseline
     * minus the descent.
     */
    public float getTextHeight(Paint textPaint) {
        return -textPaint.ascent() - textPaint.descent();
    }

    public float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public float getValueHegit(Paint paint) {

        return -paint.ascent() - paint.descent();
    }

    public List getmData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHeaderBackground(canvas); // 表头背景
        drawHeaderLine(canvas); // 头部分隔线
        drawVerticalLines(canvas); // 竖线
        drawHeaders(canvas);        // 表头文字
        drawGrid(canvas);
        drawValues(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    /**
     * Only stores the list and requests a redraw. Layout does not depend on the data, so no
     * relayout is needed.
     */
    public void setmData(List data) {
        this.data = data;
        postInvalidate();
    }

    private void drawHeaders(Canvas canvas) {
        // 项目绘制
        for (int a = 0; a < mealNames.length; a++) {
            // Meal a is drawn at 2(a+1) column widths, the boundary in the middle of its
            // two-column span. Meal 0 lands between columns 1 and 2.
            float startX = tableArea.left + columnWidth * 2 * (a + 1);
            // The baseline is the row center plus half the text height, which centers the glyphs
            // in the first header row.
            float startY = tableArea.top + rowHeight / 2 + getTextHeight(textPaint) / 2;
            textPaint.measureText(subLabels[a]);
            canvas.drawText(mealNames[a], startX, startY, textPaint);
        }
        // 子项绘制
        for (int a = 0; a < subLabels.length; a++) {
            float startX = tableArea.left + columnWidth * (a + 1) + columnWidth / 2;
            float startY = tableArea.top + rowHeight * 3 / 2 + getTextHeight(textPaint) / 2;
            canvas.drawText(subLabels[a], startX, startY, textPaint);
        }
        float startX = tableArea.left + columnWidth / 2;
        // endX and endX2 hold the y of the line between the two header rows. Each first
        // character's baseline sits 2dp above it, and each second character sits one text height
        // plus 2dp below it.
        float endX = tableArea.top + rowHeight;
        float startX2 = tableArea.right - columnWidth / 2;
        float endX2 = tableArea.top + rowHeight;
        canvas.drawText("日", startX, endX - dpToPx(2), textPaint);
        canvas.drawText("期", startX, endX + getTextHeight(textPaint) + dpToPx(2), textPaint);
        canvas.drawText("凌", startX2, endX2 - dpToPx(2), textPaint);
        canvas.drawText("晨", startX2, endX2 + getTextHeight(textPaint) + dpToPx(2), textPaint);
    }

    private void drawGrid(Canvas canvas) {
        // 横线
        for (int i = 0; i < rowCount; i++) {
            // One line at the bottom of each of the rowCount body rows.
            float startX = bodyArea.left;
            float startY = bodyArea.top + rowHeight * (i + 1);
            float endX = bodyArea.right;
            bgPaint.setColor(Color.parseColor("#e5e5e5"));
            canvas.drawLine(startX, startY, endX, startY, bgPaint);
        }

        // 竖线
        for (int i = 0; i <= 8; i++) {
            // Nine lines, 0 to 8, so the right edge of the last column is included.
            float startX = bodyArea.left + columnWidth * i;
            float startY = bodyArea.top;
            canvas.drawLine(startX, startY, startX, bodyArea.bottom, bgPaint);
        }
    }

    private void computeLayout() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getMeasuredWidth() - getPaddingRight();
        float bottom = getMeasuredHeight() - getPaddingBottom();
        tableArea = new RectF(left, top, right, bottom);

        // 初始化行列数
        int totalCols = 8;
        // Example: a 720 by 900 content box with rowCount 7 gives columns 90 wide and rows 100
        // tall, a header from 0 to 200 and a body from 200 to 900.
        columnWidth = tableArea.width() / totalCols;
        rowHeight = tableArea.height() / (rowCount + 2);

        // 表头区域高度：两行（合并+子项）
        float headerHeight = rowHeight * 2;
        headerArea = new RectF(left, top, right, top + headerHeight);

        // 内容区从表头下方开始
        float bodyTop = headerArea.bottom;
        float bodyBottom = bodyTop + rowHeight * rowCount;
        bodyArea = new RectF(headerArea.left, bodyTop, headerArea.right, bodyBottom);
    }


    private void drawHeaderBackground(Canvas canvas) {
        // 网格绘制会改写画笔颜色，这里恢复表头底色
        bgPaint.setColor(Color.parseColor("#f4f1fb"));
        canvas.drawRect(headerArea, bgPaint);
    }

    private void drawHeaderLine(Canvas canvas) {
        // Spans from the first to the last column boundary inside the table, so the date and
        // rightmost columns have no line between their header rows and their two characters sit
        // across that level.
        float startX = tableArea.left + columnWidth;
        float startY = tableArea.top + rowHeight;
        float endX = tableArea.right - columnWidth;
        float endY = tableArea.top + rowHeight;

        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    private void relayout() {
        computeLayout();
    }

    private void drawValues(Canvas canvas) {
        if (data == null) {
            return;
        }
        // Starts centered in the first body row. The date goes in column 0 and a value goes in the
        // column numbered by part_of_day, so 3 puts it at the center of column 3.
        float startX = bodyArea.left + columnWidth / 2;
        float startY = bodyArea.top + rowHeight / 2 + getTextHeight(textPaint) / 2;
        String date = "";
        for (int a = 0; a < data.size(); a++) {
            DoctorChartBloodGlucoseBean bean = data.get(a);
            long measure_time = bean.getMeasure_time();
            String tm = CommonTimeUtil.getTime2(measure_time + "", "yyyy-MM-dd");
            String glu = bean.getGlucose_value() + "";
            int part_of_day = bean.getPart_of_day();
            // Rows follow the order of the list. A date string different from the previous one, as
            // returned by getTime2 with pattern yyyy-MM-dd, moves down one row. Consecutive
            // records of one day share a row, and a date that appears again later gets another
            // row.
            if (!tm.equals(date) && !TextUtils.isEmpty(date)) {
                startY += rowHeight;
            }
            date = tm;
            String dayLabel = CommonTimeUtil.getTime2(measure_time + "", "M.d");
            // The day label is drawn again for every record in the row, at the same spot.
            canvas.drawText(dayLabel, startX, startY, textPaint);
            canvas.drawText(glu, startX + columnWidth * part_of_day, startY, textPaint);
        }

    }


}
