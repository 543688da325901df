/*
 * Draws a line chart with a banded background, a grid, axis labels, one polyline with ring markers
 * per series and an optional horizontal mark line. setValue records the data and its extremes, the
 * setTable variants fix the y scale or ask for an automatic one, and setRange sets the low and
 * high bands. prepareLayout runs at the start of every onDraw. It lazily builds the paints and
 * colors, fits the y axis to the data when midValue is at or below zero, and re-measures the
 * margins whenever viewWidth is at or below zero, which onMeasure forces. Series x positions are
 * fractions of the plot width, while y values are in data units offset by yOrigin.
 */
package cn.garrotro.miao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

public class Draw_Line extends View {
	private Paint paint;
	private Paint pointPaint;
	private int    textColor;
	private int    highColor;
	private int    lowColor;
	private int    backColor;
	private int    tableColor;
	/**
	 * One row per series of y values in data units; null or empty rows are not drawn.
	 */
	private float[][] values;
	/**
	 * Matching rows of x positions as fractions 0..1 of the plot width.
	 */
	private float[][] xValues;
	public  boolean   enabled    = true;

	/**
	 * The y axis spans yOrigin to yOrigin + yStep*(yDivisions+yExtra), and every y mapping divides
	 * by that span.
	 */
	private float  yStep     = 1f;
	/**
	 * xStep and xOrigin only feed the x label text; data x positions do not use them.
	 */
	private float  xStep     = 5;
	private float  yOrigin   = 0;
	private float  xOrigin   = 0;


	private int    yDivisions= 6;
	private int    xDivisions= 6;
	/**
	 * Extra unlabelled columns to the right of the xDivisions labelled ones; yExtra likewise adds
	 * grid rows above yDivisions.
	 */
	private int    xMinorCount      = 1;
	private int    yExtra    = 0;
	/**
	 * Extremes found by setValue; they stay -1 until data with at least one value arrives.
	 */
	private float  dataMin   = -1;
	private float  dataMax   = -1;
	/**
	 * At or below zero, this asks prepareLayout to fit the y axis. The fit replaces it with a
	 * rounded midpoint, so for positive data the fit runs only once until setTable resets it.
	 */
	private float  midValue  = 0;
	/**
	 * Decimal places on the y labels; the fit also uses it to pick its rounding unit and may
	 * rewrite it.
	 */
	private float  decimals  = 0;
	/**
	 * Band limits in data units; -1 or a value outside the axis is replaced at draw time with the
	 * axis bottom or top.
	 */
	private float  rangeMin  = -1;
	private float  rangeMax  = -1;
	private String label;
	/**
	 * A value of -1 or 0 marks the margins as stale, so prepareLayout measures them again.
	 */
	private float viewWidth  = -1;
	private float viewHeight = -1;
	private float plotLeft;
	private float plotRight;
	private float plotTop;
	private float plotBottom;
	private float pointRadius;
	private float pointStrokeWidth;
	private float markValue;
	private Context context;
	private static final int TEXT_SIZE=10;
	private static final int LABEL_TEXT_SIZE=11;
	private static final int STROKE_WIDTH=2;
    private static final  int POINT_DIVISOR=500;
    private static final int FALLBACK_SIZE=200;
	public Draw_Line(Context context) {
		super(context);
		this.context = context;
	}

