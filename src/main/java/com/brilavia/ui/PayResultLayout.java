// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The result page (BrilaviaPayResultActivity): text 170005, done 170006. */
public class PayResultLayout {
    public View build(Context c) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "支付结果", "", "", ""));
        root.addView(SdkViews.text(c, 170005, "支付结果"), SdkViews.wide());
        root.addView(SdkViews.button(c, 170006, "完成"), SdkViews.wide());
        return root;
    }
}
