/*
 * A centred TextView with 12 by 6 dp padding and a rounded, bordered GradientDrawable background
 * made in the constructor; TagContainerLayout creates one per tag and sets its click listeners.
 */
package cn.garrotro.miao.custom.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: its text in a rounded frame, with a click and a long click.
 */
public class TagView extends TextView {

    /**
     * position is the tag's current index among its TagContainerLayout's children.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(15 * density);
        frame.setColor(Color.parseColor("#F2F2F2"));
        // The border is one dp truncated to whole pixels, so density 2.75 draws 2 px.
        frame.setStroke((int) density, Color.parseColor("#DDDDDD"));
        setBackground(frame);
    }
}