	public Draw_Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	/**
	 * Must run before any drawing math, because it creates the paints and sets the plot rectangle
	 * that xToPixel and yToPixel use.
	 */
	private void prepareLayout() {
		if (paint == null) {
			paint=new Paint();
			paint.setAntiAlias(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			pointPaint=new Paint();
			pointPaint.setAntiAlias(true);
			pointPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textColor = getResources().getColor(R.color.view_text);
			highColor = getResources().getColor(R.color.view_back_high);
			lowColor  = getResources().getColor(R.color.view_back_low);
			backColor = getResources().getColor(R.color.view_back);
			tableColor = getResources().getColor(R.color.view_table);
		}
		
		// The fit rounds the data midpoint to a unit one power of ten below its magnitude and then
		// picks a range. With dataMin 20, dataMax 80, decimals 0 and yDivisions 6, the midpoint is
		// 50, exponentOf gives 2 and the unit is 10. upOffset 30 exceeds 25, so the first branch
		// gives yOrigin 0 and yStep 20, an axis of 0..120.
		if (midValue <= 0) {
			midValue = (dataMax + dataMin) / 2;
			if (midValue >= 0) {
				int exp  = exponentOf(midValue);
				float bottom = (float)Math.pow(10, (exp - decimals - 1));
				// decimals becomes the number of places needed to show one unit, never below zero.
				decimals = -(exp - decimals - 1);
				if (decimals < 0) decimals = 0;
				midValue = (float)Math.ceil(midValue / bottom) * bottom;
				float upOffset = midValue - dataMin;
				// When the data reach more than half the midpoint below it, the axis starts at
				// zero and its top is rounded up to a multiple of yDivisions units.
				if (upOffset > midValue / 2) {
					float div = (int)Math.ceil(2 * midValue / (yDivisions * bottom)) * (yDivisions * bottom);
					yOrigin = 0;
					yStep = div / yDivisions;
				} else if (upOffset < yDivisions * bottom / 2) {
					yOrigin = midValue - (int)Math.ceil(yDivisions / 2) * bottom;
					yStep = bottom;
					if (yOrigin < 0) yOrigin = 0;
				} else {
					float unit = (int)Math.ceil(2f * ((int)Math.ceil(upOffset / bottom))/yDivisions)*bottom;
					yOrigin = midValue - unit * yDivisions/2f;
					yStep = unit;
				}
			}
		}
		
		// The margins depend on the width of the top y label, so they are measured only after the
		// y scale is final.
		if (viewWidth <= 0) {
			viewWidth  = getWidth();
			viewHeight = getHeight();

			Rect rect = new Rect();
			String bound = String.valueOf(yOrigin + yStep*(yDivisions+yExtra));
			paint.setTextSize(dpToPx(TEXT_SIZE));
			paint.getTextBounds(bound, 0, bound.length(), rect);
			plotLeft = rect.width() * 1.6f;
			plotTop = rect.height() * 0.8f;
			// The left margin is at least a tenth of the view width, and the bottom keeps three
			// text heights for the x labels and the chart label.
			if (plotLeft < viewWidth * 0.1f) plotLeft = viewWidth * 0.1f;
			plotBottom = viewHeight - rect.height() * 3.0f;
			plotRight = viewWidth - 10;
			// Marker size scales with the view width: 400 px gives radius 2 and ring thickness
			// 0.8.
			pointRadius = viewWidth / FALLBACK_SIZE;
			pointStrokeWidth = viewWidth / POINT_DIVISOR;
		}
	}

	/**
	 * Returns how many times value must be divided by ten to fall below 3.333, so 50 gives 2. For
	 * values under 3.333 it starts at 1 and subtracts one for each multiplication by ten until
	 * value reaches 3.333, so 0.5 gives 0; zero and negative values give 1.
	 */
	public int exponentOf(float value)
	{
		int exp = 0;
		if (value >=3.333f) {
			while (value >= 3.333f) {
				value *= .1f;
				exp++;
			}
		} else {
			exp = 1;
			while (value < 3.333f && value > 0) {
				value *= 10f;
				exp--;
			}
		}
		
		return exp;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		prepareLayout();
		paint.setStyle(Style.FILL);
		// Draws the low band from rangeMin down to the plot bottom. Otherwise rangeMin is set to
		// yOrigin, and that change persists into later draws.
		if (rangeMin > yOrigin) {
			paint.setColor(lowColor);
			canvas.drawRect(plotLeft, yToPixel(rangeMin - yOrigin), plotRight, plotBottom, paint);
		} else rangeMin = yOrigin;
		// Draws the high band from the top down to rangeMax, but only for a positive value below
		// the axis top; otherwise rangeMax is set to the axis top.
		if (rangeMax > 0 && rangeMax < (yOrigin + yStep*(yDivisions+yExtra))) {
			paint.setColor(highColor);
			canvas.drawRect(plotLeft, plotTop, plotRight, yToPixel(rangeMax - yOrigin), paint);
		} else rangeMax = yOrigin + yStep*(yDivisions+yExtra);
		// The normal band fills the space between the two limits, so with both unset the whole
		// plot gets backColor.
		paint.setColor(backColor);
		canvas.drawRect(plotLeft, yToPixel(rangeMax - yOrigin), plotRight, yToPixel(rangeMin - yOrigin), paint);
		paint.setStyle(Style.FILL);
		paint.setColor(tableColor);
		paint.setStrokeWidth(STROKE_WIDTH);
		// Draws xDivisions+xMinorCount+1 vertical lines at equal fractions; values 6 and 1 give 8
		// lines at 0, 1/7 ... 1.
		for (int i=0;i<xDivisions+xMinorCount+1;i++){
			float xVal =xToPixel(i * 1f / (xDivisions+xMinorCount));
			canvas.drawLine(xVal, plotTop, xVal, plotBottom, paint);
		}
		for (int i=0;i<yDivisions+yExtra+1;i++){
			float cellValue = yToPixel(i *yStep);
			canvas.drawLine(plotLeft, cellValue, plotRight,cellValue,paint);
		}

        paint.setStyle(Style.FILL);
        paint.setTextSize(dpToPx(TEXT_SIZE));
        paint.setColor(textColor);
        paint.setTextAlign(Align.CENTER);
        //caculate x pixel
        String stringX;
        float textY = (plotBottom + (viewHeight - plotBottom) * 0.6f);
        // Only the first xDivisions columns get labels, at xOrigin + xStep*i with no decimals. The
        // left edge and the xMinorCount columns at the right stay unlabelled.
        for (int i = 1; i < xDivisions + 1; i++) {
            stringX=String.format("%." + 0 + "f",xOrigin + xStep * i);
            canvas.drawText(stringX, xToPixel(i * 1f / (xDivisions + xMinorCount)),textY, paint);
        }


        //caculate y pixel
        paint.setStyle(Style.FILL);
        paint.setTextSize(dpToPx(TEXT_SIZE));
        paint.setColor(textColor);
        paint.setTextAlign(Align.RIGHT);
        // Right edge of the y labels, which falls just left of the plot when plotLeft came from
        // the text width.
        float textWidth = plotLeft * 1.35f / 1.6f;
        for (int i=0;i<yDivisions+yExtra+1;i++){
            float yValue=yToPixel(i * yStep);
            // Each label is shifted down by part of the top margin so the text sits roughly
            // centred on its grid line.
            canvas.drawText(String.format("%." + (int)decimals + "f",yOrigin + i * yStep), textWidth,yValue + plotTop * 0.8f, paint);
        }

		
		// The label is right-aligned to the plot's left edge on the x-label baseline, below the y
		// labels.
		if (label != null) {
			paint.setStyle(Style.FILL);
			paint.setTextSize(dpToPx(LABEL_TEXT_SIZE));
			paint.setTextAlign(Align.RIGHT);
			float textHeight = (plotBottom+(viewHeight-plotBottom)*0.6f);
			canvas.drawText(label, plotLeft, textHeight, paint);
		}
		
		if (values != null) {
			paint.setStyle(Style.FILL);
			paint.setTextSize(dpToPx(TEXT_SIZE));
			paint.setTextAlign(Align.CENTER);
			pointPaint.setStyle(Style.FILL);
			// Null and empty series are skipped. Each series needs an xValues row at least as long, holding
			// fractions 0..1 of the plot width.
			for (int i=0;i<values.length;i++) {
				if (values[i] != null && values[i].length > 0) {
					// Series colors alternate by index through getLineColor.
					paint.setColor(getLineColor(i));
					// Lines for the whole series are drawn before its markers, so every marker
					// sits on top of the lines.
					float xVal = xToPixel(xValues[i][0]);
					float yVal = yToPixel(values[i][0] - yOrigin);
					for (int j=1;j<values[i].length;j++) {
						float x = xToPixel(xValues[i][j]);
						float y = yToPixel(values[i][j] - yOrigin);
						canvas.drawLine(xVal, yVal, x, y, paint);
						xVal = x;
						yVal = y;
					}
					// Each marker is a colored circle covered by a white circle smaller by
					// pointStrokeWidth, which leaves a ring.
					for (int j=0;j<values[i].length;j++) {
						float x = xToPixel(xValues[i][j]);
						float y = yToPixel(values[i][j] - yOrigin);
						pointPaint.setAlpha(0x78);
						pointPaint.setColor(getLineColor(i));
						canvas.drawCircle(x, y, pointRadius, pointPaint);
						pointPaint.setAlpha(0xff);
						pointPaint.setColor(Color.WHITE);
						canvas.drawCircle(x, y, pointRadius - pointStrokeWidth, pointPaint);
					}
				}
			}
		}

		// A positive markValue draws a horizontal line in data units from the plot's left edge to
		// the last labelled column, with the stroke width set for the grid.
		if(markValue>0){
			int color= getResources().getColor(R.color.view_line_normol1);
			paint.setColor(color);
			float start_x=plotLeft,start_y=yToPixel(markValue - yOrigin);
			float stop_x=xToPixel(xDivisions*1f/(xDivisions+xMinorCount));
			canvas.drawLine(start_x,start_y,stop_x,start_y,paint);
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Resetting viewWidth makes the next prepareLayout re-measure the margins for the new
		// size.
		setMeasuredDimension(resolveWidthSpec(widthMeasureSpec), resolveHeightSpec(heightMeasureSpec));
		viewWidth = 0;

	}

	/**
	 * AT_MOST and EXACTLY both take the offered size, and UNSPECIFIED falls back to 200 px;
	 * resolveHeightSpec applies the same rule to the height.
	 */
	private int resolveWidthSpec(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    switch (specMode) 
	    {
	    case MeasureSpec.AT_MOST:
	    case MeasureSpec.EXACTLY:
	      result = specSize;
	      break;
	    case MeasureSpec.UNSPECIFIED: 
	    default : {
	      result = FALLBACK_SIZE;        
	    }
	    }
		return result;
	}

	private int resolveHeightSpec(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    switch (specMode) 
	    {
	    case MeasureSpec.AT_MOST:
	    case MeasureSpec.EXACTLY:
	      result = specSize;
	      break;
	    case MeasureSpec.UNSPECIFIED: 
	    default : {
	      result = FALLBACK_SIZE;        
	    }
	    }
		return result;
	}

	private float xToPixel(float value) {
		return plotLeft + (plotRight - plotLeft) * value; 
	}

	/**
	 * Maps a value already offset by yOrigin to a pixel y, clamped inside the plot. With yStep 20,
	 * yDivisions 6 and yExtra 0 the full scale is 120, so 60 lands halfway up.
	 */
	private float yToPixel(float value) {
		float y = plotBottom - (plotBottom - plotTop) * value / (yStep*(yDivisions+yExtra));
		if (y < plotTop) y = plotTop;
		else if (y > plotBottom) y = plotBottom;
		return y;
	}

	/**
	 * Ignores the call when values is null or the two arrays differ in length. It scans every
	 * non-null row for the extremes but does not redraw, and the extremes change the axis only
	 * when the next layout fits it. If no row has values, the previous extremes remain.
	 */
	public void setValue(float[][] values, float[][] xValues) {
		if (values == null || values.length != xValues.length) return;
		this.values = values;
		this.xValues = xValues;
		boolean first = true;
		for (int i=0;i<this.values.length;i++) {
			if (first && this.values[i]!=null && this.values[i].length > 0) {
				dataMax = this.values[i][0];
				dataMin = this.values[i][0];
				first = false;
			}
			for (int j=0; this.values[i]!=null && j < this.values[i].length; j++) {
				if (this.values[i][j] > dataMax) dataMax = this.values[i][j];
				else if (this.values[i][j] < dataMin) dataMin = this.values[i][j];
			}
		}
	}

	/**
	 * Every series gets the same xValues row, not a copy.
	 */
	public void setValue(float[][] values, float[] xValues) {
		float[][] xValues2d = new float[values.length][];
		for (int i=0;i<values.length;i++) {
			xValues2d[i] = xValues;
		}
		setValue(values, xValues2d);
	}

	/**
	 * Int rows go through toFloatArray, so a null or empty row becomes null and is skipped when
	 * drawing.
	 */
	public void setValue(int[][] values, float[] xValues) {
		float[][] fvalues = new float[values.length][];
		float[][] xValues2d = new float[values.length][];
		for (int i=0;i<values.length;i++) {
			fvalues[i] = toFloatArray(values[i]);
			xValues2d[i] = xValues;
		}
		setValue(fvalues, xValues2d);
	}

	public void setValue(float[] values, float[] xValues) {
		float[][] fvalues = new float[1][];
		float[][] xValues2d = new float[1][];
		fvalues[0] = values;
		xValues2d[0] = xValues;
		setValue(fvalues, xValues2d);
	}

	public void setValue(int[] values, float[] xValues) {
		float[][] fvalues = new float[1][];
		float[][] xValues2d = new float[1][];
		fvalues[0] = toFloatArray(values);
		xValues2d[0] = xValues;
		setValue(fvalues, xValues2d);
	}

	/**
	 * Returns null for null or empty input instead of an empty array.
	 */
	public float[] toFloatArray(int[] values) {
		float[] fval = null;
        if (values != null && values.length > 0) {
        	fval = new float[values.length];
	        for (int i=0;i<values.length;i++) {
	        	fval[i] = values[i];
	        }
        }
		return fval;
	}

	/**
	 * Configures both axes and asks for a fit: midValue 0 makes prepareLayout derive yOrigin and
	 * yStep from the data, starting from fd decimals. n1 and n2 set the division counts, m1 the
	 * unlabelled extra columns and m2 the extra rows. Bands are cleared, and margins are not
	 * re-measured until the next onMeasure.
	 */
	public void setTable(int xstep, int n1, int n2, float fd, int m1, int m2) {
		xStep      = xstep;
		xOrigin    = 0;
		xDivisions = n1;
		midValue   = 0;
		decimals   = fd;
		yDivisions = n2;
		xMinorCount      = m1;
		yExtra     = m2;
		rangeMin   = -1;
		rangeMax   = -1;
	}

	/**
	 * Fixes the y axis instead of fitting it: midValue 1 skips the fit, and the division count is
	 * (ypoint-yori)/ystep truncated, so 0, 100 and 30 give 3, an axis of 0..90. xMinorCount keeps
	 * its previous value.
	 */
	public void setDefaultTable(int xstep, int n1, float yori, float ypoint, float ystep, int m1, int m2) {
		midValue   = 1;
		yExtra     = 0;
		yOrigin    = yori;
		yStep      = ystep;
		yDivisions = (int)((ypoint-yori)/ystep);
		xStep      = xstep;
		xOrigin    = 0;
		xDivisions = n1;
		rangeMin   = -1;
		rangeMax   = -1;
	}

	/**
	 * Fixes only the y axis, with the same truncated division count as setDefaultTable; x
	 * settings, yExtra and bands stay as they were.
	 */
	public void setTable(float yori, float ypoint, float ystep) {
		midValue   = 1;
		yOrigin    = yori;
		yStep      = ystep;
		yDivisions = (int)((ypoint-yori)/ystep);
	}

	public void setRange(float min, float max) {
		rangeMin   = min;
		rangeMax   = max;
	}

	/**
	 * A null text is ignored and the current label is kept.
	 */
	public void setText(String text) {
		if (text != null) {
			if(label != null) {
				label = null;
			}
			label = text;
		} 
	}

	public int  getLineColor(int i) {
		return (i%2==0) ? getResources().getColor(R.color.view_line_normol2) : getResources().getColor(R.color.view_line_normol1);
	}
	/**
	 * Converts dp to pixels, rounded to the nearest pixel.
	 */
	private int dpToPx(float dp) {
		return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
	}

	public void setMarkValue(float mark){
		markValue=mark;
	}
}
