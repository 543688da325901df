/*
 * TextView that types out a string one character at a time. setDelayText clears the view and
 * starts a Handler loop. Each message appends the next character of targetText and schedules the
 * next message 100 ms later. When the shown text equals the target, the loop stops and the
 * listener is told. Detaching stops the loop, and reattaching restarts it if the text is still
 * incomplete.
 */
package cn.garrotro.miao.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class DelayTextView extends AppCompatTextView {

    private String targetText; //显示的文字
    /**
     * Index of the next character to append; only setDelayText resets it to 0.
     */
    private int charIndex = 0;

    public interface DelayListener {
        void onTextDisplaySuccess(View view);
    }

    DelayListener delayListener;

    public void setDelayListener(DelayListener delayListener) {
        this.delayListener = delayListener;
    }

    public void setDelayText(String delayText) {
        // Dropping pending messages first keeps an earlier run from appending characters of the
        // old string after the reset.
        handler.removeMessages(0);
        charIndex = 0;
        setText("");
        this.targetText = delayText;
        start();
    }

    private Handler handler = new Handler() {
        String displayStr;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            displayStr = DelayTextView.this.getText().toString();
            // Completion is decided by comparing the whole text rather than the index; "abc" takes
            // three appends 100 ms apart, and the fourth message sends the notification.
            if (DelayTextView.this.targetText.equals(displayStr)) {
                removeMessages(0);
                if(delayListener!=null){
                    delayListener.onTextDisplaySuccess(DelayTextView.this);
                }
                return;
            }

            DelayTextView.this.setText(displayStr + DelayTextView.this.targetText.charAt(charIndex));
            charIndex++;
            sendEmptyMessageDelayed(0, 100);
        }
    };

    public void start() {
        handler.sendEmptyMessage(0);
    }

    public DelayTextView(Context context) {
        this(context, null);
    }

    public DelayTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from charIndex, since both the shown text and the index survive detaching.
        if (targetText != null && !targetText.equals(getText().toString())) {
            handler.removeMessages(0);
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

}
