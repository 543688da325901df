/*
 * Draws the chart in stages. setData or setRange store values and set needsRebuild. The next
 * onDraw runs initLayout to pick the axis scale and pixel layout, paints the label column and the
 * page bitmaps, and places those bitmaps according to scrollOffset. Touch moves change
 * scrollOffset through setPos. On release, snapScroll turns the fling velocity into a clamped
 * snapTarget and starts a thread with a callback. onDraw, setPos and the base-position accessors
 * are synchronized on the view instance.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * Bar chart with a fixed column of tick labels on the left and bars that scroll horizontally. Bars
 * are painted one page (groupsPerPage groups) at a time into two page-wide bitmaps, holding the
 * current page and the next one; scrollOffset runs
 * from 0 down to -maxScroll.
 */
public class Draw_Zhu extends View {

	private Bitmap scrollBitmap;
	private Bitmap nextBitmap;
	private Paint paint = null;
	private int textColor;
	private int highColor;
	private int lowColor;
	private int backColor;
	private int tableColor;

	private float[][] dataSets = null;

	private String[] labels = null;

	private static final String TAG = "Draw_Zhu";
	// 字大小
	private static final int TEXT_SIZE_DP = 10;
	private static final int DEFAULT_STROKE_DP = 2;

	/**
	 * A value of 0 or below means initLayout must derive the axis from the data; setData resets it
	 * to 0, and setRange sets it to 1 to keep a caller-given axis.
	 */
	private float zoomed = 0;
	/**
	 * On input, how many extra decimal places the auto-scaled step may use; initLayout then
	 * overwrites it with the number of decimals printed in the tick labels.
	 */
	private float decimals = 0;
	private float minTick = 0;

	// 红黄线的 位置
	private float upperMark = -1;
	/**
	 * upperMark and lowerMark are chart values; on a non-negative axis the default -1 leaves both
	 * colour bands off in drawPage.
	 */
	private float lowerMark = -1;
	private int tickCount = 6;
	/**
	 * Tick rows added above tickCount; the axis top is minTick + tickStep * (tickCount +
	 * extraTicks).
	 */
	private int extraTicks = 0;
	private float tickStep = 1;
	private float dataMin = -1;
	private float dataMax = -1;

	private int viewWidthPx = 0;
	private int viewHeightPx = 0;

	/**
	 * Largest leftward scroll in pixels; setPos and snapScroll bound scrolling by -maxScroll and
	 * 0.
	 */
	private int maxScroll = -1;

	// 柱的宽度
	private float groupWidth = 0;

	// 柱数
	private int groupsPerPage = 5;

	// 动量
	public VelocityTracker velocityTracker;
	private float viewWidth;
	private float bottomY;

	private float scrollOffset = -1;

	private float labelWidth;
	private float labelHeight;

	/**
	 * pageIndex is the page held in scrollBitmap, and pageWidthPx is the plot width that both page
	 * bitmaps use.
	 */
	private int pageCount = 0;
	private int pageIndex = 0;
	private int pageWidthPx = 0;

	// 滑动。
	float touchBaseX = -1;

	private float velocityX = 0;

	/**
	 * Remaining scroll distance for the snap animation, set by snapScroll from the release
	 * velocity.
	 */
	float snapTarget = 0;
	private boolean needsRebuild = false;

	private Bitmap cacheBitmap;
	/**
	 * Number of placeholder bars drawBlock paints on the next onDraw; reset to 0 after use.
	 */
	private int blockCount = 0;

	private Context context;

	public boolean scrollEnabled = true;

	public Draw_Zhu(Context context) {
		super(context);
		this.context = context;
	}

	public Draw_Zhu(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
	}

	private void initLayout() {
		// 固定初始。
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textColor = getResources().getColor(R.color.view_text);
			highColor = getResources().getColor(R.color.view_back_high);
			lowColor = getResources().getColor(R.color.view_back_low);
			backColor = getResources().getColor(R.color.view_back);
			tableColor = getResources().getColor(R.color.view_table);

		}

