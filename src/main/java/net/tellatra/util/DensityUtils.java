/*
 * Static helpers for screens: dp to whole pixels through the display metrics, short or long toasts
 * from text or string resources, log lines, a clock-time string, a check for mounted external
 * storage, MD5 hex of text, and a circular crop of a bitmap. Many methods only forward: the dp
 * methods to dip2px, the text toasts to showToast, the resource toasts to showToastRes. Changing
 * one of those core methods changes all of its aliases. No state is kept between calls.
 */
package net.tellatra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Small helpers of the old screens: dp to pixels, toasts, log lines, an MD5 digest, a round
 * avatar and the external storage check.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates rather than
        // rounds: 10.7 dp at density 1.5 is 16.05, which becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * The int widens to float, so the result equals dip2px for the same value.
     */
    public static int dipToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * An int argument picks this overload and is treated as a string resource id, not as text.
     */
    public static void showToast(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showTip(Context context, String text) {
        showToast(context, text);
    }

    public static void showNotice(Context context, String text) {
        showToast(context, text);
    }

    public static void toast(Context context, String text) {
        showToast(context, text);
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Toast.makeText looks resId up as a string resource and throws Resources.NotFoundException
     * when there is none.
     */
    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showResToast(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showToastById(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showMessageRes(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Writes the exception's stack trace together with the message at error level.
     */
    public static void logException(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    /** Hours and minutes as HH:mm. */
    public static String formatTime(int hour, int minute) {
        // The fixed locale keeps the digits ASCII whatever the device locale. %02d pads each value
        // to two digits, so 9 and 5 give 09:05. Values are not range-checked, so 25 and 70 give
        // 25:70.
        return String.format(Locale.CHINA, "%02d:%02d", hour, minute);
    }

    public static boolean hasExternalStorage() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The MD5 digest of the text's UTF-8 bytes, as lower-case hex. */
    public static String md5(String text) {
        try {
            // A null text throws NullPointerException here. The two checked exceptions below are
            // rethrown as the unchecked IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 prints as ff
                // rather than as a sign-extended value. The 16 digest bytes make 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bitmap cut to a circle (an avatar). */
    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
        // The side is the shorter edge, so a 200x100 bitmap gives 100x100. The shader is not
        // translated, so the circle covers the top-left square of the source.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // ARGB_8888 has an alpha channel, so pixels outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Centre and radius are float halves, so an odd side of 101 gives 50.5 and the circle
        // stays centred.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
