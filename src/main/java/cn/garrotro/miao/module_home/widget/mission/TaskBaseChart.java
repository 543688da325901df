/*
 * Lays out a multi-line chart on an Android View: bottom labels define equal-width columns, data
 * values map to whole-number rows, and one Dot per value holds the point a subclass draws in
 * drawContent. Callers feed it in order: setBottomTextList first, since it builds columnX and
 * limits the data length. Then come setHightData with setLowData and setLineValue if wanted, then
 * setDataList, which pads the lists, records the minimum and maximum and calls relayout. onMeasure
 * later rebuilds the grid width, columnX and height and calls relayout again, so rowY and every
 * Dot target follow the measured size.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public abstract class TaskBaseChart extends View {
    /**
     * Extra values appended to every data list once both this and lowData have been set; they are
     * also shown through highDot and lowDot.
     */
    private double hightData;
    private double lowData;
    /**
     * Per-line values after padding, stored by padDataLists; when both extra values are set each
     * inner list also ends with hightData then lowData.
     */
    private ArrayList<ArrayList<Double>> dataLists;
    private ArrayList<Double> cachedDataList;
    /**
     * Per-line popup strings, padded like the data; read by updateDots only while
     * params.needExtraValue is true.
     */
    private ArrayList<ArrayList<String>> lineValues;
    private Context context;
    private Dot highDot;
    private Dot lowDot;
    private Dot touchDot;
    private Dot pressedDot;
    /**
     * Bottom labels after padding; their count sets the horizontal grid count and caps the length
     * of each data list.
     */
    private ArrayList<String> bottomTexts;
    public Params params;
    /**
     * Height from onMeasure, used for row layout instead of getHeight; it is 0 until the first
     * measure.
     */
    protected int height;
    /**
     * Largest distance any bottom label reaches below its baseline, kept clear of the row area and
     * the vertical grid lines.
     */
    protected int maxBottomDescent;
    protected Paint barPaint;
    protected Paint backgroundPaint;
    protected Paint linePaint;
    protected TextPaint textPaint;
    /**
     * Column x positions, sideLineLength + i * backgroundGridWidth, rebuilt by setBottomTextList
     * and onMeasure.
     */
    protected ArrayList<Integer> columnX;
    /**
     * Row y positions counted from the top; the row for a whole value v is rowY[verticalGridNum -
     * v].
     */
    protected ArrayList<Integer> rowY;
    /**
     * One Dot list per data line; Dot objects are reused across updates so only their targets and
     * text change.
     */
    public ArrayList<ArrayList<Dot>> drawDotLists;
    private ArrayList<Dot> dotList;
    /**
     * Lowest vertical grid count, raised by the data maximum; defaultGridNum is the lowest
     * horizontal count.
     */
    private final int baseGridNum;
    private final int defaultGridNum;
    private int maxScale;
    /**
     * Smallest value over all data lists including the extra values; its integer part shortens the
     * row divisor so the smallest value lands on the bottom row used by data.
     */
    private double minValue;
    public boolean showPopup;
    private Boolean drawDotLine;
    private boolean hasLowData;
    private boolean hasHighData;
    private boolean autoWidth;
    private boolean autoMax;
    /**
     * When set, an empty label and a scaled value are inserted at the front; extraEndPadding
     * inserts them after the eighth entry.
     */
    protected boolean extraEndPadding;
    protected boolean extraStartPadding;
    protected float lineWeight;

    public TaskBaseChart(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Uses a default of 0, so an AT_MOST spec gives min(0, size) = 0 and only an EXACTLY spec
     * yields a nonzero height.
     */
    private int resolveSize(int measureSpec) {
        return resolveSizeWithDefault(measureSpec, 0);
    }

    /**
     * Follows the measure mode: EXACTLY takes the spec size, AT_MOST caps define at it, and
     * UNSPECIFIED returns define.
     */
    private int resolveSizeWithDefault(int measureSpec, int define) {
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(define, size);
            default:
                return define;
        }
    }

    /**
     * Default width is the grid count times the grid width plus sideLineLength at both sides. For
     * example, 7 grids of 159 px and a side length of -63 give 1113 - 126 = 987.
     */
    private int resolveWidth(int measureSpec) {
        int backgroundGridWidth = getHorizontalGridNum() * params.backgroundGridWidth;
        return resolveSizeWithDefault(measureSpec, backgroundGridWidth + params.sideLineLength * 2);
    }

    /**
     * Copies the labels and inserts an empty string at index 0 when extraStartPadding is set, and
     * one at index 8 when extraEndPadding is set and the copy reaches eight entries. For example,
     * 7 labels become 9 with both flags set, while 6 labels become 7 because index 7 is never
     * reached. The caller's list is left unchanged.
     */
    private void storeBottomTexts(ArrayList<String> bottomTextList) {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(bottomTextList);
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 && extraStartPadding) {
                list.add(i, "");
            }
            if (i == 7 && extraEndPadding) {
                list.add(i + 1, "");
            }
            if (i > 7) {
                break;
            }
        }
        bottomTexts = list;
    }

    /**
     * Pads each line at the same positions as the labels, with inserted values at four fifths of
     * their neighbour: a first value of 5.0 inserts 4.0 at the front, and the value at index 7 is
     * scaled into index 8. The padded copies replace the inner lists of the caller's outer list,
     * which becomes dataLists. A null inner list stops the method before dataLists is assigned.
     */
    private void padDataLists(ArrayList<ArrayList<Double>> dataLists) {
        for (int j = 0; j < dataLists.size(); j++) {
            if (dataLists.get(j) == null) {
                return;
            }
            ArrayList<Double> list = new ArrayList<>();
            ArrayList<Double> paddingList = new ArrayList<>();
            list.addAll(dataLists.get(j));
            for (int i = 0; i < list.size(); i++) {
                if (i == 0 && extraStartPadding) {
                    list.add(i, list.get(i) * 4.0 / 5.0);
                }
                if (i == 7 && extraEndPadding) {
                    list.add(i + 1, list.get(i) * 4.0 / 5.0);
                }
                if (i > 7) {
                    break;
                }
            }
            dataLists.set(j, list);
        }
        this.dataLists = dataLists;
    }

    /**
     * Pads each label list with empty strings at the same positions as padDataLists, so label j
     * stays matched with value j. A null inner list stops the method before lineValues is
     * assigned.
     */
    private void padLineLabels(ArrayList<ArrayList<String>> lineValues) {
        for (int line = 0; line < lineValues.size(); line++) {
            if (lineValues.get(line) == null) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.addAll(lineValues.get(line));
            for (int i = 0; i < list.size(); i++) {
                if (i == 0 && extraStartPadding) {
                    list.add(i, "");
                }
                if (i == 7 && extraEndPadding) {
                    list.add(i + 1, "");
                }
                if (i > 7) {
                    break;
                }
            }
            lineValues.set(line, list);
        }
        this.lineValues = lineValues;
    }

    /**
     * Makes room above the top row for a popup. The usable height is split into verticalGridCount
     * + 2 rows; if one row is shorter than the popup, topLineLength becomes popup height plus both
     * dot radii plus 2, otherwise MIN_TOP_LINE_LENGTH. For example, height 600, top 36, text
     * height 135, margin 15 and 4 grids give 414 / 6 = 69, so an 80 px popup with radii 12 and 9
     * sets 103.
     */
    private void adjustTopLineLength(int verticalGridCount) {
        if ((height - params.topLineLength - params.bottomTextHeight - params.bottomTextTopMargin) / (verticalGridCount + 2) < getPopupHeight()) {
            params.topLineLength = getPopupHeight() + params.dotOuterRadius + params.dotInnerRadius + 2;
        } else {
            params.topLineLength = params.MIN_TOP_LINE_LENGTH;
        }
    }

    /**
     * Starts at baseGridNum and raises it to the truncated largest value + 1, so a maximum of 6.5
     * gives 7 and a maximum of 2 keeps 4. The extra values count because setDataList appends them
     * first. A null inner list returns the count found so far.
     */
    private int getVerticalGridlNum() {
        int max = baseGridNum;
        if (dataLists == null || dataLists.isEmpty()) {
            return max;
        }
        for (ArrayList<Double> dataList : dataLists) {
            if (dataList == null) {
                return max;
            }
            for (double data : dataList) {
                if (max < data + 1.0) {
                    max = (int) (data + 1.0);
                }
            }
        }
        return max;
    }

    /**
     * One grid fewer than the label count, at least defaultGridNum: 9 padded labels give 8, 5
     * labels give 7.
     */
    private int getHorizontalGridNum() {
        int gridNum = (bottomTexts.size()-1);
        return gridNum < defaultGridNum ? defaultGridNum : gridNum;
    }

    /**
     * Produces horizontalGridCount + 1 positions so every grid has both edges; with the negative
     * default sideLineLength the first column lies left of the view.
     */
    private void computeColumnPositions(int horizontalGridCount) {
        columnX.clear();
        for (int i = 0; i < horizontalGridCount + 1; i++) {
            columnX.add(params.sideLineLength + i * params.backgroundGridWidth);
        }
    }

    /**
     * Splits the space between topLineLength and the bottom margin, label band, bottom line and
     * descent in integer steps of available * i / (verticalGridCount - (int) minValue). For
     * example, 5 grids, minValue 1, top 36 and 400 px available give steps of 100: value 5 maps to
     * rowY[0] = 36 and value 1 to rowY[4] = 436. A divisor of 0 makes the integer division throw
     * ArithmeticException.
     */
    private void computeRowPositions(int verticalGridCount) {
        rowY.clear();
        for (int i = 0; i < verticalGridCount + 1; i++) {
            rowY.add(params.topLineLength + (height - params.topLineLength - params.bottomTextHeight - params.bottomTextTopMargin - params.bottomLineLength - maxBottomDescent) * i / (verticalGridCount - (int) minValue));
        }
    }

    /**
     * A point with a current position and a target position; updateDots sets targets and
     * snapToTarget copies them into x and y. data holds the popup text, index the column and
     * linenumber the data line.
     */
    public class Dot {
        public int x;
        public int y;
        public int targetX;
        public int targetY;
        public String data;
        public int index;
        public int linenumber;
        public float dx = 0;
        public float dy = 0;

        public int velocity = dip2px(18);

        Dot(int x, int y, int targetX, int targetY, String data, int linenumber, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
            this.linenumber = linenumber;
            this.updateTarget(targetX, targetY, data, linenumber);
        }

        /**
         * Writes the current position into the given Point and returns it, so a caller can reuse
         * one Point.
         */
        Point fillPoint(Point p) {
            p.set(this.x, this.y);
            return p;
        }

        void snapToTarget() {
            this.x = this.targetX;
            this.y = this.targetY;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getDx() {
            return dx;
        }

        public void setDx(float dx) {
            this.dx = dx;
        }

        /**
         * Returns this so updateDots can store the same Dot back in its list; index keeps its
         * creation value, which matches because dots are reused at the same position.
         */
        Dot updateTarget(int targetX, int targetY, String data, int linenumber) {
            this.targetX = targetX;
            this.targetY = targetY;
            this.data = data;
            this.linenumber = linenumber;
            return this;
        }

        boolean isAtTarget() {
            return this.x == this.targetX && this.y == this.targetY;
        }

        /**
         * Moves current toward target by step and lands exactly on target once within step. For
         * example, current = 0, target = 30 and step = 18 give 18, then 30.
         */
        private int stepWithWrap(int current, int target, int step) {
            int next = current;
            if (current < target) {
                next += step;
            } else if (current > target) {
                next -= step;
            }
            if (Math.abs(target - next) < step) {
                next = target;
            }
            return next;
        }
    }

    /**
     * Layout sizes, colors and flags read by the chart and its subclasses; initDefaults fills the
     * sizes, and onMeasure and setBottomTextList change backgroundGridWidth.
     */
    public class Params {
        public int bottomTextHeight;
        public int bottomTextColor;
        public int bottomTextSize;
        public int bottomTextBgColor;
        public int bottomDeviceColor;
        public int bottomLineLength;
        public int bottomTriangleHeight;
        public int sideLineLength;
        public int popupTopPadding;
        public int popupBottomMargin;
        public int topLineLength;
        public int bottomTextTopMargin;
        public int backgroundLineColor;
        public int chartBgColor;
        public int dotOuterRadius;
        public int dotInnerRadius;
        public int dotSelectRadius;
        public int[] lineColor;
        public int lineWidth;
        /**
         * 宽
         */
        public int backgroundGridWidth;
        public int bigDotColor;
        public int[] smallDotColor;
        public int[] popTextColor;
        public int[] popWindowColor;
        public int popTextSize;
        /**
         * Top gap restored by adjustTopLineLength when a popup fits within one row.
         */
        public int MIN_TOP_LINE_LENGTH;
        public boolean needAnimition;
        public boolean tauchShow;
        public boolean needVerticalLine;
        /**
         * Set only by setLineValue; when true, updateDots takes popup text from lineValues instead
         * of the number.
         */
        public boolean needExtraValue;

        /**
         * Each setter writes to the chart's params field rather than to this instance, then
         * returns this for chaining; the two are the same object when reached through the chart's
         * params field.
         */
        public Params setPopTextSize(int size) {
            params.popTextSize = size;
            return this;
        }

        public Params needVerticalLine(boolean needVerticalLine) {
            params.needVerticalLine = needVerticalLine;
            return this;
        }

        public Params setBackgroundLineColor(int color) {
            params.backgroundLineColor = color;
            return this;
        }

        public Params setBottomTextHeight(int height) {
            params.bottomTextHeight = height;
            return this;
        }

        public Params setMargenLeft(int gap) {
            params.sideLineLength = gap;
            return this;
        }

        public Params setBottomTextSize(int size) {
            params.bottomTextSize = size;
            return this;
        }

        public Params setDotOuterRadius(int radius) {
            params.dotOuterRadius = radius;
            return this;
        }

        public Params setDotInnerRadius(int radius) {
            params.dotInnerRadius = radius;
            return this;
        }

        public Params setBigDotColor(int color) {
            params.bigDotColor = color;
            return this;
        }

        public Params setSmallDotColor(int... color) {
            params.smallDotColor = color;
            return this;
        }

        public Params setLineColor(int... color) {
            params.lineColor = color;
            return this;
        }

        public Params setChartbgColor(int color) {
            params.chartBgColor = color;
            return this;
        }

        public Params setPopTextColor(int... color) {
            params.popTextColor = color;
            return this;
        }

        public Params setLineWidth(int width) {
            params.lineWidth = width;
            return this;
        }

        public Params setBottomTextBgColor(int color) {
            params.bottomTextBgColor = color;
            return this;
        }

        public Params setBottomTextColor(int color) {
            params.bottomTextColor = color;
            return this;
        }

        public Params setDotSelectRadius(int radius) {
            params.dotSelectRadius = radius;
            return this;
        }

        public Params setBottomDeviceColor(int color) {
            params.bottomDeviceColor = color;
            return this;
        }

        public Params setPopWindowColor(int... colors) {
            params.popWindowColor = colors;
            return this;
        }

        public Params needAnimition(boolean need) {
            params.needAnimition = need;
            return this;
        }

        public Params tauchToShow(boolean need) {
            params.tauchShow = need;
            return this;
        }
    }

    public class Builder {

    }

    /**
     * Each run puts every dot straight onto its target, reposts itself after 25 ms while any dot
     * is still away from it, and invalidates. Because snapToTarget runs before the check, ended
     * stays true after the first run.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            boolean ended = true;
            for (ArrayList<Dot> dot : drawDotLists) {
                for (Dot p : dot) {
                    p.snapToTarget();
                    if (!p.isAtTarget()) {
                        ended = false;
                    }
                }
            }
            if (!ended) {
                postDelayed(this, 25);
            }
            invalidate();
        }
    };

    /**
     * Flags are assigned before initDefaults because it reads extraStartPadding to choose
     * sideLineLength, and context is assigned first because dip2px reads it.
     */
    public TaskBaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseGridNum = 4;
        defaultGridNum = 7;
        maxScale = 10;
        bottomTexts = new ArrayList<>();
        columnX = new ArrayList<>();
        rowY = new ArrayList<>();
        drawDotLists = new ArrayList<>();
        dotList = new ArrayList<>();
        showPopup = true;
        drawDotLine = false;
        hasLowData = false;
        hasHighData = false;
        autoWidth = true;
        autoMax = true;
        extraEndPadding = true;
        extraStartPadding = true;
        this.context = context;
        this.params = new Params();
        initDefaults();
    }

    protected void initDefaults() {
        // With start padding the side length is -21 dp, so the padding column sits beyond the left
        // edge; without it there is a 20 dp margin.
        if (extraStartPadding) {
            params.sideLineLength = -dip2px(21);
        } else {
            params.sideLineLength = dip2px(20);
        }
        params.bottomTextHeight = dip2px(45);
        params.bottomLineLength = sp2px(22);
        params.backgroundGridWidth = dip2px(53);
        params.topLineLength = dip2px(12);
        params.bottomTextTopMargin = sp2px(5);
        params.MIN_TOP_LINE_LENGTH = dip2px(12);
        params.dotInnerRadius = dip2px(3);
        params.dotOuterRadius = dip2px(4);
        params.dotSelectRadius = dip2px(5.5f);
        params.bottomTextSize = dip2px(10);
        params.needVerticalLine = true;
        params.bottomTextBgColor = Color.parseColor("#FFFFFF");
        params.bottomTextColor = Color.parseColor("#FFFFFF");
        params.backgroundLineColor = Color.parseColor("#504d58");
        params.chartBgColor = Color.parseColor("#FFFFFF");
        params.bottomDeviceColor = Color.parseColor("#F0F7FF");

        // configurePaint returns the object it receives, so the cast back to TextPaint holds.
        textPaint = (TextPaint) configurePaint(new TextPaint());
        barPaint = configurePaint(new Paint());
        backgroundPaint = configurePaint(new Paint());
        linePaint = configurePaint(new Paint());
        linePaint.setStrokeWidth(dip2px(1.5f));
    }

    private void setParams(Params params) {
        this.params = params;
    }

    protected abstract void drawContent();

    /**
     * Text is centered on its x, which lets drawBackgroundLines pass the column x directly; other
     * paints get anti-aliasing through setFlags, which replaces any earlier flags.
     */
    protected Paint configurePaint(Paint paint) {
        if (paint instanceof TextPaint) {
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        return paint;
    }

    /**
     * Order matters: the grid count comes from the data, the top gap needs it and height, rows
     * need the top gap, and dots need rows plus the columnX built earlier. Dots are then snapped,
     * so they show at their targets at once.
     */
    private void relayout() {
        int verticalGridNum = getVerticalGridlNum();
        adjustTopLineLength(verticalGridNum);
        computeRowPositions(verticalGridNum);
        updateDots(verticalGridNum);
        for (ArrayList<Dot> dot : drawDotLists) {
            for (Dot p : dot) {
                p.snapToTarget();
            }
        }
    }

    /**
     * Grows drawDotLists to one list per data line but never shrinks it. When both extra values
     * are set, the last two entries of each line get no Dot here and are placed as highDot and
     * lowDot instead.
     */
    private void updateDots(int verticalGridNum) {
        if (dataLists != null && !dataLists.isEmpty()) {
            if (drawDotLists.size() < dataLists.size()) {
                for (int i = drawDotLists.size(); i < dataLists.size(); i++) {
                    drawDotLists.add(new ArrayList<Dot>());
                }
            }
            for (int i = 0; i < dataLists.size(); i++) {
                int size = drawDotLists.get(i).isEmpty() ? 0 : drawDotLists.get(i).size();
                int count = dataLists.get(i).size();
                if (hasLowData && hasHighData) {
                    count = dataLists.get(i).size() - 2;
                }
                for (int j = 0; j < count; j++) {
                    int x = columnX.get(j);
                    // A fractional value truncates its row index toward the top: with 5 grids, 2.5
                    // gives index 2, the row for value 3.
                    int y = rowY.get((int) (verticalGridNum - dataLists.get(i).get(j)));
                    // Positions past the existing dots get a new Dot starting at y 0 with the row
                    // as target; earlier dots keep their position and only change target and text.
                    // Without line values the text is the number's string form, so 3.0 becomes
                    // "3.0".
                    if (j > size - 1) {
                        String popText;
                        if (params.needExtraValue) {
                            popText = lineValues.get(i).get(j);
                        } else {
                            popText = dataLists.get(i).get(j) + "";
                        }
                        drawDotLists.get(i).add(new Dot(x, 0, x, y, popText, i, j));
                    } else {
                        if (params.needExtraValue) {
                            drawDotLists.get(i).set(j, drawDotLists.get(i).get(j).updateTarget(x, y, lineValues.get(i).get(j), i));
                        } else {
                            drawDotLists.get(i).set(j, drawDotLists.get(i).get(j).updateTarget(x, y, dataLists.get(i).get(j) + "", i));
                        }
                    }
                }
                // Drops dots beyond the number of dots placed above. For example, 12 dots and 9
                // placed values give 12 - 9 = 3 removals.
                int temp = drawDotLists.get(i).size() - count;
                for (int j = 0; j < temp; j++) {
                    drawDotLists.get(i).remove(drawDotLists.get(i).size() - 1);
                }
            }
        }
        // The extra dots take their row as the current y at x 0 and keep a target of (0, 0);
        // relayout does not snap them.
        if (hasLowData && hasHighData) {
            highDot = new Dot(0, rowY.get((int) (verticalGridNum - hightData)), 0, 0, hightData + "", 0, 0);
            lowDot = new Dot(0, rowY.get((int) (verticalGridNum - lowData)), 0, 0, lowData + "", 0, 0);
        }
    }

    abstract int getPopupHeight();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 5.5 dp at density 2.75 gives
     * 15.125 + 0.5 = 15.625, so 15. sp2px does the same with scaledDensity, which includes font
     * scaling.
     */
    public int dip2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Fills a strip bottomTextHeight tall along the bottom edge with barPaint and draws its top
     * border with linePaint.
     */
    private void drawBottomBar(Canvas canvas) {
        RectF barRect = new RectF();
        barRect.top = getHeight() - params.bottomTextHeight;
        barRect.bottom = getHeight();
        barRect.left = 0;
        barRect.right = getWidth();
        canvas.drawRect(barRect, barPaint);

        canvas.drawLine(0, barRect.top, barRect.right, barRect.top, linePaint);
    }

    private void drawBackground(Canvas canvas) {
        RectF rect = new RectF();
        rect.top = 0;
        rect.bottom = getHeight();
        rect.left = 0;
        rect.right = getWidth();
        canvas.drawRect(rect, backgroundPaint);
    }

    /**
     * Vertical lines run from the top down to above the label band and descent, one per column;
     * labels are drawn at the same x as columnX and centered by the text paint.
     */
    public void drawBackgroundLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dip2px(1));
        paint.setColor(params.backgroundLineColor);
        Path path = new Path();

        float[] pathEffct = new float[]{0, 0, 0, 0};
        paint.setPathEffect(new DashPathEffect(pathEffct, 1));

        if (params.needVerticalLine) {
            for (int i = 0; i < columnX.size(); i++) {
                paint.setColor(params.backgroundLineColor);
                path.moveTo(columnX.get(i), 0);
                path.lineTo(columnX.get(i), height - params.bottomTextTopMargin - params.bottomTextHeight - maxBottomDescent);
                canvas.drawPath(path, paint);
            }
        }


        Rect mBounds = new Rect();
        if (bottomTexts != null) {
            for (int j = 0; j < bottomTexts.size(); j++) {
                // Bounds top is negative above the baseline, so subtracting (top - bottom) / 2
                // lowers the baseline by half the text height from the band's middle. For example,
                // height 600, band 120 and bounds -24 to 4 give 600 - 60 + 14 = 554.
                textPaint.getTextBounds(bottomTexts.get(j), 0, bottomTexts.get(j).length(), mBounds);
                canvas.drawText(bottomTexts.get(j), params.sideLineLength + j * params.backgroundGridWidth, height - params.bottomTextHeight / 2 - (mBounds.top - mBounds.bottom) / 2, textPaint);
            }
        }
    }

    public double getHightData() {
        return hightData;
    }

    /**
     * Marks the value present; both this and setLowData must run before setDataList for the pair
     * to be appended. A null argument throws NullPointerException on unboxing.
     */
    public void setHightData(Double hightData) {
        this.hightData = hightData;
        hasHighData = true;
    }

    public Double getLowData() {
        return lowData;
    }

    public void setLowData(Double lowData) {
        this.lowData = lowData;
        hasLowData = true;
    }

    /**
     * Draws grid lines and bottom labels, then hands over to the subclass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackgroundLines(canvas);

        drawContent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds one grid width to the resolved width, then splits it into nine grids. For example,
        // 900 + 159 = 1059 gives 1059 / 9 = 117. columnX is rebuilt here from the new grid
        // width, because relayout does not rebuild it.
        int width = resolveWidth(widthMeasureSpec);
        params.backgroundGridWidth = (width + params.backgroundGridWidth) / 9;
        computeColumnPositions(getHorizontalGridNum());
        height = resolveSize(heightMeasureSpec);
        relayout();
        setMeasuredDimension(width, height);
    }

    /**
     * A null list only clears cachedDataList and keeps the previous labels.
     */
    public void setBottomTextList(ArrayList<String> list) {
        cachedDataList = null;
        if(list==null){
            return;
        }
        // The measurements below use the caller's labels, not the padded copy; bottomTextHeight
        // only grows to fit the tallest label, and maxBottomDescent takes the largest part below
        // the baseline.
        storeBottomTexts(list);
        String widthStr = "";
        int maxWidth = 0;
        Rect bound = new Rect();
        maxBottomDescent = 0;
        for (String text : list) {
            textPaint.getTextBounds(text, 0, text.length(), bound);
            if (params.bottomTextHeight < bound.height()) {
                params.bottomTextHeight = bound.height();
            }
            if (autoWidth && maxWidth < bound.width()) {
                maxWidth = bound.width();
                widthStr = text;
            }
            if (maxBottomDescent < Math.abs(bound.bottom)) {
                maxBottomDescent = Math.abs(bound.bottom);
            }
        }
        // When the widest label exceeds a grid, the grid becomes that width plus the width of the
        // label's first character, for example 130 + 14 = 144.
        if (autoWidth) {
            if (params.backgroundGridWidth < maxWidth) {
                params.backgroundGridWidth = maxWidth + (int) textPaint.measureText(widthStr, 0, 1);
            }
        }
        // Rebuilt from the padded label count, so padding entries get columns too.
        computeColumnPositions(getHorizontalGridNum());
    }

    /**
     * Pads the caller's lists in place and reuses them as dataLists. Needs setBottomTextList
     * first: each padded line may hold at most as many entries as the padded labels, otherwise a
     * RuntimeException is thrown.
     */
    public void setDataList(ArrayList<ArrayList<Double>> dataList) {
        pressedDot = null;
        if (dataList == null) {
            return;
        }
        padDataLists(dataList);
        for (ArrayList<Double> list : dataList) {
            if (list == null) {
                return;
            }
            if (list.size() > bottomTexts.size()) {
                throw new RuntimeException("dacer.LineView error:dataList" + ".size() > bottomTextList.size() !!!");
            }
        }
        Double max = 0d;
        minValue = Integer.MAX_VALUE;
        for (ArrayList<Double> list : dataList) {
            // The extra pair is appended to every line, so it also feeds the minimum, the maximum
            // and the row count.
            if (hasLowData && hasHighData) {
                list.add(hightData);
                list.add(lowData);
            }
            // Collections.min throws NoSuchElementException on an empty line.
            double min = Collections.min(list);
            if (minValue > min) {
                minValue = min;
            }
            if (autoMax) {
                for (Double val : list) {
                    if (max < val) {
                        max = val;
                    }
                }
            }
            // maxScale becomes the smallest power of ten not below max / 10: 250 gives 1, 10, then
            // 100. max carries across lines, so the last pass covers all of them; with autoMax
            // false it stays 0 and maxScale stays 1.
            maxScale = 1;
            while (max / 10d > maxScale) {
                maxScale *= 10;
            }
            // Overwritten on each pass, so it ends as 1 divided by the size of the last line, for
            // example 9 entries give 0.111.
            lineWeight = 1.0f / list.size();
        }
        // Uses the columnX and height already held; before the first onMeasure height is 0, and
        // onMeasure runs relayout again with the measured size.
        relayout();

        showPopup = true;
        setMinimumWidth(0);
        postInvalidate();
    }

    public void setDrawDotLine(Boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
    }

    /**
     * Clears the labels first, so a null list or a null inner list leaves popups showing the
     * numbers. The throw fires when there are more label lists than bottom labels. Call before
     * setDataList so updateDots picks up the text; every line and dot position then needs a label
     * string.
     */
    public void setLineValue(ArrayList<ArrayList<String>> lineValueList) {
        lineValues = null;
        params.needExtraValue = false;
        if (lineValueList == null) {
            return;
        }
        padLineLabels(lineValueList);
        for (ArrayList<String> list : lineValueList) {
            if (list == null) {
                return;
            }
            if (lineValueList.size() > bottomTexts.size()) {
                throw new RuntimeException("dacer.LineView error:dataList" + ".size() > bottomTextList.size() !!!");
            }
        }
        params.needExtraValue = true;
        lineValues = lineValueList;
    }
}
