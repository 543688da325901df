/*
 * Shows a dialog whose content view fills the window, with a dim amount, outside-touch cancelling
 * and an optional width as a share of the screen. Builder gathers these values, and its build
 * picks the themed or the plain constructor depending on whether a style was set. DialogBuilder
 * wraps a Builder and adds the width ratio, which it writes onto the built dialog. The
 * constructors only copy the values; onCreate applies them to the window when the dialog is first
 * created. The layout must therefore be set before click listeners are bound, and all values
 * before build.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    /**
     * Copied from the Builder and written to the window attributes in onCreate: 0 leaves the
     * screen behind undimmed, 1 darkens it fully.
     */
    private float dimAmount;
    private boolean cancelOnTouchOutside;
    private int sizeOne;
    private int sizeTwo;
    private Context context;
    private View contentView;
    /**
     * Share of the display width, set only through DialogBuilder. A value of 0 or less keeps
     * MATCH_PARENT.
     */
    private float widthRatio;

    /**
     * Builder by the names the love trip's screens call: layout, dim, click listeners and the
     * window's width as a share of the screen's (0 keeps the full width).
     */
    public static final class DialogBuilder {
        private final Builder builder;
        private float widthRatio;

        public DialogBuilder(Context context) {
            builder = new Builder(context);
        }

        public DialogBuilder setLayout(int layout) {
            builder.view(layout);
            return this;
        }

        public DialogBuilder setTheme(int theme) {
            builder.style(theme);
            return this;
        }

        public DialogBuilder setDimAmount(float dimAmount) {
            builder.wndowsBackground(dimAmount);
            return this;
        }

        /**
         * setLayout must come first, because the view is looked up in the layout that is already
         * inflated.
         */
        public DialogBuilder setOnClickListener(int viewRes, View.OnClickListener listener) {
            builder.addViewOnclick(viewRes, listener);
            return this;
        }

        /**
         * setClickListener and addClickListener both delegate to setOnClickListener, so each binds
         * one listener to one view id.
         */
        public DialogBuilder setClickListener(int viewRes, View.OnClickListener listener) {
            return setOnClickListener(viewRes, listener);
        }

        public DialogBuilder addClickListener(int viewRes, View.OnClickListener listener) {
            return setOnClickListener(viewRes, listener);
        }

        public DialogBuilder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        public DialogBuilder setWidthScale(float ratio) {
            return setWidthRatio(ratio);
        }

        /**
         * widthRatio is written after construction but before onCreate runs, so it still reaches
         * the window attributes when the dialog is shown.
         */
        public CustomDialog build() {
            CustomDialog dialog = builder.build();
            dialog.widthRatio = widthRatio;
            return dialog;
        }
    }

    public static final class Builder {
        private Context context;
        private float dimAmount;
        private boolean cancelOnTouchOutside;
        private View contentView;
        private int sizeOne;
        private int sizeTwo;
        private int style;



        /**
         * A style of -1 means no theme was chosen; dimAmount starts at 0.7 and
         * cancelOnTouchOutside at false.
         */
        public Builder(Context context) {
            this.context = context;
            style = -1;
            dimAmount = 0.7f;
        }

        /**
         * Inflated without a parent, so any layout params on the root element are not applied.
         */
        public Builder view(int dialoglayout) {
            contentView = LayoutInflater.from(context).inflate(dialoglayout,
                    null);
            return this;
        }

        public Builder view(View inflate) {
            contentView = inflate;
            return this;
        }

        /**
         * Needs a content view already set. An id missing from that view makes findViewById return
         * null, so setOnClickListener then throws.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            View view = contentView.findViewById(viewRes);
            view.setOnClickListener(listener);
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        /**
         * @param dimvalue
         *            0.0-1.0
         */
        public Builder wndowsBackground(float dimvalue) {
            this.dimAmount = dimvalue;
            return this;
        }

        public Builder style(int default_dialog) {
            style = default_dialog;
            return this;

        }

        /**
         * -1 selects the constructor that leaves the theme to the platform default.
         */
        public CustomDialog build() {
            if (style != -1) {
                return new CustomDialog(this, style);
            } else {
                return new CustomDialog(this);
            }

        }

    }

    private CustomDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        sizeOne = builder.sizeOne;
        sizeTwo = builder.sizeTwo;
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        dimAmount = builder.dimAmount;
        contentView = builder.contentView;

    }

    private CustomDialog(Builder builder, int sytle) {
        super(builder.context, sytle);
        context = builder.context;
        sizeOne = builder.sizeOne;
        sizeTwo = builder.sizeTwo;
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        dimAmount = builder.dimAmount;
        contentView = builder.contentView;

    }

    /**
     * Searches the content view directly rather than the window, so it works as soon as the dialog
     * is built.
     */
    public View getViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * getView and findView both delegate to getViewById.
     */
    public View getView(int id) {
        return getViewById(id);
    }

    public View findView(int id) {
        return getViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is attached here rather than in the constructor, so all settings are
        // applied on first creation.
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        // Zero padding and a transparent decor background let the content view reach the window
        // edges and draw its own background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
        // FLAG_FULLSCREEN hides the status bar while this window is in front.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度
        lp.width = widthRatio > 0
                ? (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio)
                : WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = dimAmount; // 背景色设置
        lp.alpha = 1.0f;
        window.setAttributes(lp);

    }

}
