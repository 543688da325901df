// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

public class AppConstants {
    /** The card picker's page mode: one card a page. */
    public static final int DEFAULT_PAGE_MODE = 0;
}