		// Auto-scale example with tickCount 6, decimals 0 and data 10..90: avg 50 gives exponent 2
		// and d = 10, and zoomed stays 50. Then yDif 40 > 25, so the axis starts at 0, range =
		// ceil(100 / 60) * 60 = 120, and tickStep is 20. A negative average skips this block and
		// keeps the earlier minTick and tickStep.
		if (zoomed <= 0) {
			// 计算出平均值
			float avg = (dataMax + dataMin) / 2;
			zoomed = avg;
			// 是否大于0
			if (avg >= 0) {
				// 计算出 刻度大小级别 浮点数 . 000 刻度是0.01
				int e = decimalExponent(avg);

				// Requesting one more decimal makes d ten times finer; for example, e 2 gives 10
				// with decimals 0 and 1 with decimals 1.
				float d = (float) Math.pow(10, (e - decimals - 1));

				// 少数位。
				decimals = -(e - decimals - 1);
				if (decimals < 0) {
					decimals = 0;
				}
				// 重新取整
				zoomed = (float) Math.ceil(zoomed / d) * d;
				// 差值
				float yDif = zoomed - dataMin;
				// 如果 大于平均值
				if (yDif > zoomed / 2) {
					// 重新计算 刻度大小 是浮点数还是整数
					float range = (int) Math.ceil((zoomed * 2) / (tickCount * d))
							* (tickCount * d);
					minTick = 0;
					tickStep = range / tickCount;
				} else {
					// 差值较小时 以 d 为步长
					if (yDif < tickCount * d / 2) {
						// Narrow data example: 48..52 gives zoomed 50 and yDif 2, which is under 6
						// * 10 / 2 = 30. Ticks then step by 10 from 50 - 3 * 10 = 20; tickCount /
						// 2 is integer division.
						minTick = zoomed - (int) Math.ceil(tickCount / 2) * d;
						tickStep = d;
						// 不允许小于0
						if (minTick < 0) {
							minTick = 0;
						}
					} else {
						// 一般误差计算
						tickStep = (int) Math.ceil(((int) Math.ceil(yDif / d) * 2.0f)
								/ tickCount)
								* d;
						minTick = zoomed - (tickStep * tickCount) / 2;
					}
				}
			}
		}

