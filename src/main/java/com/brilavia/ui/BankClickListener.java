// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Intent;
import android.view.View;

/** The demo's bank field: opens the bank list, whose choice comes back to onActivityResult. */
public class BankClickListener implements View.OnClickListener {
    private final TestDemoActivity demo;

    public BankClickListener(TestDemoActivity demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        demo.startActivityForResult(new Intent(demo, MemChooseBankActivity.class), 0);
    }
}
