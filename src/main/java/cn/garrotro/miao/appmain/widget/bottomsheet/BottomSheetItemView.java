/*
 * A grid cell for the bottom sheet: a vertical layout with a 48 dp image above a centred 12 sp
 * text line, which the builder fills in through the two getters.
 */
package cn.garrotro.miao.appmain.widget.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部格子弹窗的一格：上图标，下文字；tag 是添加时给的值
 */
public class BottomSheetItemView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    /**
     * Both children are created once in the constructor, so the getters never return null.
     */
    public BottomSheetItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(8);
        setPadding(0, padding, 0, padding);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(dp(48), dp(48)));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(6);
        addView(textView, textParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * The cast truncates toward zero; for example, 6 dp at density 1.5 gives 9 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
