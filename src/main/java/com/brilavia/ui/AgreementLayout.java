// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** The payment agreement page (BrilaviaAgreementActivity): 150000 agrees and closes it. */
public class AgreementLayout {
    public View createView(Context c) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "快捷支付协议", "同意", "", ""));
        ScrollView scroll = new ScrollView(c);
        scroll.addView(SdkViews.text(c, View.NO_ID,
                "使用快捷支付，即表示您同意由发卡银行按您的指令从所绑定的银行卡扣款，并同意本服务保存您的绑卡信息以便下次支付。"));
        root.addView(scroll, SdkViews.fill());
        return root;
    }
}
