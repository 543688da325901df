/*
 * Custom view that draws a ring gauge: two faint concentric rings, either one or two centred value
 * lines, an animated progress arc with rounded ends, a highlighted segment, and evenly spaced
 * ticks with labels. setDefault applies a style preset by passing semicolon-separated strings to
 * the label, size, value and colour setters. The label count sets segmentCount, which fixes tick
 * spacing, highlight width and how indexAt maps a touch to a segment. computeCenter derives radius
 * and offsets from the view size; onSizeChanged reruns it, as does onDraw while radius is zero.
 * stepProgress moves currentAngle toward endAngle, and canAdvance tells whether another full step
 * fits.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Draw_Circle extends View{
	
	public int styleIndex = 0;			//默认的风格索引
	private Context context;
	private Paint paint;
	
	private int segmentCount;			//有segmentCount分段数
	/**
	 * setText must receive a non-blank string before labels is first read, since it reads
	 * labels.length afterwards.
	 */
	private String[] labels = null;
	/**
	 * A non-empty third slot replaces the two-line display with a single centred line.
	 */
	private String[] values = new String[]{"", "", "等待设备接入"};
	/**
	 * Raw pixel defaults; setTextSize overwrites them with dp-converted values.
	 */
	private int[] textSizes = new int[]{19, 12, 14};
	
	/**
	 * Set from hex without an alpha byte, so its alpha is zero; onDraw calls setAlpha after every
	 * setColor that uses it.
	 */
	private int ringColor;
	private float[] alphas = new float[]{0.7f, 0.65f, 0.3f,0.3f,0.2f,0.18f,0.08f}; 
												//0:外圈画弧度圆、 1：第一行文字、2：第二行文字及刻度数字
												//3：刻度线 4：选择框 5：内圈的空心圆 6：底层的空心圆
	
	private int selectedIndex = 0;			//被选择的那个
	/**
	 * Shift that centres the square of side 2 * radius along the longer axis of the view.
	 */
	private int offsetX;
	private int offsetY;
	private int radius;
	private float innerRatio = 0.49f;		//内径
	private float strokeRatio = 0.08f;		//此面和笔画的宽度

	/**
	 * Canvas degrees, 0 at 3 o'clock and clockwise; currentAngle starts at 0, so no arc shows
	 * until it passes startAngle.
	 */
	private float startAngle;
	private float endAngle;
	private float stepAngle = 0.0f;
	private float currentAngle;
	private boolean animating = false;
	private boolean enabled = false;

	public Draw_Circle(Context context) {
		super(context);
		this.context = context;
		// The view has no size yet, so computeCenter here yields radius 0 until onSizeChanged or
		// onDraw recomputes it.
		setDefault(0);
	}
	
	public Draw_Circle(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		setDefault(0);
	}

	/**
	 * An unknown index keeps the current texts and colour but still resets angles and paint.
	 */
	public void setDefault(int index) {
		this.styleIndex = index;
		switch (index) {
			case 0:
				// Each ';'-separated label becomes a segment: 3 for preset 0, 5 for preset 1 and 4
				// for preset 2.
				setText("睡前;餐后;餐前");	//各个细分分类的标题
				setTextSize("30;17;18");
				setValue("-;-;等待设备接入");	//这三个标题的初始值
				setColor("73348a");
				break;
			case 1:
				setText("睡前;片片片;切;图片;切换");	//各个细分分类的标题
				setTextSize("20;18;16");
				// split drops the trailing empty field, so the third slot is blanked and the
				// two-line layout is used.
				setValue("2.8;mmol/L;");	//这三个标题的初始值
				setColor("00CCFF");
				break;
			case 2:
				setText("格;资格认证 ;餐前;餐前");	//各个细分分类的标题
				setTextSize("40;19;17");
				setValue("3.55;ss/ss;");	//这三个标题的初始值
				setColor("aa215b");
				break;
			default:
				break;
		}

		// The arc may grow from 90 degrees (6 o'clock) to 361 in 4-degree steps.
		setAngles(90, 361 , 4);
		// A new Paint replaces the previous one, discarding any style left by earlier draws.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);

		computeCenter();
	}

	public void computeCenter() {

		// Example: a 300x200 view gives radius 100, offsetX 50 and offsetY 0.
		radius = Math.min(getWidth(), getHeight()) / 2;
		if (getWidth() > getHeight()) {
			offsetX = getWidth() / 2 - radius;	//计算偏差
			offsetY = 0;
		} else {
			offsetY = getHeight() / 2 - radius;	//计算偏差
			offsetX = 0;
		}
	}

	public void setAngles(float start, float end, float step) {
		this.startAngle = start;
		this.endAngle = end;
		this.stepAngle = step;
	}

	public void stepProgress() {
		// The int cast truncates fractions; the result is clamped to endAngle, so 358 + 4 = 362
		// becomes 361.
		currentAngle = (int) (currentAngle + stepAngle);
		if (currentAngle > endAngle)
			currentAngle = endAngle;
	}

	public boolean canAdvance() {
		// True only while a full step stays strictly below endAngle: with end 361 and step 4, 356
		// gives true and 357 gives false.
		return endAngle - stepAngle > currentAngle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computeCenter();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (radius == 0)
			computeCenter();

		Rect rect = new Rect();
		// Shadows the progress step field; here it is the width of one segment, such as 120
		// degrees for 3 labels.
		float stepAngle = 360f / segmentCount;

		// From here on the square's top-left is the origin and the centre is (radius, radius).
		canvas.translate(offsetX, offsetY);

		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(radius * strokeRatio);


		paint.setAlpha((int) (255 * alphas[5]));
		// The stroke is centred at radius * (innerRatio + strokeRatio / 2), so the inner edge lies
		// at radius * innerRatio; radius 100 gives stroke 8 and circle radius 53.
		float middleRadius = radius * innerRatio + radius * strokeRatio / 2;
		canvas.drawCircle(radius, radius, middleRadius, paint);	//画内部的圆

		paint.setAlpha((int) (255 * alphas[6]));
		float outRadius = radius - radius * strokeRatio / 2;
		canvas.drawCircle(radius, radius, outRadius, paint);	//画外部的圆

		//第三个值不为空时只在中心显示它
		if (values[2] != null && !values[2].equals("")) {
			if (!values[2].equals("")) {
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(textSizes[2]);
				paint.setColor(ringColor); //设置颜色
				paint.setAlpha((int) (255 * alphas[2])); //设置透明度
				paint.getTextBounds(values[2], 0, values[2].length(), rect);
				int h = rect.height();
				// Putting the baseline half a text height below centre roughly centres the glyph
				// bounds vertically.
				canvas.drawText(values[2], radius, h / 2 + radius, paint);
			}
		} else {// 在中心上下两行显示前两个值
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(textSizes[0]); //设置文字大小
			paint.getTextBounds(values[0], 0, values[0].length(), rect);
			int h0 = rect.height();

			paint.setTextSize(textSizes[1]);
			paint.getTextBounds(values[1], 0, values[1].length(), rect);
			int h1 = rect.height();

			paint.setTextSize(textSizes[0]);
			paint.setColor(ringColor);
			paint.setAlpha((int) (255 * alphas[1]));
			// Simplifies to h0 - 2(h0 + h1) / 3. With h0 30 and h1 12, the first baseline lands 2
			// px below centre and the second, at 2(h0 + h1) / 3, lands 28 px below.
			float tmpY = -2 * (h0 + h1) / 3f + h0 /2f + h0 / 2f;
			canvas.drawText(values[0], radius, (int) (tmpY) + radius, paint);
			paint.setTextSize(textSizes[1]);
			paint.setColor(Color.BLACK);
			paint.setAlpha((int) (255 * alphas[2]));
			float tmpY1 = (h0 + h1) * 2 / 3f - h1 / 2f + h1 / 2f;
			canvas.drawText(values[1], radius, (int) (tmpY1) + radius, paint);
		}



		if (currentAngle > startAngle) {
			paint.setColor(this.ringColor );
			paint.setStyle(Style.STROKE);
			paint.setAlpha((int) (255 * alphas[0]));
			paint.setStrokeWidth(radius * strokeRatio);
			// Drawn on the outer ring's centre line, from startAngle clockwise by currentAngle -
			// startAngle.
			canvas.drawArc(new RectF(
				radius * strokeRatio / 2,
				radius * strokeRatio  / 2,
				radius * (2 - strokeRatio / 2),
				radius * (2 - strokeRatio / 2)
		), startAngle, currentAngle - startAngle, false, paint);	//画 动态进度圆弧。

			// Since sin(a+90) = cos a and -cos(a+90) = sin a, the box is centred on the point at
			// canvas angle currentAngle on the ring's centre line. The filled half-disc spanning
			// 181 degrees there faces the direction of travel and rounds the moving end.
			float r = (float) Math.toRadians(currentAngle + 89.99f); //角度转为 弧度
			paint.setStyle(Style.FILL);
			paint.setStrokeWidth(radius * strokeRatio / 2);
			canvas.drawArc(
					//矩形的那个点
					new RectF(
							(float) (radius * (1.0 + Math.sin(r) * (1 - strokeRatio / 2))) - radius * strokeRatio / 2,//x
							(float) (radius * (1.0 - Math.cos(r) * (1 - strokeRatio / 2))) - radius * strokeRatio / 2,//y
							(float) (radius * (1.0 + Math.sin(r) * (1 - strokeRatio / 2))) + radius * strokeRatio / 2,//x
							(float) (radius * (1.0 - Math.cos(r) * (1 - strokeRatio / 2))) + radius * strokeRatio / 2) //y
					,currentAngle-1, 181, false, paint); //画跟动态进度圆接触那里的联系
			// Same construction at startAngle, with the half-disc turned 180 degrees so it caps
			// the starting end.
			float r1 = (float) Math.toRadians(startAngle + 90.01f);
			canvas.drawArc(
					new RectF(
							(float) (radius * (1.0 + Math.sin(r1) * (1 - strokeRatio / 2))) - radius * strokeRatio / 2,
							(float) (radius * (1.0 - Math.cos(r1) * (1 - strokeRatio / 2))) - radius * strokeRatio / 2,
							(float) (radius * (1.0 + Math.sin(r1) * (1 - strokeRatio / 2))) + radius * strokeRatio / 2,
							(float) (radius * (1.0 - Math.cos(r1) * (1 - strokeRatio / 2))) + radius * strokeRatio / 2)
					, 180 + startAngle, 181, false, paint); //画跟动态进度圆接触那里的联系
		}

		if(this.selectedIndex >= 0){	//选择框
			paint.setStyle(Style.STROKE);
			paint.setAlpha((int) (255 * alphas[4]));
			// With radius 100 the arc radius is 70.5 and the stroke 43, covering 49 to 92: from
			// the hole edge to the outer ring's inner edge. Segment 0 starts at -90, i.e. 12
			// o'clock.
			paint.setStrokeWidth(radius * (1 - innerRatio - strokeRatio));
			float selectRadius = radius * (3 + innerRatio - strokeRatio) / 2;
			canvas.drawArc(new RectF(
				radius * (1 - innerRatio + strokeRatio) / 2,
				radius * (1 - innerRatio + strokeRatio) / 2,
				selectRadius,
				selectRadius
		)
				, 0 + selectedIndex * stepAngle -90, stepAngle, false, paint);
		}

		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(2);
		// The origin moves to the centre so each tick is drawn straight up and the canvas is
		// rotated between ticks.
		canvas.translate(radius, radius);

		// Label height measured once and used to centre every label on its radius.
		paint.getTextBounds(labels[0], 0, labels[0].length(), rect);
		int h1 = rect.height(); //刻度尺数字的高度
		for (int i = 0; i < segmentCount; i++) {	//画刻度线
			paint.setColor(ringColor);
			paint.setTextAlign(Align.CENTER);

			paint.setAlpha((int) (255 * alphas[3]));		//刻度线
			// Tick runs upward from the hole edge to the outer ring's inner edge.
			canvas.drawLine( 0, - radius * innerRatio, 0,  radius * strokeRatio - radius, paint);

			paint.setAlpha((int) (255 * alphas[2]) );		//黑色刻度的数字
			paint.setColor(Color.BLACK );
			// For an even count the label is drawn half a segment back from the tick; the rotation
			// is undone after drawing.
			if(segmentCount % 2 == 0)
				canvas.rotate(- stepAngle / 2);
			// Labels sit on the mid radius opposite the tick, which is why the label index is
			// shifted by (segmentCount - 1) / 2; with 3 labels, pass 0 draws label 1.
			canvas.translate(0, radius * (innerRatio+1) / 2);	//刻度 下半圈
			// 处于圆的下半部分的文字旋转180°，避免倒立
			if(i * 4 > segmentCount && i * 4 <= segmentCount * 3)
				canvas.rotate(180);

			canvas.drawText(labels[(i + (segmentCount - 1) / 2) % segmentCount], 0, h1/2, paint) ;		 	//刻度的数字

			if(i * 4 > segmentCount && i * 4 <= segmentCount * 3)
				canvas.rotate(-180);
			canvas.translate(0, - radius * (innerRatio+1) / 2);		//刻度 上半圈
			if(segmentCount % 2 == 0)
				canvas.rotate(+ stepAngle / 2);

			canvas.save();
			// After segmentCount passes the rotations add up to 360 degrees.
			canvas.rotate(stepAngle);				//将整个画布顺时针旋转stepAngle角度
		}
		canvas.translate(-radius, -radius);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	private int measureHeight(int measureSpec) {  //设置视图的大小

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Returned only for UNSPECIFIED; EXACTLY and AT_MOST take the spec size.
		int result = 200; // 默认大小
		if (specMode == MeasureSpec.EXACTLY  // MATCH_PARENT
				|| specMode == MeasureSpec.AT_MOST) {  // WRAP_CONTENT
			result = specSize;
		}
		return result;
	}
	
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 200;
		if (specMode == MeasureSpec.EXACTLY
				|| specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}
	

	public void setIndex(int index) {
		// An index at or above segmentCount is ignored; a negative one is stored and hides the
		// highlight. No redraw is requested.
		if(index < segmentCount)
			this.selectedIndex = index;
	}

	/**
	 * Returns -2 outside the outer radius and -1 inside the hole; otherwise it returns the segment
	 * index, which also becomes the selection and triggers a redraw.
	 */
	public int indexAt(int x, int y) { //计算触点所在的分段

		x -= offsetX;
		y -= offsetY;
		double distance = Math.sqrt((radius-x)*(radius-x) +  //点到圆心的距离
			(radius-y)*(radius-y));

		if(distance > radius)
			return -2;
		if(distance < radius * innerRatio)
			return -1;

		// The angle is clockwise from 3 o'clock in screen coordinates and is shifted so 12 o'clock
		// is 0, matching the highlight's -90 start. With 4 segments, a touch right of centre gives
		// 0, then 90, then index 1.
		float degree = (float) Math.toDegrees(Math.atan2(y - radius, x - radius));	//根据正切得到degree

		if(degree < -90)
			degree += 360;	// -180~-90 --> 180~270
		degree += 90;				// -90 ==> 0
		int index = (int) (degree * segmentCount / 360);	//degree的范围给分成 segmentCount分

		selectedIndex = index;
		refresh();
		return selectedIndex;		//index 就相当于是那个分段数
	}
	/**
	 * Null or blank input leaves values unchanged. Runs of ';' count as one separator and trailing
	 * empty fields are dropped, so "2.8;mmol/L;" fills two slots and blanks the third. More than
	 * three fields throw ArrayIndexOutOfBoundsException.
	 */
	public void setValue(String v) {		//setValue("-;-;-");
		if(v == null || v.trim().equals(""))
			return;
		String[] tmp = v.split("(;)+");
		for(int i = 0; i < tmp.length; i++)
			values[i] = tmp[i];

		for(int i = tmp.length; i < values.length; i++) //将values 后面部分置为空
			values[i] = "";

	}
	
	/**
	 * Null or blank input keeps the previous labels; segmentCount follows labels.length either
	 * way.
	 */
	public void setText(String t) {
		if(t != null && !t.trim().equals("")) {
			labels = null;
			labels = t.split("(;)+");		//自定义一个刻度尺
		}
		segmentCount = labels.length;

	}

	/**
	 * Fields past the third are ignored and fewer fields update only the leading sizes. Each field
	 * is dp-converted, so "30" becomes 60 pixels at density 2, and a non-numeric field throws
	 * NumberFormatException.
	 */
	public void setTextSize(String s) {
		if(s == null || s.trim().equals(""))
			return;
		String[] tmp = s.split("(;)+");

		int i = (tmp.length > textSizes.length)?textSizes.length:tmp.length;
		for(int j=0; j<i; j++)
			textSizes[j] = dpToPx(Float.parseFloat(tmp[j]));

	}
	public void setColor(String c) {

		// Hex without '#'; six digits give alpha 0, so "73348a" becomes 0x0073348a. A leading '-'
		// yields a negative value, which is rejected below.
		int tmp = Integer.parseInt(c, 16);
		if(tmp < 0 )
			throw new IllegalArgumentException("color not less than 0");
		ringColor = tmp;
	}
	
	public void refresh() {
		invalidate();
	}
	public int dpToPx(float dp){
		// Scales by density and rounds to nearest; 18 dp at density 1.5 gives 27 pixels.
		return (int)(getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
}
