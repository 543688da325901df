// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/** The card details form (BrilaviaCreditCardPayActivity), ids 120002-120033. */
public class CreditCardLayout {
    public View createView(Context c) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "填写银行卡信息", "返回", "", "设置"));
        ScrollView scroll = new ScrollView(c);
        scroll.setId(120002);
        LinearLayout form = new LinearLayout(c);
        form.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(form);
        LinearLayout card = new LinearLayout(c);
        ImageView logo = new ImageView(c);
        logo.setId(120004);
        card.addView(logo);
        card.addView(SdkViews.text(c, 120005, "银行"));
        card.addView(SdkViews.text(c, 120006, "卡号"));
        form.addView(card, SdkViews.wide());
        form.addView(SdkViews.row(c, 120007, "姓名", SdkViews.input(c, 120008, "持卡人姓名", false), 120027),
                SdkViews.wide());
        form.addView(SdkViews.row(c, 120009, "身份证", SdkViews.input(c, 120010, "身份证号", false), View.NO_ID),
                SdkViews.wide());
        form.addView(SdkViews.row(c, 120011, "有效期", SdkViews.input(c, 120012, "月年，如0928", true), 120029),
                SdkViews.wide());
        form.addView(SdkViews.row(c, 120013, "CVV2", SdkViews.input(c, 120014, "卡背面后三位", true), 120028),
                SdkViews.wide());
        form.addView(SdkViews.row(c, 120017, "手机号", SdkViews.input(c, 120018, "银行预留手机号", true), 120030),
                SdkViews.wide());
        LinearLayout agree = new LinearLayout(c);
        CheckBox check = new CheckBox(c);
        check.setId(120022);
        check.setChecked(true);
        agree.addView(check);
        agree.addView(SdkViews.text(c, 120021, "同意快捷支付协议", SdkViews.PURPLE));
        form.addView(agree, SdkViews.wide());
        form.addView(SdkViews.button(c, 120023, "下一步"), SdkViews.wide());
        LinearLayout faq = new LinearLayout(c);
        faq.addView(SdkViews.text(c, 120032, "常见问题"));
        faq.addView(SdkViews.text(c, 120033, "查看", SdkViews.PURPLE));
        form.addView(faq, SdkViews.wide());
        root.addView(scroll, SdkViews.fill());
        RelativeLayout bottom = new RelativeLayout(c);
        bottom.setId(120025);
        root.addView(bottom);
        return root;
    }
}
