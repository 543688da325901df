// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.widget.CompoundButton;

/** A card ticked or unticked in the bound-card list: the delete button follows the choice. */
public class CardCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BrilaviaBindCardsActivity page;

    public CardCheckListener(BrilaviaBindCardsActivity page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        page.updateDeleteButton();
    }
}
