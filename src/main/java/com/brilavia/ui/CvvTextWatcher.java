// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brilavia.util.AppConfig;
import com.brilavia.util.crypto.CryptoUtils;

/** Keeps the typed CVV2 encrypted (the pay page's cardNoCipher, which the order call decrypts). */
public class CvvTextWatcher implements TextWatcher {
    private final BrilaviaBindPayActivity page;

    public CvvTextWatcher(BrilaviaBindPayActivity page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        page.cardNoCipher = CryptoUtils.encrypt(s.toString(), AppConfig.encryptKey);
    }
}
