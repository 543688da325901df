// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The SMS code page (BrilaviaPayActivity): hint 160003, code 160005, resend 160006, pay 160007, links. */
public class PayLayout {
    public View build(Context c) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "短信验证", "返回", "", ""));
        root.addView(SdkViews.text(c, 160003, "请输入您收到的短信验证码"), SdkViews.wide());
        root.addView(SdkViews.input(c, 160005, "6位验证码", true), SdkViews.wide());
        root.addView(SdkViews.button(c, 160006, "重新获取验证码"), SdkViews.wide());
        root.addView(SdkViews.button(c, 160007, "确认支付"), SdkViews.wide());
        root.addView(SdkViews.text(c, 160009, "帮助"), SdkViews.wide());
        root.addView(SdkViews.text(c, 1600010, "银行网站", SdkViews.PURPLE), SdkViews.wide());
        return root;
    }
}
