/*
 * Custom view that draws chart axes: a horizontal and a vertical axis with ten ticks labelled 0 to
 * 270 in steps of 30. init converts all sizes from dp to pixels once for the current screen
 * density, and onDraw and onMeasure reuse them.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.ChartPoint;

public class Chart2 extends View{

	private Paint paint;
	private Canvas canvas;
	private Context context;
	private int originX,labelX,chartHeight,strokeWidth,textSize,tickLength,stepY,minWidth;
	float width;
	List<ChartPoint> dataList;
	public Chart2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Chart2(Context context) {
        super(context);
        init(context);
    }

	private void init(Context context) {
		canvas = new Canvas();
		this.context = context;
        originX = dpToPx(context, 20);//x轴的原点
		labelX = dpToPx(context, 0);//标签到竖轴的距离，标签即首列的数字
		chartHeight = dpToPx(context, 170);//线图的高度
		strokeWidth = dpToPx(context, 1);//线宽
		textSize = dpToPx(context, 10);//字体大小
		tickLength = dpToPx(context, 3);//刻度线的长度
		stepY = dpToPx(context, 17);//刻度的间距
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);//颜色
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.FILL);//填充方式
		paint.setTextSize(textSize);
		dataList=new ArrayList<ChartPoint>();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        width=this.getWidth();
	    canvas.drawLine(originX+tickLength, chartHeight+dpToPx(context, 1), width-dpToPx(context, 15),
                chartHeight+dpToPx(context, 1), paint);//横轴
	    canvas.drawLine(originX+tickLength, 0, originX+tickLength, chartHeight+ dpToPx(context, 1), paint);//竖轴
	    // Tick i sits stepY*i above the base, so with 17 dp steps the top tick (i = 9) is 153 dp
	    // up, inside the 170 dp chart. Each label's baseline is drawn about 4 dp below its tick so
	    // the text sits roughly level with it.
	    for(int i=0;i<10;i++){
	    	canvas.drawText(i*30+"",labelX,chartHeight-(stepY*i)+ dpToPx(context, 5),paint);//写标签
            canvas.drawLine(originX,(chartHeight+dpToPx(context, 1))-stepY*i,originX+tickLength,(chartHeight+ dpToPx(context, 1))-stepY*i, paint);//刻度线
	    }
	}

    /**
     * Maps 0 to 300 onto 170 down to 0 with integer division, using the literal 170 rather than
     * chartHeight: 150 gives 170 - 85 = 85, and 300 gives 0.
     */
    public int valueToY(int value) {
        return 170 - (value * 170 / 300);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the larger of minWidth and 1080 pixels, whatever the parent offers; height is
        // the chart plus 20 dp.
        int width=minWidth>=1080?minWidth:1080;
        setMeasuredDimension(width, chartHeight + dpToPx(context, 20));
    }
    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: at density 2.0, 17 dp gives
     * 34 px, and at 1.5, 3 dp gives 5 px.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    public int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((px / scale) + 0.5f);
    }
}
