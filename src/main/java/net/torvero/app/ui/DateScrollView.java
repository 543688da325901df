package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import net.velsaro.app.bean.BloodPressureBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The blood-pressure state page's chart of the day's readings, one column a reading: its high
 * (systolic) and low (diastolic) pressure as points joined by lines, its time under it. A tap
 * on a column tells the listener that reading (onCallBack); a long press asks for its report
 * (onReportClick). The readings come as a map of arrays: "time", "hight", "low", "speed" and the
 * bands "level1" to "level3".
 */
public class DateScrollView extends View {

	public interface OnCallBackClickListener {
		void onCallBack(float hight, float speed, int position, boolean isTransalteX);

		void onReportClick(BloodPressureBean bean);
	}

	private static final int COLUMN_DP = 60;
	private static final float MAX_PRESSURE = 200f;

	private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int column;
	private String[] times = {};
	private int[] highs = {};
	private int[] lows = {};
	private int[] speeds = {};
	private String[][] levels = {{}, {}, {}};
	private int selected = -1;
	private int pressed = -1;
	private OnCallBackClickListener listener;

	public DateScrollView(Context context) {
		super(context);
		column = dip2px(context, COLUMN_DP);
		highPaint.setColor(Color.rgb(0xff, 0x9a, 0x02));
		highPaint.setStrokeWidth(dip2px(context, 2));
		lowPaint.setColor(Color.rgb(0x8b, 0x55, 0x9c));
		lowPaint.setStrokeWidth(dip2px(context, 2));
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(dip2px(context, 11));
		textPaint.setTextAlign(Paint.Align.CENTER);
		markPaint.setColor(0x22000000);
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int position = pressed >= 0 ? pressed : selected;
				if (listener == null || position < 0) {
					return false;
				}
				listener.onReportClick(reading(position));
				return true;
			}
		});
	}

	public static int dip2px(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public void setOnCallBackClick(OnCallBackClickListener listener) {
		this.listener = listener;
	}

	/** Takes the day's readings (see the class comment) and draws them. */
	public void setDate(Map<String, Object> readings) {
		times = (String[]) readings.get("time");
		highs = (int[]) readings.get("hight");
		lows = (int[]) readings.get("low");
		speeds = (int[]) readings.get("speed");
		levels = new String[][] {(String[]) readings.get("level1"), (String[]) readings.get("level2"),
				(String[]) readings.get("level3")};
		selected = highs.length - 1;
		requestLayout();
		invalidate();
	}

	/** Marks the reading at the position (the listener's reading) as the selected one. */
	public void updatePosition(boolean isTranslateX, float hight, float speed, int position) {
		selected = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = Math.max(getSuggestedMinimumWidth(), column * Math.max(highs.length, 1));
		setMeasuredDimension(width, getDefaultSize(dip2px(getContext(), 200), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float chartHeight = getHeight() - textPaint.getTextSize() * 2;
		for (int i = 0; i < highs.length; i++) {
			float x = column * i + column / 2f;
			if (i == selected) {
				canvas.drawRect(column * i, 0, column * (i + 1), getHeight(), markPaint);
			}
			float highY = chartHeight * (1 - highs[i] / MAX_PRESSURE);
			float lowY = chartHeight * (1 - lows[i] / MAX_PRESSURE);
			canvas.drawCircle(x, highY, highPaint.getStrokeWidth() * 2, highPaint);
			canvas.drawCircle(x, lowY, lowPaint.getStrokeWidth() * 2, lowPaint);
			if (i > 0) {
				float lastX = x - column;
				canvas.drawLine(lastX, chartHeight * (1 - highs[i - 1] / MAX_PRESSURE), x, highY, highPaint);
				canvas.drawLine(lastX, chartHeight * (1 - lows[i - 1] / MAX_PRESSURE), x, lowY, lowPaint);
			}
			canvas.drawText(i < times.length ? times[i].trim() : "", x, getHeight() - textPaint.getTextSize() / 2,
					textPaint);
		}
	}

	/** The reading whose column holds x, kept within the readings. */
	private int columnAt(float x) {
		return Math.min(highs.length - 1, Math.max(0, (int) (x / column)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = highs.length > 0 ? columnAt(event.getX()) : -1;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && highs.length > 0) {
			int position = columnAt(event.getX());
			selected = position;
			if (listener != null) {
				listener.onCallBack(highs[position], speeds[position], position, true);
			}
			invalidate();
		}
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = -1;
		}
		return true;
	}

	/** The reading at the position, as the report screen takes it. */
	private BloodPressureBean reading(int position) {
		JSONObject json = new JSONObject();
		try {
			json.put("hight", highs[position]).put("low", lows[position]).put("speed", speeds[position])
					.put("time", times[position].trim()).put("bl", value(levels[0], position))
					.put("hl", value(levels[1], position)).put("bt", value(levels[2], position));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return BloodPressureBean.parse(json);
	}

	private static String value(String[] values, int position) {
		return values != null && position < values.length ? values[position] : "";
	}
}