		// 这里 布局文件的宽高 .
		if (viewWidthPx <= 0) {

			viewWidthPx = getWidth();
			viewHeightPx = getHeight();
			Rect bounds = new Rect();

			// The label column is sized from the text of the top base tick value; extraTicks is
			// not counted.
			String text = String.valueOf(tickStep * tickCount);
			paint.setTextSize(dpToPx(TEXT_SIZE_DP));

			// 测量字体宽度
			paint.getTextBounds(text, 0, text.length(), bounds);

			// labelHeight also serves as the plot's top margin, and three text heights are left
			// below bottomY for the x labels.
			labelWidth = 1.1f * bounds.width();
			labelHeight = 0.8f * bounds.height();
			bottomY = viewHeightPx - 3 * bounds.height();
			viewWidth = viewWidthPx;

			// The label column takes at least 10% of the view width.
			if (labelWidth < 0.1f * viewWidthPx) {
				labelWidth = 0.1f * viewWidthPx;
			}
			if (groupWidth == 0) {
				if (groupsPerPage == 0) {
					groupsPerPage = 5;
				}
				// Each of groupsPerPage slots spans 7.5 bar widths; for example, a 900 px plot
				// with 5 groups gives 24 px bars in 180 px slots. It is set only while still 0, so
				// later layouts keep the first value.
				groupWidth = (viewWidth - labelWidth) / (1.5f * groupsPerPage * 5);
			}
		}
	}

	/**
	 * Counts powers of ten so that v * 10^-e falls in [0.3333, 3.333): 50 gives 2, 5 gives 1, 2
	 * gives 0 and 0.5 gives 0. Zero or negative input returns 1.
	 */
	public int decimalExponent(float v) {
		int e = 0;
		if (v < 3.333f) {
			e = 1;
			while (v < 3.333f && v > 0) {
				v = v * 10;
				--e;
			}
		} else {
			while (v >= 3.333f) {
				v = v * 0.1f;
				++e;
			}
		}
		return e;
	}

	/**
	 * 绘制左侧刻度
	 */
	public void drawLabels(Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);

		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(255);
		paint.setTextSize(dpToPx(TEXT_SIZE_DP));
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Labels are right-aligned at about 84% of the column width, each baseline 0.8 labelHeight
		// below its grid line.
		float y2 = 1.35f * labelWidth / 1.6f;

		for (int i = 0; i < tickCount + extraTicks + 1; i++) {
			float y;
			y = valueToY(minTick + (i * tickStep));
			canvas.drawText(String.format(

			"%." + (int) decimals + "f", minTick + (i * tickStep)),
					y2,
					y + labelHeight * 0.8f, paint);
		}
	}

	public void drawPage(Bitmap bitmap, int page) {
		// A page index at or past pageCount leaves the bitmap as it was; page 0 is drawn even when
		// pageCount is 0.
		if (!(page > 0 && page >= pageCount)) {
			Canvas canvas = new Canvas(bitmap);
			Paint paintClear = new Paint();
			paintClear.setXfermode(new PorterDuffXfermode(
					android.graphics.PorterDuff.Mode.CLEAR));
			// CLEAR wipes the reused bitmap to transparent before repainting.
			canvas.drawPaint(paintClear);

			float upper = upperMark;
			float lower = lowerMark;
			paint.setStyle(Paint.Style.FILL);

			// --------------------- 下面颜色。-----------------------//
			if (upperMark > minTick) {
				// The area below the upperMark value gets lowColor; without it, the middle band
				// starts at minTick.
				paint.setColor(lowColor);

				canvas.drawRect(0f, valueToY(upperMark), viewWidth - labelWidth,
						bottomY, paint);
			} else {
				upper = minTick;
			}

			// --------------------- 上面颜色。 -----------------------//
			// 画范围值
			if (lowerMark > 0 && lowerMark < minTick + tickStep
					* (tickCount + extraTicks)) {
				// The area above the lowerMark value gets highColor only when lowerMark lies
				// between 0 and the axis top; otherwise the middle band reaches the axis top.
				paint.setColor(highColor);
				float p = viewWidth - labelWidth;
				canvas.drawRect(0f, labelHeight, p, valueToY(lowerMark), paint);
			} else {
				lower = minTick + tickStep * (tickCount + extraTicks);
			}

			// backColor fills the band between the two bounds chosen above.
			paint.setColor(backColor);
			canvas.drawRect(0f, valueToY(lower), viewWidth - labelWidth,
					valueToY(upper), paint);

			paint.setStyle(Paint.Style.FILL);

			paint.setColor(tableColor);
			paint.setStrokeWidth(dpToPx(DEFAULT_STROKE_DP));
			for (int i = 0; i < tickCount + extraTicks + 1; i++) {
				float y = valueToY(minTick + (i * tickStep));
				canvas.drawLine(0f, y, viewWidth - labelWidth, y, paint);
			}

			if (labels != null) {
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(dpToPx(TEXT_SIZE_DP));
				paint.setColor(textColor);
				paint.setTextAlign(Paint.Align.CENTER);
				// X labels sit 60% of the way down the margin below bottomY.
				float yLabels = bottomY + (viewHeightPx - bottomY) * 0.6f;

				for (int i = 0; i < groupsPerPage; i++) {
					// Label indexes continue from earlier pages; for example, page 2 with 5 groups
					// starts at labels[10].
					if (i + groupsPerPage * page != labels.length) {
						float x = groupX(0.5f + i, labels.length);
						canvas.drawText(labels[i + groupsPerPage * page], x,
								yLabels, paint);
					} else {
						break;
					}
				}

			}

			if (dataSets != null) {
				paint.setStyle(Paint.Style.FILL);
				for (int p = 0; p < dataSets.length; p++) {
					float max, min;

					if (dataSets[p] == null) {
						continue;
					}

					// Offset of this data set from the group centre in bar units: with two sets it
					// is -0.5 and +0.5, which 2.5 * groupWidth turns into ±1.25 bar widths.
					max = -(dataSets.length - 1) / 2.0f + p;

					float xOffset = 2.5f * groupWidth * max;
					paint.setColor(colorForIndex(p));

					for (int i = 0; i < groupsPerPage; i++) {
						if (i + groupsPerPage * page >= dataSets[p].length) {
							break;
						}
						float x = groupX(0.5f + i, dataSets[p].length)
								+ xOffset;
						float y = valueToY(dataSets[p][i + page
								* groupsPerPage]);

						// Each bar runs from its value's y down to the baseline.
						min = bottomY;

						canvas.drawRect(

						x - groupWidth / 2, y,
								x + groupWidth / 2,
								min, paint);
					}
				}
			}

		}
	}

	public void drawBlock(Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);
		// Placeholder bars are 1 / (tickCount * 8) of the plot height tall and stand on the
		// baseline.
		float min = bottomY
				- (bottomY - labelHeight) / ((float) (tickCount * 8));

		for (int p = 0; p < blockCount; p++) {
			float max = -(blockCount - 1) / 2.0f + p;
			float xOffset = 2.5f * groupWidth * max;
			paint.setColor(colorForIndex(p));
			for (int i = 0; i < 1; i++) {
				// With a count of 1, groupX puts the blocks in the middle slot when pageCount is
				// at most 1 (0.5 + (5 - 1) / 2 = 2.5 for 5 groups), and in the first slot
				// otherwise.
				float x = groupX(0.5f + i, 1) + xOffset;
				canvas.drawRect(

				x - groupWidth / 2, min, x + groupWidth / 2, bottomY, paint);
			}
		}

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A size change makes initLayout redo the pixel layout and the label column get repainted.
		if (getWidth() != viewWidthPx || getHeight() != viewHeightPx) {
			viewWidthPx = 0;
			viewHeightPx = 0;
			cacheBitmap = null;
		}
		if (needsRebuild || cacheBitmap == null) {
			initLayout();
			cacheBitmap = Bitmap.createBitmap((int) labelWidth, viewHeightPx,
					Bitmap.Config.ARGB_8888);
			drawLabels(cacheBitmap);
		}
		if (needsRebuild) {

			needsRebuild = false;
			snapTarget = 0;
			velocityX = 0;

			scrollOffset =  0;
			touchBaseX = 0;
			pageIndex = 0;
			if (dataSets != null && dataSets[0] != null) {
				// Paging uses only the first data set's length. Example: 12 values, 5 per page and
				// a 900 px plot give 3 pages and maxScroll 900 * 7 / 5 = 1260, which brings the
				// last group to the right edge.
				pageCount = (int) Math.ceil((1f * dataSets[0].length)
						/ groupsPerPage);
				maxScroll = (int) ((viewWidthPx - labelWidth)
						* (dataSets[0].length - groupsPerPage) / groupsPerPage);
			}
			pageWidthPx = (int) (viewWidthPx - labelWidth);
			scrollBitmap = Bitmap.createBitmap(pageWidthPx, viewHeightPx,
					Bitmap.Config.ARGB_8888);

			// After a rebuild, the two page bitmaps hold pages 0 and 1.
			drawPage(scrollBitmap, 0);
			nextBitmap = Bitmap.createBitmap(pageWidthPx, viewHeightPx,
					Bitmap.Config.ARGB_8888);
			drawPage(nextBitmap, 1);
		}

		// Blocks go into the current page bitmap once and stay until that bitmap is redrawn.
		if (blockCount > 0) {
			if (scrollBitmap != null) {
				drawBlock(scrollBitmap);
			}
			blockCount = 0;
		}
		// Example: scrollOffset -1000 on a 900 px plot gives page 1.
		int newPage = (int) Math.floor(Math.abs(scrollOffset)
				/ (viewWidth - labelWidth));

		// nextBitmap is erased first because drawPage leaves it as it was for pages past the end.
		if (newPage != pageIndex) {
			if (scrollBitmap != null) {
				drawPage(scrollBitmap, newPage);
				nextBitmap.eraseColor(Color.TRANSPARENT);
				drawPage(nextBitmap, newPage + 1);
			}

			pageIndex = newPage;
		}

		if (scrollBitmap != null) {
			// Continuing the example, page 1 is drawn at labelWidth - 100 and page 2 at labelWidth
			// + 800, so together they cover the visible plot.
			canvas.drawBitmap(scrollBitmap,
					labelWidth + scrollOffset + pageIndex * pageWidthPx, 0,
					null);
			canvas.drawBitmap(nextBitmap,
					pageWidthPx + labelWidth + scrollOffset + pageIndex
							* pageWidthPx, 0, null);

			// The white rectangle hides bars scrolled under the label column before the labels are
			// drawn on top.
			paint.setColor(Color.WHITE);
			paint.setAlpha(255);
			canvas.drawRect(0, 0, labelWidth, viewHeightPx, paint);
			canvas.drawBitmap(cacheBitmap, 0, 0, paint);
		}
	}

	// 客户端指定view的具体宽与高
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// heightSize ends up holding the width-spec size and is passed as the width, and the
		// reverse for widthSize. UNSPECIFIED specs give 200 px.
		int widthSize;
		int heightSize;
		widthSize = measureHeight(heightMeasureSpec);
		heightSize = measureWidth(widthMeasureSpec);

		setMeasuredDimension(heightSize, widthSize);
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int y = 200;

		if (specMode == MeasureSpec.AT_MOST) {
			y = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			y = specSize;
		}
		return y;
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int x = 200;
		if (specMode == MeasureSpec.AT_MOST) {
			x = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			x = specSize;
		}
		return x;
	}

	private float groupX(float group, int dataCount) {

		float retval;
		// With at most one page, the dataCount groups are centred; for example, 3 values in 5
		// slots move right by one slot, to centres 1.5, 2.5 and 3.5.
		if (pageCount > 1) {
			retval = (viewWidth - labelWidth) * group / groupsPerPage + 0f;
		} else {

			group += (groupsPerPage - dataCount) / 2.0f;

			retval = (viewWidth - labelWidth) * group / groupsPerPage + 0f;
		}
		return retval;
	}

	// y轴。
	private float valueToY(float value) {
		float retval;
		// Linear map from minTick..axis top to bottomY..labelHeight, clamped to that span.
		// Example: axis 0..120, bottomY 500, labelHeight 20: value 60 gives 500 - 480 * 0.5 = 260.
		retval = bottomY - (bottomY - labelHeight) * (value - minTick)
				/ (tickStep * (tickCount + extraTicks));
		if (retval < labelHeight) {
			retval = labelHeight;
		} else if (retval > bottomY) {
			retval = bottomY;
		}
		return retval;
	}

	public void setData(float[][] data, String[] labels) {

		// null data leaves the previous chart in place; otherwise the scale is redone on the next
		// draw.
		if (data != null) {
			zoomed = 0;

			needsRebuild = true;
			dataSets = data;
			this.labels = labels;
			boolean firstValue = true;

			for (int i = 0; i < dataSets.length; i++) {
				// Null or empty sets are skipped, and if every set is null or empty, the previous
				// min and max remain.
				if (firstValue && dataSets[i] != null && dataSets[i].length > 0) {
					dataMax = dataSets[i][0];
					dataMin = dataSets[i][0];
					firstValue = false;
				}

				for (int j = 0; dataSets[i] != null && j < dataSets[i].length; j++) {
					if (dataSets[i][j] > dataMax) {
						dataMax = dataSets[i][j];
					} else if (dataSets[i][j] < dataMin) {
						dataMin = dataSets[i][j];
					}
				}
			}
		}
	}

	public void setData(float[] data, String[] labels) {

		float[][] input = new float[1][];
		input[0] = data;

		setData(input, labels);
	}

	public void setData(int[] data, String[] labels) {
		float[][] input = new float[1][];
		input[0] = toFloatArray(data);

		setData(input, labels);

	}

	/**
	 * Returns null for null or empty input, which setData then stores as a null data set.
	 */
	public float[] toFloatArray(int[] data) {
		float floatArr[];
		if (data != null && data.length > 0) {
			floatArr = new float[data.length];
			for (int i = 0; i < data.length; i++) {
				floatArr[i] = data[i];
			}
		} else {
			floatArr = null;
		}
		return floatArr;
	}

	public void setMarks(float upper, float lower) {
		this.upperMark = upper;
		this.lowerMark = lower;
	}

	public void setDrawBlock(int num) {
		this.blockCount = num;
	}

	/**
	 * Sets no rebuild flag, so these values are used at the next auto-scale or rebuild.
	 */
	public void setTicks(int count, float decimals, int extraTicks, int group) {
		this.decimals = decimals;
		this.tickCount = count;
		this.extraTicks = extraTicks;
		groupsPerPage = group;

	}

	/**
	 * 
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @param tickStep
	 *            步长
	 */
	public void setRange(float min, float max, float tickStep, int group) {
		// 是否需要刷新
		zoomed = 1;
		this.extraTicks = 0;
		needsRebuild = true;
		this.minTick = min;
		this.tickStep = tickStep;
		// Truncates: setRange(0, 100, 30, g) gives 3 ticks and an axis top of 90.
		this.tickCount = (int) ((max - min) / tickStep);
		this.groupsPerPage = group;
	}

	public int colorForIndex(int index) {
		if (index % 2 == 0) {
			return getResources().getColor(R.color.view_rect_normol1);
		}
		return getResources().getColor(R.color.view_rect_normol2);
	}

	// dp转px
	private int dpToPx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel.
		return (int) (dp * scale + 0.5f);
	}

	public boolean onTouchEvent(MotionEvent event) {

		// 不允许父控件拦截触摸事件
		this.getParent().requestDisallowInterceptTouchEvent(true);

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();

		}
		/* 让追踪类追踪该事件 */
		velocityTracker.addMovement(event);

		// 设置当前的动量
		velocityTracker.computeCurrentVelocity(1000, 5000);

		// The velocity units of 1000 give pixels per second, capped at 5000.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			snapTarget = 0;
			velocityX = 0;
			float xx = event.getX();
			setBasePos(xx);

			break;
		}
		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_CANCEL: {

			// 速度。 移动速率
			float d = velocityTracker.getXVelocity();
			// velocityX was reset to 0 at ACTION_DOWN, so the fling speed is half the tracked
			// velocity.
			velocityX += (d - velocityX) * 0.5f;
			snapScroll();
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			float xx = event.getX();
			setPos(xx);
			break;
		}
		default: {
			break;
		}
		}

		return true;
	}

	public synchronized float getBasePos() {
		return touchBaseX;
	}

	public synchronized void setBasePos(float xx) {
		this.touchBaseX = xx;

	}

	public synchronized void setPos(float xx) {

		final float startPos = getBasePos();
		// Moves by the distance since the previous event: rightward only while scrollOffset is
		// below 0, leftward only while it is above -maxScroll.
		if (xx - startPos > 0 && scrollOffset < 0) {
			scrollOffset = (xx - startPos) + scrollOffset;
		} else if (xx - startPos < 0 && scrollOffset > -maxScroll) {
			scrollOffset = (xx - startPos) + scrollOffset;
		}

		setBasePos(xx);
		invalidate();

	}

	public void snapScroll() {
		float offset = scrollOffset;
		// Half the release velocity becomes the remaining distance, clamped so scrollOffset +
		// snapTarget stays within -maxScroll..0. Example: scrollOffset -100, maxScroll 1260 and
		// velocity -4000 give -2000, clamped to -1160, ending at -1260.
		snapTarget = velocityX / 2f;

		if (snapTarget < 0 && snapTarget < -offset - maxScroll) {
			snapTarget = (-offset) - maxScroll;
		} else if (snapTarget > 0 && snapTarget > -offset) {
			snapTarget = (-offset);
		}
		startSnapAnimation();
	}

	/**
	 * Each call starts a new thread; both the thread and its callback receive this view.
	 */
	final void startSnapAnimation() {
		ScrollCallback callback = new ScrollCallback(this);

		ScrollThread thread = new ScrollThread(this, callback);

		thread.start();
	}

}
