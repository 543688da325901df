// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The card picker: one card a page (pageMode AppConstants.DEFAULT_PAGE_MODE). */
public class CardPager extends ViewPager {
    public int pageMode;

    public CardPager(Context context) {
        super(context);
    }

    public CardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
