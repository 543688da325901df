package net.velsaro.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup menu of the given layout, shown under its anchor; a tap outside closes it. Its items
 * are the views of the ids given with a click listener; a tap on one closes the menu too.
 */
public class PopupMenuWindow extends PopupWindow {

    private final View anchor;

    public PopupMenuWindow(Context context, int layoutId, View anchor) {
        super(LayoutInflater.from(context).inflate(layoutId, null), android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(int[] ids, final View.OnClickListener listener) {
        for (int id : ids) {
            View item = getContentView().findViewById(id);
            if (item != null) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        listener.onClick(v);
                    }
                });
            }
        }
    }

    /** Shows the menu under its anchor, or closes it when it is showing. */
    public void showPopup() {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
