/*
 * Shows a string one character at a time in a text view. setDelayText clears the view and starts a
 * handler loop that appends the next character every 100 ms. The loop ends when the shown text
 * equals the target, and the optional DelayListener is then told. cancel drops pending messages
 * and sets the stopped flag that halts the loop. start assumes setDelayText has already supplied
 * the text.
 */
package cn.garrotro.miao.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 将文字一个一个的显示出来
 */

public class DelayTextView extends AppCompatTextView {
    public DelayTextView(Context context) {
        this(context, null);
    }

    private String delayText;
    /**
     * 记录已显示的文本长度
     */
    private int charIndex = 0;
    /**
     * 一个一个的字
     */
    private Handler handler = new Handler() {
        String currentText;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            currentText = getText().toString();
            // Completion is judged by comparing the whole shown text with the target. For "abc",
            // the fourth message finds "abc" and fires the listener.
            if (delayText.equals(currentText)) {
                //已经展示完成，进行结束的处理
                removeMessages(0);
                charIndex = 0;
                if (listener != null) {
                    listener.onTextDisplaySuccess(DelayTextView.this);
                }
            } else {
                //正在显示中
                if (stopped) {
                    return;
                }
                setText(currentText + delayText.charAt(charIndex));
                charIndex++;
                // Each character takes 100 ms, so "abc" is complete about 300 ms after the start.
                sendEmptyMessageDelayed(0, 100);  //一个字一个的显示
            }
        }
    };
    private boolean stopped = false;

    DelayListener listener;

    public void setDelayListener(DelayListener delayListener) {
        this.listener = delayListener;
    }

    public interface DelayListener {
        void onTextDisplaySuccess(View textView);
    }

    public DelayTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setDelayText(String text) {
        stopped = false;
        // Pending messages are removed first so an earlier loop cannot keep appending characters
        // from the old text.
        handler.removeMessages(0);
        charIndex = 0;
        delayText = text;
        setText("");
        start();
    }

    public void start() {
        handler.sendEmptyMessage(0);
    }

    /**
     * 清空显示
     */
    public void reset() {
        setText("");
        delayText = "";
        charIndex = 0;
    }

    public void cancel() {
        // Passing null removes every pending message on this handler, not just what 0.
        handler.removeCallbacksAndMessages(null);
        stopped = true;
        reset();
    }

    public String getDelayText() {
        return delayText;
    }
}
