// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The bound-card list (BrilaviaBindCardsActivity): list 100002 in scroll 100001, delete 100003, pay 100004. */
public class BindCardsLayout {
    public View buildView(Context c) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "管理银行卡", "返回", "", ""));
        ScrollView scroll = new ScrollView(c);
        scroll.setId(100001);
        LinearLayout list = new LinearLayout(c);
        list.setId(100002);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, SdkViews.fill());
        TextView empty = SdkViews.text(c, 100006, "您还没有绑定银行卡");
        empty.setVisibility(View.GONE);
        root.addView(empty, SdkViews.wide());
        root.addView(SdkViews.button(c, 100003, "删除"), SdkViews.wide());
        root.addView(SdkViews.button(c, 100004, "使用新卡支付"), SdkViews.wide());
        return root;
    }
}
