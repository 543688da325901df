/*
 * Shows a toast-like view by adding it directly to the WindowManager instead of using the system
 * Toast queue. show() and hide() only post runnables to a Handler bound to the constructing
 * thread's Looper, and show() also schedules the hide after duration milliseconds. shownView
 * records which view is attached, so showView can replace it and removeView can detach it. Setters
 * only store values, and they take effect on a later show that attaches a different view.
 */
package cn.garrotro.brisavan.sport.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SportToast {
    /**
     * Delays in milliseconds before hideRunnable runs.
     */
    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    private final Handler handler;

    private int duration;
    private int gravity;
    private final WindowManager.LayoutParams layoutParams;
    private float horizontalMargin;
    private float verticalMargin;
    private View view;
    private View shownView;
    private int xOffset;
    private int yOffset;
    private WindowManager windowManager;

    public SportToast(Context context) {
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one.
        this.handler = new Handler();
        this.duration = LENGTH_SHORT;
        this.gravity = Gravity.CENTER;
        this.layoutParams = new WindowManager.LayoutParams();
        init(context);
    }

    public static SportToast makeText(Context context, CharSequence text, int duration) {
        SportToast toast = new SportToast(context);
        LinearLayout linearLayout = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // The text view is half the screen width wide and a tenth of it tall, for example 540 ×
        // 108 px on a 1080 px wide screen.
        linearLayout.addView(tv, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDisplayMetrics().widthPixels / 10);
        toast.setView(linearLayout);
        toast.setDuration(duration);
        return toast;
    }

    public int getDuration() {
        return duration;
    }

    public int getGravity() {
        return gravity;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public float getVerticalMargin() {
        return verticalMargin;
    }

    public View getView() {
        return view;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }


    public void hide() {
        handler.post(hideRunnable);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void show() {
        handler.post(showRunnable);
        // Set timer to hide Toast View
        if (duration > 0) {
            handler.postDelayed(hideRunnable, duration);
        }
    }

    private void init(Context context) {
        WindowManager.LayoutParams params = layoutParams;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touches and focus pass through to the window underneath, and the screen stays on while
        // the view is attached.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");

        Context appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showView();
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            removeView();
        }
    };

    private void showView() {
        // Nothing happens when the same view is already attached. Layout params are copied from
        // the current settings only when a different view replaces the old one.
        if (shownView != view) {
            // remove the old view if necessary
            removeView();
            shownView = view;

            int gravity = this.gravity;
            layoutParams.gravity = gravity;
            // A fill gravity needs a weight of 1 so the window gets the extra space along that
            // axis.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                layoutParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                layoutParams.verticalWeight = 1.0f;
            }
            layoutParams.x = xOffset;
            layoutParams.y = yOffset;
            layoutParams.verticalMargin = verticalMargin;
            layoutParams.horizontalMargin = horizontalMargin;
            // show the toast view
            if (shownView.getParent() != null) {
                windowManager.removeView(shownView);
            }
            windowManager.addView(shownView, layoutParams);
        }
    }

    private void removeView() {
        if (shownView != null) {
            if (shownView.getParent() != null) {
                windowManager.removeView(shownView);
            }
            // Clearing shownView lets the next show add the same view again.
            shownView = null;
        }
    }
}
