/*
 * Custom view that draws a circular progress ring. It paints a full background circle, then a
 * progress arc that sweeps clockwise from the top by an angle proportional to position within
 * [minValue, maxValue]. It also draws dots at the arc's start and moving end, and four
 * horizontally centred text lines. onMeasure takes the size from the parent and stores a centred
 * square bounding box for the arc, which drawProgress reads on every onDraw. Setters store values
 * and repaint immediately or on request, and startAnimation resets position to minValue before
 * starting a stepper thread bound to this view.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.garrotro.miao.R;

public class DrawChart extends View {

	Bitmap bitmap;

	/**
	 * Fallback size returned by measureHeight and measureWidth when the spec mode is UNSPECIFIED;
	 * onMeasure overwrites both with the measured size.
	 */
	private int height = 500;
	private int width = 400;

	/**
	 * Bounding square of the ring; these defaults hold only until onMeasure recomputes a centred
	 * square of 0.8 times the smaller view side.
	 */
	private int arcLeft = 25;
	private int arcTop = 25;
	private int arcRight = 325;
	private int arcBottom = 325;

	/**
	 * Range mapped onto a full 360-degree sweep; setPos clamps into it and drawProgress divides by
	 * maxValue - minValue, so equal bounds give a NaN angle.
	 */
	private int minValue = 0;
	private int maxValue = 360;

	int position = 0; // 圆弧的终点位置
	/**
	 * lastPosition keeps the value position had when startAnimation reset it; stepSize is the
	 * per-step increment that startAnimation computes.
	 */
	int lastPosition = 0;
	double stepSize = 1;
	/**
	 * Built once by initPaints; the colour setters only touch a paint after it exists.
	 */
	Paint bkgndArcPaint = null;
	Paint progressPaint = null;
	Paint dotPaint = null;
	Paint mainTextPaint = null;
	Paint upperTextPaint = null;
	Paint middleTextPaint = null;
	Paint lowerTextPaint = null;

	/**
	 * Colours kept for initPaints, which reads only bkgndArcColor and upperTextColor; the other
	 * paints take their colour from the theme resource.
	 */
	int bkgndArcColor = Color.GRAY;
	int progressColor = 0xff000088;
	int upperTextColor = Color.GREEN;
	int darkGrayColor = 0xff333333;
	int greenColor = Color.GREEN;
	int textColor = 2131231130;

	Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String mainText = "";
	private String upperText = "";
	private String middleText = "";
	private String lowerText = "";

	/**
	 * Paints are built before the colour setters run, so each setter finds its paint non-null and
	 * recolours it at once.
	 */
	public DrawChart(Context context) {
		super(context);

		initPaints();
		
		setBkgndArcColor(context.getResources().getColor(R.color.qingzhise));
		setProgressColor(context.getResources().getColor(R.color.miao3_theme_purple));
		setTextColor(context.getResources().getColor(R.color.miao3_theme_purple));
		setTextTColor(context.getResources().getColor(R.color.wenzi_huise));
		setTextBColor(context.getResources().getColor(R.color.miao3_theme_purple));
	}

	/**
	 * Same setup as the one-argument constructor, used when the view is inflated from layout XML.
	 */
	public DrawChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints();
		
		setBkgndArcColor(context.getResources().getColor(R.color.qingzhise));
		setProgressColor(context.getResources().getColor(R.color.miao3_theme_purple));
		setTextColor(context.getResources().getColor(R.color.miao3_theme_purple));
		setTextTColor(context.getResources().getColor(R.color.wenzi_huise));
		setTextBColor(context.getResources().getColor(R.color.miao3_theme_purple));
	}

	/**
	 * 設置取值區間
	 * 
	 * @param nMin
	 * @param nMax
	 */
	public void setRange(int nMin, int nMax) {
		// Neither re-clamps position nor invalidates; the new range shows on the next setPos or
		// redraw.
		this.minValue = nMin;
		this.maxValue = nMax;
	}

	/**
	 * 設置位置
	 * 
	 * @param nPos
	 */
	public void setPos(int nPos) {
		// Clamps into [minValue, maxValue]; with range 0..360, nPos 400 becomes 360 and nPos -5
		// becomes 0.
		this.position = Math.min(this.maxValue,
				Math.max(this.minValue, nPos));
		Log.e("jibu", "mnMax = " + this.maxValue + " and mnMin = " + this.minValue + " and nPos = " + nPos);
		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The arc box is recomputed on every measure pass so it follows size changes.
		int pxHeight = measureHeight(heightMeasureSpec);
		int pxWidth = measureWidth(widthMeasureSpec);
		setMeasuredDimension(pxWidth, pxHeight);

		width = pxWidth;
		height = pxHeight;

		// 绘制圆弧的外切圆直径 (视图宽、高中最小值的0.8)

		int arcRadiusCircle = (int) (Math.min(width, height) * 0.8f);

		// 绘制圆弧的外切矩形坐标

		arcLeft = (width - arcRadiusCircle) / 2;
		// Example: a 400x500 view gives diameter 320, left 40, top 90, right 360, bottom 410.
		arcTop = (height - arcRadiusCircle) / 2;
		arcRight = arcLeft + arcRadiusCircle;
		arcBottom = arcTop + arcRadiusCircle;

	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// UNSPECIFIED keeps the previous height; EXACTLY and AT_MOST both take the full spec size,
		// so wrap_content fills the space on offer.
		int result = height;
		if (specMode == MeasureSpec.EXACTLY
				|| specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = width;
		if (specMode == MeasureSpec.EXACTLY
				|| specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}

	/**
	 * Returns a new 100x100 bitmap filled blue, with the bitmap field and one text line drawn over
	 * it.
	 */
	private Bitmap createSampleBitmap() {
		// 定义一个100X100的图片
		Bitmap result = Bitmap
				.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// 整个绘制区域填充蓝色
		canvas.drawColor(Color.BLUE);
		canvas.drawBitmap(bitmap, 0, 0, basePaint);
		canvas.drawText("Hello Android", 25, 55, basePaint);
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// initPaints only builds paints that are still null, so after the first frame this call
		// does nothing.
		initPaints();
		drawProgress(canvas);
	}

	/*
	 * 创建画笔
	 */
	private void initPaints() {

		if (bkgndArcPaint == null) {

			bkgndArcPaint = new Paint();
			bkgndArcPaint.setAntiAlias(true);
			bkgndArcPaint.setColor(bkgndArcColor);
			// Both ring paints use a 30-pixel stroke centred on the box outline, so half the
			// stroke lies outside the arc box.
			bkgndArcPaint.setStrokeWidth(30);
			bkgndArcPaint.setStyle(Style.STROKE);
		}

		if (progressPaint == null) {
			progressPaint = new Paint();
			progressPaint.setAntiAlias(true);
			progressPaint.setColor(getResources().getColor(R.color.miao3_theme_purple));
			progressPaint.setStrokeWidth(30);
			progressPaint.setStyle(Style.STROKE);
		}

		/*
		 * 圆点画笔
		 */
		if (dotPaint == null) {
			dotPaint = new Paint();
			dotPaint.setAntiAlias(true);
			dotPaint.setColor(getResources().getColor(R.color.miao3_theme_purple));
			dotPaint.setStrokeWidth(1);
		}
		/*
		 * 中间大字画笔
		 */
		if (mainTextPaint == null) {
			mainTextPaint = new Paint();
			mainTextPaint.setAntiAlias(true);
			mainTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			mainTextPaint.setStyle(Style.FILL);
			// Text sizes set here are replaced by dp-based sizes in drawProgress on every frame.
			mainTextPaint.setTextSize(50);
			mainTextPaint.setFakeBoldText(true);
			mainTextPaint.setColor(getResources().getColor(R.color.miao3_theme_purple));
		}
		/*
		 * 上方字画笔
		 */
		if (upperTextPaint == null) {
			upperTextPaint = new Paint();
			upperTextPaint.setAntiAlias(true);
			upperTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			upperTextPaint.setStyle(Style.FILL);
			upperTextPaint.setTextSize(30);
			upperTextPaint.setColor(upperTextColor);
		}
		if (middleTextPaint == null) {
			middleTextPaint = new Paint();
			middleTextPaint.setAntiAlias(true);
			middleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			middleTextPaint.setStyle(Style.FILL);
			middleTextPaint.setTextSize(30);
			middleTextPaint.setFakeBoldText(true);
			middleTextPaint.setColor(getResources().getColor(R.color.miao3_theme_purple));
		}
		
		/*
		 * 下面字画笔
		 */
		if (lowerTextPaint == null) {
			lowerTextPaint = new Paint();
			lowerTextPaint.setAntiAlias(true);
			lowerTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			lowerTextPaint.setStyle(Style.FILL);
			lowerTextPaint.setTextSize(30);
			lowerTextPaint.setColor(upperTextColor);
		}

	}

	private void drawProgress(Canvas canvas) {

		// 绘制背景圆弧

		/*
		 * 参数说明： 第一个参数为RectF, 指定圆弧的外轮廓矩形区域; 第二参数是圆弧起始角度,
		 * 3点钟方向为0度,6点钟方向为90度; 第三个參數是圆豪弧扫过的角度,顺时针方向,
		 * 第四个參數表示是否連接到圓心, 如果為true,表示畫扇形; 第五個參數是paint對象;
		 */
		RectF arcRect = new RectF(); // 确定外部矩形框
		arcRect.left = arcLeft;
		arcRect.top = arcTop;
		arcRect.right = arcRight;
		arcRect.bottom = arcBottom;
		
		// The float cast keeps the division from truncating to 0. position is offset by
		// minValue. Example: range 0..200, position 50 gives 0.25 * 360 = 90 degrees.
		float currentAngle = ((float)(position - minValue)/(maxValue - minValue))*360;
		// Full circle in the background colour, then the progress arc on top, starting at 270
		// degrees (12 o'clock) and sweeping clockwise.
		canvas.drawArc(arcRect, 0, 360, false, bkgndArcPaint); // 绘制圆弧

		canvas.drawArc(arcRect, 270, currentAngle, false, progressPaint); // 绘制进度圆弧

		int dotR = 15; // 两个小圆半径

		// 在进度小于5的时候，绘制小圆会出现粘边的情况， 所以当进度大于5的时候，才绘制小圆

		if (currentAngle > 5) {

			// 绘制起点圆弧

			RectF startROect = new RectF();

			// Start dot of radius dotR, centred on the top-centre point of the arc box.
			startROect.left = arcLeft + (arcRight - arcLeft) / 2 - dotR;
			startROect.top = arcTop - dotR;
			startROect.right = startROect.left + 2 * dotR;
			startROect.bottom = startROect.top + 2 * dotR;

			canvas.drawArc(startROect, 0, 360, false, dotPaint);

			// 绘制滑动的小圆

			int centerX = getWidth() / 2;

			// The view centre coincides with the arc box centre because onMeasure centres the box.
			int centerY = getHeight() / 2;

			// 设置小圆所在位置的坐标轴位置

			float tempX = arcLeft + (arcRight - arcLeft) / 2;

			float tempY = arcTop;

			float pi = 3.1415927f;

			float cosV = (float) Math.cos(pi * currentAngle / 180);

			float sinV = (float) Math.sin(pi * currentAngle / 180);

			// Rotates the top-centre point about the centre by currentAngle; with y pointing down,
			// a positive angle turns clockwise like the arc. Example: 90 degrees gives cos 0 and
			// sin 1, so the point moves to (centerX + R, centerY), the right end of the horizontal
			// diameter.
			float newX = (tempX - centerX) * cosV - (tempY - centerY) * sinV + centerX;

			float newY = (tempX - centerX) * sinV + (tempY - centerY) * cosV + centerY;

			/*
			 * 设置绘制小圆所在的四条切线
			 */

			RectF roundRect = new RectF();
			roundRect.left = newX - dotR;
			roundRect.right = newX + dotR;
			roundRect.top = newY - dotR;
			roundRect.bottom = newY + dotR;
			/*
             * 绘制小圆弧
             */
			canvas.drawArc(roundRect, 0, 360, false, dotPaint);

		}

		// Text is centred in the whole view rather than in the arc box.
		Rect bounds = new Rect(0, 0, getWidth(), getHeight());

		// 绘制外切圆直径

		int arcRadiusCircle = (int) (Math.min(width, height) * 0.8f);

		/*
		 * 绘制大字 水平竖直居中，Y轴是baseLine (getFontMetricsInt 获取居中之后的坐标—>
		 * ascent:最顶端坐标位置，descent：最底端坐标位置);
		 */

		mainTextPaint.setTextSize(dpToPx((float) 70));
		Paint.FontMetricsInt mainFMI = mainTextPaint.getFontMetricsInt();
		// Baseline that vertically centres the font box: half the leftover height minus the
		// negative top metric. Example: height 500, top -60, bottom 15 gives (500 - 15 - 60) / 2 =
		// 212, plus 60 = 272.
		int mainTextBaseY = bounds.top + (bounds.bottom - bounds.top - mainFMI.bottom + mainFMI.top) / 2 - mainFMI.top;
		mainTextPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mainText, bounds.centerX(), mainTextBaseY,mainTextPaint);

		/*
		 * 上方字
		 */

		upperTextPaint.setTextSize(dpToPx((float) 20));
		Paint.FontMetricsInt upperFMI = upperTextPaint.getFontMetricsInt();
		int upperTextBaseY = bounds.top + (bounds.bottom - bounds.top - upperFMI.bottom + upperFMI.top) / 2 - upperFMI.top;
		upperTextPaint.setTextAlign(Paint.Align.CENTER);
		// Offsets scale with the ring: the upper line sits 0.2 diameter above centre, the middle
		// 0.2 below and the lower 0.3 below, so a diameter of 320 moves them by 64, 64 and 96
		// pixels.
		canvas.drawText(upperText, bounds.centerX(), (float) (upperTextBaseY - 0.2 * arcRadiusCircle), upperTextPaint);

		middleTextPaint.setTextSize(dpToPx((float) 20));
		Paint.FontMetricsInt middleFMI = middleTextPaint.getFontMetricsInt();
		int middleTextBaseY = bounds.top + (bounds.bottom - bounds.top - middleFMI.bottom + middleFMI.top) / 2 - middleFMI.top;
		middleTextPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(middleText, bounds.centerX(), (float) (middleTextBaseY + 0.2 * arcRadiusCircle), middleTextPaint);

		/*
		 * 下方字
		 */

		lowerTextPaint.setTextSize(dpToPx((float) 20));
		Paint.FontMetricsInt lowerFMI = lowerTextPaint.getFontMetricsInt();
		int lowerTextBaseY = bounds.top + (bounds.bottom - bounds.top - lowerFMI.bottom + lowerFMI.top) / 2 - lowerFMI.top;
		lowerTextPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(lowerText, bounds.centerX(), (float) (lowerTextBaseY+ 0.3*arcRadiusCircle),lowerTextPaint);

	}

	private void drawOverlay(Canvas canvas) {
	}

	private void drawPlaceholder() {
	}

	/*
	 * 修改Text 值
	 */
	public void setMainText(String text, boolean isInvalidate) {

		// Passing false lets a caller change several texts and invalidate only once.
		this.mainText = text;
		// 是否重新绘制视图 如果是true，系统进行重绘
		if (isInvalidate) {
			invalidate();
		}
	}

	/**
	 * Returns only the main centre text.
	 */
	public String getText() {
		return this.mainText;
	}

	/*
	 * 修改上面Text 值
	 */
	public void setUpperText(String text, boolean isInvalidate) {
		this.upperText = text;
		if (isInvalidate) {
			invalidate();
		}
	}
	
	public void setMiddleText(String text, boolean isInvalidate) {
		this.middleText = text;
		if (isInvalidate) {
			invalidate();
		}
	}
	/*
	 * 修改下面Text 值
	 */
	public void setLowerText(String text, boolean isInvalidate) {
		this.lowerText = text;
		if (isInvalidate) {
			invalidate();
		}
	}

	/*
	 * 设置背景颜色
	 */
	public void setBkgndArcColor(int color) {
		// Stored for initPaints and applied to the paint if it exists; no invalidate, so the
		// change shows on the next redraw.
		this.bkgndArcColor = color;
		if (bkgndArcPaint != null) {
			bkgndArcPaint.setColor(this.bkgndArcColor);
		}
	}

	/*
	 * 设置绘制圆弧颜色
	 */
	public void setProgressColor(int color) {
		this.progressColor = color;
		if (progressPaint != null) {
			progressPaint.setColor(this.progressColor);
		}
	}

	/*
	 * 设置中间text 颜色
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		if (mainTextPaint != null) {
			mainTextPaint.setColor(color);
		}
	}
	/**
	 * Also stored in upperTextColor, which initPaints applies to the lower paint when it is first
	 * built.
	 */
	public void setTextTColor(int color) {
		this.upperTextColor = color;
		if (upperTextPaint != null) {
			upperTextPaint.setColor(upperTextColor);
		}
	}
	public void setTextBColor(int color) {
		if (middleTextPaint != null) {
			middleTextPaint.setColor(color);
		}	
		if (lowerTextPaint != null) {
			lowerTextPaint.setColor(upperTextColor);
		}
	}

	public void startAnimation(long frameMs) {
		// 计算步长
		stepSize = (maxValue - minValue) / ((10 + frameMs) / 10.0);
		// The current position is kept in lastPosition, and position restarts at minValue before
		// the thread starts.
		lastPosition = position;
		position = minValue;
		runAnimation();

	}
	
	final void runAnimation() {
		// Each call builds a fresh stepper and thread bound to this view and starts the thread at
		// once.
		ProgressStepper Stepper = new ProgressStepper(this);
		ProgressAnimThread Thread = new ProgressAnimThread(this, Stepper);
		Thread.start();
	}
	
	public int dpToPx(float dp){
		// Scales by display density and rounds to nearest by adding 0.5 before truncating; 70 dp
		// gives 140 pixels at density 2.0 and 105 at 1.5.
		return (int)(getResources().getDisplayMetrics().density * dp + 0.5f);
	}
}
