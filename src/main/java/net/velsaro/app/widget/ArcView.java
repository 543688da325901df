/*
 * Draws a single stroked arc whose sweep is pos degrees, starting at 270 (the top of the circle in
 * Canvas angles) and running clockwise. setPos stores the sweep and invalidates. onDraw rebuilds a
 * top-to-bottom gradient from two colour resources on each pass.
 */
package net.velsaro.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * 扇形view
 * 
 */
@SuppressLint("DrawAllocation")
public class ArcView extends View {
	private final Paint paint;
	private final Context context;

	private int startValue = 0, endValue = 360;
	private int pos = 50;

	public ArcView(Context context) {
		this(context, null);
	}

	public ArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();

		// 起始角度
		int start = 270;
		// 弧线宽度
		int strokeWidth = dipToPx(context, 15);

		// 半径
		int radius = (width / 2) - (dipToPx(context, 40) / 2);

        int color_to = context.getResources().getColor(R.color.purple_to);  
        int color_from = context.getResources().getColor(R.color.purple_from);  
        // 自上而下的竖直渐变
        LinearGradient lg = new LinearGradient(getWidth()/2,0,getWidth()/2,getHeight(),color_to,color_from,Shader.TileMode.CLAMP);  
  
        paint.setShader(lg);
		paint.setStrokeWidth(strokeWidth);
		// Sized from width only: at width 300 px and density 2, radius is 150 - 80/2 = 110, so the
		// oval spans 40–260 on both axes.
		RectF oval = new RectF(width / 2 - radius, width / 2 - radius, width / 2
				+ radius, width / 2 + radius);
		canvas.drawArc(oval, start, pos, false, paint);

		super.onDraw(canvas);
	}

	/**
	 * 设置计量的范围
	 */
	public void setRange(int startValue, int endValue) {
		this.startValue = startValue;
		this.endValue = endValue;
	}

	public void setPos(int pos) {
		this.pos = pos;
		invalidate();
	}

	public static int dipToPx(Context context, float dipValue) {
		// Rounds half up: 15 dp at density 1.5 is 22.5 + 0.5, truncated to 23 px.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
