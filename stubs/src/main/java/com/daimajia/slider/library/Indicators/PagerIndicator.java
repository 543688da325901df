// Stand-in for the banner slider library's page dots (see SliderTypes.BaseSliderView): one mark a slide, the current
// one in the selected size and colour.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

    public enum Unit {DP, Px}

    public enum Shape {Oval, Rectangle}

    private float selectedWidth = 6;
    private float selectedHeight = 6;
    private float unselectedWidth = 6;
    private float unselectedHeight = 6;
    private Shape shape = Shape.Oval;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    private int count;
    private int current;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        selectedWidth = selectedHeight = unselectedWidth = unselectedHeight = px(6, Unit.DP);
    }

    private float px(float value, Unit unit) {
        return unit == Unit.Px ? value : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setDefaultSelectedIndicatorSize(float width, float height, Unit unit) {
        selectedWidth = px(width, unit);
        selectedHeight = px(height, unit);
        redraw();
    }

    public void setDefaultUnselectedIndicatorSize(float width, float height, Unit unit) {
        unselectedWidth = px(width, unit);
        unselectedHeight = px(height, unit);
        redraw();
    }

    public void setDefaultIndicatorShape(Shape shape) {
        this.shape = shape;
        redraw();
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        redraw();
    }

    /** Called by the layout when its slides or its current page change. */
    public void show(int count, int current) {
        this.count = count;
        this.current = current;
        redraw();
    }

    private void redraw() {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            View mark = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape == Shape.Oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            drawable.setColor(selected ? selectedColor : unselectedColor);
            mark.setBackground(drawable);
            LayoutParams params = new LayoutParams((int) (selected ? selectedWidth : unselectedWidth),
                    (int) (selected ? selectedHeight : unselectedHeight));
            params.leftMargin = params.rightMargin = (int) px(3, Unit.DP);
            addView(mark, params);
        }
    }
}
