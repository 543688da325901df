// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brilavia.order.OrderInfo;
import com.brilavia.util.AppConfig;
import com.brilavia.util.CommonUtils;
import com.brilavia.util.helper.MessageHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The demo's pay button: makes the order (amount in fen times the count, the account as merchant, the note as
 * description) and opens the SDK: the bound-card page when a card is bound, else the new-card form.
 */
public class ConfirmClickListener implements View.OnClickListener {
    private final TestDemoActivity demo;

    public ConfirmClickListener(TestDemoActivity demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        String amount = demo.amountField.getText().toString().trim();
        String count = demo.countField.getText().toString().trim();
        if (!amount.matches("\\d+") || !count.matches("\\d+") || Long.parseLong(count) < 1) {
            MessageHelper.show(demo, "请输入金额和数量");
            return;
        }
        String total = String.valueOf(Long.parseLong(amount) * Long.parseLong(count));
        String note = demo.noteField.getText().toString().trim();
        OrderInfo order = new OrderInfo(CommonUtils.generateSerialNo(), demo.accountField.getText().toString().trim(),
                TextUtils.isEmpty(note) ? "示例订单" : note, total, "156", note,
                new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        AppConfig.orderInfo = order;
        Bundle extras = new Bundle();
        extras.putSerializable("orderInfo", order);
        Intent intent;
        if (!AppConfig.cardList.isEmpty()) {
            intent = new Intent(demo, BrilaviaBindPayActivity.class);
            extras.putSerializable("cardInfo", AppConfig.cardList.get(0));
        } else {
            intent = new Intent(demo, BrilaviaOrderFormActivity.class);
        }
        intent.putExtras(extras);
        demo.startActivity(intent);
    }
}
