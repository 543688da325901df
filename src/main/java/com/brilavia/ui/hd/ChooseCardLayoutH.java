// A screen-size variant of the old-version payment SDK's layout: the variants differ only in sizes, so each builds the
// shared layout of its screen.
package com.brilavia.ui.hd;

public class ChooseCardLayoutH extends com.brilavia.ui.ChooseCardLayout {
    public interface OnBankSelectedListener extends com.brilavia.ui.ChooseCardLayout.OnBankSelectedListener {
    }
}
