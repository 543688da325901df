package net.torvero.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;

import java.util.List;

/**
 * The grade path of the home screen: a line through the grade points reached so far, drawn over
 * them, and the animation of the grade icon.
 */
public class GradeLayout extends View {

	/** The grade point (index) from which the health rating and elder care open. */
	public static final int SBP_GRADE = 4;

	/** Told where the path ends (the last point reached). */
	public interface XyChange {
		void XyChange(float x, float y);
	}

	private final List<PointLocation> points;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private XyChange xyChange;

	public GradeLayout(Context context, List<PointLocation> points) {
		super(context);
		this.points = points;
		paint.setColor(0xFFFFC000);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setXyChange(XyChange xyChange) {
		this.xyChange = xyChange;
		if (xyChange != null && !points.isEmpty()) {
			PointLocation last = points.get(points.size() - 1);
			xyChange.XyChange(last.x, last.y);
		}
	}

	/** Starts the icon's animation at the path's end. */
	public void startIconAnimation(View icon, Animation animation) {
		if (!points.isEmpty()) {
			PointLocation last = points.get(points.size() - 1);
			icon.setX(last.x);
			icon.setY(last.y);
		}
		if (animation != null) {
			icon.startAnimation(animation);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 1; i < points.size(); i++) {
			PointLocation a = points.get(i - 1);
			PointLocation b = points.get(i);
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
	}
}
