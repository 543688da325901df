/*
 * Draws an arc gauge: a grey 270-degree track with a coloured bar over it whose length is the
 * progress in degrees. setProgress clamps the value and setBarColor changes the bar paint; both
 * call invalidate so that onDraw repaints with the new state.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A 270-degree arc gauge: its track, and its bar in a colour over the progress (0 to 270 degrees). */
public class ArcProgressbar extends View {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ArcProgressbar(Context context) {
		this(context, null);
	}

	public ArcProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 8 dp to pixels; at a density of 2.0 both strokes are 16 px wide.
		float width = 8 * context.getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(width);
		// Round caps stick out half a stroke width past each end of the arc.
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setColor(Color.parseColor("#e5e5e5"));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setColor(Color.GREEN);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	/** The bar's length in degrees (0 to 270). */
	public void setProgress(int degrees) {
		// Clamps the value into 0 to 270: 300 becomes 270 and -5 becomes 0.
		progress = Math.max(0, Math.min(270, degrees));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by the full stroke width keeps the centred stroke and its round caps inside
		// the view.
		float inset = trackPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// Centres a square with the shorter side: for a 400 by 300 view it spans x 50 to 350 and y
		// 0 to 300 before the inset.
		bounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset, (getWidth() + size) / 2 - inset,
				(getHeight() + size) / 2 - inset);
		// Starts at 135 degrees (angles run clockwise from three o'clock) and sweeps 270 degrees,
		// leaving the bottom quarter open; the bar uses the same start.
		canvas.drawArc(bounds, 135, 270, false, trackPaint);
		if (progress > 0) {
			canvas.drawArc(bounds, 135, progress, false, barPaint);
		}
	}
}
