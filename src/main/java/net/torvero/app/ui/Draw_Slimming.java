/*
 * Draws a half-circle gauge: a thick arc split into colored segments by weight and rounded at both
 * ends, an icon placed and turned along the arc for currentValue, and three texts in the middle, a
 * status line with a large number and a unit above it. initLayout builds paints, default segments
 * and geometry lazily on the first draw after a measure, since onMeasure zeroes viewWidth.
 * setSegments, setLabels and setRange change what is drawn, while setPos and animateToValue set a
 * target and a per-step increment and start an AnimationThread with an Animator over this view.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * Gauge geometry comes from the measured width and height in initLayout.
 */
public class Draw_Slimming extends View {
	private float[] segmentValues;// 各段数值
	private int segmentCount;// 各段数值的个数
	/**
	 * Sum of segmentValues; each segment sweeps 180 * value / total degrees. The default weights
	 * 30, 90, 30, 20 sum to 170, so the first sweeps about 31.8 degrees.
	 */
	private float total;
	private int[] segmentColors;// 各段颜色
	private int[] textSizePx;// 文字大小

	/**
	 * Bounds of the gauge circle: arcLeft to arcRight is its diameter, arcCenterY its centre line
	 * and arcCenterY - arcTop its radius.
	 */
	private float arcLeft;
	private float arcTop;
	private float arcRight;
	private float arcCenterY;

	/**
	 * Indexed 0 to 2 as status line, large number and unit; onDraw reads all three, so any
	 * replacement array needs at least three entries.
	 */
	private String[] labels = new String[] { "正常", "78.9", "kg" };// 文字标记
	private float minValue = 0;
	private float maxValue = 100;
	/**
	 * currentValue places the icon in onDraw; targetValue is set by setPos and compared in
	 * animateToValue.
	 */
	float currentValue = 0;
	float targetValue = 0;
	private int labelMode = 0;
	
	/**
	 * Signed change per animation step, set by animateToValue.
	 */
	float increment = 1f;
	
	private Paint arcPaint = null;// 画笔
	private Paint textPaint = null;

	private static final int SEGMENT_COUNT = 4;
	private static final int BLUE_COLOR = -16776961;
	private static final int BG_COLOR_RES = R.color.bg_zise;
	private static final float LABEL_SCALE = 1.3f; // 数值基线相对标签一高度的偏移比例
	private static final float TEXT_GAP_RATIO = 0.12f;// 数值与单位之间的间距占标签一宽度的比例
	/**
	 * Stroke width as a fraction of the radius; the height reserves this fraction too, so radius =
	 * height / (1 + ratio).
	 */
	private static final float ARC_WIDTH_RATIO = 0.145f;

	private static final float[] TEXT_SIZES_DP = { 18.0f, 50.0f, 20.0f }; // 标签字体大小

	private int[] colorPalette = new int[] { -11184811, -13421773, -7829368, -15532202, -13395608, -6750174, -13395576, -16737912, -15654315, -15527024 };

	/**
	 * 0 or less means geometry must be recomputed; onMeasure sets it to 0.
	 */
	private float viewWidth = -1;
	private float arcRadius =-1;

	public Draw_Slimming(Context context) {
		super(context);
	}

	public Draw_Slimming(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Each part is built only while missing, so segments set by setSegments before the first draw
	 * replace the defaults.
	 */
	private void initLayout() {
		if (arcPaint == null) {
			arcPaint = new Paint();
			arcPaint.setAntiAlias(true);// 消除锯齿
			arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			arcPaint.setStyle(Paint.Style.STROKE);
		}

		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setAntiAlias(true);
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 使文字美观
		}

		if (segmentColors == null) {
			segmentColors = new int[] { getResources().getColor(R.color.shoushen_lanse), getResources().getColor(R.color.shoushen_lvse), getResources().getColor(R.color.shoushen_huangse),
					getResources().getColor(R.color.shoushen_lanse) };
			segmentValues = new float[] { 30f, 90f, 30f, 20f };
			segmentCount = segmentValues.length;
			this.total = 170f;
		}


		if (viewWidth <= 0) {
			viewWidth = getWidth(); 
			arcRadius = getHeight() / (1 + ARC_WIDTH_RATIO);
			// A view wide enough for the full circle centres the arc with its top at 0; otherwise
			// the circle shrinks to the view width and arcTop moves down, keeping the centre at
			// arcRadius. Height 229 and width 600 give radius 200, arcLeft 100 and arcRight 500.
			if (viewWidth >= arcRadius * 2) {
				this.arcLeft = viewWidth / 2 - arcRadius;
				this.arcTop = 0;
				this.arcRight = viewWidth / 2 + arcRadius;
				this.arcCenterY = arcRadius;
			} else {
				this.arcLeft = 0;
				this.arcRight = viewWidth;
				this.arcTop = arcRadius - viewWidth/2;
				this.arcCenterY = arcRadius;
			}
		}

		if (textSizePx == null) {
			textSizePx = new int[TEXT_SIZES_DP.length];
			for (int i = 0; i < TEXT_SIZES_DP.length; i++)
				textSizePx[i] =  (int) ((this.arcCenterY - this.arcTop) / TEXT_SIZES_DP[i]);
		}
	}

