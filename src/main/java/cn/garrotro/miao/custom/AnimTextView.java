/*
 * Animates numeric text by drawing each character as its own column, where each column is a
 * multi-line StaticLayout that scrolls into place. One setText overload builds digit columns and
 * the other builds two-line columns that pair the new text with the old. The lists texts, layouts,
 * scrollers and charWidths are indexed in parallel, one entry per column. onDraw sees new text,
 * measures character widths and calls startAnim to build the layouts and scrollers. It then keeps
 * invalidating until every scroller has finished, and after that it falls back to normal TextView
 * drawing.
 */
package cn.garrotro.miao.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Scroller;
import android.widget.TextView;

import cn.garrotro.miao.utils.CommonLog;

import java.util.ArrayList;

public class AnimTextView extends TextView {

    private static final String logTag = AnimTextView.class.getSimpleName();
	private ArrayList<String> texts = new ArrayList<>();
	private ArrayList<Scroller> scrollers = new ArrayList<>();
	private ArrayList<StaticLayout> layouts =  new ArrayList<>();
	/**
	 * Each column's scroll lasts delayStep (100 ms) longer than the column before it, so columns
	 * further right settle later.
	 */
	private float step,delayStep = 100;
	/**
	 * Per-character advance widths from the paint; each value is both a column's layout width and
	 * its horizontal offset step, and onDraw only animates when this is non-null.
	 */
	private float[] charWidths;
	private int lineHeight;
    private float lineSpacingMult = 1f;//行间距倍数，1表示默认行间距
    /**
     * A digit column holds the starting digit plus this many following lines, so 21 lines in
     * total.
     */
    private int sequenceLength=20;
	public AnimTextView(Context context) {
		this(context,null);
	}

    /**
     * Builds one column for each character of nextText; extra leading characters of a longer
     * currentText are dropped, so next "5" with current "12" gives only "5\n2".
     */
    private void buildTransitionFrames(String nextText, String currentText) {
        int nextPointer = nextText.length() - 1;
        int currentPointer = currentText.length() - 1;
        StringBuilder frame = new StringBuilder();
        while (nextPointer > -1) {
            frame.setLength(0);
            // Columns follow the next text from the right; a shorter current string is padded with '0'.
            // Inserting at 0 keeps left-to-right order: next "12", current "5" gives "1\n0",
            // "2\n5".
            frame.append(nextPointer > -1 ? nextText.charAt(nextPointer) : '0');
            frame.append("\n");
            frame.append(currentPointer > -1 ? currentText.charAt(currentPointer) : '0');
            texts.add(0, frame.toString());
            nextPointer--;
            currentPointer--;
        }
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text that is empty at inflation leaves charWidths null, so onDraw draws plainly until
        // one of the setText overloads allocates it.
        if (!TextUtils.isEmpty(getText())) charWidths = new float[getText().length()];

        setPadding(0,-3,0,0);
    }

	private void clearFrames() {
		this.texts.clear();
		this.scrollers.clear();
		this.layouts.clear();
	}

    /**
     * Counts upward with wrap, so digit 7 gives "7\n8\n9\n0\n1…" over 21 lines; digit+n is at most
     * 29, so % 10 always lands on 0–9.
     */
    private void buildDigitFrames(int digit) {
        StringBuilder frames = new StringBuilder();
        frames.append(digit);
        for (int n = 1; n <= sequenceLength; n++) {
            int value = digit + n;
            if (value > 9) {
                value = value % 10;
            }
            frames.append("\n" + value);
        }
        texts.add(frames.toString());
    }

    /**
     * 清除上次的文本，下次绘制时重新开始动画
     */
    public void clearLast(){
        // Since any text differs from null, the next onDraw takes the restart branch and calls
        // startAnim again.
        lastText = null;
    }

    private String lastText=null;

    @Override
    protected int getSuggestedMinimumHeight() {
        // Only above API 16 are the view's minimum sizes used; older versions report 0.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
            return getMinimumHeight();
        }
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
            return getMinimumWidth();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence t = getText();
        if (TextUtils.isEmpty(t) || charWidths == null) {
            super.onDraw(canvas);
            return;
        }


        String newText = t.toString();

        // The array is reallocated on content change so that getTextWidths fills exactly one slot
        // per character.
        if (!newText.equals(lastText)) {
            charWidths = new float[newText.length()];
        }
        TextPaint paint = getPaint();
        paint.getTextWidths(newText, charWidths);

