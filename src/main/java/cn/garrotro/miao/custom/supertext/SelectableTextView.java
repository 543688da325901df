/*
 * A selectable text view whose setTextJustify stores the flag and, on API 29 and newer, turns
 * inter-word justification on or off; on older versions the flag is only remembered.
 */
package cn.garrotro.miao.custom.supertext;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text the reader can select, whose lines may be justified to both edges (explanations, rules).
 */
public class SelectableTextView extends AppCompatTextView {

    private boolean textJustify;

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor goes through here too, so every instance is selectable.
        setTextIsSelectable(true);
    }

    public boolean getTextJustify() {
        return textJustify;
    }

    public void setTextJustify(boolean textJustify) {
        this.textJustify = textJustify;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(textJustify ? LineBreaker.JUSTIFICATION_MODE_INTER_WORD
                    : LineBreaker.JUSTIFICATION_MODE_NONE);
        }
    }
}
