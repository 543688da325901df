package com.calmeren.foldtextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠文本：折叠时只显示前两行，点击在折叠与展开之间切换
 */
public class FoldTextView extends AppCompatTextView {
    private static final int FOLD_LINES = 2;
    private boolean fold = true;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fold = !fold;
                setMaxLines(fold ? FOLD_LINES : Integer.MAX_VALUE);
            }
        });
    }

    public boolean isFold() {
        return fold;
    }
}