        // This pass only builds the animation and schedules another frame; nothing is drawn until
        // the next pass.
        if (newText != lastText) {
            lastText = newText;
            startAnim();
            postInvalidate();
        } else {

            // With needAnim false no frames exist, so the text is drawn normally.
            if(texts.size()==0 || scrollers.size()==0 || layouts.size()==0){
                super.onDraw(canvas);
                return;
            }
            boolean stopDraw = true;
            for (int i = 0; i < scrollers.size(); i++) {
                Scroller scroller = scrollers.get(i);
                if (scroller != null && scroller.computeScrollOffset()) {
                    stopDraw = false;
                    break;
                }
            }
            if (stopDraw) {
                super.onDraw(canvas);
            } else {
                try {
                    float offsetX = 0;
                    for (int i = 0; i < texts.size(); i++) {
                        canvas.save();
                        // Shift is the sum of the widths of all columns before this one.
                        canvas.translate(offsetX, 0);
                        offsetX += charWidths[i];
                        Scroller scroller = scrollers.get(i);
                        if (scroller != null && scroller.computeScrollOffset()) {
                            // getCurrY moves from minus the layout height to 0, so the column
                            // slides down until its first line rests at the top.
                            canvas.translate(0, scroller.getCurrY());
                        }
                        StaticLayout staticLayout = layouts.get(i);
                        if (staticLayout != null) {
                            staticLayout.draw(canvas);
                        }
                        canvas.restore();
                    }
                    // Requests another frame for as long as any scroller is still running.
                    postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
	}

    /**
     * 使用动画的方式设置文本
     */
    public void setText(String currentText,String nextText){
        super.setText(nextText);
        // The final text is already set; with either side empty no new frames are built.
        if(TextUtils.isEmpty(currentText) || TextUtils.isEmpty(nextText))return;
        
        charWidths = new float[nextText.length()];
        clearFrames();
        buildTransitionFrames(nextText,currentText);
    }

	public void startAnim(){
		try {
            if(this.texts.size()==0){
                return;
            }
        // For 3 columns, 0.18 becomes 1.18; with fewer than 2 columns the factor is 1, and from 5
        // columns on it is capped at 1.3.
        float y = 0.06f * this.texts.size();
        if (y < 0.1) {
            y = 0;
        }
        y = y + 1;
        if (y > 1.3f) {
            y = 1.3f;
        }
        step = (getWidth() / this.texts.size()) * y + 0.2f;

        lineHeight = 0;
        layouts.clear();
        scrollers.clear();
        // 使用this.texts而不是charWidths
        for (int i = 0, duration = 2000; i < this.texts.size(); i++) {
            if (!TextUtils.isEmpty(this.texts.get(i))) {
                TextPaint paint = getPaint();
                paint.setColor(getCurrentTextColor());
                // Width is the character's advance truncated to int, and ALIGN_CENTER centres each
                // line inside that column.
                StaticLayout staticLayout = new StaticLayout(this.texts.get(i), paint, (int) charWidths[i], Layout.Alignment.ALIGN_CENTER, lineSpacingMult, 0.0f, true);
                layouts.add(staticLayout);
                Scroller scroller = new Scroller(getContext());
                // Holds the whole layout's height, which is the distance the column scrolls.
                lineHeight = staticLayout.getHeight();
                scroller.startScroll(0, -lineHeight, 0, lineHeight, duration);
                scrollers.add(scroller);
                duration += delayStep;
            }
        }}catch (Exception e){
            // On any failure both lists are cleared, so onDraw draws the text without animation.
            layouts.clear();
            scrollers.clear();
            CommonLog.e(logTag,"动画错误");
        }
	}

	public void setText(String text,boolean needAnim) {
		super.setText(text);
	    if(TextUtils.isEmpty(text))return;
	    charWidths = new float[text.length()];
	    clearFrames();
        if(needAnim) {
            char currentChar;
            for (int i = 0, code; i < text.length(); i++) {
                currentChar = text.charAt(i);
                // A '.' becomes a single "." column.
                if (currentChar != '.') {
                    try {
                        code = Integer.parseInt("" + currentChar);
                        buildDigitFrames(code);
                    } catch (Throwable ex) {
                        texts.add(".");
                    }
                } else {
                    texts.add(".");
                }
            }
        }
	}

}
