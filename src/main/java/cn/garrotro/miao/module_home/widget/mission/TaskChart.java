/*
 * Draws one or more data lines as smooth gradient curves over the base chart, with value dots, a
 * vertical guide line and a nine-patch popup bubble for the selected point. relayout turns each
 * list in drawDotLists into a cubic Path, and onDraw paints the guide line, then the curves, then
 * the dots, then the selected marker. Three ValueAnimator progress fields drive redraws:
 * startProgress for the entrance, clickProgress for the selection pulse and
 * popupProgress/textProgress. A tap is hit-tested on ACTION_DOWN and becomes the selected dot on
 * ACTION_UP. The initDefaults paints must exist before drawing or measuring the popup.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import cn.garrotro.miao.R;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class TaskChart extends TaskBaseChart {

    private boolean pressed = false;
    private int selectedIndex;
    private PointClickListener pointClickListener;
    private Dot selectedDot, pendingDot;
    private final Point tempPoint = new Point();
    /**
     * Indexed by linenumber % 3, so any line number maps to one of these three ids.
     */
    private int[] popupDrawableIds = {R.mipmap.sport_line_char_pop_blue, R.mipmap.sport_line_char_pop_blue, R.mipmap.sport_line_char_pop_blue};
    /**
     * Each starts at 1 so the fully drawn state shows before any animation has run.
     */
    private float clickProgress = 1f, popupProgress = 1, textProgress = 1;
    private Paint linePaint2, smallDotPaint, bigDotPaint, shadowPaint;
    private TextPaint popTextPaint;
    private float startProgress;
    private float scaleFactor;

    private float pathLength;
    private boolean straightLines = false;
    private float smoothness = 0.2f;
    private Path[] linePaths;
    private TextPaint valueTextPaint;
    private Context context12;

    /**
     * With null positions, LinearGradient spaces these four stops evenly along the view's
     * diagonal.
     */
    private int[] gradientColors = {Color.parseColor("#8261d4"), Color.parseColor("#8261d4"), Color.parseColor("#17affA"),
            Color.parseColor("#17affA")
    };
    float[] embossLightDirection = {1, 1, 1};
    float embossAmbient = 0.4f;
    float embossSpecular = 6;
    float embossBlurRadius = 3.5f;
    EmbossMaskFilter embossFilter = new EmbossMaskFilter(
            embossLightDirection, embossAmbient, embossSpecular, embossBlurRadius);


    public TaskChart(Context context) {
        super(context);
        context12 = context;
    }

    public TaskChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        context12 = context;
    }

    /**
     * The overshoot interpolator briefly pushes clickProgress above 1, so the selected-dot circles
     * swell past full size before settling.
     */
    public void clickAnimation(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                clickProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * Height comes from the bounds of a single "9" plus the bubble's triangle and paddings: top
     * minus bottom is textHeight + bottomTriangleHeight + 3 * popupTopPadding. With the
     * initDefaults values that is textHeight + dip2px(8) + 3 * dip2px(1), and dip2px(4) more is
     * added on return. popTextPaint must already exist, which initDefaults ensures.
     */
    @Override
    int getPopupHeight() {
        Rect textRect = new Rect();
        popTextPaint.getTextBounds("9", 0, 1, textRect);
        Rect rect = new Rect(-textRect.width() / 2
                , -textRect.height() - params.bottomTriangleHeight - params.popupTopPadding * 2 - params.popupBottomMargin
                , textRect.width() / 2
                , params.popupTopPadding - params.popupBottomMargin);
        return rect.height() + dip2px(4);
    }

    /**
     * 返回被选中的item
     */
    public int getSelectPoint() {
        return selectedIndex;
    }

    /**
     * Order matters: the guide line is drawn first so the curves cover it, and the selected marker
     * last so it sits on top. When animation is on, the selected marker waits until the entrance
     * has finished, that is, until startProgress reaches 1.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        applyPaintSettings();
        super.onDraw(canvas);
        // Null when popups or touch display are off, and then neither the dots nor the marker are
        // drawn.
        TaskBaseChart.Dot[] selectedDots = resolveSelectedDots(selectedDot);
        if (selectedDots != null) {
            drawGuideLine(canvas, selectedDots[0]);
        }
        drawLines(canvas, linePaths);
        if (selectedDots != null) {
            drawDots(canvas, selectedDots[0]);
        }
        if (selectedDots != null && (!params.needAnimition || startProgress == 1)) {
            drawSelectedDots(canvas, selectedDots);
        }
    }

    /**
     * Returning true on ACTION_DOWN keeps the gesture coming to this view, so that the matching
     * ACTION_UP arrives here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The hit test also reports the match to pointClickListener right away, before the
                // finger is lifted.
                pendingDot = resolveSizeWithDefault((int) event.getX(), (int) event.getY());
                return true;
            // A tap that started on a dot is logged, becomes the selected dot and starts a 700 ms
            // pulse. The case then falls through to ACTION_CANCEL and returns false.
            case MotionEvent.ACTION_UP:
                if (pendingDot != null) {
                    StatisticsUtil.statisticsOnEvent(context12, "31-08-002", "趋势界面上方的时间点数据");
                    selectedDot = pendingDot;
                    pendingDot = null;
                    clickAnimation(700);
                    postInvalidate();
                }
            case MotionEvent.ACTION_CANCEL:
                return false;
        }
        return true;
    }

    public void popAnimation(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                popupProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.reverse();
        animator.start();
    }

    public void setPointClickListener(PointClickListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    /**
     * The index is read only while no dot has been tapped, because resolveSelectedDots falls back
     * to it only when selectedDot is null. It does not trigger a redraw by itself.
     */
    public void setSelectPoint(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Drives startProgress linearly from 0 to 1. The guide line, the curve shadow and, with
     * animation on, the selected marker appear only once it reaches exactly 1.
     */
    public void startAnimation(final long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    public void textAnimation(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.reverse();
        animator.start();
    }

    /**
     * Builds one Path per dot list. Each segment is a cubic whose two control points share the
     * segment's midpoint x, so the curve leaves and enters each dot horizontally. For example,
     * dots (0,10) and (100,50) give control points (50,10) and (50,50).
     */
    private Path[] relayout() {
        int lineLength = this.drawDotLists.size();
        Path[] linePaths = new Path[lineLength];
        for (int k = 0; k < lineLength; k++) {
            int lineColor = this.params.lineColor[k];
            this.linePaint2.setColor(lineColor);
            ArrayList<Dot> dotList = this.drawDotLists.get(k);
            int size = dotList.size();
            Path linePath = new Path();
            if (!straightLines) {
                for (int i = 0; i < size - 1; i++) {
                    Dot current = dotList.get(i);
                    Dot next = dotList.get(i + 1);
                    int halfX = (current.x + next.x) / 2;
                    if (i == 0) {
                        linePath.moveTo(current.x, current.y);
                    }
                    linePath.cubicTo(halfX, current.y, halfX, next.y, next.x, next.y);
                }
                linePaths[k] = linePath;
                shadowPaint = configurePaint(new Paint());
                // The dash is one path length on and one path length off, with phase pathLength *
                // (1 - startProgress). At 0 the whole path falls in the gap, and at 1 it is fully
                // drawn, so the curve reveals left to right as startProgress grows.
                if (this.params.needAnimition) {
                    PathMeasure pathMeasure = new PathMeasure();
                    pathMeasure.setPath(linePath, false);
                    pathLength = pathMeasure.getLength();
                    DashPathEffect effect = new DashPathEffect(new float[]{pathLength, pathLength}, pathLength - startProgress * pathLength);
                    linePaint2.setPathEffect(effect);
                    shadowPaint.setPathEffect(effect);
                }
            }
        }
        return linePaths;
    }

    /**
     * Copies the current params into the paints on every draw, so changes to params show on the
     * next frame without rebuilding paints.
     */
    private void applyPaintSettings() {
        this.barPaint.setColor(params.bottomTextBgColor);
        this.backgroundPaint.setColor(params.chartBgColor);
        this.linePaint.setColor(params.bottomDeviceColor);
        this.textPaint.setTextSize(params.bottomTextSize);
        this.textPaint.setColor(params.bottomTextColor);
        this.popTextPaint.setTextSize(params.popTextSize);
        this.bigDotPaint.setColor(params.bigDotColor);
        this.linePaint2.setStrokeWidth(params.lineWidth);

    }

    @Override
    protected void drawContent() {
        this.linePaths = relayout();
    }

    /**
     * Builds every paint used in this class. getPopupHeight and applyPaintSettings dereference
     * these paints, so this must run before either.
     */
    @Override
    protected void initDefaults() {
        super.initDefaults();
        params.popupTopPadding = dip2px(1);
        params.popupBottomMargin = dip2px(2);
        params.bottomTriangleHeight = dip2px(8);
        params.needAnimition = true;
        params.tauchShow = true;
        params.popTextColor = new int[]{Color.parseColor("#FF7d65b9"), Color.parseColor("#99b7f39f")};
        params.lineColor = new int[]{Color.parseColor("#99b7f39f"), Color.parseColor("#99b7f39f")};
        params.popWindowColor = new int[]{R.mipmap.common_line_pop, R.mipmap.sleep_pop};
        params.smallDotColor = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#4b66b1")};
        params.bigDotColor = Color.parseColor("#FFFFFF");
        params.popTextSize = sp2px(10);
        params.lineWidth = dip2px(3.5f);
        popTextPaint = (TextPaint) configurePaint(new TextPaint());
        linePaint2 = configurePaint(new Paint());
        linePaint2.setStyle(Paint.Style.STROKE);
        smallDotPaint = configurePaint(new Paint());
        bigDotPaint = configurePaint(new Paint());
        shadowPaint = configurePaint(new Paint());
        valueTextPaint = (TextPaint) configurePaint(new TextPaint());
        valueTextPaint.setTextSize(dip2px(10));
        valueTextPaint.setColor(Color.WHITE);
    }

    /**
     * Shows a popup only when a dot has been tapped, and chooses its background by the dot's line
     * number.
     */
    private void drawBottomBar(Canvas canvas) {
        if (showPopup && selectedDot != null && params.tauchShow) {
            drawPopupBubble(canvas, String.valueOf(selectedDot.data), selectedDot.fillPoint(tempPoint), this.popupDrawableIds[selectedDot.linenumber % 3]);
        }
    }

    /**
     * A text of the form "prefix_value" shows the prefix on a second line above the value. Any
     * other text keeps only the part before its first '.' and gains a trailing "M", so "12.5"
     * becomes "12M". Horizontal padding depends on the length of the text as passed in, before it
     * is split: "7" gets dip2px(8) per side, while "7.5" gets dip2px(5).
     */
    private void drawPopupBubble(Canvas canvas, String text, Point position, int backgroundId) {
        int moreHorizontalPaddingForOneCharacter = text.length() == 1 ? dip2px(8) : dip2px(5);
        int x = position.x;
        int y = position.y - dip2px(5);
        Rect textRect = new Rect();
        int textHeight = textRect.height();
        String startText = "";
        // "prefix_value" texts are drawn on two lines
        boolean twoLines = text.contains("_");
        if (twoLines) {
            String[] s2 = text.split("_");
            text = s2[1];
            startText = s2[0];
        } else {
            String[] s2 = text.split("\\.");
            text = s2[0];
            text += "M";
        }
        this.popTextPaint.getTextBounds(text, 0, text.length(), textRect);

        // Two-line bubbles are twice as tall as one line of text, which leaves room for the prefix
        // drawn at popupBottomMargin * 4 above the value.
        int bubbleHeight = 0;
        if (twoLines) {
            bubbleHeight = textRect.height() * 2;
        } else {
            bubbleHeight = textRect.height();
        }


        // The bubble is centred on x and ends just above y, which is already lifted dip2px(5)
        // above the dot. Its height also reserves the triangle and paddings, so the nine-patch
        // tail points down at the dot.
        Rect rect = new Rect(x - textRect.width() / 2 - moreHorizontalPaddingForOneCharacter
                , y - bubbleHeight
                - params.bottomTriangleHeight
                - params.popupTopPadding * 2
                - params.popupBottomMargin
                , x + textRect.width() / 2 + moreHorizontalPaddingForOneCharacter
                , y + params.popupTopPadding - params.popupBottomMargin);
        NinePatchDrawable drawable = (NinePatchDrawable) getResources().getDrawable(backgroundId);
        drawable.setAlpha(255);
        drawable.setBounds(rect);
        drawable.draw(canvas);
        this.popTextPaint.setAlpha(255);
        if (twoLines) {
            canvas.drawText(startText, x, y - params.bottomTriangleHeight - params.popupBottomMargin * 4, this.popTextPaint);
        }
        canvas.drawText(text, x, y - params.bottomTriangleHeight - params.popupBottomMargin, this.popTextPaint);
    }


    /**
     * A white vertical line through the dot, from the top of the view down to the top of the
     * bottom text area. It is drawn only after the entrance animation completes.
     */
    private void drawGuideLine(Canvas canvas, Dot dot) {
        Paint paint = new Paint();
        paint = configurePaint(paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        int x = dot.x;
        if (startProgress == 1) {
            canvas.drawLine(x, 0, x, height - params.bottomTextTopMargin - params.bottomTextHeight - this.maxBottomDescent, paint);
        }
    }

    /**
     * With animation on, dot k is skipped until startProgress exceeds (k + 1) * lineWeight, so
     * dots appear one by one behind the revealing curve. Radii and the label's offset and alpha
     * all scale with startProgress.
     */
    private void drawDots(Canvas canvas, Dot obj) {
        if (drawDotLists == null || drawDotLists.isEmpty()) {
            return;
        }
        for (int i = 0; i < drawDotLists.size(); i++) {
            smallDotPaint.setColor(params.smallDotColor[i]);
            for (int k = 0; k < drawDotLists.get(i).size(); k++) {
                if (params.needAnimition && (k + 1) * lineWeight > startProgress) {
                    continue;
                }
                Dot dot = drawDotLists.get(i).get(k);
                canvas.drawCircle(dot.x, dot.y, params.dotOuterRadius * startProgress, this.bigDotPaint);
                canvas.drawCircle(dot.x, dot.y, params.dotInnerRadius * startProgress, this.smallDotPaint);
                valueTextPaint.setAlpha((int) (startProgress * 255));
                // Overwrites dot.data with the part before its first '.', so popups drawn later
                // for this dot also show the shortened value.
                String[] s = dot.data.split("\\.");
                dot.data = s[0];
                canvas.drawText(dot.data, dot.x, dot.y - dip2px(15) * startProgress, valueTextPaint);
            }
        }
    }

    /**
     * Only the first list is consulted, and only slot 0 of the returned array is filled, so a
     * marker appears on the first line only. With no tapped dot, the dot is taken from
     * selectedIndex, shifted one place when extraStartPadding is set. Hit-testing that dot's own
     * coordinates also fires pointClickListener on every draw.
     */
    private Dot[] resolveSelectedDots(Dot obj) {
        Dot[] chosenDots = new Dot[drawDotLists.size()];
        if (!showPopup || !params.tauchShow) {
            return null;
        }
        if (drawDotLists == null || drawDotLists.isEmpty()) {
            return null;
        }
        ArrayList<Dot> list;
        if (drawDotLists.size() > 0) {
            int k = 0;
            int popupTextColor = this.params.popTextColor[k];
            popTextPaint.setColor(popupTextColor);
            smallDotPaint.setColor(params.smallDotColor[k]);
            list = drawDotLists.get(k);
            if (list.size() == 0) {
                return null;
            }
            if (obj == null) {
                Dot point;
                if (extraStartPadding) {
                    point = list.get(selectedIndex + 1);
                    resolveSizeWithDefault(list.get(selectedIndex + 1).x, list.get(selectedIndex + 1).y);
                } else {
                    resolveSizeWithDefault(list.get(selectedIndex).x, list.get(selectedIndex).y);
                    point = list.get(selectedIndex);
                }
                obj = point;
            }
            // The dot is looked up again in list 0 by its index, so a tapped dot from another list
            // selects the point at the same index on the first line.
            chosenDots[k] = this.drawDotLists.get(k).get(obj.index);
            return chosenDots;
        }
        return null;
    }

    /**
     * Slots left null by resolveSelectedDots are skipped. Circle radii follow clickProgress, so
     * the marker pulses with clickAnimation.
     */
    private void drawSelectedDots(Canvas canvas, Dot[] detectedDots) {
        smallDotPaint.setColor(Color.parseColor("#7d65b9"));
        if (drawDotLists == null || drawDotLists.isEmpty()) {
            return;
        }
        for (int i = 0; i < drawDotLists.size(); i++) {
            if (detectedDots[i] == null) {
                continue;
            }
            canvas.drawCircle(detectedDots[i].x, detectedDots[i].y, params.dotSelectRadius * clickProgress, bigDotPaint);
            canvas.drawCircle(detectedDots[i].x, detectedDots[i].y, params.dotInnerRadius * clickProgress, smallDotPaint);
            drawPopupBubble(canvas, String.valueOf(detectedDots[i].data), detectedDots[i].fillPoint(tempPoint), params.popWindowColor[i]);
        }
    }

    /**
     * The gradient spans the view's diagonal from (0,0) to (width,height). The SOLID blur adds a
     * dip2px(2) glow outside the stroke while keeping the stroke itself solid.
     */
    private void drawLines(Canvas canvas, Path[] paths) {
        for (int i = 0; i < paths.length; i++) {
            LinearGradient mLinearGradient = new LinearGradient(0, 0, getWidth(), getHeight(), gradientColors, null, Shader.TileMode.REPEAT);
            linePaint2.setShader(mLinearGradient);
            if (startProgress == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                drawLineShadow(canvas, paths[i]);
            }
            BlurMaskFilter mBlur = new BlurMaskFilter(dip2px(2), BlurMaskFilter.Blur.SOLID);
            linePaint2.setMaskFilter(mBlur);
            linePaint2.setColor(Color.WHITE);
            canvas.drawPath(paths[i], linePaint2);
        }
    }


    /**
     * Draws the curve in black with a dark-gray shadow offset 10 px right and down and blurred by
     * 5 px, so the shadow sits beneath the gradient stroke drawn after it.
     */
    private void drawLineShadow(Canvas canvas, Path linePaths) {
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setShadowLayer(5.0f, 10.0f, 10.0f, Color.DKGRAY);
        shadowPaint.setColor(Color.BLACK);
        canvas.drawPath(linePaths, shadowPaint);

    }

    /**
     * Builds a Catmull-Rom-like curve: each dot's tangent is smoothness times the gap between its
     * neighbours, or between it and its one neighbour at either end. With smoothness 0.2 and
     * neighbours at x 0 and 100, dx is 20. Each segment's control points are the previous dot plus
     * its tangent and the current dot minus its tangent. Lists of one dot or none leave the path
     * untouched.
     */
    private void buildSmoothPath(Path path, List<Dot> dots2) {
        if (dots2.size() > 1) {
            for (int i = 0; i < dots2.size(); i++) {
                Dot curPoint = dots2.get(i);
                if (i == 0) {
                    Dot nextPoint = dots2.get(i + 1);
                    curPoint.dx = ((nextPoint.x - curPoint.x) * smoothness);     // 控制点的坐标点
                    curPoint.dy = (nextPoint.y - curPoint.y) * smoothness;
                } else if (i == dots2.size() - 1) {
                    Dot prevPoint = dots2.get(i - 1);
                    curPoint.dx = (curPoint.x - prevPoint.x) * smoothness;
                    curPoint.dy = (curPoint.y - prevPoint.y) * smoothness;
                } else {
                    Dot nextPoint = dots2.get(i + 1);
                    Dot prevPoint = dots2.get(i - 1);
                    curPoint.dx = ((nextPoint.x - prevPoint.x) * smoothness);
                    curPoint.dy = ((nextPoint.y - prevPoint.y) * smoothness);
                }
                if (i == 0) {
                    path.moveTo(curPoint.x, curPoint.y);
                } else {
                    Dot prevPoint = dots2.get(i - 1);
                    path.cubicTo(prevPoint.x + prevPoint.dx, prevPoint.y + prevPoint.dy,
                            curPoint.x - curPoint.dx, curPoint.y - curPoint.dy,
                            curPoint.x, curPoint.y);
                }
            }
        }
    }

    /**
     * Hit-tests a square of side backgroundGridWidth centred on each dot, scanning lists in order
     * and returning the first match. With a grid width of 40, a touch counts within 20 px on each
     * axis. The listener receives the dot's position in its list minus one.
     */
    private Dot resolveSizeWithDefault(int x, int y) {
        if (drawDotLists.isEmpty()) {
            return null;
        }
        int detectPadding = this.params.backgroundGridWidth / 2;
        Region region = new Region();
        for (ArrayList<Dot> arrayList : this.drawDotLists) {
            for (int k = 0; k < arrayList.size(); k++) {
                Dot dot1 = arrayList.get(k);
                int x1 = dot1.x;
                int y1 = dot1.y;
                region.set(x1 - detectPadding, y1 - detectPadding, x1 + detectPadding, y1 + detectPadding);
                if (region.contains(x, y)) {
                    if (this.pointClickListener != null) {
                        this.pointClickListener.onPointClick(k - 1);
                    }
                    return dot1;
                }
            }
        }
        return null;
    }

    public interface PointClickListener {
        void onPointClick(int index);
    }

}
