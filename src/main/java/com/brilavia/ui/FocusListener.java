// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.view.View;

/** The CVV2 box taking focus acts as a tap on it: the pay page opens its keyboard. */
public class FocusListener implements View.OnFocusChangeListener {
    private final BrilaviaBindPayActivity page;

    public FocusListener(BrilaviaBindPayActivity page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            page.onClick(v);
        }
    }
}
