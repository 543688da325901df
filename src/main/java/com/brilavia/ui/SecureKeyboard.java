// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * The SDK's own keypad for card data (the system keyboard is kept off those boxes): digits, delete and done,
 * shown at the bottom of the screen; each key edits the box and tells the listener.
 */
public class SecureKeyboard {
    private PopupWindow window;

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void show(Activity activity, final EditText input, final KeyboardListener listener, boolean numbersOnly) {
        hide();
        final RelativeLayout layout = new RelativeLayout(activity);
        GridLayout keys = new GridLayout(activity);
        keys.setColumnCount(3);
        keys.setBackgroundColor(0xFFDDDDDD);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "完成"};
        for (final String label : labels) {
            Button key = new Button(activity);
            key.setText(label);
            key.setTextColor(Color.BLACK);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("完成".equals(label)) {
                        hide();
                        return;
                    }
                    CharSequence text = input.getText();
                    if ("删除".equals(label)) {
                        if (text.length() > 0) {
                            input.setText(text.subSequence(0, text.length() - 1));
                        }
                    } else {
                        input.append(label);
                    }
                    if (listener != null) {
                        listener.onImgUpdate(input, layout);
                    }
                }
            });
            GridLayout.LayoutParams p = new GridLayout.LayoutParams();
            p.width = activity.getResources().getDisplayMetrics().widthPixels / 3;
            keys.addView(key, p);
        }
        layout.addView(keys);
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
