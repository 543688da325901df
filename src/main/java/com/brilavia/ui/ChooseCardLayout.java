// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.model.BankInfo;

import java.util.List;

/** The bank choice (BrilaviaChooseCardActivity): two tabs (130002, 130003) over two bank lists (130005, 130006). */
public class ChooseCardLayout {
    public interface OnBankSelectedListener {
        void onBankSelected(LinearLayout layout, BankInfo bankInfo);
    }

    public View createView(Context c, List<BankInfo> firstTab, List<BankInfo> secondTab,
            OnBankSelectedListener listener) {
        LinearLayout root = SdkViews.column(c);
        root.addView(SdkViews.header(c, "选择银行", "返回", "", ""));
        LinearLayout tabs = new LinearLayout(c);
        tabs.addView(SdkViews.text(c, 130002, "信用卡"), new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(SdkViews.text(c, 130003, "借记卡"), new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);
        ScrollView scroll = new ScrollView(c);
        LinearLayout lists = new LinearLayout(c);
        lists.setOrientation(LinearLayout.VERTICAL);
        lists.addView(bankList(c, 130005, firstTab, listener));
        lists.addView(bankList(c, 130006, secondTab, listener));
        scroll.addView(lists);
        root.addView(scroll, SdkViews.fill());
        return root;
    }

    private LinearLayout bankList(Context c, int id, List<BankInfo> banks, final OnBankSelectedListener listener) {
        final LinearLayout list = new LinearLayout(c);
        list.setId(id);
        list.setOrientation(LinearLayout.VERTICAL);
        if (banks == null || banks.isEmpty()) {
            list.addView(SdkViews.text(c, View.NO_ID, "暂无可选银行"));
            return list;
        }
        for (final BankInfo bank : banks) {
            TextView row = SdkViews.text(c, View.NO_ID, bank.getBankName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(0xFFFFFFFF);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBankSelected(list, bank);
                }
            });
            list.addView(row, SdkViews.wide());
        }
        return list;
    }
}
