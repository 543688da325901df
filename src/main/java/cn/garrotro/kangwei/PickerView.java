package cn.garrotro.kangwei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of texts to pick one from: the picked one in the middle, larger, its neighbours above
 * and below, fading; dragging up or down moves the column, and the text left in the middle is
 * picked (the listener is told).
 */
public class PickerView extends View {

	/** Told the picked text when a drag ends. */
	public interface onSelectListener {
		void onSelect(String text);
	}

	private final List<String> data = new ArrayList<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selected;
	private float lastY;
	private float offset;
	private onSelectListener listener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#333333"));
	}

	public void setData(List<String> items) {
		data.clear();
		if (items != null) {
			data.addAll(items);
		}
		selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
		invalidate();
	}

	public void setSelected(String text) {
		int index = data.indexOf(text);
		if (index >= 0) {
			selected = index;
			invalidate();
		}
	}

	public void setSelected(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	private float rowHeight() {
		return Math.max(1, getHeight() / 5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.isEmpty()) {
			return;
		}
		float row = rowHeight();
		float centerY = getHeight() / 2f;
		for (int i = -2; i <= 2; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * row + offset;
			float distance = Math.min(1f, Math.abs(y - centerY) / (2.5f * row));
			paint.setTextSize(row * (0.6f - 0.25f * distance));
			paint.setAlpha((int) (255 * (1f - 0.8f * distance)));
			Paint.FontMetrics metrics = paint.getFontMetrics();
			canvas.drawText(data.get(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			return false;
		}
		float row = rowHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			while (offset > row / 2 && selected > 0) {
				selected--;
				offset -= row;
			}
			while (offset < -row / 2 && selected < data.size() - 1) {
				selected++;
				offset += row;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (listener != null) {
				listener.onSelect(data.get(selected));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
