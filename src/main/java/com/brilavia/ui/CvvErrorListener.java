// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.DialogInterface;

/** After a wrong CVV2: the box is emptied for a new entry. */
public class CvvErrorListener implements DialogInterface.OnClickListener {
    private final BrilaviaBindPayActivity page;

    public CvvErrorListener(BrilaviaBindPayActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.cvvInput.setText("");
        page.cvvInput.requestFocus();
    }
}
