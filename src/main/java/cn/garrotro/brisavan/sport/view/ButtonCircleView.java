/*
 * Round button laid out vertically: an ImageView above a TextView, centred on an oval
 * GradientDrawable background. The setters change the icon, the white label and the circle's fill.
 */
package cn.garrotro.brisavan.sport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆形按钮：图标在上，文字在下
 */
public class ButtonCircleView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    /**
     * The same drawable stays set as the background, so setColor recolours it in place.
     */
    private final GradientDrawable background = new GradientDrawable();

    public ButtonCircleView(Context context) {
        this(context, null);
    }

    public ButtonCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        background.setShape(GradientDrawable.OVAL);
        // ARGB fill used until setColor is called.
        background.setColor(0xFF9880E6);
        setBackground(background);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // Adding the image first places it above the text in the vertical layout.
        addView(imageView);
        addView(textView);
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    public void setImgResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
