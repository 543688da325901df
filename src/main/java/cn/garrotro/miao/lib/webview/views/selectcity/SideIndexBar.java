/*
 * Draws a vertical strip of index labels, # then A to Z then # again, and turns touches on it into
 * label selections. onSizeChanged splits the height into equal whole-pixel slots, onDraw centres
 * each label in its slot, and onTouchEvent maps the touch y to a slot, shows that label in the
 * optional overlay TextView and reports it to the listener. The selection changes only while a
 * listener is set; lifting or cancelling the touch clears it and hides the overlay.
 */
package cn.garrotro.miao.lib.webview.views.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {

    private static final String[] indexLabels = {"#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> items;
    private int textSize;
    private int normalColor;
    private int selectedColor;
    private OnIndexTouchedChangedListener onIndexChangedListener;


    private Paint normalPaint;
    private Paint selectedPaint;

    private int width;

    private float itemHeight;

    /**
     * -1 means no label is selected; set only by touch handling.
     */
    private int currentIndex = -1;
    private TextView overlayTextView;
    /**
     * Height change that onSizeChanged treats as the navigation bar appearing or disappearing; 0
     * until setNavigationBarHeight is called.
     */
    private int navigationBarHeight;
    private int height;
    private float topOffset;


    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        items = new ArrayList<>();
        items.addAll(Arrays.asList(indexLabels));

        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_13);
        normalColor = context.getResources().getColor(R.color.black);
        selectedColor = context.getResources().getColor(R.color.black);


        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i);
            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float textWidth = normalPaint.measureText(text);


            float startX = (width - textWidth) / 2f;
            // Baseline = slot centre plus half the font height minus the descent, which vertically
            // centres the glyphs in slot i, shifted down by topOffset.
            float startY = ((itemHeight / 2f) + ((fontMetrics.bottom - fontMetrics.top) / 2f) - fontMetrics.bottom) + (i * itemHeight) + topOffset;


            canvas.drawText(text, startX, startY, i == currentIndex ? selectedPaint : normalPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();

        // A change equal to the navigation bar height is taken as is; any other change keeps the
        // larger of the new and old heights, so other shrinks leave the strip at its earlier
        // height.
        if (Math.abs(h - oldh) == navigationBarHeight) {
            height = h;
        }else {
            height = Math.max(getHeight(), oldh);
        }

        // whole-pixel item height; the remainder is split evenly above and below
        this.itemHeight = height / items.size();
        this.topOffset = (height - (itemHeight * items.size())) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called on each touch event so accessibility click handling runs for this view.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int itemCount = items.size();
                // Removes the leftover top margin, divides by the slot height, then clamps to the
                // first or last label; e.g. height 1000 with 28 labels gives slots of 35 and
                // topOffset 10, so y=100 maps to (100-10)/35 = 2, the label B.
                int index = (int) ((y - topOffset) / itemHeight);

                if (index < 0) {
                    index = 0;
                } else if (index >= itemCount) {
                    index = itemCount - 1;
                }

                if (onIndexChangedListener != null) {
                    if (index < 0 || index >= itemCount) {
                        return true;
                    }

                    // Further moves within the same slot neither re-notify the listener nor
                    // redraw.
                    if (index != currentIndex) {
                        currentIndex = index;
                        if (overlayTextView != null) {
                            overlayTextView.setVisibility(VISIBLE);
                            overlayTextView.setText(items.get(currentIndex));
                        }
                        onIndexChangedListener.onIndexChanged(items.get(currentIndex), currentIndex);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                break;
        }


        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public SideIndexBar setOverlayTextView(TextView textView) {
        this.overlayTextView = textView;
        return this;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener indexChangedListener) {
        this.onIndexChangedListener = indexChangedListener;
        return this;
    }

    public interface OnIndexTouchedChangedListener {

        void onIndexChanged(String s, int position);
    }
}
