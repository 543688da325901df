// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.widget.EditText;
import android.widget.RelativeLayout;

/** Told after each key of the SDK's keyboard; the card form overrides it to relayout, the pay page keeps it. */
public class KeyboardListener {
    private BrilaviaBindPayActivity page;

    public KeyboardListener() {
    }

    public KeyboardListener(BrilaviaBindPayActivity page) {
        this.page = page;
    }

    /** On the pay page, the keyboard's area follows the keyboard. */
    public void onImgUpdate(EditText input, RelativeLayout keyboardLayout) {
        if (page != null && page.keyboardLayout != null) {
            page.keyboardLayout.requestLayout();
        }
    }
}