	/**
	 * 如果colors为空 使用蓝色
	 * 
	 * @param values
	 *            每段值的列表，须按顺序排列
	 * @param colors
	 *            每段颜色值列表,若为空使用蓝色
	 */

	public void setSegments(float[] values, int[] colors) {
		// values needs at least one entry, since onDraw colors the end caps from the first and
		// last segment, and a colors array must be at least as long as values.
		float t = 0;
		for (int i = 0; i < values.length; i++) {
			t += values[i];
		}
		// total is the sum, so the segments together sweep exactly 180 degrees.
		this.total = t;
		this.segmentValues = values;
		if (colors == null) {
			// Without colors, the segments are drawn in Color.BLUE.
			// 未设置值
			this.segmentColors = new int[values.length];
			for (int i = 0; i < values.length; i++) {
				segmentColors[i] = BLUE_COLOR;
			}
		} else {
			this.segmentColors = colors;
		}
		this.segmentCount = values.length;
	}

	/**
	 * 设置文字标签
	 * 
	 * @param labels
	 *            0号字符串 1号字符串 2号字符串
	 * @param mode
	 *            颜色模式
	 */
	public void setLabels(String[] labels, int mode) {
		// A null array keeps the current labels; mode is stored either way.
		if (labels != null) {
			this.labels = labels;
		}
		this.labelMode = mode;
	}

	/**
	 * 设置范围，默认0到100
	 */
	public void setRange(float minimum, float maximum) {
		// Used to map currentValue to an angle and to size the animation increment.
		this.minValue = minimum;
		this.maxValue = maximum;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no height limit the height becomes half the width times (1 + ARC_WIDTH_RATIO),
		// which makes initLayout's radius half the width: width 400 gives height 229 and radius
		// 200. Zeroing viewWidth makes the next draw redo the geometry.
		int widthSize = measureWidth(widthMeasureSpec);
		int heightSize = measureHeight(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightSize = (int) (widthSize / 2f * (1 + ARC_WIDTH_RATIO));
		}

		this.setMeasuredDimension(widthSize, heightSize);
		viewWidth = 0;

	}

	/**
	 * 根据视图内容设定自身高度，测量的View的高度
	 * 
	 */
	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// UNSPECIFIED keeps the current arcRadius, but onMeasure replaces that height with one
		// derived from the width.
		int result = (int) arcRadius;

