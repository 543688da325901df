/*
 * Builds the text of a text view from an optional list of tags and a content string: each tag
 * becomes a chip with a coloured background and white text at 80% size, the chips come first in
 * list order, and the content follows them.
 */
package cn.garrotro.miao.appmain.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 标题前带标签的 TextView：每个标签是一段有底色的小字，后面接正文
 */
public class TextViewTag extends AppCompatTextView {

    public TextViewTag(Context context) {
        super(context);
    }

    public TextViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call replaces the whole text. A null tag list or null content is skipped, so passing
     * both as null leaves the view empty.
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // The start is taken before the leading space, so the chip also colours the
                // padding on both sides. For example, tag "A" gives " A " spanning 0 to 3, then a
                // separator at 3, and tag "B" spans 4 to 7.
                int start = builder.length();
                builder.append(' ').append(tag).append(' ');
                int end = builder.length();
                builder.setSpan(new BackgroundColorSpan(Color.parseColor("#877FFE")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The separator is appended after the spans are set, so it stays uncoloured.
                // EXCLUSIVE_EXCLUSIVE also keeps the spans from growing over text appended at
                // their end.
                builder.append(' ');
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }
}
