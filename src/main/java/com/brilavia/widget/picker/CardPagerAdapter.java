// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.widget.picker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/** The card picker's pages: one text a page. */
public class CardPagerAdapter<T> extends PagerAdapter {
    private final T[] items;

    public CardPagerAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setText(String.valueOf(items[position]));
        page.setTextSize(18);
        page.setGravity(Gravity.CENTER);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
