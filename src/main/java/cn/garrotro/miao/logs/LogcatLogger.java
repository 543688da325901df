/*
 * Writes log entries to Android Logcat, merging an optional throwable's stack trace into the
 * message. The four-argument log turns an empty message into null and drops the entry only when
 * both message and throwable are absent. It then passes the text to the three-argument log, which
 * cuts it into pieces of at most MAX_SEGMENT_LENGTH characters. writeByPriority sends each piece
 * to the Log method matching the priority.
 */
package cn.garrotro.miao.logs;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogcatLogger implements ILogger {
    /**
     * Most characters sent to Logcat in one call; longer messages are split into consecutive
     * pieces of this size.
     */
    private static final int MAX_SEGMENT_LENGTH = 4000;

    private String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }


    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        // An empty message is handled like a missing one, so a throwable alone still produces its
        // stack trace and an empty message with no throwable logs nothing.
        if (message != null && message.length() == 0) {
            message = null;
        }
        if (message == null) {
            if (throwable == null) {
                return;
            }
            message = stackTraceToString(throwable);
        } else {
            if (throwable != null) {
                message += "\n" + stackTraceToString(throwable);
            }
        }
        log(priority, tag, message);
    }

    /**
     * The message must not be null, because its length is read before anything else.
     */
    public void log(int priority, String tag, String message) {
        // Number of full-size pieces; for example 9000 characters gives 2, written as 0–4000 and
        // 4000–8000.
        int lenth = message.length() / MAX_SEGMENT_LENGTH;
        if (lenth > 0) {
            int start = 0;
            for (int i = 0; i < lenth; i++) {
                int end = start + MAX_SEGMENT_LENGTH;
                final String result = message.substring(start, end);
                writeByPriority(priority, tag, result);
                start = end;
            }
            // Writes the remainder after the full pieces, 8000–9000 in the 9000-character example;
            // when the length is an exact multiple of the size, this call writes an empty string.
            writeByPriority(priority, tag, message.substring(start));
        } else {
            writeByPriority(priority, tag, message);
        }
    }

    private void writeByPriority(int priority, @NonNull String tag, @NonNull String message) {
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.ASSERT:
                Log.wtf(tag, message);
                break;
            // Any priority outside the six Log constants is written at verbose level.
            default:
                Log.v(tag, message);
        }
    }
}
