/*
 * A vertical wheel picker that draws its strings as if printed on a turning drum: scrollOffset,
 * the pixels scrolled from startIndex's row, decides which items show, and onDraw projects each
 * row onto a half circle of length π * viewHeight / 2. Dragging changes scrollOffset directly; a
 * fling hands off to InertiaTimerTask and a release or tap to SmoothScrollTimerTask, both run
 * every 10 ms on a single-thread scheduler whose current future cancelFuture stops. Two divider
 * lines mark the selection band, and onDraw records the row lying wholly between them as
 * selectedItem, which notifyItemSelected reports 200 ms later.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopView extends View {
    private static final float DEFAULT_LINE_SPACING = 2.0F;
    private static final int DEFAULT_ITEMS_VISIBLE = 9;
    private static final int DEFAULT_PADDING = (int) (5.0F * Resources.getSystem().getDisplayMetrics().density);
    private Paint centerTextPaint;
    private Paint dividerPaint;
    private Paint outerTextPaint;
    private float lastTouchY;
    /**
     * Horizontal text scale; centerTextX multiplies measured widths by it for either paint.
     */
    private float textScaleX = 1.1F;
    private Context context;
    public enum ACTION {
        CLICK, FLING, DAGGLE;
    }
    private int selectedItem;
    /*
     * 3D变化的参数
     */
    int arcLength;
    /**
     * Set in updateLayoutSizes: arcLength is the half circle the rows travel along, centerY the
     * middle of the view.
     */
    int centerY;
    private GestureDetector gestureDetector;
    Handler handler;
    /**
     * Runs the scroll tasks; shut down on detach and replaced by liveExecutor on next use.
     */
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    OnItemSelectedListener itemSelectedListener;
    // 第一条线Y坐标值
    int firstLineY;
    /**
     * Pixel distance the next smooth scroll travels; set by taps in onTouchEvent and by
     * startSmoothScroll for fling or drag.
     */
    private int fixedOffset;
    /*
     * 条目的文字属性参数
     */
    int outerTextColor;
    int centerTextColor;
    /**
     * Kept odd so one row sits in the middle; an even attribute value falls back to 9, and
     * setItemsVisibleCount ignores even values.
     */
    int visibleItemCount;//显示条目个数
    int contentWidth;
    /*
     * 参数初始化
     */
    public LoopView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // The timer tasks post their step messages here from the executor thread.
        handler = new MessageHandler(LoopView.this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.androidWheelView);
        textSize = DensityUtil.dip2px(getContext(),18);
        lineSpacingMultiplier = a.getFloat(5, 2.0F);//LineSpace
        centerTextColor = a.getInteger(0, -11316397);//CenterText
        outerTextColor = a.getInteger(6, -6381922);//OuterText
        dividerColor = a.getInteger(1, -2829100);//Divider
        visibleItemCount = a.getInteger(4, DEFAULT_ITEMS_VISIBLE);//WheelVisibleItems
        if (visibleItemCount % 2 == 0)
            visibleItemCount = DEFAULT_ITEMS_VISIBLE;
        isLoop = a.getBoolean(3, true);//WheelLoop
        a.recycle();
        displayItems = new String[visibleItemCount];//重新布署
        scrollOffset = 0;
        startIndex = 0;
        initPaints();
    }

    String[] displayItems;
    int viewHeight;
    private int paddingLeft;
    private int paddingRight;
    int itemHeight;
    int dividerColor;
    int secondLineY;
    float lineSpacingMultiplier;
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initPaints() {
        outerTextPaint = new Paint();
        outerTextPaint.setColor(outerTextColor);
        outerTextPaint.setAntiAlias(true);
        outerTextPaint.setStyle(Paint.Style.FILL);
        outerTextPaint.setTypeface(Typeface.MONOSPACE);
        outerTextPaint.setTextSize(textSize);

        centerTextPaint = new Paint();
        centerTextPaint.setColor(centerTextColor);
        centerTextPaint.setAntiAlias(true);
        outerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setTextScaleX(textScaleX);
        centerTextPaint.setTypeface(Typeface.MONOSPACE);
        centerTextPaint.setTextSize(textSize);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dip2px(2));
    }

    /**
     * Derives row geometry from the measured size; without items, or before the view has a size,
     * it returns and keeps the previous values.
     */
    private void updateLayoutSizes() {
        /* 如果数据列表为空，则返回 */
        if (items == null)
            return;
        // 重新计算View的宽度和高度
        contentWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();//获得View的高度
        if (contentWidth == 0 || viewHeight == 0)//没有高度的话
            return;
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        contentWidth -= paddingRight;
        centerTextPaint.getTextBounds("星期", 0, 2, textBounds);
        itemHeight = textBounds.height();
        arcLength = (int) (Math.PI * viewHeight / 2);//半圆的长度
        // Row gaps are set so visibleItemCount - 1 of them fill the half circle, e.g. height 600
        // gives arcLength 942 and, with 9 rows and multiplier 2, itemHeight 942 / 16 = 58.
        itemHeight = (int) (arcLength / ((visibleItemCount - 1) * lineSpacingMultiplier));//每个条目的高度--除以条目数
        centerY = viewHeight / 2;//中心Y的坐标值
        // The dividers sit one row gap apart around the middle: height 600, itemHeight 58 and
        // multiplier 2 give 242 and 358.
        firstLineY = (int) ((viewHeight - itemHeight * lineSpacingMultiplier) / 2.0F);//第一条分割线的坐标
        secondLineY = (int) ((viewHeight + itemHeight * lineSpacingMultiplier) / 2.0F);
        /* 初始化默认选中项 */
        if (startIndex == -1) {
            if (isLoop)
                startIndex = (items.size() + 1) / 2;
            else
                startIndex = 0;
        }
        currentIndex = startIndex;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any running scroll task and shuts the scheduler down; liveExecutor makes a fresh
        // one if scrolling starts after reattaching.
        cancelFuture();
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    private ScheduledExecutorService liveExecutor() {
        if (executor.isShutdown())
            executor = Executors.newSingleThreadScheduledExecutor();
        return executor;
    }

    /**
     * 测量后更新绘制的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateLayoutSizes();
    }

    /****
     * 绘制流程：
     * 先画两条分割线，再逐个绘制条目；
     * 跨越分割线的条目在线的两侧分别用不同画笔绘制，
     * 位于两条线中间的即为选择项
     */
    private Rect textBounds = new Rect();

    /**
     * Chooses the item for each visible row from scrollOffset, then draws each row at its drum
     * position, using the centre paint for the part between the dividers and the outer paint
     * elsewhere. With a row gap of 116 and scrollOffset 250, offsetItems is 2, so the middle row
     * shows startIndex + 2, and the leftover 18 px shift every row up.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /*数据为空，返回*/
        if (items == null)
            return;
        /*滚动偏移的条目数*/
        offsetItems = (int) (scrollOffset / (lineSpacingMultiplier * itemHeight));
        /*当前选中项在item中的索引*/
        currentIndex = startIndex + offsetItems % items.size();
        /*是否循环绘制*/
        if (!isLoop) {
            /*不循环情况下*/
            if (currentIndex < 0)
                /*当前索引为负数*/
                currentIndex = 0;
            // Non-looping clamps the centre index to the list; looping needs only one wrap because
            // startIndex + offsetItems % size stays within -(size-1) .. 2*size-2.
            if (currentIndex > items.size() - 1)
                currentIndex = items.size() - 1;
        } else {
            /*循环情况下*/
            if (currentIndex < 0)
                /*当前索引为负数*/
                currentIndex = items.size() + currentIndex;
            /*在无限的循环模式当计算到数据末尾时，循环到从头开始*/
            if (currentIndex > items.size() - 1)
                currentIndex = currentIndex - items.size();
        }
        /*当前的Y偏移*/
        int changeOffsetY = (int) (scrollOffset % (lineSpacingMultiplier * itemHeight));
        /*根据其要展示的条目个数做循环*/
        for (int i = 0; i < visibleItemCount; i++) {
            /*i为要展示的每个条目索引，从0开始，
            中间选中项显示在i=visibleItemCount/2的位置*/
            /*展示项在内容项里的索引计算*/
            int k = currentIndex - (visibleItemCount / 2 - i);
            // Row i shows the item i - visibleItemCount/2 places from the centre; looping wraps
            // into range, non-looping shows blank rows past either end.
            if (isLoop) {
                /*循环情况下*/
                while (k < 0) k = k + items.size();
                while (k > items.size() - 1) k = k - items.size();
                displayItems[i] = items.get(k);//展示的每个单元项的内容赋值
            } else {
                /*非循环情况下*/
                if (k < 0) {
                    /*当展示项索引为负数或者超过内容总数时*/
                    displayItems[i] = "";
                } else if (k > items.size() - 1) {
                    displayItems[i] = "";
                } else {
                    displayItems[i] = items.get(k);
                }
            }
        }
        /*画两条线*/
        canvas.drawLine(paddingLeft,firstLineY,contentWidth,firstLineY,dividerPaint);
        canvas.drawLine(paddingLeft,secondLineY,contentWidth,secondLineY,dividerPaint);
        for (int j = 0; j < visibleItemCount; j++) {
            canvas.save();
            /*条目间距*/
            final float itemSpacing = itemHeight * lineSpacingMultiplier;
            // The row's angle on the drum, so one arcLength of distance equals π; rows at or
            // outside 0..π are skipped, which hides row 0 whenever changeOffsetY is zero or
            // positive.
            double radian = ((j * itemSpacing - changeOffsetY) * Math.PI) / arcLength;
            /*弧度不在(0, π)范围内时不绘制*/
            if (radian >= Math.PI || radian <= 0) {
                // Restores before continue so each save at the loop top stays paired.
                canvas.restore();
                continue;
            }
            /*绘制文字的位置*/
            int translateY = (int) (centerY - Math.cos(radian) * centerY - (Math.sin(radian) * itemHeight) / 2.0D);
            // translateY is the row's top: cos moves it from the view top near angle 0 to the
            // bottom near π, the sin term keeps the squashed row centred there, and the scale
            // flattens rows near the edges.
            canvas.translate(0.0F, translateY);
            canvas.scale(1.0F, (float) Math.sin(radian));
            // A row crossing a divider is drawn twice, clipped at the line: outer paint on the far
            // side, centre paint on the band side; the next branch mirrors this at the lower
            // divider.
            if (translateY <= firstLineY && itemHeight + translateY >= firstLineY) {
                //画黑线上面
                canvas.save();
                canvas.clipRect(0, 0, contentWidth, firstLineY - translateY);
                canvas.drawText(displayItems[j],centerTextX(displayItems[j],outerTextPaint,textBounds),itemHeight,outerTextPaint);
                canvas.restore();
                //画黑下面
                canvas.save();
                canvas.clipRect(0, firstLineY - translateY, contentWidth, (int) itemSpacing);
                canvas.drawText(displayItems[j],centerTextX(displayItems[j],centerTextPaint,textBounds),itemHeight,centerTextPaint);
                canvas.restore();
            } else if (translateY <= secondLineY && itemHeight + translateY >= secondLineY) {
                //画黑线上面
                canvas.save();
                canvas.clipRect(0, 0, contentWidth, secondLineY - translateY);
                canvas.drawText(displayItems[j],centerTextX(displayItems[j],centerTextPaint,textBounds),itemHeight,centerTextPaint);
                canvas.restore();
                //画黑下面
                canvas.save();
                canvas.clipRect(0, secondLineY - translateY, contentWidth, (int) itemSpacing);
                canvas.drawText(displayItems[j],centerTextX(displayItems[j],outerTextPaint,textBounds),itemHeight,outerTextPaint);
                canvas.restore();
            } else if (translateY >= firstLineY && itemHeight + translateY <= secondLineY) {
                //记录选中值
                canvas.clipRect(0, 0, contentWidth, (int) itemSpacing);
                // Only a row wholly inside the band sets selectedItem; k repeats the row-to-item
                // mapping, a double modulo wraps negatives into range, and non-looping rows past
                // either end give -1.
                canvas.drawText(displayItems[j],centerTextX(displayItems[j],centerTextPaint,textBounds),itemHeight,centerTextPaint);
                //获取选中值
                int k = currentIndex - (visibleItemCount / 2 - j);
                if (isLoop)
                    k = (k % items.size() + items.size()) % items.size();
                selectedItem = (k >= 0 && k < items.size()) ? k : -1;
            } else {
                //画黑线下面
                canvas.clipRect(0, 0, contentWidth, (int) itemSpacing);
                canvas.drawText(displayItems[j],centerTextX(displayItems[j],outerTextPaint,textBounds),itemHeight,outerTextPaint);
            }
            canvas.restore();
        }
    }

    //计算左右居中，任意字体
    private int centerTextX(String content, Paint paint,Rect bounds){
        paint.getTextBounds(content, 0, content.length(),bounds);
        int itemW = (int) (bounds.width() * textScaleX);
        return (contentWidth - paddingLeft - itemW)/2 + paddingLeft;
    }
    /**
     * Converts dp to px with rounding, e.g. 2 dp at density 3 gives 6.
     */
    public int dip2px(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (0.5F + dp * density);
    }

    /**
     * Requires items set and selectedItem in range; a -1 from onDraw makes items.get throw.
     */
    public final String getCurrentItemValue() {
        return String.valueOf(items.get(getSelectedItem())).trim();
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Negative values set startIndex to 0; values past the list, or any value before items are
     * set, are ignored.
     */
    public final void setInitPosition(int startIndex) {
        if (startIndex < 0) {
            this.startIndex = 0;
        } else {
            if (items != null && items.size() > startIndex) {
                this.startIndex = startIndex;
            }
        }
    }

    /**
     * Cancels with interrupt and clears the reference; does nothing when no task is scheduled.
     */
    public void cancelFuture() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    /**
     * Each event first goes to the gesture detector, which starts inertia on a fling; down stops
     * scrolling, move drags scrollOffset, and any other action settles the wheel unless the
     * detector consumed it. Always returns true and redraws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        float itemSpacing = lineSpacingMultiplier * itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                cancelFuture();
                lastTouchY = event.getRawY();
                // Keeps parent containers from taking over the drag until the gesture ends.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives positive dy, raising scrollOffset and bringing later
                // items toward the centre.
                float dy = lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
                scrollOffset = (int) (scrollOffset + dy);
                /*不循环时限制滚动范围*/
                if (!isLoop) {
                    // Offset -startIndex rows puts item 0 in the centre; size - 1 - startIndex
                    // rows puts the last item there.
                    float top = -startIndex * itemSpacing;
                    float bottom = (items.size() - 1 - startIndex) * itemSpacing;
                    if (scrollOffset < top) {
                        scrollOffset = (int) top;
                    } else if (scrollOffset > bottom) {
                        scrollOffset = (int) bottom;
                    }
                }
                break;
            default:
                if (!eventConsumed) {
                    /*根据点击位置计算需要滚动到的条目*/
                    float y = event.getY();
                    // Inverts onDraw's cos projection to find the touched row: acos gives the
                    // angle, times centerY the arc distance, plus half a gap to round; a touch on
                    // centerY gives row visibleItemCount/2, so fixedOffset only cancels the
                    // part-row remainder, which the double modulo keeps in 0..gap even for
                    // negative offsets.
                    int circlePosition = (int) ((Math.acos((centerY - y) / centerY) * centerY + itemSpacing / 2.0F) / itemSpacing);
                    float extraOffset = (scrollOffset % itemSpacing + itemSpacing) % itemSpacing;
                    fixedOffset = (int) ((circlePosition - visibleItemCount / 2) * itemSpacing - extraOffset);
                    // Touches held over 120 ms count as drags and snap to the nearest row; shorter
                    // ones are taps that scroll by the fixedOffset just computed.
                    if (System.currentTimeMillis() - lastTouchTime > 120L) {
                        startSmoothScroll(ACTION.DAGGLE);
                    } else {
                        startSmoothScroll(ACTION.CLICK);
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Recomputes geometry so a list set after measuring takes effect without a new layout pass.
     */
    public final void setItems(List<String> items) {
        this.items = items;
        updateLayoutSizes();
        invalidate();
    }

    public final void setListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        centerTextPaint.setColor(centerTextColor);
    }

    /**
     * Jumps without animation by making position the new startIndex and zeroing both offsets; an
     * empty list, an out-of-range position or the already selected index is ignored.
     */
    public void setCurrentPosition(int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int itemCount = items.size();
        if (position < 0 || position >= itemCount || position == selectedItem) {
            return;
        } else {
            startIndex = position;
            scrollOffset = 0;
            fixedOffset = 0;
            invalidate();
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Reallocates displayItems; row geometry is not recomputed until the next measure or setItems.
     */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            return;
        } else if (visibleCount != visibleItemCount){
            visibleItemCount = visibleCount;
            displayItems = new String[visibleItemCount];//重新布署
        }
    }

    /**
     * Values of 1 or less are ignored, so row gaps stay larger than the row height.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 1.0F)
            this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setNotLoop(){
        isLoop = false;
    }
    public void setOuterTextColor(int outerTextColor) {
        this.outerTextColor = outerTextColor;
        outerTextPaint.setColor(outerTextColor);
    }

    /**
     * Changes only the stored text scale, not the view's transform; the centre paint keeps the
     * scale set in initPaints.
     */
    @Override
    public void setScaleX(float scaleX) {
        textScaleX = scaleX;
    }
    /**
     * Takes dp and converts with the display density, truncated to whole pixels; non-positive
     * sizes are ignored.
     */
    public final void setTextSize(float textSize) {
        if (textSize > 0.0F) {
            this.textSize = (int) (context.getResources().getDisplayMetrics().density * textSize);
            outerTextPaint.setTextSize(this.textSize);
            centerTextPaint.setTextSize(this.textSize);
        }
    }

    //滑动相关 -------------------------------------------------------------------------
    long lastTouchTime = 0;
    /*
     * 当前选中项在items中的索引
     */
    int currentIndex;
    /*
     * 当前选中项相对于startIndex的偏移
     */
    int offsetItems;
    int scrollOffset;
    int startIndex;
    float textSize;
    private ScheduledFuture<?> scheduledFuture;
    List<String> items;
    boolean isLoop;

    /*
     * ACTION相关
     */
    void startSmoothScroll(ACTION action) {
        cancelFuture();
        if ((action == ACTION.FLING) || (action == ACTION.DAGGLE)) {
            float itemSpacing = itemHeight * lineSpacingMultiplier;
            fixedOffset  = (int)((scrollOffset % itemSpacing + itemSpacing)%itemSpacing);
            if ((float)fixedOffset > itemSpacing / 2.0F) {
                fixedOffset = (int)(itemSpacing - (float)fixedOffset);
            } else {
                fixedOffset = -fixedOffset;
            }
        }
        scheduledFuture = liveExecutor().scheduleWithFixedDelay(new SmoothScrollTimerTask(this, fixedOffset), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    /**
     * Replaces any running scroll with an inertia task fed the fling's Y velocity in px per
     * second.
     */
    protected final void startInertiaScroll(float velocityY) {
        cancelFuture();
        scheduledFuture = liveExecutor().scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0L, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * The runnable reads selectedItem when it runs, 200 ms later, not at this call.
     */
    protected final void notifyItemSelected() {
        if (itemSelectedListener != null)
            postDelayed(new OnItemSelectedRunnable(this), 200L);
    }

}
