/*
 * All of the wheel's state lives in totalScrollY and initPosition. Drags add to totalScrollY, and
 * onDraw splits it into a whole number of rows, which picks the selected row, plus a leftover
 * pixel offset that slides the rows. A fling runs on a java.util.Timer, whose task runs off the
 * main thread. The handler brings its redraw and settle messages back onto the main looper. settle
 * snaps totalScrollY to a whole row and posts LoopRunnable to report the choice. In non-loop mode
 * clampIfNotLoop keeps the scroll between the first row and the last.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择器: a column of values that scrolls, the middle row is the chosen one.
 * A drag moves it, a fling runs on (LoopTimerTask), and when it stops the column settles on a row
 * and the listener is told (LoopRunnable).
 */
public class LoopView extends View {

    /**
     * The measured height holds 7 rows. onDraw paints 9 rows (−4 to 4), so a row is already in
     * place at each edge as it slides in.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * These two codes are the only messages the handler acts on; any other code is ignored.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;

    List<String> arrayList = new ArrayList<>();
    LoopListener loopListener;
    /** Scroll offset in px from the row at initPosition; positive moves to later rows. */
    int totalScrollY;
    /**
     * The row shown in the centre when totalScrollY is 0.
     */
    int initPosition;
    /**
     * The height of a two-character sample at the centre text size. A row is this height times
     * lineSpacingMultiplier.
     */
    int maxTextHeight;
    float lineSpacingMultiplier = 2.0f;
    boolean isLoop = true;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rectPaint = new Paint();
    private boolean drawRect;
    private Timer timer;
    private final GestureDetector gestureDetector;

    /**
     * Bound to the main looper, so messages sent from the timer's thread redraw or settle on the
     * UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle(true);
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity is used, so the text sizes follow the user's font scale as well as the
        // screen density.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextSize(16 * density);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextSize(18 * density);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setColor(0xFFF2F2F2);
        Rect bounds = new Rect();
        centerPaint.getTextBounds("星期", 0, 2, bounds);
        maxTextHeight = bounds.height();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true makes the detector receive the
                // rest of the gesture.
                cancelFling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up adds to
                // totalScrollY and moves to later rows.
                totalScrollY += (int) distanceY;
                clampIfNotLoop();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFling();
                timer = new Timer();
                // Any earlier timer was cancelled just above, so only one fling task runs at a
                // time. The task starts at once and repeats every 10 ms.
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }
        });
    }

    /** The row the column stands on. */
    static int getSelectedItem(LoopView view) {
        return view.getSelectedItem();
    }

    public int getSelectedItem() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Float division, then rounding to the nearest row. With a row height of 40, totalScrollY
        // 70 and initPosition 3: 1.75 rounds to 2, giving index 5.
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        if (isLoop) {
            // The double modulo wraps negative indexes too. With 4 items, index −1 gives ((−1 % 4)
            // + 4) % 4 = 3.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    public String getCurrentItemValue() {
        // An empty list gives "" instead of indexing.
        return arrayList.isEmpty() ? "" : arrayList.get(getSelectedItem());
    }

    /** A new column of values; the column stays on the row it stood on (the last, if the new one is shorter). */
    public void setArrayList(List<String> list) {
        // The current row is read before the list is replaced. With an empty old list, the earlier
        // initPosition is kept, for example one set by setCurrentItemNotNotify.
        initPosition = arrayList.isEmpty() ? initPosition : getSelectedItem();
        arrayList = list == null ? new ArrayList<>() : list;
        // Example: standing on row 5 when the new list has 3 items leaves initPosition at 2.
        if (initPosition >= arrayList.size()) {
            initPosition = Math.max(0, arrayList.size() - 1);
        }
        // initPosition now holds the whole position, so any leftover scroll is dropped.
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    /** Draws a band behind the chosen row. */
    public void setRect() {
        drawRect = true;
        invalidate();
    }

    public void setCurrentItem(int position) {
        setCurrentItemNotNotify(position);
        if (loopListener != null) {
            // Posted instead of called, so the listener runs on the main looper after this call
            // returns.
            handler.post(new LoopRunnable(this));
        }
    }

    public void setCurrentItemNotNotify(int position) {
        cancelFling();
        // Clamped into the list: −2 gives 0, 10 with 4 items gives 3, and an empty list gives 0.
        initPosition = Math.max(0, Math.min(position, Math.max(0, arrayList.size() - 1)));
        totalScrollY = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // onFling runs inside the detector call above for the same ACTION_UP, so after a fling the
        // timer is already set and settling is left to the fling. A plain release settles at once.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && timer == null) {
            settle(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 7 rows; resolveSize lets the parent's constraints win.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (drawRect) {
            canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, rectPaint);
        }
        // The leftover scroll from the nearest whole row, about −h/2 to h/2. With h 40 and scroll
        // 70: 2 rows make 80, so the offset is −10 and every row is drawn 10px lower.
        float offset = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        // Matches getSelectedItem's rounding, so the row drawn in the centre is the row reported.
        int selected = initPosition + Math.round(totalScrollY / itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Adding half the text height puts the row's text roughly centred on its row, since
            // drawText takes a baseline y.
            float y = centerY + i * itemHeight - offset + maxTextHeight / 2f;
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y, i == 0 ? centerPaint : outerPaint);
        }
    }

    private float itemHeight() {
        // Never below 1, so the divisions by the row height cannot divide by zero when the text
        // measures 0 high.
        return Math.max(1, maxTextHeight * lineSpacingMultiplier);
    }

    private void clampIfNotLoop() {
        if (isLoop || arrayList.isEmpty()) {
            return;
        }
        // min is the scroll that brings row 0 to the centre and max the one that brings the last
        // row there. With initPosition 2, h 40 and 5 items, the range is −80 to 80.
        int min = (int) (-initPosition * itemHeight());
        int max = (int) ((arrayList.size() - 1 - initPosition) * itemHeight());
        totalScrollY = Math.max(min, Math.min(max, totalScrollY));
    }

    /** Stops on the nearest row and tells the listener which one. */
    private void settle(boolean notify) {
        // Ends any fling first, whether the settle comes from a touch or from a MSG_SETTLE
        // message.
        cancelFling();
        clampIfNotLoop();
        // Rounds to a whole row: 70 with h 40 becomes 80.
        totalScrollY = (int) (Math.round(totalScrollY / itemHeight()) * itemHeight());
        invalidate();
        if (notify && loopListener != null) {
            handler.post(new LoopRunnable(this));
        }
    }

    private void cancelFling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer's thread once the view leaves the window.
        cancelFling();
        super.onDetachedFromWindow();
    }
}
