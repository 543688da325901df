// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;

import com.brilavia.util.helper.MessageHelper;

/** The demo's save button: keeps the account and order fields for the next run. */
public class SaveClickListener implements View.OnClickListener {
    static final String PREFS = "brilavia_demo";
    private final TestDemoActivity demo;

    public SaveClickListener(TestDemoActivity demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        demo.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("amount", demo.amountField.getText().toString())
                .putString("count", demo.countField.getText().toString())
                .putString("account", demo.accountField.getText().toString())
                .putString("note", demo.noteField.getText().toString())
                .apply();
        MessageHelper.show(demo, "已保存");
    }
}
