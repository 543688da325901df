/*
 * A RadioButton that draws a colored underline while it is checked and redraws itself whenever its
 * checked state changes. onSizeChanged records the size that onDraw uses to place the line.
 */
package cn.garrotro.miao.module_home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("AppCompatCustomView")
public class UnderlineRadioButton extends RadioButton {
    /**
     * The inset in pixels from each side, not in dp: a 300 px wide button gets a line from x 100
     * to x 200.
     */
    private int lineStartX = 100;
    /**
     * Also used as the vertical offset: the line is centered lineWidth pixels above the bottom, so
     * a 6 px stroke covers 3 to 9 px above the bottom edge.
     */
    private int lineWidth=6;
    private Paint linePaint = new Paint();
    private int height,width;

   public  UnderlineRadioButton(Context context) {
        this(context, null);
    }

   public UnderlineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getResources().getColor(R.color.base_purple_new));
        linePaint.setStrokeWidth(lineWidth);
        // This listener fills the button's single checked-change slot, so any later
        // setOnCheckedChangeListener call replaces it and the underline no longer refreshes on
        // change; it also reports each change to the analytics auto-track helper.
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println(this + ":引起刷新");
                postInvalidate();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked())
            canvas.drawLine(lineStartX, height - lineWidth , width - lineStartX, height - lineWidth,
                    linePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Kept for onDraw, which draws only after layout has reported the size here.
        height = h;
        width = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
