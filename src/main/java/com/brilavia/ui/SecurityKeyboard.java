// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

/** The card form's name for the SDK's keypad. */
public class SecurityKeyboard extends SecureKeyboard {
}