		switch (mode) {
		case MeasureSpec.EXACTLY: // 父视图要求一个确定的子视图大小，xml指定了具体的值或者match_parent
		case MeasureSpec.AT_MOST: // 子视图最大不能超过指定size
			result = size;
			break;
		case MeasureSpec.UNSPECIFIED: // 对子视图的大小没有限制。
			break;
		}
		return result;
	}

	/**
	 * 根据视图内容设定自身宽度，测量的View的宽度
	 * 
	 */

	private int measureWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// UNSPECIFIED falls back to the last width or the suggested minimum, whichever is larger.
		int result = Math.max((int) viewWidth, getSuggestedMinimumWidth());

		switch (mode) {
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			result = size;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initLayout();
		canvas.drawColor(Color.WHITE);

		RectF oval = new RectF();
		// The stroke is centred on the oval, so insetting the oval by half the stroke keeps the
		// band inside the gauge bounds, covering 0.855 to 1 of the full radius.
		float arcWidth = (this.arcCenterY - this.arcTop) * ARC_WIDTH_RATIO;
		oval.left = arcLeft + arcWidth / 2;
		oval.top = arcTop + arcWidth / 2;
		oval.right = arcRight - arcWidth / 2;
		oval.bottom = this.arcCenterY * 2 - arcTop - arcWidth / 2;

		arcPaint.setStrokeWidth(arcWidth);
		// Angles start at 180, the left end, and sweep clockwise over the top towards 360 on the
		// right, each segment taking its share of 180 degrees.
		float startAngle = 180;

		for (int i = 0; i < this.segmentCount; i++) {
			arcPaint.setColor(segmentColors[i]);
			canvas.drawArc(oval, startAngle, 180 * (this.segmentValues[i] / total), false, arcPaint);
			startAngle += 180 * (this.segmentValues[i] / total);
		}

		// Filled circles as wide as the stroke round off both ends in the first and last segment
		// colors; the style returns to STROKE for the next draw's arcs.
		arcPaint.setStyle(Paint.Style.FILL);
		arcPaint.setColor(segmentColors[0]);
		canvas.drawCircle(arcLeft + arcWidth / 2, this.arcCenterY, arcWidth / 2, arcPaint);
		arcPaint.setColor(segmentColors[this.segmentCount - 1]);
		canvas.drawCircle(arcRight - arcWidth / 2, this.arcCenterY, arcWidth / 2, arcPaint);
		arcPaint.setStyle(Paint.Style.STROKE);

		// currentValue maps to 0..180 degrees. Values up to 180 shift to -180..0, so sin is not
		// positive and the icon sits on the upper half. For example, 50 in 0..100 gives -90,
		// straight up.
		int offset = (int) ((currentValue - minValue) / (maxValue - minValue) * 180.0);

		if (offset < 90) {
			offset = offset - 180;
		} else if (offset >= 90 && offset <= 180) {
			offset -= 180;
		}

		float radian = (float) (offset * Math.PI / 180);

		// 0.855 equals 1 - ARC_WIDTH_RATIO, so the icon centre sits on the inner edge of the
		// colored band, measured from the arc centre.
		float iconCenterX = (float) Math.cos(radian) * (this.arcCenterY - this.arcTop) * 0.855f + this.arcLeft + (this.arcRight - this.arcLeft) / 2;
		float iconCentertY = (float) Math.sin(radian) * (this.arcCenterY - this.arcTop) * 0.855f + this.arcCenterY;
		Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jiantou);

		Matrix matrix = new Matrix();
		// The icon turns by the angle minus 270 degrees: at the top (-90) that is -360, no net
		// turn, and at the left end (-180) it is -450, a quarter turn counter-clockwise.
		offset=offset-90-180;
		matrix.preRotate(offset, iconBitmap.getWidth() / 2, iconBitmap.getHeight() / 2);
		Bitmap rotated = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), matrix, true);
		canvas.drawBitmap(rotated, iconCenterX - rotated.getWidth() / 2, iconCentertY - rotated.getHeight() / 2, arcPaint);

		if (labels != null) {

			Rect rect = new Rect();

			textPaint.setTextSize(dpToPx(TEXT_SIZES_DP[0]));

			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.getTextBounds(labels[0], 0, labels[0].length(), rect);
			// Number and unit share a baseline 1.3 status-text heights above the status line,
			// which sits on the arc's centre line.
			float label1Y = this.arcCenterY - rect.height() * LABEL_SCALE;
			float label1X = rect.width() * TEXT_GAP_RATIO; // 标签二与单位之间的间距

			textPaint.setTextSize(dpToPx(TEXT_SIZES_DP[1]));
			textPaint.getTextBounds(labels[1], 0, labels[1].length(), rect);
			float label2TextWidth = rect.width();

			textPaint.setTextSize(dpToPx(TEXT_SIZES_DP[2]));
			textPaint.getTextBounds(labels[2], 0, labels[2].length(), rect);

			// Right-aligning the number at centre + (numberWidth - unitWidth) / 2 centres number
			// and unit as one block: centre 300, number 200 px and unit 40 px put the number at
			// 180 to 380 and the unit from 380 plus the gap.
			float baseX = (this.arcRight - this.arcLeft) / 2 + this.arcLeft;
			float label2X = baseX + (label2TextWidth - rect.width()) / 2; // 标签二的右边界

			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(dpToPx(TEXT_SIZES_DP[0]));
			textPaint.setColor(getResources().getColor(R.color.black_8));
			canvas.drawText(labels[0], (this.arcRight - this.arcLeft) / 2 + this.arcLeft, this.arcCenterY, textPaint);

			textPaint.measureText(labels[1]);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setTextSize(dpToPx(TEXT_SIZES_DP[1]));
			// The unit keeps this color too, since only size, alignment and typeface change before
			// it is drawn.
			textPaint.setColor(getContext().getResources().getColor(BG_COLOR_RES));
			textPaint.setTypeface(Typeface.DEFAULT);
			canvas.drawText(labels[1], label2X, label1Y, textPaint);
			textPaint.getFontMetricsInt();

			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setTextSize(dpToPx(TEXT_SIZES_DP[2]));
			textPaint.setTypeface(Typeface.SERIF);
			canvas.drawText(labels[2], label2X + label1X, label1Y, textPaint);

		}
	}

	/**
	 * Scales maxValue, not the span from minValue: ratio 0.5 of 0..100 gives 50. onDraw places the
	 * icon from currentValue, so this target is not drawn directly.
	 */
	public void setPos(float ratio) {
		this.targetValue = this.maxValue * ratio;
		invalidate();
	}

	public void animateToValue(float animationDuration) {
		// Spreads the whole range over animationDuration steps, e.g. range 100 over 50 gives 2,
		// negated when the target lies below the current value.
		this.increment = (maxValue - minValue) / animationDuration;

		if (targetValue < currentValue) {
			this.increment = -(this.increment);
		}
		runAnimation();
	}

	final void runAnimation() {
		// Each call creates and starts a new thread.
		final Animator animator = new Animator(this);
		final AnimationThread animationThread = new AnimationThread(this, animator);
		animationThread.start();
	}

	public int dpToPx(float dp) {
		// Scales by screen density and rounds to the nearest pixel.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
