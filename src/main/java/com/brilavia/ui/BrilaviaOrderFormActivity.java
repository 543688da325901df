// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.model.BankCardInfo;
import com.brilavia.model.BankInfo;
import com.brilavia.order.OrderInfo;
import com.brilavia.util.CommonUtils;

/**
 * Paying with a new card: the order's amount, the card number, its bank (chosen on BrilaviaChooseCardActivity)
 * and type; next opens the card details form (BrilaviaCreditCardPayActivity) with the card and the order.
 */
public class BrilaviaOrderFormActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same request code is passed to startActivityForResult and checked in onActivityResult;
     * results from any other code are ignored.
     */
    private static final int CHOOSE_BANK = 1;
    private OrderInfo orderInfo;
    /**
     * Stays null until a result with "bankInfo" comes back, and next refuses to go on while it is
     * null.
     */
    private BankInfo bank;
    private EditText cardInput;
    private TextView bankText;
    private RadioButton creditCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.register(this);
        // With no extras, orderInfo stays null: the amount line is skipped, and next still passes
        // a null orderInfo on.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (OrderInfo) extras.getSerializable("orderInfo");
        }
        LinearLayout root = SdkViews.column(this);
        root.addView(SdkViews.header(this, "银行卡支付", "返回", "", ""));
        if (orderInfo != null) {
            root.addView(SdkViews.text(this, View.NO_ID, orderInfo.getName() + "  "
                    + CommonUtils.formatAmount(orderInfo.getAmount())), SdkViews.wide());
        }
        cardInput = SdkViews.input(this, View.generateViewId(), "银行卡号", true);
        root.addView(cardInput, SdkViews.wide());
        bankText = SdkViews.text(this, View.generateViewId(), "选择银行", SdkViews.PURPLE);
        root.addView(bankText, SdkViews.wide());
        RadioGroup type = new RadioGroup(this);
        type.setOrientation(RadioGroup.HORIZONTAL);
        creditCard = new RadioButton(this);
        creditCard.setId(View.generateViewId());
        creditCard.setText("信用卡");
        RadioButton debitCard = new RadioButton(this);
        debitCard.setId(View.generateViewId());
        debitCard.setText("借记卡");
        type.addView(creditCard);
        type.addView(debitCard);
        // Debit is checked at start, so unless the user switches, the card type sent on is "2".
        type.check(debitCard.getId());
        root.addView(type, SdkViews.wide());
        View next = SdkViews.button(this, View.generateViewId(), "下一步");
        root.addView(next, SdkViews.wide());
        setContentView(root);
        // This must run after setContentView, and it needs the header built above to hold a view
        // with id 150000, because findViewById returns null when no such view exists.
        findViewById(150000).setOnClickListener(this);
        bankText.setOnClickListener(this);
        next.setOnClickListener(this);
        // The next button is found in onClick by this tag, because its generated id is not kept in
        // a field.
        next.setTag("next");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 150000) {
            // Unregistering here balances the register call in onCreate before the screen closes.
            ActivityHelper.unregister(this);
            finish();
        } else if (v == bankText) {
            startActivityForResult(new Intent(this, BrilaviaChooseCardActivity.class), CHOOSE_BANK);
        } else if ("next".equals(v.getTag())) {
            String number = cardInput.getText().toString().trim();
            // Only the trimmed length is checked, and inner spaces count toward it: 11 characters
            // are refused, 12 are accepted, with no check that they are digits.
            if (number.length() < 12) {
                CommonUtils.createDialog(this, "", "请输入正确的银行卡号", null).show();
            } else if (bank == null) {
                CommonUtils.createDialog(this, "", "请选择银行", null).show();
            } else {
                // The type is "1" when the credit button is checked and "2" otherwise.
                BankCardInfo card = new BankCardInfo(number, bank.getBankId(), bank.getBankName(),
                        creditCard.isChecked() ? "1" : "2");
                Intent intent = new Intent(this, BrilaviaCreditCardPayActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("cardInfo", card);
                extras.putSerializable("orderInfo", orderInfo);
                intent.putExtras(extras);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any result that carries "bankInfo" is taken. A return
        // with no data keeps the bank chosen earlier.
        if (requestCode == CHOOSE_BANK && data != null && data.getSerializableExtra("bankInfo") != null) {
            bank = (BankInfo) data.getSerializableExtra("bankInfo");
            bankText.setText(bank.getBankName());
        }
    }

    @Override
    public void onTaskResult(Object result, int what) {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
