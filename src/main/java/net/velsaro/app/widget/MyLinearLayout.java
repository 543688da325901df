package net.velsaro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A symptom cell of the self-medication screen: it carries the symptom's id (its tag) and shows
 * its name in its first text view (one is added when it has none).
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSymptom(int id, String name) {
        setTag(id);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setText(name);
                return;
            }
        }
        TextView label = new TextView(getContext());
        label.setText(name);
        addView(label);
    }
}
