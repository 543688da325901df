/*
 * Vertical ruler view that draws one tick per whole value around the current value and lets a
 * vertical drag move that value between 0 and maxValue. Touch moves add to drag; each full gap of
 * 8 dp in drag changes the value by one and is taken out of drag, while the remainder shifts the
 * drawn ticks so the ruler follows the finger. onDraw renders the ticks from value and drag, and
 * the listener hears each change, including the value set by initViewParam.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An upright ruler to pick a whole value (a height) by dragging it up or down: a line a value, a
 * long one with its number every ten, the picked value under the middle line (the listener is
 * told every change). TuneWheel is its level twin.
 */
public class TuneWheelY extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	private static final int LINE_GAP_DP = 8;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int value = 170;
	private int maxValue = 280;
	private float lastY;
	private float drag;
	private OnValueChangeListener listener;

	public TuneWheelY(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextSize(12 * density);
	}

	/** The value shown first, the largest one, and the step kind (10: whole values). */
	public void initViewParam(int initialValue, int maxValue, int type) {
		this.maxValue = maxValue;
		// Clamps the start into 0..maxValue: an initialValue of 300 with a maximum of 280 gives
		// 280.
		this.value = Math.max(0, Math.min(initialValue, maxValue));
		// Drops any leftover drag so the ticks rest exactly on the new value.
		drag = 0;
		invalidate();
		notifyValueChange();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public float getValue() {
		return value;
	}

	private void notifyValueChange() {
		if (listener != null) {
			listener.onValueChange(value);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float gap = LINE_GAP_DP * density;
		float centerY = getHeight() / 2f;
		// Ticks needed for half the view plus one, so the edges stay covered while drag shifts
		// them; a 400 px high view at density 2 has a gap of 16, so half = 12 + 1 = 13.
		int half = (int) (getHeight() / gap / 2) + 1;
		for (int i = -half; i <= half; i++) {
			// Rows below the middle (positive i) show smaller values, so values rise toward the
			// top.
			int v = value - i;
			if (v < 0 || v > maxValue) {
				continue;
			}
			// drag moves every tick by the part of the current drag smaller than one step.
			float y = centerY + i * gap + drag;
			boolean tens = v % 10 == 0;
			// Ticks are half the width at multiples of 10, 0.35 of it at other multiples of 5, and
			// 0.2 otherwise, drawn in from the right edge.
			float length = (tens ? 0.5f : v % 5 == 0 ? 0.35f : 0.2f) * getWidth();
			paint.setStrokeWidth(density);
			canvas.drawLine(getWidth() - length, y, getWidth(), y, paint);
			if (tens) {
				// Lowering the baseline by a third of the text size puts the number roughly level
				// with its tick.
				canvas.drawText(String.valueOf(v), 4 * density, y + paint.getTextSize() / 3, paint);
			}
		}
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.parseColor("#815195"));
		canvas.drawLine(0, centerY, getWidth(), centerY, paint);
		// Restores the tick colour because the same paint is reused on the next draw.
		paint.setColor(Color.parseColor("#666666"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float gap = LINE_GAP_DP * density;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			drag += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero: with a gap of 16, a drag of 40 gives 2 steps with 8
			// left, and -40 gives -2 with -8 left; dragging down (positive y) raises the value.
			int steps = (int) (drag / gap);
			if (steps != 0) {
				int next = Math.max(0, Math.min(maxValue, value + steps));
				// The steps are removed even when clamping at 0 or maxValue absorbs them, so drag
				// cannot build up past either end.
				drag -= steps * gap;
				if (next != value) {
					value = next;
					notifyValueChange();
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the leftover offset is dropped so the ruler snaps back onto the current
			// value.
			drag = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
