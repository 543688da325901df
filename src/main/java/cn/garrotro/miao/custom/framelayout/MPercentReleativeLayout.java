/*
 * RelativeLayout whose height follows a width:height ratio set by the XML proportion attribute or
 * by setProportion. Without a ratio containing ':' it measures as usual, with the same ratio logic
 * as the percent FrameLayout and LinearLayout.
 */
package cn.garrotro.miao.custom.framelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.garrotro.miao.mlib.R;

public class MPercentReleativeLayout extends RelativeLayout {
    private String proportion;

    public MPercentReleativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自己计算,算出的宽和高
        if (!TextUtils.isEmpty(proportion) && proportion.contains(":")) {
            //默认的宽和高
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // 1:2  [1,2]
            String[] strings = proportion.split(":");
            // For example, "4:3" at width 800 gives 800 * 3 / 4 = 600. A part that is not a number
            // makes parseFloat throw NumberFormatException.
            float width = Float.parseFloat(strings[0]);
            float height = Float.parseFloat(strings[1]);
            int newHeight = (int) (measuredWidth * height * 1.0 / width);
            //改变高度
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setProportion(String proportion) {
        // An unchanged non-empty value skips the layout pass; any other value, including null, is
        // stored and triggers requestLayout.
        if (!TextUtils.isEmpty(proportion) && proportion.equals(this.proportion)) {
            return;
        }
        this.proportion = proportion;
        requestLayout();
    }
    public MPercentReleativeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        //读取自定义属性   获取属性，
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.FixedProportionView);
        // Null when the attribute is absent, leaving the ratio off until setProportion sets one.
        proportion=a.getString(R.styleable.FixedProportionView_proportion);
        a.recycle();
    }
}
