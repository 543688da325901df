// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brilavia.model.BankCardInfo;
import com.brilavia.model.BankInfo;
import com.brilavia.util.AppConfig;

/**
 * A tap on a bank: in the demo's bank list it returns the bank to the demo; in the bound-card list of the pay
 * page it makes that card the one to pay with.
 */
public class BankItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    private MemChooseBankActivity chooser;
    private BrilaviaBindPayActivity payPage;
    private BankCardInfo card;

    public BankItemClickListener(MemChooseBankActivity chooser) {
        this.chooser = chooser;
    }

    public BankItemClickListener(BrilaviaBindPayActivity payPage, BankCardInfo card) {
        this.payPage = payPage;
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankInfo bank = (BankInfo) parent.getItemAtPosition(position);
        chooser.bankName = bank.getBankName();
        chooser.bankId = bank.getBankId();
        Intent data = new Intent();
        data.putExtra("bankName", chooser.bankName);
        data.putExtra("bankId", chooser.bankId);
        chooser.setResult(0, data);
        chooser.finish();
    }

    @Override
    public void onClick(View v) {
        payPage.cardChanged = payPage.cardInfo == null || !payPage.cardInfo.equals(card);
        payPage.cardInfo = card;
        payPage.bankInfo = AppConfig.bankInfoMap.get(card.getBankCode() + card.getCardType());
        payPage.updateCardInfo();
        payPage.toggleCardList();
    }
}
