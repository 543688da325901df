/*
 * A bottom-anchored dialog whose content is built by BottomGridSheetBuilder. Its setters collect
 * an optional title, the items and the listeners; build() then lays out, in a white padded column,
 * a title row, a four-column grid of BottomSheetItemView cells and a cancel line. A click on a
 * cell passes the dialog and that cell, which carries the item's tag, to the item listener; this
 * code does not dismiss the dialog on a cell click. Full width, bottom gravity and the transparent
 * background are applied in show().
 */
package cn.garrotro.miao.appmain.widget.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部格子弹窗：标题行（图标＋文字），下面一格一项，点格子回调 OnSheetItemClickListener
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, which build() calls later, so it is
        // placed in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        // This runs on every show. The transparent window background leaves only the white root
        // visible, stretched to full width and sitting at the bottom.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomGridSheetBuilder {

        /**
         * Used both as the grid's column count and as the divisor for each cell's width.
         */
        private static final int COLUMNS = 4;

        private final Context context;
        /**
         * Cells are added in this insertion order, filling each row left to right.
         */
        private final List<Item> items = new ArrayList<>();
        private CharSequence buttonText;
        private int icon;
        /**
         * When this is null, a cell click does nothing.
         */
        private OnSheetItemClickListener onSheetItemClickListener;
        private DialogInterface.OnDismissListener onDismissListener;

        public BottomGridSheetBuilder(Context context) {
            this.context = context;
        }

        /**
         * @param style 保留：所有项排在同一组格子里
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            items.add(new Item(imageRes, text, tag));
            return this;
        }

        public BottomGridSheetBuilder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public BottomGridSheetBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.onSheetItemClickListener = listener;
            return this;
        }

        public BottomGridSheetBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog and new views. The cell click lambdas read
         * onSheetItemClickListener when the click happens, so a listener set after build still
         * applies, while the dismiss listener is read only here.
         */
        public BottomSheet build() {
            final BottomSheet dialog = new BottomSheet(context);
            int padding = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);

            // The row appears when either text or an icon is set. With only an icon, the text view
            // is still added but empty.
            if (buttonText != null || icon != 0) {
                LinearLayout title = new LinearLayout(context);
                title.setGravity(Gravity.CENTER_VERTICAL);
                if (icon != 0) {
                    ImageView iconView = new ImageView(context);
                    iconView.setImageResource(icon);
                    title.addView(iconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
                }
                TextView titleText = new TextView(context);
                titleText.setText(buttonText);
                titleText.setTextColor(Color.parseColor("#333333"));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleText.setPadding(dp(8), 0, 0, 0);
                title.addView(titleText);
                root.addView(title);
            }

            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(COLUMNS);
            // The screen width minus the root's left and right padding is split into four. At 1080
            // px and density 3, the padding is 48 px and (1080 - 96) / 4 = 246 px per cell;
            // integer division drops any remainder.
            int cell = (context.getResources().getDisplayMetrics().widthPixels - 2 * padding) / COLUMNS;
            for (final Item item : items) {
                final BottomSheetItemView itemView = new BottomSheetItemView(context);
                // Gives every cell a distinct id in addition to its tag.
                itemView.setId(View.generateViewId());
                itemView.setTag(item.tag);
                itemView.getImageView().setImageResource(item.imageRes);
                itemView.getTextView().setText(item.text);
                // The dialog is handed on so that the listener can dismiss it.
                itemView.setOnClickListener(v -> {
                    if (onSheetItemClickListener != null) {
                        onSheetItemClickListener.onClick(dialog, itemView);
                    }
                });
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = cell;
                grid.addView(itemView, params);
            }
            root.addView(grid);

            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setGravity(Gravity.CENTER);
            cancel.setTextColor(Color.parseColor("#999999"));
            cancel.setPadding(0, padding, 0, 0);
            // Dismissing here also triggers any dismiss listener set below.
            cancel.setOnClickListener(v -> dialog.dismiss());
            root.addView(cancel);

            dialog.setContentView(root);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            return dialog;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }

        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, BottomSheetItemView itemView);
        }

        private static class Item {
            final int imageRes;
            final CharSequence text;
            final Object tag;

            Item(int imageRes, CharSequence text, Object tag) {
                this.imageRes = imageRes;
                this.text = text;
                this.tag = tag;
            }
        }
    }
}
